/*
 * Wraps an MP3 recorder and a sound player behind a lazily created singleton, and reports
 * recording and playback events as AudioRecord objects posted on the app's event bus. getInstance
 * creates the instance and points the recording library's cache directory at SDCardConstant.AUDIO.
 * getRecordManager creates the recorder once but attaches its listeners again on every call. Those
 * listeners keep the elapsed seconds and an amplitude level as strings, which getSecond and
 * getAmplitude return for polling. startRecord, stopRecord and getPath all act on that one
 * recorder, so getPath returns the file of the latest recording.
 */
package com.fenrevel.app.help;

import android.media.MediaPlayer;
import android.util.Log;

import cn.qssq666.audio.PlayEngine;
import cn.qssq666.voiceutil.record.RecordFactory;
import cn.qssq666.voiceutil.record.RecordManagerI;
import cn.qssq666.voiceutil.utils.MediaDirectoryUtils;

import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;

import java.io.File;

public class AudioHelp {
    private static AudioHelp audioHelp;
    private RecordManagerI recordManager;
    private String amplitude = "0";
    private String second = "0";
    /**
     * In seconds: it is passed as the limit to startRecordCreateFile and compared with the elapsed
     * time in mills/1000.
     */
    private int maxRecordTime = 180;//最长录音时间

    /**
     * The null check has no synchronization, and init runs only on the call that creates the
     * instance.
     */
    public static AudioHelp getInstance(){
        if(audioHelp == null){
            audioHelp = new AudioHelp();
            audioHelp.init();
        }
        return audioHelp;
    }


    private void init(){
        // Only getCachePath gives a directory here, and the mkdirs call below then creates that
        // directory if it is absent.
        MediaDirectoryUtils.setMediaManagerProvider(new MediaDirectoryUtils.MediaManagerProvider() {
            @Override
            public File getCachePath() {
                return SDCardConstant.AUDIO;
            }

            @Override
            public File getTempCachePcmFileName() {
                return null;
            }

            @Override
            public File getTempCacheWavFileName() {
                return null;
            }

            @Override
            public File getTempAmrFileName() {
                return null;
            }

            @Override
            public File getTempAACFileName() {
                return null;
            }

            @Override
            public File getTempMp3FileName() {
                return null;
            }

            @Override
            public String productFileName(String suffix) {
                return null;
            }
        });


        MediaDirectoryUtils.getCachePath().mkdirs();
    }

    private RecordManagerI getRecordManager(){

        // The recorder is created once, but the three listeners below are set again on each call,
        // so each call replaces the previous listeners.
        if(recordManager==null){

            recordManager =RecordFactory.getMp3RecordInstance();
        }

        recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {
            @Override
            public void onSecondChnage(int mills) {
                // Example: mills 180500 gives time 180, which reaches maxRecordTime, so
                // "recordTimeout" is posted. It is posted again on each later tick, directly from
                // this callback without runOnUiThread.
                int time = mills/1000;
                second = String.valueOf(time);
                if(time>=maxRecordTime) {
                    final AudioRecord audioRecord = AudioRecord.build(null,null, null,"recordTimeout");
                    BusProvider.getInstance().post(audioRecord);
                }

            }
        });
        recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
            @Override
            public void onStop() {
            }
        });
        recordManager.setSoundAmplitudeListenr(new RecordManagerI.SoundAmplitudeListenr() {
            @Override
            public void amplitude(int amp) {
                // 振幅等级，最大为 6
                int level = amp/50;
                // Example: amp 275 gives level 5, and amp 400 gives 8, which is clamped to 6, so
                // the stored level stays within 0 to 6.
                if(level>6){
                    level = 6;
                }
                amplitude = String.valueOf(level);

            }
        });

        return recordManager;
    }

    public void startRecord(){

        // The counter is reset first so that polling getSecond does not show the previous
        // recording's time before the first tick.
        second = "0";
        if(!getRecordManager().isRecordIng()){
            try {
                // This creates a new output file and starts recording with the limit in seconds.
                getRecordManager().startRecordCreateFile(maxRecordTime);
            } catch (Exception e) {
                // On a failed start the recorder is stopped so isRecordIng does not stay true for
                // a half-started session, and the page's record key is told to cancel.
                getRecordManager().stopRecord();
                e.printStackTrace();
                ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(AudioRecord.build(null, null, null, "cancel"));
                    }
                });
                return;
            }
        }
        // The "start" event is posted on the UI thread with the recorder's file path,
        // including when starting was skipped because a recording was already running.
        ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("startRecord~~","BusProvider.getInstance().post");
                // The path is read when the runnable runs, from the recorder's current file.
                final AudioRecord audioRecord = AudioRecord.build(getRecordManager().getFile().getAbsolutePath(),null, null,"start");
                BusProvider.getInstance().post(audioRecord);
            }
        });

    }


    public void playAudio(final String path){
        // A path with no file behind it returns silently, and no event is posted.
        File file = new File(path);
        if(!file.exists()){
            return;
        }

        // Only onPause posts an event, "playAudioOnPause" with the played path, on the current
        // activity's UI thread.
        PlayEngine.play(path, null, new PlayEngine.PlayListener() {
            @Override
            public void onStart(boolean play) {


            }

            @Override
            public void onPause(int curr, boolean play) {


                final AudioRecord audioRecord = AudioRecord.build(path,null, null,"playAudioOnPause");
                ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(audioRecord);
                    }
                });

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });

    }

    public void pausePlay(){
        PlayEngine.pausePlay();
    }

    public void stopRecord(){
        getRecordManager().stopRecord();
    }

    public String getAmplitude() {
        return amplitude;
    }

    public String getSecond() {
        return second;
    }

    public String getPath(){
        return getRecordManager().getFile().getAbsolutePath();
    }
}
