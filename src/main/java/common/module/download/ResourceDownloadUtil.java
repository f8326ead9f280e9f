package common.module.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenrevel.app.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Downloads one file with FileDownloader and shows its progress in a notification of its own.
 */
public class ResourceDownloadUtil {

    private static final String CHANNEL = "download";

    public static void notificationForDLAPK(Context context, String url, String path, String name) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.resource_download), NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(name)
                .setProgress(100, 0, false);
        final int id = path.hashCode();
        manager.notify(id, builder.build());
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (totalBytes > 0) {
                    manager.notify(id, builder.setProgress(100, (int) (soFarBytes * 100L / totalBytes), false).build());
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                manager.notify(id, builder.setProgress(0, 0, false).setContentText(context.getString(R.string.resource_download_done)).build());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                manager.notify(id, builder.setProgress(0, 0, false).setContentText(context.getString(R.string.resource_download_failed)).build());
            }
        }).start();
    }
}
