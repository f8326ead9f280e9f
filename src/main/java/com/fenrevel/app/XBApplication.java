package com.fenrevel.app;

import android.app.Application;

import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.api.ApiManager;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.base.ContextUtil;
import com.fenrevel.library.manager.SPManager;

import common.module.resource.DownloadManagerHelp;

/**
 * The application. It holds the process-wide state the activities share, hands itself to the
 * library (ContextUtil, which SPManager and SDCardConstant read) and restores the organisation
 * server that SaveOrgInfoBiz stored. The SDKs are set up by Initer, only after the user accepts
 * the privacy policy.
 */
public class XBApplication extends Application {

    public static XBApplication mXBApplication;

    /**
     * While a forced upgrade is under way, finish() and the page launches are blocked.
     */
    public static boolean forceUpdate = false;

    /**
     * Number of activities that are showing the upgrade tips.
     */
    public static int updateTipsCount = 0;

    /**
     * A scanned deep-link key kept until the user has logged in.
     */
    public String key;

    private static DownloadManagerHelp downloadManagerHelp;

    public static XBApplication getInstance() {
        return mXBApplication;
    }

    public static DownloadManagerHelp getDownloadManagerHelp() {
        if (downloadManagerHelp == null) {
            downloadManagerHelp = new DownloadManagerHelp();
        }
        return downloadManagerHelp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mXBApplication = this;
        ContextUtil.set(this);

        // The organisation's server chosen in the H5 pages (Constant.setHOST / setWebUrl)
        Constant.HOST = SPManager.get().getString("HOST", Constant.HOST);
        Constant.WEB_URL = SPManager.get().getString("WEB_URL", Constant.WEB_URL);
        // The upgrade server is a setting of the manifest, like XB_HOST
        if (Constant.UPGRADE_HOST == null) {
            Constant.UPGRADE_HOST = XBUtil.getMetadata(this, "UPGRADE_HOST", "");
        }
        ApiManager.getInstance().init();
        // MainActivity sets the SDKs up when the policy is accepted; after that, at every start
        if (SPManager.get().getBoolean("AppprivacyPolicy", false)) {
            new Initer(this).init();
        }
    }
}
