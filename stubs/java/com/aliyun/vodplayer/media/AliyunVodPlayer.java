/*
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry serves.
 * Written for this project from its callers: plays the source with Android's MediaPlayer and
 * passes its events on (prepared, buffering, seek done, completion, error) on the main thread.
 * It keeps its own state so that calls after release or before prepare are harmless. There is one
 * quality only, so the quality listener never fires.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile PlayerState state = PlayerState.Idle;
    private String sourceError;
    private int volume = 100;
    private int lastPosition;

    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;

    public AliyunVodPlayer(Context context) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PlayerState.Prepared;
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBuffering != null) {
                    onBuffering.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state == PlayerState.Error) {
                    return;
                }
                lastPosition = mp.getCurrentPosition();
                state = PlayerState.Completed;
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The codes handed to onError are MediaPlayer's what and extra values, or 1 and 0
                // from prepareAsync, not the Aliyun SDK's own error codes.
                fail(what, extra, "MediaPlayer error " + what + "/" + extra);
                return true;
            }
        });
    }

    public void setLocalSource(AliyunLocalSource source) {
        try {
            player.setDataSource(source.getSource());
        } catch (Exception e) {
            sourceError = String.valueOf(e.getMessage());
        }
    }

    public void prepareAsync() {
        if (sourceError != null) {
            fail(1, 0, sourceError);
            return;
        }
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            fail(1, 0, String.valueOf(e.getMessage()));
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (state != PlayerState.Released) {
            player.setDisplay(holder);
        }
    }

    /** MediaPlayer follows its surface's size itself. */
    public void surfaceChanged() {
    }

    /**
     * Does nothing here, whereas in the Aliyun SDK this call turns on the native player's log
     * output.
     */
    public void enableNativeLog() {
    }

    public void start() {
        if (isPrepared()) {
            player.start();
            state = PlayerState.Started;
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            player.pause();
            state = PlayerState.Paused;
        }
    }

    public void seekTo(int position) {
        if (isPrepared()) {
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getDuration() {
        return isPrepared() ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isPrepared() ? player.getCurrentPosition() : lastPosition;
    }

    /** Volume from 0 to 100. */
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        if (state != PlayerState.Released) {
            player.setVolume(volume / 100f, volume / 100f);
        }
    }

    public void release() {
        if (state != PlayerState.Released) {
            lastPosition = (int) getCurrentPosition();
            state = PlayerState.Released;
            player.release();
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBuffering = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    private boolean isPrepared() {
        return state == PlayerState.Prepared || state == PlayerState.Started
                || state == PlayerState.Paused || state == PlayerState.Completed;
    }

    private void fail(final int what, final int extra, final String msg) {
        state = PlayerState.Error;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onError != null) {
                    onError.onError(what, extra, msg);
                }
            }
        });
    }
}
