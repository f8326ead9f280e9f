package com.fenrevel.app.activity.student;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.base.BaseActivity;
import com.fenrevel.app.h5Correspond.dao.course.H5CourseDetail;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.request.RQTeachingClassList;
import com.fenrevel.app.protocol.mode.response.RPTeachingClassList;
import com.fenrevel.app.protocol.mode.responseChildMode.TeachingClass;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.widget.X5WebView;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.util.XBToastUtil;

import org.json.JSONObject;

/**
 * Activity with no content of its own: finds the teaching class for the given course id, stores
 * it, writes it into the H5 page's localStorage, then finishes.
 */
public class HandleNoticeActivity extends BaseActivity {

	private X5WebView webView;
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handle_notice);
		cacheInit();

		// getExtras() must be non-null; an absent or empty "courseId" shows a toast and closes the
		// activity.
		id=getIntent().getExtras().getString("courseId","");
		if(!id.equals("")){
			ApiClient.getInstance().teachingClassList(RQTeachingClassList.build(UserInfoData.getInstance().getUserName()));
		}else{
			XBToastUtil.showToast(getActivity(),getString(R.string.require_course_id));
			finish();
		}
	}

	private void cacheInit() {
		// Hidden web view loading the local H5 index, so the script below writes to that page's
		// origin storage.
		webView=new X5WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.loadUrl(Constant.LOCAL_H5_INDEX);
	}


	/**
	 * Result of the request made in onCreate; only the first class whose course id matches is
	 * used. If none matches, nothing is stored and the activity closes.
	 */
	@Subscribe
	public void studentCourseList(RPTeachingClassList rp){

		for(TeachingClass teachingClass:rp.getItems()){

			if(teachingClass.getCourse().getCourseId().equals(id)){

				H5CourseDetail h5CourseDetail=new H5CourseDetail();
				h5CourseDetail.courseId=id;
				h5CourseDetail.courseName=teachingClass.getCourse().getCourseName();
				h5CourseDetail.tclzId=teachingClass.getTclzId();
				UserInfoData.getInstance().storeH5Course(h5CourseDetail);

				// the course name is quoted as a JS string literal so quotes in it cannot break the script
				final String js="window.localStorage.setItem('courseId',"+JSONObject.quote(id)+");\n" +
						"window.localStorage.setItem('courseName',"+JSONObject.quote(String.valueOf(teachingClass.getCourse().getCourseName()))+");\n" +
						"window.localStorage.setItem('tclzId',"+JSONObject.quote(String.valueOf(teachingClass.getTclzId()))+");" +
						"localStorage.setItem('userType','STUDENT');";
				final String jsUrl="javascript:(function(){ var localStorage = window.localStorage; " +
						"localStorage.setItem('courseId',"+JSONObject.quote(id)+");\n" +
						"localStorage.setItem('courseName',"+JSONObject.quote(String.valueOf(teachingClass.getCourse().getCourseName()))+");\n" +
						"localStorage.setItem('tclzId',"+JSONObject.quote(String.valueOf(teachingClass.getTclzId()))+");\n" +
						"localStorage.setItem('userType','STUDENT');})()";
				webView.setWebViewClient(new WebViewClient(){

					@Override
					public void onPageFinished(WebView view, String url) {

						if(webView==null)
							return;

						// evaluateJavascript exists from API 19; older devices run the script
						// through a javascript: URL, then reload.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							webView.evaluateJavascript(js, null);
						}else{
							webView.loadUrl(jsUrl);
							webView.reload();
						}
						// Replacing the client sends later onPageFinished calls, such as the one from
						// reload(), to a plain client, so the script and finish() run once.
						webView.setWebViewClient(new WebViewClient());
						finish();

					}
				});
				// the page may have finished before this client was set: load it again for the script
				webView.loadUrl(Constant.LOCAL_H5_INDEX);
				return;
			}
		}
		finish();

	}

	@Override
	protected void onDestroy() {
		if(webView!=null){
			webView.destroy();
			webView=null;
		}
		super.onDestroy();
	}

}
