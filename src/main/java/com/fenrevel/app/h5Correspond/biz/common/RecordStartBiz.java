/*
 * Starts audio recording when the record-audio permission is already held. Otherwise it works on
 * the UI thread: it posts a cancel AudioRecord event on the bus and shows an explanation dialog.
 * Only after the dialog's button is pressed does it ask the system for the permission through Acp.
 * A grant only logs, so recording begins on a later call, and a denial shows a toast.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fenrevel.app.R;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.help.AudioHelp;
import com.fenrevel.app.util.CheckAudioPermissionUtil;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.XBToastUtil;

import java.util.List;

public class RecordStartBiz implements IBiz {

    @Override
    public String handleBiz(final Context context, IBean iBean) {
        if (CheckAudioPermissionUtil.isHasPermission()) {
            // Recording starts on the calling thread, not the UI thread.
            AudioHelp.getInstance().startRecord();
        } else {
            // 画面处理中的录音键，回到可按状态
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the fourth field is set, to "cancel"; the other three are null.
                    BusProvider.getInstance().post(AudioRecord.build(null, null,
                            null, "cancel"));
                    new AlertDialog.Builder(context).setTitle("录音权限使用说明").setMessage("用于实现语音作业功能")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 权限弹窗
                                    AcpRequest(context);
                                }
                            }).show();
                }
            });
        }
        return null;
    }

    /**
     * Requests RECORD_AUDIO through Acp; the context must be an Activity because the denial path
     * casts it.
     */
    private void AcpRequest(final Context context) {
        Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.RECORD_AUDIO)
                .build(), new AcpListener() {

            @Override
            public void onGranted() {
                // Recording is not started here; the page has to call again after a grant.
                Log.e("onGranted", "~~~~~~~");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                Log.e("onDenied", "~~~~~~~");
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast text comes from the require_record_audio string resource and
                        // is shown on the UI thread.
                        XBToastUtil.showToast(context, context.getString(R.string.require_record_audio));
                    }
                });
            }
        });
    }

}
