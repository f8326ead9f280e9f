/*
 * Stand-in for the qssq666 audio library (cn.qssq666.audio), which no registry serves.
 * Written for this project from its callers: plays one sound file at a time with Android's
 * MediaPlayer. The listener hears the start, and onPause when playback pauses or reaches the end.
 */
package cn.qssq666.audio;

import android.media.MediaPlayer;

public class PlayEngine {
    public interface PlayListener {
        void onStart(boolean play);

        /** Playback stopped at curr milliseconds. */
        void onPause(int curr, boolean play);

        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    private static MediaPlayer player;
    private static PlayListener listener;

    /** Plays path from the start; a sound already playing is stopped first. */
    public static void play(String path, MediaPlayer.OnCompletionListener onCompletion, final PlayListener playListener) {
        stop();
        listener = playListener;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(path);
            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer m, int percent) {
                    if (playListener != null) {
                        playListener.onBufferingUpdate(m, percent);
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    if (playListener != null) {
                        playListener.onPause(m.getDuration(), false);
                    }
                    if (onCompletion != null) {
                        onCompletion.onCompletion(m);
                    }
                    if (player == m) {
                        stop();
                    }
                }
            });
            mp.prepare();
            mp.start();
            if (playListener != null) {
                playListener.onStart(true);
            }
        } catch (Exception e) {
            stop();
        }
    }

    /** Pauses the sound playing, if any. */
    public static void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
            if (listener != null) {
                listener.onPause(player.getCurrentPosition(), false);
            }
        }
    }

    private static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        listener = null;
    }
}
