/*
 * Serializable set of public fields naming a page and the page after it, with no logic.
 */
package com.fenrevel.app.mode;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public String pageParameter;
    public String component;
    public String title;
    public String menuTitle;
    public String nextPageParameter;
    public String nextPageComponent;
    public String nextPageTitle;
}
