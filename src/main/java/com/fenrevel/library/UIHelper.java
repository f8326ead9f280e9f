/*
 * Static entry points for navigation. creat and both openActivity overloads only wrap their
 * arguments in a FragmentInfo or ActivityInfo and return it without starting anything.
 * openFlowFragment adds a fragment directly to a container in the given activity.
 */
package com.fenrevel.library;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenrevel.library.bean.ActivityInfo;
import com.fenrevel.library.bean.FragmentInfo;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class UIHelper {

    public static final String FRAGMENT_CLASS_KEY = "FRAGMENT_CLASS_KEY";

    public static FragmentInfo creat(Class<? extends SupportFragment> fClz){
        return  new FragmentInfo(fClz);
    }
    //打开同一个Activity中流式Fragment
    public static void openFlowFragment(FragmentActivity
        mActivity,Fragment fragment,int containerId,boolean addToBackStack){
        FragmentTransaction mFragmentTransaction=mActivity.getSupportFragmentManager()
            .beginTransaction();
        // The tag is the fragment's class name, so two instances of one class share a tag.
        mFragmentTransaction.add(containerId,fragment,fragment.getClass().getName());
        if(addToBackStack){
            mFragmentTransaction.addToBackStack(fragment.getTag());
        }
        // Commits asynchronously and does not throw if the activity state is already saved; in
        // that case the change can be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    public static ActivityInfo openActivity(Context context, Class<? extends SupportActivity> cls,
                                            Class<? extends SupportFragment> fClz){
        return  new ActivityInfo(context,cls,fClz);
    }

    public static ActivityInfo openActivity(Context context, String packageName, String className,
                                            Class<? extends SupportFragment> fClz){
        return  new ActivityInfo(context,packageName,className,fClz);
    }

}
