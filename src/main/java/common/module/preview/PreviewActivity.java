/*
 * Downloads a remote file named by the "url" and "fileName" extras into the
 * SDCardConstant.ATTACHMENT folder. When the "openInApp" extra is true, the file is shown in this
 * screen: text in a text view, images in a zoomable photo view, and other types handed to
 * XBFileUtil.scanLocalFile. onCreate calls download(), which sets both localPath and
 * baseDownloadTask; a null task afterwards means the input was rejected. The download pauses in
 * onStop and resumes in onRestart. finish() deletes the local copy only in in-app mode, so files
 * opened without it stay on disk.
 */
package common.module.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;

import com.fenrevel.app.base.ToolBarGoBack;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

@HYLayout(R.layout.activity_preview_layout)
public class PreviewActivity extends BaseActivity {

    @HYView(R.id.pl_file_img_pv)
    PhotoView pl_file_img_pv;
    @HYView(R.id.pl_text)
    TextView pl_text;
    @HYView(R.id.pl_file_text)
    TextView pl_file_text;
    @HYView(R.id.pb_load)
    ProgressBar pb_load;
    @HYView(R.id.pl_downloading_lay)
    LinearLayout pl_downloading_lay;

    /**
     * Remote address from the "url" extra; download() reads its suffix and passes it to
     * FileDownloader.
     */
    String downloadPath;

    String fileName;

    /**
     * Destination under SDCardConstant.ATTACHMENT. It stays null when the suffix is empty or the
     * resolved path leaves that folder, and finish() and the listener read it in that state too.
     */
    String localPath;

    /**
     * Null until download() passes its checks, which is why every lifecycle method tests it before
     * pausing or resuming.
     */
    BaseDownloadTask baseDownloadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                getActivity().finish();
            }
        });
        showNavigationIcon();
        setToolBarTitle("文件加载");

        downloadPath = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("fileName");

        // download() returns early without creating a task on bad input, so the null check below
        // is what switches the screen to the failure text.
        download();
        if(baseDownloadTask!=null) {
            initProgress();
        }
        else {
            pb_load.setVisibility(View.GONE);
            pl_text.setText("加载失败");
        }
    }
    private void initProgress(){
        pb_load.setVisibility(View.VISIBLE);
        pl_text.setText("正在加载"+fileName);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Only a task that onStop paused is resumed; reuse() is called first so the same task
        // object can be started again.
        if(baseDownloadTask!=null && baseDownloadTask.getStatus()==FileDownloadStatus.paused) {
            baseDownloadTask.reuse();
            baseDownloadTask.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(baseDownloadTask!=null) {
            baseDownloadTask.pause();
        }
    }

    @Override
    public void finish() {
        Log.e("PreviewActivity","finish");

        // Only in-app previews delete their copy on close; otherwise the downloaded file stays on
        // disk.
        if(getIntent().getExtras().getBoolean("openInApp") && XBFileUtil.isFileExists(localPath)){
            XBFileUtil.deleteFile(localPath);
        }

        super.finish();
    }

    public void download(){
        // The suffix comes from the URL and is appended to a display name that has none. For
        // example, a URL ending in "report.pdf" with fileName "report" gives fn "report.pdf",
        // while fileName "a.txt" is used unchanged.
        String suffix = XBFileUtil.getSuffix(downloadPath);
        String fn;

        if(TextUtils.isEmpty(suffix)) {
           XBToastUtil.showToast(getActivity(), "文件格式不正确");
            return;
        }
        else{
            if(TextUtils.isEmpty(XBFileUtil.getSuffix(fileName))){
                fn = fileName+"."+suffix;
            }
            else{
                fn = fileName;
            }
        }

        SDCardConstant.init();
        localPath = SDCardConstant.ATTACHMENT + File.separator + fn;

        // fn comes from the caller-supplied name, so a name such as "../x.pdf" could resolve
        // outside the attachment folder; such paths clear localPath and stop here.
        if(!isInsideFolder(SDCardConstant.ATTACHMENT.getPath(), localPath)) {
            localPath = null;
            XBToastUtil.showToast(getActivity(), "文件格式不正确");
            return;
        }


        // An old file at the same path is removed so the download writes into an empty
        // destination.
        if(XBFileUtil.isFileExists(localPath)) {
            XBFileUtil.deleteFile(localPath);
        }

        Log.e("downloadPath==",downloadPath);
        try {
            downloadPath=new String(downloadPath.getBytes("UTF-8") , "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        baseDownloadTask = FileDownloader.getImpl().create(downloadPath);
        baseDownloadTask.setPath(localPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        // Max and secondary progress both follow totalBytes, so the secondary bar
                        // stays full while the primary bar tracks soFarBytes.
                        pb_load.setMax(totalBytes);
                        pb_load.setProgress(soFarBytes);
                        pb_load.setSecondaryProgress(totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {

                        // Uses the same extras check as finish(). In-app mode swaps the loading
                        // layout for a preview; otherwise the file goes straight to scanLocalFile.
                        if(getIntent().getExtras().getBoolean("openInApp")){
                            pl_downloading_lay.setVisibility(View.GONE);
                            setToolBarTitle("文件预览");

                            if(XBFileUtil.isTxt(localPath)){
                                pl_file_text.setText(XBFileUtil.readTxtFile(localPath));

                            }
                            else if(XBFileUtil.isImage(localPath)){
                                Bitmap b = XBFileUtil.getLoacalBitmap(localPath);
                                pl_file_img_pv.setImageBitmap(b);
                                pl_file_img_pv.enable();
                            }
                            else{
                                XBFileUtil.scanLocalFile(  localPath, getActivity(), true);
                            }
                        }
                        else {
                            XBFileUtil.scanLocalFile(  localPath, getActivity(), true);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    // error and warn end in the same state: the spinner is hidden and the failure
                    // text and a toast are shown.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        pb_load.setVisibility(View.GONE);
                        Log.e("localPath==",localPath+"~");
                        pl_text.setText("加载失败");
                        XBToastUtil.showToast(getActivity(), "加载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        pb_load.setVisibility(View.GONE);
                        pl_text.setText("加载失败");
                        XBToastUtil.showToast(getActivity(), "加载失败");
                    }
                }).start();


    }


    /**
     * Both paths are made canonical, which resolves ".." segments and symlinks. The target must
     * start with the folder plus a trailing separator, so "/att2/x" does not count as inside
     * "/att", and the folder itself is also rejected. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path){
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Puts no "openInApp" extra, so getBoolean reads false: after the download the file goes to
     * scanLocalFile and is kept on finish.
     */
    public static void launch(Context context, String url, String name){
        Intent intent = new Intent(context,  PreviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("fileName",name);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, String name, boolean openInApp){
        Intent intent = new Intent(context,  PreviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("fileName",name);
        intent.putExtra("openInApp",openInApp);
        context.startActivity(intent);
    }
}
