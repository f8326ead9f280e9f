/*
 * Stand-in for the qssq666 voiceutil library (cn.qssq666.voiceutil), which no registry serves.
 * Written for this project from its callers: records the microphone with Android's MediaRecorder
 * (AAC in an .m4a file in MediaDirectoryUtils' directory), reporting the time and loudness every
 * 100 ms and stopping by itself at the longest time.
 */
package cn.qssq666.voiceutil.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

import java.io.File;

class MediaRecorderManager implements RecordManagerI {
    private static final int TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private OnTimeSecondChanage onSecond;
    private OnTimeOutStopListener onTimeOut;
    private SoundAmplitudeListenr onAmplitude;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            if (onSecond != null) {
                onSecond.onSecondChnage((int) (SystemClock.elapsedRealtime() - startedAt));
            }
            if (onAmplitude != null) {
                onAmplitude.amplitude(recorder.getMaxAmplitude() / 100);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    public void setOnTimeSecondChanage(OnTimeSecondChanage listener) {
        onSecond = listener;
    }

    @Override
    public void setOnTimeOutStopListener(OnTimeOutStopListener listener) {
        onTimeOut = listener;
    }

    @Override
    public void setSoundAmplitudeListenr(SoundAmplitudeListenr listener) {
        onAmplitude = listener;
    }

    @Override
    public boolean isRecordIng() {
        return recorder != null;
    }

    @Override
    public void startRecordCreateFile(int maxSeconds) throws Exception {
        File dir = MediaDirectoryUtils.getCachePath();
        dir.mkdirs();
        file = MediaDirectoryUtils.newFile(".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setMaxDuration(maxSeconds * 1000);
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    if (onSecond != null) {
                        onSecond.onSecondChnage((int) (SystemClock.elapsedRealtime() - startedAt));
                    }
                    stopRecord();
                    if (onTimeOut != null) {
                        onTimeOut.onStop();
                    }
                }
            }
        });
        recorder.prepare();
        recorder.start();
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void stopRecord() {
        handler.removeCallbacks(tick);
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken: the file holds nothing playable
        }
        recorder.release();
        recorder = null;
    }

    @Override
    public File getFile() {
        return file;
    }
}
