/*
 * Empty event; XBRouter posts it on the bus for appPrivacyPolicy.
 */
package com.fenrevel.app.mode;

public class AppprivacyPolicy {

/*
* 此类对象响应打开隐私声明界面
* */

    public AppprivacyPolicy() {
    }
}
