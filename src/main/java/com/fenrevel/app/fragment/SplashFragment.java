/*
 * Splash screen with no toolbar and no refresh work. Three seconds after its view is set up, it
 * removes the fullscreen flag from the host activity's window.
 */
package com.fenrevel.app.fragment;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.fenrevel.app.R;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.widget.AppToolbar;

@FindLayout(layout = R.layout.activity_splash)
public class SplashFragment extends BaseFragment {

    private Handler handler = new Handler();

    @Override
    protected boolean initTitle(AppToolbar mAppToolbar) {
        return false;
    }

    @Override
    protected void initView(View parent) {
        jumpToMain();
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected int getStateParentId() {
        return 0;
    }

    private void jumpToMain() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached during the delay; without this check, getActivity()
                // would be null and getWindow() would throw.
                if (getActivity() == null)
                    return;

                // leave fullscreen after the splash delay
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                // Clears only the fullscreen bit and keeps every other window flag.
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
            }
        }, 3000);
    }
}
