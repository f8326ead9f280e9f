/*
 * Public fields carry a request to open another H5 page: the current page's title and right-hand
 * menu title, plus the component, URL query string and title of the page to open.
 */
package biz.brivonix.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class H5LaunchNewPage implements IBean {

	/*示例：
		{"action":"launchNewPage","title":"H5MenuTest","menuTitle":"测试标题","nextPageComponent":"rolls","nextPageParameter":"?nikeName=fortest&userId=1","nextPageTitle":"跳转页面标题"}
		title：H5页面标题
		menuTitle：H5页面右侧菜单
		nextPageComponent：跳转H5页面名称
		nextPageParameter：跳转H5页面url：比如？nikeName=fortest&userId=1
		nextPageTitle：跳转H5页面标题
	 */

	public String title;
	public String id;
	public String menuTitle;
	public String nextPageComponent;
	public String nextPageParameter;
	public String nextPageTitle;

	/**
	 * page and id do not appear in the sample message, so they stay null unless the sender sets
	 * them.
	 */
	public String page;

	@Override
	public boolean isInitFail() {
		return false;
	}
}
