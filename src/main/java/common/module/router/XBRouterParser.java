/*
 * Reads route entries from the assets file table.xml into a list of path and component pairs,
 * using a pull parser, and looks up a path by its component. The first call to getInstance parses
 * the file, and later calls reuse the cached list. A parse error is printed and leaves the list
 * partly filled, or null if the file never opened.
 */
package common.module.router;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XBRouterParser {
    private static XBRouterParser mXBRouterParser;
    public List<Route> routeList;
    Route route;

    /**
     * Only the first call uses the context to parse; later calls return the cached instance and
     * ignore the argument.
     */
    public static XBRouterParser getInstance(Context mContext) {
        if (mXBRouterParser == null) {
            mXBRouterParser = new XBRouterParser();
            mXBRouterParser.parser(mContext);
        }
        return mXBRouterParser;
    }

    public void parser(Context mContext) {
        XmlPullParser xpp = Xml.newPullParser();
        // try-with-resources closes the asset stream whether parsing ends normally or by an
        // exception.
        try (InputStream is = mContext.getAssets().open("table.xml")) {
            xpp.setInput(is, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list is created only at START_DOCUMENT, so a file that fails to open
                        // leaves routeList null.
                        routeList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("Route".equals(xpp.getName())) {
                            route = new Route();
                            // Attributes are matched by position: path must come first and
                            // component second, otherwise that field stays null.
                            if (xpp.getAttributeCount() > 0) {
                                if (xpp.getAttributeName(0).equals("path"))
                                    route.setPath(xpp.getAttributeValue(0));
                                if (xpp.getAttributeName(1).equals("component"))
                                    route.setComponent(xpp.getAttributeValue(1));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The route built at the start tag is added at its end tag, then the field
                        // is cleared for the next entry.
                        if ("Route".equals(xpp.getName())) {
                            routeList.add(route);
                            route = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans in file order and returns the path of the first match. For example, entries ("/a",
     * "X") and ("/b", "X") give "/a" for "X". It returns null when nothing matches or nothing was
     * parsed.
     */
    public String getRoutePath(String routeComponent) {
        if (routeList != null) {
            for (Route route : routeList) {
                if (route.getComponent().equals(routeComponent)) {
                    return route.getPath();
                }
            }
        }
        return null;
    }

    /**
     * One path and component pair filled in from a Route element's attributes.
     */
    class Route {
        String path;
        String component;

        Route() {
        }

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
