/*
 * A DialogFragment that drives the in-app upgrade. onCreate sets whether the dialog can be
 * cancelled, and the forced flag, from the UpgradeInfo set before showing. onCreateView fills in
 * the texts and buttons. The update button calls download, which saves the APK with FileDownloader
 * and shows progress in the view. Completion leads to install, and an error leads to failed, which
 * enables the button again.
 */
package com.fenrevel.app.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.app.protocol.mode.responseChildMode.UpgradeInfo;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.manager.ActivityManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Tells of a new version (number and notes from the upgrade server), downloads the APK with its
 * progress and hands it to the installer through the FileProvider. A forced upgrade can't be put off: while it runs
 * XBApplication.forceUpdate is set.
 */
public class UpdateDialog extends DialogFragment {

    /**
     * Must match the FileProvider authority the app declares, or getUriForFile can't map the APK
     * file to a content Uri.
     */
    private static final String AUTHORITY = "com.fenrevel.app.fileprovider";

    private AppCompatActivity activity;
    private UpgradeInfo upgradeInfo;
    private TextView tvContent;
    private TextView tvProgress;
    private ProgressBar pbProgress;
    private View btnLater;
    private View btnUpdate;

    /**
     * The system uses this constructor when it recreates the fragment, and activity and
     * upgradeInfo are then null.
     */
    public UpdateDialog() {
    }

    public UpdateDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the fragment was built by the no-argument
        // constructor.
        if (activity == null) {
            activity = (AppCompatActivity) requireActivity();
        }
        if (upgradeInfo == null) {
            // recreated by the system without its data: nothing to offer
            dismissAllowingStateLoss();
            return;
        }
        // A forced upgrade makes the dialog impossible to cancel and sets the app-wide flag, which
        // only install clears again.
        setCancelable(!upgradeInfo.isForceUpgrade());
        XBApplication.forceUpdate = upgradeInfo.isForceUpgrade();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        tvContent = view.findViewById(R.id.ud_content);
        tvProgress = view.findViewById(R.id.ud_progress_text);
        pbProgress = view.findViewById(R.id.ud_progress);
        btnLater = view.findViewById(R.id.ud_later);
        btnUpdate = view.findViewById(R.id.ud_update);
        // onCreateView can still run after the dismiss in onCreate, so the views are returned
        // unfilled instead of reading a null upgradeInfo.
        if (upgradeInfo == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.ud_title)).setText(getString(R.string.update_new_version, upgradeInfo.getNewVersion()));
        tvContent.setText(upgradeInfo.getUpgradeContent());
        // For a forced upgrade, the hidden later button and the dialog that can't be cancelled
        // leave updating as the only way on.
        btnLater.setVisibility(upgradeInfo.isForceUpgrade() ? View.GONE : View.VISIBLE);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        return view;
    }

    private void download() {
        // Disabling the button blocks a second download while one runs, and later stays hidden for
        // the whole download.
        btnUpdate.setEnabled(false);
        btnLater.setVisibility(View.GONE);
        pbProgress.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText(getString(R.string.update_downloading, 0));
        SDCardConstant.APK.mkdirs();
        File apk = new File(SDCardConstant.APK, "walkclass.apk");
        // Removes any APK left by an earlier download before the new one is written to the same
        // path.
        apk.delete();
        FileDownloader.getImpl().create(upgradeInfo.getUpgradeUrl())
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Skips callbacks with an unknown total size, and callbacks after the
                        // fragment has left its activity, because getString and the views need it
                        // attached.
                        if (totalBytes > 0 && isAdded()) {
                            // Long arithmetic keeps soFarBytes * 100 from overflowing int:
                            // 30,000,000 of 60,000,000 bytes gives 50, although 3,000,000,000
                            // doesn't fit in an int.
                            int percent = (int) (soFarBytes * 100L / totalBytes);
                            pbProgress.setProgress(percent);
                            tvProgress.setText(getString(R.string.update_downloading, percent));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Completion goes straight to install, which uses the stored activity and
                        // doesn't check isAdded.
                        install(new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The message comes from the stored activity; failed itself drops it when
                        // the fragment is detached.
                        failed(activity.getString(R.string.update_download_failed));
                    }
                }).start();
    }

    private void failed(String message) {
        if (!isAdded()) {
            return;
        }
        tvProgress.setText(message);
        btnUpdate.setEnabled(true);
        // Restores the buttons so the user can retry; later comes back only for an optional
        // upgrade.
        btnLater.setVisibility(upgradeInfo.isForceUpgrade() ? View.GONE : View.VISIBLE);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // The forced flag is cleared only after the installer intent has been sent, and then
        // ActivityManager.finishAllReal is called.
        XBApplication.forceUpdate = false;
        ActivityManager.getInstance().finishAllReal();
    }
}
