/*
 * Stand-in for the qssq666 voiceutil library (cn.qssq666.voiceutil), which no registry serves.
 * Written for this project from its callers. No MP3 encoder is served for Android, so the
 * "MP3" recorder records with Android's MediaRecorder into AAC audio in an .m4a file, which
 * MediaPlayer and browsers play.
 */
package cn.qssq666.voiceutil.record;

public class RecordFactory {
    public static RecordManagerI getMp3RecordInstance() {
        return new MediaRecorderManager();
    }
}
