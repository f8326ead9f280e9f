/*
 * Opens a course's resource tree from the web page. The course data is saved in UserInfoData. Then
 * HostContentActivity starts with the role type, and ResourceTreeFragment is passed as the
 * fragment class. A bean of any other type is ignored, and the result is always null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.fragment.ResourceTreeFragment;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

//课程详情
public class CourseDetailBiz implements IBiz{

    @Override
    public String handleBiz(Context context, IBean bean) {
        if(bean instanceof H5CourseDetail){
            H5CourseDetail h5CourseDetail = (H5CourseDetail)bean;
            UserInfoData.getInstance().storeH5Course(h5CourseDetail);
            Bundle bundle =new Bundle() ;
            bundle.putString("roleType",h5CourseDetail.getRoleType());
            Intent intent =new Intent();
            intent.setClass(context, HostContentActivity.class);
            bundle.putSerializable("FRAGMENT_CLASS_KEY", ResourceTreeFragment.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            // The calling page is finished only after the new one has started, so pressing back
            // from the tree does not return to the web page; this step needs an Activity context.
            if(h5CourseDetail.closePage){
                ((Activity)context).finish();
            }
        }
        return null;
    }


}
