package com.fenrevel.app.mode.busEvent;

/**
 * Asks the web page shown under the given route to reload.
 */
public class WebViewFresh {
    private String route;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
