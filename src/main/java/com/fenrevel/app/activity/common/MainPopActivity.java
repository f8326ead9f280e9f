/*
 * Pop-up menu activity that grows out of a fixed anchor when it opens and shrinks away before it
 * finishes. onCreate hides one option according to the useTeacherRole extra and starts the opening
 * animations together. Every dismissal path goes through activityFinish, which starts the matching
 * closing animations. The activity finishes only when the vertical shrink ends. The scan option is
 * the one path that sets RESULT_OK for the caller.
 */
package com.fenrevel.app.activity.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.fenrevel.app.R;
import com.fenrevel.app.mode.PageInfo;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.XBUtil;

public class MainPopActivity extends Activity {
    private LinearLayout mian_pop_layout;
    private LinearLayout main_pop_ll;
    private LinearLayout addCourseOption;
    private LinearLayout scanOption,changeOrg;
    private LinearLayout inviteCodeOption;
    private static final String alpha = "alpha";
    private View main_pop_triangle;
    public static final int mainPopResult = 800;//主页加号pop
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pop);

        mian_pop_layout = (LinearLayout) findViewById(R.id.mian_pop_layout);
        main_pop_ll = (LinearLayout) findViewById(R.id.main_pop_ll);

        addCourseOption = (LinearLayout) findViewById(R.id.mp_create_course);
        scanOption = (LinearLayout) findViewById(R.id.mp_scan);
        inviteCodeOption = (LinearLayout) findViewById(R.id.mp_invite_code);
        changeOrg = (LinearLayout) findViewById(R.id.mp_change_org);
        main_pop_triangle = findViewById(R.id.main_pop_triangle);
        // A missing extra counts as teacher role, which hides the invite-code option; otherwise
        // the add-course option is hidden. This way the two are never both shown.
        boolean useTeacherRole = getIntent().getBooleanExtra("useTeacherRole", true);
        if (useTeacherRole) {
            inviteCodeOption.setVisibility(View.GONE);
        } else {
            addCourseOption.setVisibility(View.GONE);
        }
        // The opening animations are started one after another here and run together; scaleX and
        // scaleY both last 300 ms.
        initClick();
        scaleX();
        scaleY();
        alpha();
    }

    private void scaleY() {
        // Pivot at the top edge, so the menu unfolds downward from its top.
        main_pop_ll.setPivotY(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(main_pop_ll, "scaleY", 0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void scaleX() {
        // Horizontal pivot 160 dp from the menu's left edge, converted to pixels by XBUtil.dip2px.
        // The menu widens outward from that point rather than from its centre.
        main_pop_ll.setPivotX(XBUtil.dip2px(getActivity(), 160));
        ObjectAnimator animator = ObjectAnimator.ofFloat(main_pop_ll, "scaleX", 0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void alpha() {
        // The triangle fades in over 180 ms, faster than the 300 ms fade of the whole layout, so
        // it is fully visible first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(main_pop_triangle, alpha, 0f, 1f);
        animator.setDuration(180);
        animator.start();
        ObjectAnimator animatorLayout = ObjectAnimator.ofFloat(mian_pop_layout, alpha, 0f, 1f);
        animatorLayout.setDuration(300);
        animatorLayout.start();
    }

    private void closeScaleY() {
        main_pop_ll.setPivotY(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(main_pop_ll, "scaleY", 1f, 0f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        // Only this animation's end finishes the activity. closeScaleX and closeAlpha run
        // alongside it but have no listener, so without this one the menu would vanish while the
        // activity stayed open.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MainPopActivity.this.finish();
                // Set right after finish so the exit uses the zoom animations.
                MainPopActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void closeScaleX() {
        main_pop_ll.setPivotX(XBUtil.dip2px(getActivity(), 160));
        ObjectAnimator animator = ObjectAnimator.ofFloat(main_pop_ll, "scaleX", 1f, 0f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void closeAlpha() {
        // The triangle fades out in 250 ms, ahead of the layout's 300 ms fade.
        ObjectAnimator animator = ObjectAnimator.ofFloat(main_pop_triangle, alpha, 1f, 0f);
        animator.setDuration(250);
        animator.start();
        ObjectAnimator animatorLayout = ObjectAnimator.ofFloat(mian_pop_layout, alpha, 1f, 0f);
        animatorLayout.setDuration(300);
        animatorLayout.start();
    }


    private void initClick() {
        // Tapping the outer layout, outside the option rows, dismisses the pop-up without setting
        // a result.
        mian_pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainPopActivity.this.activityFinish();
                MainPopActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        addCourseOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoData.getInstance().hasTeacherRole();
                MainPopActivity.this.activityFinish();
                MainPopActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });

        scanOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//扫一扫
                // RESULT_OK reaches the caller only once the close animation has finished the
                // activity.
                MainPopActivity.this.setResult(RESULT_OK);
                MainPopActivity.this.activityFinish();
                MainPopActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });

        inviteCodeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainPopActivity.this.activityFinish();
                MainPopActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });

        changeOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//切换机构
                // The PageInfo is filled with the org-list page description; the handler then
                // closes the pop-up like the other options.
                PageInfo pageInfo = new PageInfo();
                pageInfo.title = getString(R.string.switch_org);
                pageInfo.component = "OrgListPage";
                pageInfo.pageParameter = "nomal";
                MainPopActivity.this.activityFinish();
                MainPopActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not end the activity at once; it ends when the close
        // animation finishes.
        activityFinish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Starts the three closing animations together and returns at once. The activity finishes
     * later from closeScaleY's listener.
     */
    public void activityFinish() {
        closeScaleX();
        closeScaleY();
        closeAlpha();
    }

    /**
     * Returns this activity as the Context for dip2px.
     */
    private MainPopActivity getActivity() {
        return MainPopActivity.this;
    }
}
