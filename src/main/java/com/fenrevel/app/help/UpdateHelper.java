/*
 * Asks the server whether a newer build exists and, if so, shows an update dialog. checkNewVersion
 * sends the platform name, package name and version name. On success, the response is cast to
 * RPupgrade and handed, with the current activity, to update. update shows UpdateDialog only when
 * the success flag is set and appUpgrade asks for an upgrade. Request failures and exceptions are
 * only logged.
 */
package com.fenrevel.app.help;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrevel.app.XBApplication;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.request.RQupgrade;
import com.fenrevel.app.protocol.mode.response.RPupgrade;
import com.fenrevel.app.util.AppInfoUtil;
import com.fenrevel.app.widget.UpdateDialog;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.util.LogUtil;

public class UpdateHelper {

    private static UpdateHelper updateHelper;

    /**
     * The singleton is created lazily with no synchronization.
     */
    public static UpdateHelper getInstance(){
        if (updateHelper==null){
            updateHelper = new UpdateHelper();
        }
        return updateHelper;
    }

    /**
     * 检查是否有新版本，
     */
    public void checkNewVersion(){

        RQupgrade rQupgrade = RQupgrade.build("android",
                XBApplication.getInstance().getPackageName(),
                AppInfoUtil.getVersionName(XBApplication.getInstance()));
        ApiClient.getInstance().upgrade(rQupgrade, new ApiClient.RequestCallBack() {
            @Override
            public void success(Object data, int id) {
                // A response of another type, or a failure while building or showing the dialog,
                // is logged here instead of escaping the network callback.
                try {

                    RPupgrade rPupgrade = (RPupgrade) data;
                    AppCompatActivity activity = ActivityManager.getInstance().getCurrentActivity();
                    update(activity,rPupgrade);
                }catch (Exception e){
                    LogUtil.error(e);
                }

            }

            @Override
            public void faile(XBError msg, int id) {
                LogUtil.error("检查新版本异常:"+msg.getErrorMsg() + " id:" + id);

            }
        });
    }

    /**
     * data中包含升级的数据表示要进行升级
     * @param rPupgrade
     */
    private void update(AppCompatActivity activity,RPupgrade rPupgrade) {
        // A null response means nothing to show, so the method returns without a dialog.
        if (rPupgrade==null){
            return;
        }

        if (rPupgrade.isSuccessFlg()){
            if (rPupgrade.appUpgrade!=null
                    && rPupgrade.appUpgrade.isUpgrade()){
                UpdateDialog updateDialog = new UpdateDialog(activity);
                updateDialog.setUpgradeInfo(rPupgrade.appUpgrade);
                // The dialog is shown through the activity's support FragmentManager under the tag
                // "UpdateDialog".
                updateDialog.show(activity.getSupportFragmentManager(),"UpdateDialog");
                return;
            }
        }
    }
}
