/*
 * Runs a ZXing camera scanner and routes the first decoded text to the next screen, then closes.
 * The camera runs only between onResume and onPause, with this activity registered as the result
 * handler. handleResult sends text that parses as a URL and passes isXBURL to
 * GetScanResultActivity, with the query and base split apart. Any other text is saved through
 * UserInfoData and passed raw to ScanResultActivity.
 */
package common.module.qrcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.Result;
import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.app.activity.common.scan.GetScanResultActivity;

import com.fenrevel.app.base.ToolBarGoBack;

import java.net.MalformedURLException;
import java.net.URL;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@HYLayout(R.layout.activity_scan_qrcode_layout)
public class ScanQrcodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @HYView(R.id.mScannerView)
    private ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        showNavigationIcon();

        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                ScanQrcodeActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {

        // The preview is restarted, but the finish() at the end still closes the screen after this
        // one result.
        mScannerView.resumeCameraPreview(this);

        try{
            URL url = new URL(rawResult.getText());

            if(isXBURL(rawResult.getText())){
                Bundle bundle = new Bundle();
                bundle.putString("param",url.getQuery());


                // The base is built from protocol, "://" and authority (host plus any port). The
                // path is dropped, and the query travels separately as "param".
                String str = "";
                str+=url.getProtocol();
                str+="://";
                str+=url.getAuthority();
                bundle.putString("url",str);

                GetScanResultActivity.launch(this,bundle);
            }
            else {
                UserInfoData.getInstance().saveScanResult(rawResult.getText());
                Bundle bundle = new Bundle();
                bundle.putString("scanResult", rawResult.getText());
                ScanResultActivity.launch(this, bundle);
            }
        }catch (MalformedURLException e){
            e.printStackTrace();
            UserInfoData.getInstance().saveScanResult(rawResult.getText());
            Bundle bundle = new Bundle();
            bundle.putString("scanResult",rawResult.getText());
            ScanResultActivity.launch(this,bundle);
        }

        finish();
    };

    /**
     * Accepts text whose "key" query parameter splits on "_" into exactly two parts of lengths 2
     * and 32. A missing key makes split throw inside the try, so the result is false.
     */
    public boolean isXBURL(String url){
        boolean result = false;
        try{
            Uri uri = Uri.parse(url);
            String key = uri.getQueryParameter("key");

            String[] arr = key.split("_");

            if(arr!=null && arr.length==2 && arr[0].length()==2 && arr[1].length()==32){
                result = true;
            }
         }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static void launch(Context context){
        Intent intent = new Intent(context,  ScanQrcodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
