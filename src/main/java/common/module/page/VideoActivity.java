/*
 * Plays one local video file through an Aliyun VOD player drawn on a SurfaceView, with a
 * full-screen layout, a seek bar, play/pause, an orientation toggle, a quality switch and replay.
 * The static fields videoUrl, startProgress and resId are set before launch and outlive
 * recreate(), so quality switch and replay restart the activity with a chosen source and position.
 * onCreate binds views, registers the surface and player callbacks, and only then prepares the
 * source asynchronously. onPrepared starts playback and a one-second Handler loop that refreshes
 * the time labels and seek bar, while buffering callbacks carry out the delayed resume-at-position
 * seek. onStop posts a learning record and saves play state, which onResume restores.
 */
package common.module.page;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.fenrevel.app.R;
import com.fenrevel.app.data.CurrentVideoItemsData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.util.XBUtil;
import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.responseChildMode.VideoItem;
import com.cytebex.protocol.mode.request.RQLearnRecord;

import java.util.Date;

public class VideoActivity extends BaseActivity {

    private static final String TAG = VideoActivity.class.getSimpleName();
    /**
     * Each message redraws the progress UI, and showVideoProgressInfo posts the next message one
     * second later, so the loop runs until stopUpdateTimer removes message 0.
     */
    private Handler progressUpdateTimer = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    /**
     * Static so the value survives recreate(); the quality switch overwrites it just before
     * recreating.
     */
    public static String videoUrl = "";
    /**
     * Non-zero means the next prepare starts muted and seeks here once enough is buffered; reset
     * to 0 after that seek and by replay.
     */
    public static int startProgress = 0;//记忆播放
    /**
     * An empty value turns off the learning-record post in onStop.
     */
    public static String resId = "";
    private RelativeLayout video_ll;
    private SurfaceView surfaceView;
    private TextView positionTxt, durationTxt,error_replay_button;
    private SeekBar progressBar;
    private ImageView video_play,video_quanbing;
    private LinearLayout play_again,video_controller_ll,video_quality_ll,video_buffering_ll,vide_loading_lll;
    private RelativeLayout play_again_lay,video_loading_ll;
    private TextView change_quality,video_loading_text;
    /**
     * Set in onResume and read in onStop to compute the seconds watched.
     */
    private long startTime;
    /**
     * Set true when a seek was already issued before the buffer reached startProgress, so the
     * buffered branch does not seek again.
     */
    private boolean hasSeeked = false;
    private ProgressBar vide_loading_progress;
    private AliyunVodPlayer aliyunVodPlayer;
    /**
     * Restored in the buffering callback once the resume seek is done.
     */
    private int preVolume;//静音跳转前保存的音量
    /**开始、暂停状态，当锁屏或者回到后台时保存状态*/
    private IAliyunVodPlayer.PlayerState mPlayerState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen flags are applied before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video);

        video_ll= (RelativeLayout) findViewById(R.id.video_ll);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        positionTxt = (TextView) findViewById(R.id.currentPosition);
        durationTxt = (TextView) findViewById(R.id.totalDuration);
        progressBar=(SeekBar) findViewById(R.id.seekbar_progress);
        video_play=(ImageView) findViewById(R.id.video_play);
        video_quanbing=(ImageView) findViewById(R.id.video_quanbing);
        play_again=(LinearLayout) findViewById(R.id.play_again);
        video_controller_ll = (LinearLayout) findViewById(R.id.video_controller_ll);
        play_again_lay=(RelativeLayout) findViewById(R.id.play_again_lay);
        video_quality_ll=(LinearLayout) findViewById(R.id.video_quality_ll);
        change_quality=(TextView) findViewById(R.id.change_quality);
        video_buffering_ll=(LinearLayout) findViewById(R.id.video_buffering_ll);
        video_loading_ll=(RelativeLayout) findViewById(R.id.video_loading_ll);
        vide_loading_progress=(ProgressBar) findViewById(R.id.vide_loading_progress);
        video_loading_text=(TextView) findViewById(R.id.video_loading_text);
        error_replay_button=(TextView) findViewById(R.id.error_replay_button);
        vide_loading_lll=(LinearLayout)findViewById(R.id.vide_loading_lll);
        hasSeeked = false;

        aliyunVodPlayer = new AliyunVodPlayer(getActivity());

        // Listeners must be registered before setSource calls prepareAsync, or onPrepared could
        // fire with nobody listening.
        initPlayer();
        initView();
        initListener();
        setSource();
    }

    /**
     * 根据播放本地视频源
     */
    private void setSource(){
        // Source setup runs off the main thread after a 100 ms pause; if that sleep is interrupted
        // the source is never set and the player never prepares.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    AliyunLocalSource.AliyunLocalSourceBuilder localSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
                    localSourceBuilder.setSource(videoUrl);
                    aliyunVodPlayer.setLocalSource(localSourceBuilder.build());
                    //准备完成触发onPrepared回调
                    aliyunVodPlayer.prepareAsync();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initPlayer(){
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG,"surfaceCreated");
                // Output is bound only once the surface exists; nothing is unbound when it is
                // destroyed.
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG,"surfaceChanged");
                aliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG,"surfaceDestroyed");
            }
        });

        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                //启动播放，prepare完成后调用
                Log.e("onPrepared", "ok");
                aliyunVodPlayer.start();
                // When resuming mid-video the player starts muted, so sound from the beginning is
                // not heard before the buffering callback seeks and restores the volume.
                if (startProgress != 0) {
                    preVolume = aliyunVodPlayer.getVolume();
                    aliyunVodPlayer.setVolume(0);
                }
                video_play.setImageDrawable(getResources().getDrawable(R.mipmap.video_pause));
                // This call also starts the one-second refresh loop.
                showVideoProgressInfo();
                play_again_lay.setVisibility(View.GONE);
                video_controller_ll.setVisibility(View.VISIBLE);
            }
        });

        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode, int errorExtra, String msg) {
                // Hides the spinner and shows a retry button, with the player's message appended
                // to the failure text.
                vide_loading_progress.setVisibility(View.GONE);
                error_replay_button.setVisibility(View.VISIBLE);
                video_loading_text.setText("加载失败，"+msg);
            }
        });

        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
               //视频自然播放结束事件
                Log.d(TAG, "播放结束--- ");
                stopUpdateTimer();
                video_buffering_ll.setVisibility(View.GONE);
                play_again_lay.setVisibility(View.VISIBLE);
                video_controller_ll.setVisibility(View.GONE);
                // The player is released here, so replay has to go through recreate() to get a
                // fresh player.
                aliyunVodPlayer.release();
            }
        });
        aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                //清晰度切换成功
                Log.d(TAG, "切换清晰度成功");
            }
            @Override
            public void onChangeQualityFail(int code, String msg) {
                //清晰度切换失败
                Log.d(TAG, "切换清晰度失败。。。" + code + " ,  " + msg);
            }
        });
        aliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                //获取当前的缓存百分比
                updateBufferingProgress(percent);
                // Without a pending resume position, the first buffering update simply hides the
                // loading overlay.
                if (startProgress == 0) {
                    video_loading_ll.setVisibility(View.GONE);
                } else {//需要等到缓冲完毕才可以进行跳转
                    // Example: percent 55 and duration 600000 give 330000; with startProgress
                    // 300000 this branch seeks (if not already done), restores the volume and
                    // clears startProgress, so later updates take the first branch.
                    long bufferedPosition = (percent * aliyunVodPlayer.getDuration()) / 100;
                    if (bufferedPosition >= startProgress) {
                        video_loading_ll.setVisibility(View.GONE);
                        if ((int) aliyunVodPlayer.getCurrentPosition() != startProgress) {
                            if (hasSeeked == false) {
                                Log.e("aliyunVodPlayer.seekTo ","1");
                                //未跳转到的话进行跳转
                                aliyunVodPlayer.seekTo(startProgress);
                            }
                        }
                        if (aliyunVodPlayer.getVolume() == 0) {//恢复静音前的音量
                            aliyunVodPlayer.setVolume(preVolume);
                        }
                        startProgress = 0;
                    } else {
                        // Example: percent 40 of 600000 gives 240000, short of 300000, so the seek
                        // is issued now and hasSeeked blocks a repeat seek once the buffer catches
                        // up.
                        if ((int) aliyunVodPlayer.getCurrentPosition() != startProgress) {
                            Log.e("aliyunVodPlayer.seekTo","2");
                            hasSeeked = true;//未跳转到的话进行跳转
                            aliyunVodPlayer.seekTo(startProgress);
                        }
                        vide_loading_lll.setVisibility(View.GONE);
                    }
                }
                // The buffering indicator shows only when the buffered end lies behind the
                // playhead, e.g. 50% of 600000 = 300000 < position 310000 shows it; 98% or more
                // always hides it.
                if (percent >= 98) {
                    video_buffering_ll.setVisibility(View.GONE);
                } else {
                    long bufferedPosition = (percent * aliyunVodPlayer.getDuration()) / 100;
                    if (bufferedPosition < aliyunVodPlayer.getCurrentPosition()) {
                        video_buffering_ll.setVisibility(View.VISIBLE);
                    } else {
                        video_buffering_ll.setVisibility(View.GONE);
                    }
                }
            }
        });
        aliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                Log.e("onSeekComplete", aliyunVodPlayer.getCurrentPosition() + "");
                // Playback restarts after a seek only if the saved state is Started; before the
                // first onStop the state is null, so no start happens here.
                if (mPlayerState == IAliyunVodPlayer.PlayerState.Started){
                    aliyunVodPlayer.start();
                }
            }
        });
        aliyunVodPlayer.enableNativeLog();
    }

    /**
     * 初始化清晰度显示
     */
    private void initView(){
        // Labels the quality button from the list item whose URL matches videoUrl; if none
        // matches, the label is left as in the layout, and an empty list hides the control.
        if (CurrentVideoItemsData.getInstance().getList().size()!=0) {
            for (VideoItem item : CurrentVideoItemsData.getInstance().getList()) {
                if (item.getVideoUrl().equals(videoUrl)) {//当前播放
                    if (item.getResolution().equals("high")) {
                        change_quality.setText("高清");
                    } else {
                        change_quality.setText("标清");
                    }
                    break;
                }
            }
        } else {
            video_quality_ll.setVisibility(View.GONE);
        }
    }

    private void initListener(){
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; above 20 the target is moved back by 20, e.g. progress
                // 5000 seeks to 4980 and progress 15 seeks to 15. The bar's max is the duration
                // set in showVideoProgressInfo.
                if(fromUser){
                    Log.e("progress==",progress+",");
                    if (progress<=20){
                        aliyunVodPlayer.seekTo(progress);
                    } else {
                        aliyunVodPlayer.seekTo(progress-20);
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon and action follow the player's live state, so the button shows play while
                // paused and pause while playing.
                if(aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                    video_play.setImageDrawable(getResources().getDrawable(R.mipmap.video_play));
                    aliyunVodPlayer.pause();
                } else {
                    video_play.setImageDrawable(getResources().getDrawable(R.mipmap.video_pause));
                    aliyunVodPlayer.start();
                }
            }
        });

        play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing startProgress makes the new instance start from the beginning of the
                // same videoUrl.
                startProgress = 0;
                recreate();
            }
        });

        video_quanbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any orientation other than portrait, including unspecified, switches to
                // portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else  {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        video_quality_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "标清" label targets "high", anything else targets "main"; the first list item
                // with that resolution wins.
                boolean flag = false;
                String resolution;
                if (change_quality.getText().toString().equals("标清")) {
                    resolution="high";
                } else {
                    resolution="main";
                }
                for (VideoItem item : CurrentVideoItemsData.getInstance().getList()) {
                    if (item.getResolution().equals(resolution)) { //切换到其他清晰度
                        flag=true;
                        videoUrl = item.getVideoUrl();
                        // The current position is carried into the recreated instance, whose
                        // onPrepared mutes and whose buffering callback seeks back to it.
                        startProgress = (int) aliyunVodPlayer.getCurrentPosition();
                        aliyunVodPlayer.release();
                        recreate();
                        break;
                    }
                }
                if (!flag) {
                    XBToastUtil.showToast(getActivity(),"暂无其他播放源");
                }
            }
        });

        error_replay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Static fields are untouched, so the retry uses the same videoUrl and
                // startProgress.
                aliyunVodPlayer.release();
                getActivity().recreate();
            }
        });
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    private void updateBufferingProgress(int percent){
        // Converts the buffer percentage to the seek bar's scale, e.g. 25% of duration 600000
        // gives secondary progress 150000.
        int duration = (int) aliyunVodPlayer.getDuration();
        int mBufferPosition = (int)(duration * percent * 1.0f / 100.0f);
        progressBar.setSecondaryProgress(mBufferPosition);
    }

    /**
     * Sets max to the duration on every tick, then re-arms the timer, which calls this method
     * again.
     */
    private void showVideoProgressInfo(){
        int curPosition = (int)aliyunVodPlayer.getCurrentPosition();
        positionTxt.setText(XBUtil.formatTime(curPosition));

        int duration = (int) aliyunVodPlayer.getDuration();
        durationTxt.setText(XBUtil.formatTime(duration));

        progressBar.setMax(duration);
        progressBar.setProgress(curPosition);
        startUpdateTimer();
    }

    private void startUpdateTimer(){
        // Removing first keeps at most one tick pending, even though both onPrepared and the
        // Handler call this.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer(){
        progressUpdateTimer.removeMessages(0);
    }

    @Override
    protected void onResume() {
        // Each resume starts a new timing span, so a record in onStop covers only the time since
        // the last onResume.
        startTime = new Date().getTime();//记录开始时间
        super.onResume();
        resumePlayerState();
    }


    @Override
    protected void onStop() {
        try{
            // Only student users with a non-empty resId post a record; the time is whole seconds
            // truncated, e.g. 125900 ms gives 125. Any exception while building or posting is
            // printed so onStop still completes.
            if (UserInfoData.getInstance().getUserType().equals("STUDENT") && !resId.equals("")) {
                long endTime = new Date().getTime();
                int time = (int) ((endTime - startTime) / 1000);
                ApiClient.getInstance().postLearnRecord(RQLearnRecord.build(
                        UserInfoData.getInstance().getUserName(),
                        "playback",
                        UserInfoData.getInstance().getCourseId(),
                        resId,
                        time));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        super.onStop();
        // State is saved after super.onStop, pausing the player if it is playing.
        savePlayerState();
    }

    /**恢复播放状态*/
    private void resumePlayerState() {
        // Only Paused and Started are acted on; any other saved state, including null, leaves the
        // player as is.
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        }else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
        }
    }

    /**保存播放状态并暂停*/
    private void savePlayerState() {
        // The state is read before pausing, so a playing video is saved as Started and resumes on
        // return.
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            aliyunVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Release, then stop the timer and drop the Handler, so no tick can run against the
        // released player.
        aliyunVodPlayer.release();

        stopUpdateTimer();
        progressUpdateTimer = null;
        super.onDestroy();
    }

}
