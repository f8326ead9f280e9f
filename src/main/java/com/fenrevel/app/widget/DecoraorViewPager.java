/*
 * ViewPager whose paging can be switched off with setDispatch, which starts out true. While
 * dispatch is true, both touch hooks defer to ViewPager. While it is false, the pager neither
 * takes touches away from child views nor pages, yet still reports its own touches as handled.
 */
package com.fenrevel.app.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，dispatch 为 false 时不拦截也不处理滑动事件
 */
public class DecoraorViewPager extends ViewPager {
	private boolean dispatch = true;
	public DecoraorViewPager(Context context) {
		super(context);
	}

	public DecoraorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setDispatch(boolean dispatch) {
		this.dispatch = dispatch;
	}
	
	public boolean getDispatch() {
		return this.dispatch;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the gesture with the child views.
		if(dispatch)
			return super.onInterceptTouchEvent(ev);
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true while disabled consumes the event, so it does not pass up to parent
		// views, while ViewPager's swipe handling is skipped.
		return dispatch ? super.onTouchEvent(ev) : true;
	}
}
