/*
 * A popup activity that lets the user pick how long a shared resource link stays valid and where
 * it goes (WeChat, QQ or the clipboard), then requests the link and delivers it. onCreate reads
 * the resource string from the "data" extra, registers on the event bus and fades and slides the
 * panel in. Tapping a destination records it in shareWay, fires the API request and slides the
 * panel away. The reply comes back through the bus: getShareLinks reads shareWay to route the
 * link, while apiError shows the message and closes. The animated closing paths only call finish
 * once the fade-out ends.
 */
package com.fenrevel.app.activity.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrevel.app.R;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.response.RPShareLinks;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.dialog.ProgressDialog;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.XBToastUtil;
import com.yufan.share.IShareCallback;
import com.yufan.share.ShareModel;
import com.yufan.share.ShareUtils;

public class ShareResPopActivity extends Activity
{
    LinearLayout srp_pop_layout;
    LinearLayout srp_bottom_layout;
    LinearLayout srp_share_way_1;
    LinearLayout srp_share_way_2;
    LinearLayout srp_share_way_3;
    ProgressBar  srp_progressbar;
    RadioGroup   srp_radio_group;
    RadioButton  rb_3;
    TextView     srp_cancel_button;

    /**
     * Link validity in days sent with the request: 1 for rb_1, 7 for rb_2, null for rb_3, which
     * onCreate checks by default.
     */
    Integer shareDay = null;
    /**
     * Destination key written by handleShare and read later by getShareLinks; a value other than
     * "wx", "qq" or "copy" makes the response do nothing.
     */
    String shareWay = "";

    //分享参数
    private String         mShareRes;
    private ProgressDialog mProgressDialog;
    private ShareUtils     su;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_res_pop);
        srp_pop_layout = (LinearLayout) findViewById(R.id.srp_pop_layout);
        srp_bottom_layout = (LinearLayout) findViewById(R.id.srp_bottom_layout);
        srp_cancel_button = (TextView) findViewById(R.id.srp_cancel_button);
        srp_radio_group = (RadioGroup) findViewById(R.id.srp_radio_group);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        srp_share_way_1 = (LinearLayout) findViewById(R.id.srp_share_way_1);
        srp_share_way_2 = (LinearLayout) findViewById(R.id.srp_share_way_2);
        srp_share_way_3 = (LinearLayout) findViewById(R.id.srp_share_way_3);
        srp_progressbar = (ProgressBar) findViewById(R.id.srp_progressbar);

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Stays null when the intent has no extras; the value is passed unchanged to the
            // share-link request.
            mShareRes= bundle.getString("data");
        }
        // Registering here is what lets apiError and getShareLinks receive bus events; onDestroy
        // undoes it.
        BusProvider.getInstance().register(this);
        initClickListener();

        // The radio listener is already attached, so this selection goes through it and leaves
        // shareDay null, matching the field's initial value.
        rb_3.setChecked(true);
        alpha();
        translateY();
        // su serves both the WeChat/QQ share calls in getShareLinks and onActivityResult.
        su = new ShareUtils(this);
        mProgressDialog = new ProgressDialog(this,getString(R.string.loading));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy~~~~","ShareResPopActivity");
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Fades the whole popup layer from transparent to opaque over 300 ms.
     */
    private void alpha() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(srp_pop_layout, "alpha", 0f,
                1f);
        alphaAnim.setDuration(300);
        alphaAnim.start();
    }

    /**
     * The bottom panel starts 240dp below its resting place and slides up to 0 in 300 ms;
     * closeScaleY runs the same distance in reverse.
     */
    private void translateY() {
        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(srp_bottom_layout,
                "translationY", XBUtil.dip2px(getActivity(), 240), 0);
        transYAnim.setDuration(300);
        transYAnim.start();
    }


    /**
     * Fades the popup out over 300 ms; finish is called only from onAnimationEnd, so the activity
     * stays open until the fade completes.
     */
    private void closeAlpha() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(srp_pop_layout,
                "alpha", 1f, 0f);
        alpha.setDuration(300);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The panel is hidden before finishing; activityFinish checks this visibility to
                // decide whether to slide it out.
                srp_bottom_layout.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        alpha.start();
    }

    /**
     * Slides the panel back down 240dp with deceleration but neither hides it nor finishes, so it
     * serves both when closing and when a share starts.
     */
    private void closeScaleY() {
        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(srp_bottom_layout,
                "translationY", 0, XBUtil.dip2px(getActivity(), 240));
        transYAnim.setDuration(300);
        transYAnim.setInterpolator(new DecelerateInterpolator());
        transYAnim.start();
    }



    private void initClickListener()
    {
        srp_cancel_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               activityFinish();
            }
        });

        // Taps that reach the popup layer itself close the popup the same way as the cancel
        // button.
        srp_pop_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activityFinish();
            }
        });

        srp_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int i)
            {
                Log.e("onCheckedChanged i===",i+"~");
                // Ids not listed leave shareDay at its previous value.
                switch (i){
                    case R.id.rb_1:
                        shareDay = 1;
                        break;
                    case R.id.rb_2:
                        shareDay = 7;
                        break;
                    case R.id.rb_3:
                        shareDay = null;
                        break;
                }
            }
        });

        srp_share_way_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleShare("wx");

            }
        });

        srp_share_way_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleShare("qq");
            }
        });

        srp_share_way_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleShare("copy");
            }
        });

    }

    /**
     * The panel slides away but the popup layer stays, with the progress bar shown until
     * getShareLinks or apiError hides it.
     */
    private void handleShare(String shareTo){

        getResShareLink(shareDay);
        shareWay = shareTo;
        closeScaleY();
        srp_progressbar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed()
    {
        activityFinish();
    }


    /**
     * Only slides the panel down while it is still visible, then fades the layer; both animations
     * last 300 ms and run together, and the fade's end finishes the activity.
     */
    public void activityFinish(){
        if (srp_bottom_layout.getVisibility() == View.VISIBLE) {
            closeScaleY();
        }
        closeAlpha();
    }


    /**
     * APi请求失败
     * @param error
     */
    @Subscribe
    public void apiError(XBError error) {
        // On failure the progress bar is hidden, the error text is toasted and the activity
        // finishes at once, without the closing animations.
        srp_progressbar.setVisibility(View.GONE);
        XBToastUtil.showToast(getActivity(),error.getErrorMsg());
        finish();

    }

    @Subscribe
    public void getShareLinks(RPShareLinks response){
        Log.e("getShareLinks~~~",shareWay+".");
        srp_progressbar.setVisibility(View.GONE);
        // With a null link only the progress bar is hidden; the popup is not finished here.
        if(response.getResShareLink() != null){
            // shareWay picks the delivery; for example, a tap on srp_share_way_2 stored "qq", so
            // the link is sent to QQ.
            switch (shareWay){
                case "wx":
                    Log.e("shareFriend~~~",response.getResShareLink());
                    ShareModel mShareModel = new ShareModel();
                    UMWeb web = getUMWeb(null, response.getResShareLink(), "\u5b66\u5457\u8bfe\u5802\u8d44\u6e90\u5206\u4eab", response.getDescription());
                    mShareModel.setmUMWeb(web);
                    // The progress dialog appears when the share starts; success, failure and
                    // cancel all dismiss it and finish the activity.
                    su.sWebShare(SHARE_MEDIA.WEIXIN, ShareResPopActivity.this, mShareModel, new IShareCallback() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            mProgressDialog.show();
                        }

                        @Override
                        public void onSuccess() {
                            mProgressDialog.dismiss();
                            finish();

                        }

                        @Override
                        public void onFaild() {
                            mProgressDialog.dismiss();
                            finish();

                        }

                        @Override
                        public void onCancel() {
                            mProgressDialog.dismiss();
                            finish();

                        }
                    });
                    break;
                case "qq":
                    ShareModel mShareModel2 = new ShareModel();
                    UMWeb web2 = getUMWeb(null, response.getResShareLink(), "\u5b66\u5457\u8bfe\u5802\u8d44\u6e90\u5206\u4eab", response.getDescription());
                    mShareModel2.setmUMWeb(web2);
                    // Same flow as the WeChat branch, differing only in the target platform.
                    su.sWebShare(SHARE_MEDIA.QQ, ShareResPopActivity.this, mShareModel2, new IShareCallback() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            mProgressDialog.show();
                        }

                        @Override
                        public void onSuccess() {
                            mProgressDialog.dismiss();
                            finish();

                        }

                        @Override
                        public void onFaild() {
                            mProgressDialog.dismiss();
                            finish();

                        }

                        @Override
                        public void onCancel() {
                            mProgressDialog.dismiss();
                            finish();

                        }
                    });
                    break;
                case "copy":
                    // The copy branch needs no share client: it puts the link on the clipboard,
                    // toasts confirmation and finishes.
                    XBUtil.setTextToClip(getActivity(), response.getResShareLink());
                    XBToastUtil.showToast(getActivity(),getString(R.string.text_copied));
                    finish();
                    break;
            }
        }
    }

    /**
     * Sends the resource string from the intent and the chosen day count (null for rb_3) to
     * ApiClient; the outcome comes back through the bus subscribers above.
     */
    private void getResShareLink(Integer shareDay){
        Log.e("resIds====",mShareRes);
        ApiClient.getInstance().getShareLinks(mShareRes,shareDay);
    }

    /**
     * Builds the web share card; a null imgUrl uses the launcher icon as thumbnail, otherwise the
     * image is loaded from the given URL. Both callers pass null, so the icon is used.
     */
    private UMWeb getUMWeb(String imgUrl, String linkUrl, String title, String desc) {
        UMWeb web;
        UMImage image;
        if (imgUrl == null) {
            image = new UMImage(this, R.mipmap.ic_launcher);//资源文件
        } else {
            image = new UMImage(this, imgUrl);//网络图片
        }
        web = new UMWeb(linkUrl);//连接地址
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        return web;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results returned to this activity are forwarded to ShareUtils so it can handle the share
        // clients it started.
        su.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Returns this activity, so helpers that take an Activity receive the popup itself.
     */
    private Activity getActivity(){
        return this;
    }
}
