/*
 * Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry serves.
 * Written for this project from its callers: the player's states and listeners.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState {
        Idle, Prepared, Started, Paused, Completed, Error, Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(int errorCode, int errorExtra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }
}
