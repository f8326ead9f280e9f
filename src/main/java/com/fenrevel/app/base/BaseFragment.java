/*
 * Base for the app's fragments. The fragment stays on the Otto bus from onCreate to onDestroy, its
 * root view comes from the annotation parser, and the toolbar title comes from the subclass's
 * getTitle. While the fragment is resumed, the root view's touch listener returns true, so touches
 * that reach it are consumed. MobclickAgent page start and end are recorded under the BaseFragment
 * class name for every subclass.
 */
package com.fenrevel.app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.fenrevel.app.R;
import com.fenrevel.core.annotation.HYUIAnnotationParser;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.manager.BusProvider;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {

	private View showView;
	private boolean isHide = false;
	private TextView toolbar_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BusProvider.getInstance().register(this);

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);

		if (toolbar != null)
		{
			toolbar.setTitle("");
			toolbar.setTitleTextColor(Color.WHITE);
			// getTitle is abstract, so each subclass supplies the toolbar text; Toolbar's own
			// title is blanked.
			toolbar_title.setText(getTitle());
			Log.e("toolbar~~~~~~~~~",""+toolbar.getTitle());
		}
		SDCardConstant.init();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获得根View
		showView = HYUIAnnotationParser.parserFragment(this, container);
		showView.setOnTouchListener(this);
		return showView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// isHide is true from onResume to onPause, and onTouch returns it, so the root view
		// swallows touches only while resumed.
		isHide = true;
		MobclickAgent.onPageStart(BaseFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		isHide = false;
		MobclickAgent.onPageEnd(BaseFragment.class.getName());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return isHide;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	public abstract String getTitle();


}
