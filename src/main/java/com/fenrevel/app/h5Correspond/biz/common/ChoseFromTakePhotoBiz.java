/*
 * Lets the web page take a photo with the camera. handleBiz stores the requested aspect ratio and
 * callback id in static fields, then asks for the camera permission. If the permission is not
 * granted yet, it shows an explanation dialog first. Once granted, the system capture activity
 * starts for result with REQUEST_TAKE_PHOTO. The picture comes back through the Activity's
 * onActivityResult; handleBiz itself returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.GetPictureBean;

import java.util.List;

//从拍照选择
public class ChoseFromTakePhotoBiz implements IBiz{
    /**
     * Request code for the camera result; it has to differ from the gallery code 600 so the
     * Activity can tell the two apart.
     */
    public static final int REQUEST_TAKE_PHOTO = 601;
    /**
     * Static like the gallery picker's fields, so the latest call's ratio and callback id replace
     * earlier ones; both ratio values default to 1.
     */
    public static int aspectX = 1, aspectY = 1;
    public static String callBackID;
    public static Uri photoUri;


    @Override
    public String handleBiz(final Context context, IBean bean) {
        GetPictureBean getPictureBean = (GetPictureBean)bean;
        aspectX = getPictureBean.getAspectX();
        aspectY= getPictureBean.getAspectY();
        callBackID = getPictureBean.getCallbackID();

        // Same flow as the gallery picker: an existing grant goes straight to Acp, otherwise the
        // dialog runs on the UI thread and the request waits for its button.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            AcpRequest(context);
        }else{
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(context)
                            .setTitle("相机权限使用说明")
                            .setMessage("用于拍摄照片，视频和扫码功能")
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


        Acp.getInstance(context).request(new AcpOptions.Builder()
                        // 必填，请求的权限
                        .setPermissions(Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Without an EXTRA_OUTPUT extra, the camera app returns the picture as a
                        // small bitmap in the result's "data" extra.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ((Activity) context)
                                .startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    }

                    // A denial is only logged; the page receives no callback from here.
                    @Override
                    public void onDenied(List<String> permissions) {
                        Log.e("onDenied","~~~~~~~");
                        // 拒绝权限
                    }
                });
    }
}
