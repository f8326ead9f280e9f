/*
 * Serializable holder of public string fields describing a page and the page after it: titles,
 * components and parameters.
 */
package common.module.base.bean;

import java.io.Serializable;

public class PageInfo implements Serializable {

    public String title;
    public String nextPageComponent;
    public String component;
    public String pageParameter;
    public String menuTitle;
    public String nextPageTitle;
    public String nextPageParameter;

}
