/*
 * Stand-in for the qssq666 voiceutil library (cn.qssq666.voiceutil), which no registry serves.
 * Written for this project from its callers: a voice recorder and its listeners.
 */
package cn.qssq666.voiceutil.record;

import java.io.File;

public interface RecordManagerI {
    interface OnTimeSecondChanage {
        /** Time recorded so far, in milliseconds. */
        void onSecondChnage(int mills);
    }

    interface OnTimeOutStopListener {
        /** The recording reached its longest time and stopped. */
        void onStop();
    }

    interface SoundAmplitudeListenr {
        /** Loudness now, from 0 to about 330. */
        void amplitude(int amp);
    }

    void setOnTimeSecondChanage(OnTimeSecondChanage listener);

    void setOnTimeOutStopListener(OnTimeOutStopListener listener);

    void setSoundAmplitudeListenr(SoundAmplitudeListenr listener);

    boolean isRecordIng();

    /** Starts recording into a new file, for at most maxSeconds. */
    void startRecordCreateFile(int maxSeconds) throws Exception;

    void stopRecord();

    /** The file of the current or last recording. */
    File getFile();
}
