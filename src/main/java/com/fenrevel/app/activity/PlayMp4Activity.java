/*
 * Plays the video named by the "videoUrl" and "resName" extras in a JzvdStd player, with a toolbar
 * whose back button closes the screen. onCreate registers the activity with ActivityManager and
 * starts TimerHelper; onDestroy undoes both. Playback is released in onPause and not restarted in
 * onResume.
 */
package com.fenrevel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fenrevel.app.R;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.widget.AppToolbar;

public class PlayMp4Activity extends AppCompatActivity {

    String url;
    String resName;
    private AppToolbar appbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager.getInstance().pushActivity(this);
        setContentView(R.layout.activity_play_mp4);
        JzvdStd jzvdStd = findViewById(R.id.videoplayer);
        appbar = findViewById(R.id.appbar);
        // Both values are read without checking the bundle, so the launching intent must carry
        // extras.
        url = getIntent().getExtras().getString("videoUrl");
        resName = getIntent().getExtras().getString("resName");

        final TextView title = appbar.<TextView>creatCenterView(TextView.class);
        // resName is used as the toolbar title and as the player title.
        title.setText(resName);

        ImageView backView = appbar.<ImageView>creatLeftView(ImageView.class);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtil.convertDIP2PX(this, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
        backView.setLayoutParams(layoutParams);
        backView.setImageResource(R.drawable.fanghui);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appbar.build();


        // SAVE_PROGRESS is static, so turning off saved progress affects every Jzvd player in the
        // process.
        Jzvd.SAVE_PROGRESS = false;
        jzvdStd.setUp(url,resName);
        jzvdStd.startVideo();
        TimerHelper.getInstance().onStart();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback as soon as the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Jzvd.releaseAllVideos();
        super.onDestroy();
        TimerHelper.getInstance().onDestroy();
        // Removes the entry that onCreate pushed, which keeps the ActivityManager stack in step.
        ActivityManager.getInstance().removeActivity(this);
    }
}
