/*
 * Loads a route table from the XML asset dist/table.xml into a list of path/component pairs and
 * answers which path belongs to a component. getInstance parses on its first call only and reuses
 * the result afterwards, ignoring later contexts. Parsing walks the pull-parser events: a Route
 * start tag creates the current entry from its attributes, and the matching end tag appends it to
 * routeList.
 */
package com.fenrevel.library.manager;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XBRouterParser {
    private static XBRouterParser mXBRouterParser;
    /**
     * Stays null if the asset cannot be opened, and holds only the routes read so far if parsing
     * fails midway.
     */
    public List<Route> routeList;
    /**
     * The entry between a Route start tag and its end tag; null between entries.
     */
    Route route;

    public static XBRouterParser getInstance(Context context) {
        if (mXBRouterParser == null) {
            mXBRouterParser = new XBRouterParser();
            mXBRouterParser.parser(context);
        }
        return mXBRouterParser;
    }

    public void parser(Context context) {
        XmlPullParser xpp = Xml.newPullParser();
        InputStream in = null;
        try {
            in = context.getAssets().open("dist/table.xml");
            xpp.setInput(in, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list is created only once the document start is reached.
                        routeList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("Route".equals(xpp.getName())) {
                            route = new Route();
                            if (xpp.getAttributeCount() > 0) {
                                // Attributes are read by position: path must come first and
                                // component second. A Route with a single attribute throws at
                                // index 1, which ends the whole parse in the catch below.
                                if (xpp.getAttributeName(0).equals("path")) {
                                    route.setPath(xpp.getAttributeValue(0));
                                }

                                if (xpp.getAttributeName(1).equals("component")) {
                                    route.setComponent(xpp.getAttributeValue(1));
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Route".equals(xpp.getName())) {
                            routeList.add(route);
                            route = null;
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getRoutePath(String component) {
        if (routeList != null) {
            for (Route route : routeList) {
                // Returns the path of the first route whose component equals the argument, or null
                // when none matches or no table was loaded.
                if (route.getComponent().equals(component)) {
                    return route.getPath();
                }
            }
        }
        return null;
    }

    /**
     * Plain holder for one route entry, filled by the parser's setters.
     */
    class Route {
        String path;
        String component;

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public String getComponent() {
            return component;
        }

        public void setComponent(String component) {
            this.component = component;
        }
    }

}
