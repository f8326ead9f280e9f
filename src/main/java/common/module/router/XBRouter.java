/*
 * Receives JSON messages from a web page, reads the "router" key and runs the matching native
 * action, returning a string to the web side. A few routes are handled inline: scan, storing user
 * info or org config, closing the page, logout, switching identity, and reading the page tag. A
 * large group of routes is handed to factories that build a handler and a bean from the "protocol"
 * value. Most routes that cast the context need an Activity, and unknown routes return an empty
 * string.
 */
package common.module.router;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.biz.ScanBiz;
import biz.brivonix.factory.BeanFactory;
import biz.brivonix.factory.BeanFactoryImpl;
import biz.brivonix.factory.BizFactory;
import biz.brivonix.factory.BizFactoryImpl;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.protocol.mode.response.RPLogin;
import com.fenrevel.app.protocol.mode.response.RPOrgConfig;

import com.fenrevel.library.x5.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

import teacher.module.index.IndexActivity;

public class XBRouter {
    private static XBRouter mXBRouter;
    private Context mContext;

    private XBRouter() {

    }

    /**
     * Creates the single router on the first call; later calls return that same instance.
     */
    public static XBRouter getInstance() {
        if (mXBRouter == null) {
            mXBRouter = new XBRouter();
        }
        return mXBRouter;
    }

    /**
     * 一级路由
     */
    public String handleRouter(X5WebView webView, Context context, String message) throws JSONException {
        // A malformed message throws JSONException to the caller before any route runs, and
        // getString also throws when "router" is absent.
        JSONObject jsonObject = new JSONObject(message);
        //解析二级路由
        String router = jsonObject.getString("router");
        Log.i("info~route", router);
        switch (router) {
            case "scan":
                // Scan is started with a null bean, so no protocol data is needed.
                ScanBiz scanBiz = new ScanBiz();
                scanBiz.handleBiz(context,null);
                break;
            /**
             存userinfo到native实例中
             */
            case "saveUserInfo":
                // The "protocol" value is a JSON string that Gson turns into RPLogin for storage,
                // and the bus event is then posted on the UI thread, which needs the context to be
                // an Activity.
                Gson gson = new Gson();
                String protocol = jsonObject.getString("protocol");
                RPLogin rpLogin = gson.fromJson(protocol, RPLogin.class);
                UserInfoData.getInstance().storeUserInfo(rpLogin);
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        BusProvider.getInstance().post(UserInfoData.getInstance());
                    }
                });
                /** for web*/
                return "";
            // Closes the calling page; a context that is not an Activity makes this cast throw.
            case "closeActivity":
                ((Activity) context).finish();
                break;
            /**
             退出登陆
             */
            case "logout":
                //解绑个推
                PushManager.getInstance().turnOffPush(context);
                // Push is switched off and its alias cleared before the user data is dropped;
                // IndexActivity starts only after finishAll, so the finish pass runs before the
                // new page exists.
                PushManager.getInstance().bindAlias(context, "");
                UserInfoData.getInstance().quit();
                ActivityManager.getInstance().finishAll();
                IndexActivity.launch(context);
                ((Activity) context).finish();
                break;
            /**
             切换为学生身份
             */
            case "switchStudent":
                // The identity is stored before the page closes, so whatever reads it next sees
                // "STUDENT".
                UserInfoData.getInstance().storeIdentity("STUDENT");
                ((Activity) context).finish();
                break;
            /**
             业务流程页面,和二级路由一致的增加此case
             */
            case "login":
            case "shareWeichat":
            case "shareMoments":
            case "getScanInfo":
            case "taskList":
            case "courseDetail":
            case "exam":
            case "identity":
            case "resource":
            case "person":
            case "pdfPreview":
            case "downloadManager":
            case "launchNewPage":
            case "webViewFresh":
            case "launchArchive":
            case "modifyTeacherLesson":
            case "createCourseFile":
            case "saveOrgInfo":
            case "passTest":
            case "callShareSDK":
            case "saveData":
            case "shareCodeInfo":
            case "getVersion":
            case "getData":
            case "addCalendarEvent":
            case "pageFresh":
                BizFactory bizFactory = new BizFactoryImpl();
                IBiz iBiz = bizFactory.createBiz(router);
                BeanFactory beanFactory = new BeanFactoryImpl();
                IBean iBean = beanFactory.fromJson(router, jsonObject.getString("protocol"));
                return iBiz.handleBiz(context, iBean);
            // A tag must be set on the web view before this call, because a null tag makes
            // toString throw.
            case "getCurPageBiz":
                return webView.getTag().toString();
            // The org config is stored locally first, and then the same protocol also runs through
            // the factory path. The variables reused here were declared in the case above, and a
            // Java switch shares one scope, so they are only reassigned.
            case "saveOrgConfig":
                Gson gsonOrgInfo = new Gson();
                String protocolOrgInfo = jsonObject.getString("protocol");
                RPOrgConfig rpOrgConfig = gsonOrgInfo.fromJson(protocolOrgInfo, RPOrgConfig.class);
                OrgConfigInfoData.getInstance().storeOrgConfig(rpOrgConfig);
                bizFactory = new BizFactoryImpl();
                iBiz = bizFactory.createBiz(router);
                beanFactory = new BeanFactoryImpl();
                iBean = beanFactory.fromJson(router, jsonObject.getString("protocol"));
                return iBiz.handleBiz(context, iBean);
        }
        // Routes that break, and any route name not listed, return an empty string.
        return "";

    }
}
