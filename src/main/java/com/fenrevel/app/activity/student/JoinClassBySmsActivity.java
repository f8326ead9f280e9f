/*
 * Shows the join-class-by-SMS page for a token passed in as the tokenString extra, and reports the
 * outcome in a dialog. onCreate registers the activity with the Otto bus and posts a PushPage
 * whose path ends in the Base64-encoded token. The result comes back as a JoinClassBySmsBean to
 * getJoinClassBySmsBean, which hides the loading view and empties the clipboard. A "fail" result
 * shows its message and closes the screen from the dialog. Any other result stores the STUDENT
 * identity and shows the switch-organisation notice.
 */
package com.fenrevel.app.activity.student;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.h5Correspond.dao.common.PushPage;
import com.fenrevel.app.h5Correspond.dao.student.JoinClassBySmsBean;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.X5ObserWebView;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.XBMaterialDialog;

public class JoinClassBySmsActivity extends AppCompatActivity {
    X5ObserWebView jcbs_x5webview;
    LinearLayout jcbs_loading_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_class_by_sms);
        jcbs_x5webview= (X5ObserWebView) findViewById(R.id.jcbs_x5webview);
        jcbs_loading_ll= (LinearLayout) findViewById(R.id.jcbs_loading_ll);

        // Registering before the post lets the later JoinClassBySmsBean reach this activity; the
        // registration is undone in onDestroy.
        BusProvider.getInstance().register(this);
        String tokenString=getIntent().getExtras().getString("tokenString","");
        final PushPage pushPage=new PushPage("/shortMessageJoinClassPage.html/"+ new String(Base64.encode(tokenString.getBytes(),10)));
        BusProvider.getInstance().post(pushPage);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);


    }

    @Subscribe
    public void getJoinClassBySmsBean(final JoinClassBySmsBean joinClassBySmsBean){
        // Emptying the clip leaves no '#' in it, so BaseActivity.onResume finds no token there and
        // does not start this screen again.
        XBUtil.setTextToClip(this,"");
        jcbs_loading_ll.setVisibility(View.GONE);
        if(joinClassBySmsBean.getType().equals("fail")){

            XBToastUtil.showOneDialog(this,joinClassBySmsBean.getMsg(),getString(R.string.sure), new XBMaterialDialog.ButtonCallback() {


                @Override
                public void onNegative(XBMaterialDialog dialog) {
                    super.onNegative(dialog);
                    finish();

                }

            });

        }else{

            // Only this branch changes the stored identity, and its dialog button leaves the
            // activity open.
            UserInfoData.getInstance().storeIdentity("STUDENT");
            XBToastUtil.showOneDialog(this,getString(R.string.join_class_switch_org),getString(R.string.sure), new XBMaterialDialog.ButtonCallback() {


                @Override
                public void onNegative(XBMaterialDialog dialog) {
                    super.onNegative(dialog);

                }

            });
        }


    }



}
