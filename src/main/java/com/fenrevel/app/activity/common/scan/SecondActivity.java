/*
 * Scans a code and returns its text to the caller as an activity result. The camera scan runs in a
 * CaptureFragment inflated from R.layout.my_camera. The toolbar adds a back button and an album
 * entry, which asks for storage permissions and opens an image picker. onActivityResult decodes
 * the picked image from its file path. Both routes end the same way: success sets RESULT_OK with a
 * CodeUtils.RESULT_SUCCESS type and the text under RESULT_STRING, failure sets RESULT_CANCELED
 * with RESULT_FAILED, and the activity finishes. initView wires a torch toggle whose state lives
 * in isOpen.
 */
package com.fenrevel.app.activity.common.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.fenrevel.app.R;
import com.fenrevel.app.help.PermissionUtil;
import com.fenrevel.app.util.ImageUtil;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.widget.AppToolbar;

import java.util.List;

/**
 * 扫码
 */

public class SecondActivity extends BaseActivity {
    /**
     * Request code that pairs the album startActivityForResult with the check in onActivityResult.
     */
    private final int OPEN_ALBUM = 666;
    /**
     * Torch state, matching the last value passed to CodeUtils.isLightEnable. It starts off.
     */
    public boolean isOpen = false;
    private CaptureFragment captureFragment;
    /**
     * Assigned only when write permission is missing, and dismissed in both permission callbacks.
     */
    PopupWindow popupWindow=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        captureFragment = new CaptureFragment();
        AppToolbar toolbar = (AppToolbar)findViewById(R.id.toolbar);
        TextView title = toolbar.creatCenterView(TextView.class);
        title.setText(getString(R.string.scan_qr_code));
        ImageView img = toolbar.creatLeftView(ImageView.class);
        // The back icon gets a 60dp width, converted to pixels for this display.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(this,60), ViewGroup.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(layoutParams);
        img.setImageResource(R.drawable.fanghui);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView photo = toolbar.creatRightView(TextView.class);
        photo.setText("相册");
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explanation popup appears before the request only while write storage is not
                // yet granted.
                if(!XXPermissions.isHasPermission(SecondActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")){
                    popupWindow= PermissionUtil.creatPopupWindow(SecondActivity.this,"用于为您提供图片，文件等资源的上传服务");
                }
                // Both read and write storage are requested. The gallery opens only from
                // onGranted, and onDenied just removes the popup.
                Acp.getInstance(SecondActivity.this).request(new AcpOptions.Builder()
                                .setPermissions("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                Log.e("onGranted","~~~~~~~");
                                if (popupWindow!=null)  popupWindow.dismiss();

                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                // Picking from the external images content URI returns a content
                                // Uri in the result data.
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, OPEN_ALBUM);
                            }
                            @Override
                            public void onDenied(List<String> permissions) {
                                Log.e("onDenied","~~~~~~~");
                                if (popupWindow!=null) popupWindow.dismiss();
                            }
                        });

            }
        });

        toolbar.build();

        // The layout argument is set before the fragment is committed, so it inflates my_camera.
        // The callback is attached before any frame can be analysed.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        initView();

    }
    /**
     * As a field initializer this runs during construction, before onCreate passes it to
     * setAnalyzeCallback. onActivityResult also reuses it to report album failures.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            resultIntent.putExtras(bundle);
            SecondActivity.this.setResult(RESULT_OK, resultIntent);
            SecondActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            resultIntent.putExtras(bundle);
            SecondActivity.this.setResult(RESULT_CANCELED, resultIntent);
            SecondActivity.this.finish();
        }
    };
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Null data, as from a cancelled pick, is ignored and the scanner stays open.
        if (requestCode == OPEN_ALBUM && data != null) {
            Uri uri = data.getData();
            try
            {
                // ImageUtil turns the content Uri into a file path that CodeUtils decodes. Any
                // exception, such as a path that cannot be resolved, is reported as a scan failure
                // through analyzeCallback.
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this,uri), new CodeUtils.AnalyzeCallback()
                {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result)
                    {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                        bundle.putString(CodeUtils.RESULT_STRING, result);
                        resultIntent.putExtras(bundle);
                        SecondActivity.this.setResult(RESULT_OK, resultIntent);
                        SecondActivity.this.finish();
                    }

                    @Override
                    public void onAnalyzeFailed()
                    {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
                        resultIntent.putExtras(bundle);
                        SecondActivity.this.setResult(RESULT_CANCELED, resultIntent);
                        SecondActivity.this.finish();
                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }
    /**
     * 初始化控件间的点击事件
     */
    private void initView() {
        final TextView textView = (TextView) findViewById(R.id.tv_open);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the torch and sets the label to the opposite action, so the text
                // always names what the next tap does.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    textView.setText("关闭闪光灯");
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                    textView.setText("打开闪光灯");
                }
            }
        });
    }
}
