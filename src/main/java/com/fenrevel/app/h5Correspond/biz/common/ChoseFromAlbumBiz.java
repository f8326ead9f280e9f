/*
 * Lets the web page pick an image from the device gallery. handleBiz saves the requested crop
 * aspect ratio and callback id in static fields, then asks for storage permissions. If write
 * access is not granted yet, it shows an explanation dialog first. Once access is granted, a
 * gallery pick starts for result with REAQUEST_ALBUM_PHOTO. The chosen image reaches the
 * Activity's onActivityResult, not handleBiz, which returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.GetPictureBean;

import java.util.List;

//从相册选择
public class ChoseFromAlbumBiz implements IBiz{
    /**
     * Request code that lets the hosting Activity recognise the gallery result; it has to differ
     * from the camera code 601 so the two results can be told apart.
     */
    public final static int REAQUEST_ALBUM_PHOTO = 600;
    /**
     * These are static, so each call overwrites the previous call's values, and they stay readable
     * after this instance is gone; both default to 1 for a 1:1 ratio.
     */
    public static int aspectX = 1, aspectY = 1;
    public static String callbackID;


    @Override
    public String handleBiz(final Context context, IBean bean) {
        GetPictureBean getPictureBean = (GetPictureBean)bean;
        aspectX = getPictureBean.getAspectX();
        aspectY= getPictureBean.getAspectY();
        callbackID = getPictureBean.getCallbackID();

        // With write access already granted, Acp is asked straight away. Otherwise the rationale
        // dialog is shown on the UI thread, and the request only follows a tap on its button.
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AcpRequest(context);
        }else{
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(context)
                            .setTitle("资源权限使用说明")
                            .setMessage("用于实现手机中的图片，文件等资源的上传")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AcpRequest(context);
                                }

                            })
                            .show();
                }
            });
        }

        return null;
    }

    private void AcpRequest(Context context){


        // Read and write storage are requested together. If the user denies, only a log line is
        // written and the page gets no answer from here.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        // 必填，请求的权限
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Log.e("onGranted","~~~~~~~");
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");// 相片类型
                        ((Activity) context)
                                .startActivityForResult(intent, REAQUEST_ALBUM_PHOTO);
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                        Log.e("onDenied","~~~~~~~");
                        // 拒绝权限
                    }
                });
    }
}
