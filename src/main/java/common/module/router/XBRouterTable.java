/*
 * Keeps a Gson instance and a JSON object string named table.
 */
package common.module.router;

import com.google.gson.Gson;

/**
 * webview路由table
 *
 */
public class XBRouterTable {
    Gson gson = new Gson();
    //简单路由映射，具体业务路由实现
    String table = "{ }";
    public void test(){

    }
}
