/*
 * Opens a document from a local path or a remote URL. A path starting with "/" goes straight to
 * MineType.openFile. Any other value is downloaded with FileDownloader into a temp folder; the
 * listener shows a spinner and a percentage, then opens the file once the download completes. The
 * title comes from the extras or, if empty, from the file name. TimerHelper.onStart is reached
 * only on the download branch, because the local branch returns first, while onDestroy always
 * calls TimerHelper.onDestroy and pauses the listener's tasks.
 */
package com.fenrevel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.fenrevel.app.R;
import com.fenrevel.app.util.MineType;
import com.fenrevel.library.base.BaseActivity;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.util.XBFileUtil;
import com.fenrevel.library.widget.AppToolbar;

import java.io.File;

public class TBSFileActivity extends BaseActivity {
    private static final String TBS_FILE_READER_URL_KEY = "TBS_FILE_READER_URL_KEY";
    private static final String TBS_FILE_READER_TITLE_KEY = "TBS_FILE_READER_TITLE_KEY";
    private AppToolbar mAppbar;
    private String localUrl;
    private String title;
    private AVLoadingIndicatorView mAvi;
    private TextView mPercentageView;
    private RelativeLayout mRootView;

    /**
     * A null URL throws before any intent is built; title may be null and is filled in later by
     * onCreate.
     */
    public static void start(Context context, String localUrl, String title) {
        if (localUrl == null) {
            throw new RuntimeException("LocalUrl must not be null ");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(TBS_FILE_READER_URL_KEY, localUrl);
        bundle.putString(TBS_FILE_READER_TITLE_KEY, title);
        intent.putExtras(bundle);
        intent.setClass(context, TBSFileActivity.class);
        context.startActivity(intent);

    }

    /**
     * Private overload with no title, so onCreate falls back to the file name.
     */
    private static void start(Context context, String url) {
        start(context, url, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tbs_reader);
        mRootView = (RelativeLayout) findViewById(R.id.rl_root);

        mAppbar = findViewById(R.id.appbar);

        ImageView backView = mAppbar.<ImageView>creatLeftView(ImageView.class);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(this, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
        backView.setLayoutParams(layoutParams);
        backView.setImageResource(R.drawable.fanghui);

        mAppbar.<TextView>creatCenterView(TextView.class);
        mAppbar.build();

        mAvi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        mPercentageView = (TextView) findViewById(R.id.tv_percentage);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            localUrl = bundle.getString(TBS_FILE_READER_URL_KEY);
            title = bundle.getString(TBS_FILE_READER_TITLE_KEY);
        }

        // If no title was given, the last path part of localUrl is shown instead.
        if (TextUtils.isEmpty(title)) {
            title = XBFileUtil.getFileName(localUrl);
        }


        TextView titleView = (TextView) mAppbar.getCenterView(0);
        titleView.setText(title);

        if (localUrl.startsWith("/")) {
            // 本地文件直接打开
            openFile(localUrl);
            return;
        } else {

            try {
                String decode = new String(localUrl.getBytes("UTF-8"), "UTF-8");

                // The download goes to "temp" under FileDownloader's default save root, named
                // after the URL's file name, so the same name is reused each time.
                String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "temp", XBFileUtil.getFileName(localUrl));
                final BaseDownloadTask task = FileDownloader.getImpl().create(decode)
                        .setPath(path);
                task.setListener(listener);
                task.start();
            } catch (Exception e) {
                if (mAvi != null) {
                    mAvi.hide();
                }
            }

        }

        TimerHelper.getInstance().onStart();
    }


    /**
     * Any failure to open the file is silently ignored.
     */
    private void openFile(String filePath) {
        try {
            MineType.openFile(this,new File(filePath));
        } catch (Exception e) {
        }

    }


    private String getFileName(String filePath) {
        // Returns the text after the last "/": "/a/b/c.doc" gives "c.doc", and a string with no
        // slash comes back whole, since lastIndexOf gives -1.
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    }

    private String getFileType(String queryUrl) {
        if (TextUtils.isEmpty(queryUrl)) {
            return "";
        }
        // Uses the last dot: "x.report.pdf" gives "pdf"; empty input or no dot gives "".
        int pointIndex = queryUrl.lastIndexOf('.');
        if (pointIndex <= -1) {
            return "";
        }
        return queryUrl.substring(pointIndex + 1);
    }


    /**
     * 下载文件的回调
     */
    private FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes,
                               final int totalBytes) {
            if (mAvi != null) {
                mAvi.setVisibility(View.VISIBLE);
                mAvi.show();
            }
            if (mPercentageView != null) {
                mPercentageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void progress(final BaseDownloadTask task, final int soFarBytes,
                                final int totalBytes) {
            if (mPercentageView != null) {
                // The long cast keeps soFarBytes * 100 from overflowing int on large files; 512000
                // of 2048000 bytes gives 25, and an unknown total of 0 shows 0.
                int percent = totalBytes > 0 ? (int) ((long) soFarBytes * 100 / totalBytes) : 0;
                mPercentageView.setText(getString(R.string.load_file) + percent + "%");
            }
        }

        @Override
        protected void paused(final BaseDownloadTask task, final int soFarBytes,
                              final int totalBytes) {
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            // Ignores completion once the activity is finishing, so no file is opened for a closed
            // screen.
            if (isFinishing() || mAvi == null || mPercentageView == null) {
                return;
            }
            mAvi.hide();
            mAvi.setVisibility(View.GONE);
            mPercentageView.setVisibility(View.GONE);
            openFile(task.getPath());
        }

        @Override
        protected void error(final BaseDownloadTask task, final Throwable e) {
            if (isFinishing() || mAvi == null || mPercentageView == null) {
                return;
            }
            mAvi.hide();
            mAvi.setVisibility(View.GONE);
            mPercentageView.setVisibility(View.GONE);
        }

        @Override
        protected void warn(final BaseDownloadTask task) {
        }
    };


    @Override
    protected void onDestroy() {
        Log.d("timerlog","onDestroy");
        // Pauses any download still running under this listener, so its callbacks stop after the
        // screen closes.
        FileDownloader.getImpl().pause(listener);
        super.onDestroy();

        TimerHelper.getInstance().onDestroy();
    }
}
