/*
 * Switches the app to the role named in an H5Identity bean: the role is stored, every tracked
 * activity is closed, the matching main screen is started and the calling activity is finished.
 * The reply is the role read back from UserInfoData after any change, so the web page learns the
 * role that is now in force.
 */
package biz.brivonix.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.identity.H5Identity;

import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

import student.module.main.StudentMainActivity;

import teacher.module.main.TeacherMainActivity;

public class IdentityBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Null and other bean types skip the switch and only return the current role.
        if (iBean instanceof H5Identity){
            H5Identity h5Identity = (H5Identity) iBean;
            if (h5Identity.userType != null){

                // An empty userType is not stored, yet the switch still goes on and, since it is
                // not STUDENT, opens the teacher main screen.
                if (!TextUtils.isEmpty(h5Identity.userType)){
                    UserInfoData.getInstance().storeIdentity( h5Identity.userType);
                }

                ActivityManager.getInstance().finishAll();

                if (h5Identity.userType.equals("STUDENT")) {
                    //学生身份，启动学生主页面
                    Intent intent = new Intent(context, StudentMainActivity.class);
                    intent.putExtra("currentItem", "main");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    //其他身份，启动教师主页面
                    Intent intent = new Intent(context, TeacherMainActivity.class);
                    intent.putExtra("currentItem", "main");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                ((Activity)context).finish();
            }
        }
        //返回当前角色
        return UserInfoData.getInstance().getIndentity();
    }
}
