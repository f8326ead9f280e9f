/*
 * Hosts the main screen: a three-page ViewPager of web-view fragments under a four-button bottom
 * bar, where buttons 0, 2 and 3 switch pages and button 1 starts a camera QR scan instead. The
 * field index holds the selected page and drives both the header text and the right-hand header
 * action. onCreate and onNewIntent both read a "currentItem" extra to choose the starting page,
 * and both run clearLocalStorage to prime the web page's localStorage. onResume keeps the push SDK
 * switched on and bound to the current user name. Scan results come back through onActivityResult
 * and are handed to XBUtil.handleQrcode.
 */
package common.module.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.igexin.sdk.PushManager;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenrevel.app.service.GetuiIntentService;
import com.fenrevel.app.service.GetuiPushService;
import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.sharedpreferceData.OrgConfigInfoData;
import com.fenrevel.app.sharedpreferceData.OrgInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.app.activity.common.scan.GetScanResultActivity;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.widget.XBMaterialDialog;

import common.module.base.WebViewActivity;
import com.fenrevel.app.fragment.WebViewFragment;
import com.fenrevel.app.mode.PageInfo;
import common.module.qrcode.CustomScanActivity;
import com.fenrevel.app.help.UpdateHelper;
import com.fenrevel.library.x5.X5WebView;

import java.util.ArrayList;
import java.util.List;

@HYLayout(R.layout.activity_main_layout)
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @HYView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentPagerAdapter fragmentPagerAdapter;
    @HYView(R.id.view_bottom)
    View view_bottom;
    @HYView(R.id.ll_bottom_tab)
    LinearLayout ll_bottom_tab;
    /**
     * Holds the ViewPager page position (0 to 2), not the bottom-button position. It is updated
     * only by onPageSelected and is read by changeHeaderText and the header action click.
     */
    private int index = 0;// 0：课堂， 1：消息，2：我的
    private List<Fragment> fragments = new ArrayList<Fragment>();
    @HYView(R.id.chage_org)
    TextView chage_org;
    @HYView(R.id.main_right_text)
    TextView main_right_text;
    /**
     * Last "currentItem" extra read. "message" selects page 1 and "main" selects page 0; any other
     * value leaves the pager where it is.
     */
    private String currentItem="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(null);
        // Runs before the fragments are built, so the throwaway web view starts writing the
        // message-list default into localStorage as early as possible.
        clearLocalStorage();
        setToolBarTitle(OrgInfoData.getInstance().getOrgName());
        initUI();
        changeHeaderText();
        initListener();
        // A key held on the application object takes precedence: it is handed to
        // GetScanResultActivity and then set to null, so it is handled once. In that case the
        // extras and the update check are skipped for this creation.
        if (XBApplication.mXBApplication.key != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key", XBApplication.mXBApplication.key);
            GetScanResultActivity.launch(this,bundle);
            XBApplication.mXBApplication.key = null;
        }else {
            // getExtras() is null when the activity is opened through launch(), so the pager stays
            // on page 0.
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                currentItem = bundle.getString("currentItem","");
                if(currentItem.equals("message")){
                    viewPager.setCurrentItem(1,false);
                }else if(currentItem.equals("main")){
                    viewPager.setCurrentItem(0,false);
                }
            }
            UpdateHelper.getInstance().checkNewVersion();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent instead of the one the
        // activity was created with.
        setIntent(intent);
        changeHeaderText();
        clearLocalStorage();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            // The same adapter is detached and attached again before the page is chosen from the
            // new extras. This rebuilds the pager's pages on every new intent that carries extras.
            viewPager.setAdapter(null);
            viewPager.setAdapter(fragmentPagerAdapter);
            currentItem = bundle.getString("currentItem","");
            Log.e("currentItem~~~~~~",currentItem+"```" );
            if(currentItem.equals("message")){
                viewPager.setCurrentItem(1,false);
            }else if(currentItem.equals("main")){
                viewPager.setCurrentItem(0,false);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so push is switched back on and the alias follows whichever user
        // name is stored at that moment.
        PushManager.getInstance().turnOnPush(getApplicationContext());
        PushManager.getInstance().bindAlias(this, UserInfoData.getInstance().getUserName());

        // A null client id is treated as "SDK not yet initialised". The services are then
        // registered and the alias is bound again after initialisation.
        if (PushManager.getInstance().getClientid(getApplicationContext()) == null){
            PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);
            PushManager.getInstance().bindAlias(this, UserInfoData.getInstance().getUserName());
        }
    }

    /**
     * Asks for CAMERA only and starts scanning only when it is granted. A denial is ignored, so
     * the button simply does nothing.
     */
    private void requestPermisson() {
        Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Log.e("onGranted","~~~~~~~");
                        startScan();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }

    /**
     * Launches ZXing with every barcode format, free rotation and CustomScanActivity as the
     * capture screen. The result returns asynchronously through onActivityResult.
     */
    private void startScan() {
        new IntentIntegrator(this)
                .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setOrientationLocked(false)
                .setCaptureActivity(CustomScanActivity.class) // 设置自定义的activity是CustomScanActivity
                .initiateScan(); // 初始化扫描
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that ZXing did not start, so those
        // results are passed to super. A cancelled scan returns a non-null result with null
        // contents and is ignored.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            if (intentResult.getContents() != null) {
                String ScanResult = intentResult.getContents();
                XBUtil.handleQrcode(this, ScanResult);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void initUI() {
        // All three pages load the same local H5 entry and differ only in the component name they
        // pass. The list order fixes pager positions: 0 course, 1 messages, 2 about me.
        fragments.add(WebViewFragment.newInstance(Constant.LOCAL_H5_INDEX,"CourseGuidePage"));
        fragments.add(WebViewFragment.newInstance(Constant.LOCAL_H5_INDEX,"MessageListPage"));
        fragments.add(WebViewFragment.newInstance(Constant.LOCAL_H5_INDEX,"AboutMePage"));
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same fragment instances are returned on every call, so the adapter never
                // builds new ones.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The limit of 4 is higher than the three pages, so every fragment stays alive while pages
        // are switched.
        viewPager.setOffscreenPageLimit(4);
        ll_bottom_tab = (LinearLayout) view_bottom.findViewById(R.id.ll_bottom_tab);
        // Builds four buttons tagged 0 to 3. There is one more button than there are pages because
        // tag 1 is the scan button.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_main_bottom_tab_layout, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            view.setTag(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
            // The view must be added before the switch below calls tabStatus(i), because tabStatus
            // finds the view through ll_bottom_tab.getChildAt(i).
            ll_bottom_tab.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    // Tapping the scan button leaves the highlight as it is; any other tag becomes
                    // the only active button.
                    if(tag!=1){
                        for (int i = 0; i < 4; i++) {
                            if (i == tag && i!=1) {
                                tabStatus(i, "active");
                            } else {
                                tabStatus(i, "normal");
                            }
                        }
                    }

                    // Maps a tag to a page by skipping the scan button: tag 0 goes to page 0, tag
                    // 2 to page 1 and tag 3 to page 2.
                    if (tag == 1) {
                        requestPermisson();
                    }else if(tag>1){
                        viewPager.setCurrentItem(tag-1, false);
                    }else{
                        viewPager.setCurrentItem(tag, false);
                    }
                }
            });
            switch (i) {
                case 0:
                    text.setText(R.string.lesson);
                    tabStatus(0, "active");
                    break;
                case 1:
                    text.setText(R.string.qrcode);
                    tabStatus(1, "normal");
                    break;
                case 2:
                    text.setText(R.string.notification);
                    tabStatus(2, "normal");

                    break;
                case 3:
                    text.setText(R.string.my);
                    tabStatus(3, "normal");

                    break;
            }
        }
    }

    /**
     * The index is a bottom-button position from 0 to 3 and must already exist as a child of
     * ll_bottom_tab. Only the exact string "normal" selects the normal look; any other status
     * gives the highlighted colour and the "_h" icon.
     */
    private void tabStatus(int index, String status) {
        ImageView image = (ImageView) ll_bottom_tab.getChildAt(index).findViewById(R.id.image);
        TextView text = (TextView) ll_bottom_tab.getChildAt(index).findViewById(R.id.text);
        if (status.equals("normal")) {
            text.setTextColor(getResources().getColor(R.color.xb_tab_normal));
            switch (index) {
                case 0:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.ketang));
                    break;
                case 1:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.saoma));
                    break;
                case 2:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.tongzhi));
                    break;
                case 3:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.wode));
                    break;
            }

        } else {
            text.setTextColor(getResources().getColor(R.color.xb_tab_active));
            switch (index) {
                case 0:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.ketang_h));
                    break;
                case 1:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.saoma_h));
                    break;
                case 2:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.tongzhi_h));
                    break;
                case 3:
                    image.setImageDrawable(getResources().getDrawable(R.mipmap.wode_h));
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll frame, so the options menu is rebuilt continuously while the
        // pager moves.
        invalidateOptionsMenu();
    }
    /**
     * Values that courseFragmentType can take. They select both the label and the action of
     * main_right_text while page 0 is shown.
     */
    protected final int COURSE_GUIDE = 0;//课程指引
    protected final int COURSE_TEACH = 1;//老师课堂
    protected final int COURSE_LEARN = 2;//学生课堂
    protected int courseFragmentType = COURSE_GUIDE;//当前课程类型
    @Override
    public void onPageSelected(int position) {
        index = position;
        // Maps a page to its button, the reverse of the click mapping. Page 0 highlights button 0
        // and page p > 0 highlights button p+1, so page 1 lights button 2 and page 2 lights button
        // 3.
        for (int i = 0; i < 4; i++) {
            tabStatus(i, "normal");
        }
        // The organisation switcher is shown only on the course page.
        if (index == 0) {
            chage_org.setVisibility(View.VISIBLE);
            tabStatus(index, "active");
        } else {
            chage_org.setVisibility(View.GONE);
            tabStatus(index+1, "active");
        }

    }

    /**
     * Sets header visibility and label from index and courseFragmentType. On page 0 with
     * COURSE_GUIDE the right-hand text stays visible but is set to the empty string.
     */
    private void changeHeaderText() {
        switch (index) {
            case 0:
                chage_org.setVisibility(View.VISIBLE);
                main_right_text.setVisibility(View.VISIBLE);
                // The cases can use COURSE_GUIDE and the other values as labels because they are
                // final ints initialised with constants.
                switch (courseFragmentType){
                    case COURSE_GUIDE:
                        main_right_text.setText("");
                        break;
                    case COURSE_TEACH:
                        main_right_text.setText("创建课程"); break;
                    case COURSE_LEARN:
                        main_right_text.setText("加入班级"); break;
                }
                break;
            case 1:
                chage_org.setVisibility(View.GONE);
                main_right_text.setVisibility(View.VISIBLE);
                main_right_text.setText("创建通知");
                break;
            case 2:
                chage_org.setVisibility(View.GONE);
                main_right_text.setVisibility(View.GONE);
                break;
            case 3:
                chage_org.setVisibility(View.GONE);
                main_right_text.setVisibility(View.GONE);
                break;
        }
    }

    private void initListener() {
        // Opens the organisation list page, passing the title and component of the
        // add-organisation page it can open next.
        chage_org.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.title = "切换机构";//页面标题
                pageInfo.menuTitle = "添加机构";
                pageInfo.component = "OrgListPage";//组件名称
                pageInfo.pageParameter = "1";//页面参数
                pageInfo.nextPageTitle = "加入机构";
                pageInfo.nextPageComponent = "AddOrgPage";
                WebViewActivity.launch (getActivity(), Constant.LOCAL_H5_INDEX,pageInfo);
            }
        });
        main_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Uses the same index and courseFragmentType as changeHeaderText, so the action
               // always matches the label shown. Page 0 in learn mode scans a code, for which the
               // label reads "join class".
               switch (index){
                   case 0:
                       switch (courseFragmentType){
                           case COURSE_GUIDE:break;
                           case COURSE_TEACH:
                               WebViewActivity.launch (getActivity(), Constant.LOCAL_H5_INDEX,"AddClass",getString(R.string.create_lesson));
                               break;
                           case COURSE_LEARN:
                               requestPermisson();
                               break;
                       }
                       break;
                   case 1:
                      WebViewActivity.launch (getActivity(), Constant.LOCAL_H5_INDEX,"CreateMessage",getString(R.string.create_notification));
                      break;
                   case 2:break;
                   case 3:break;
               }
            }
        });
    }
    // 加载首页并在 localStorage 中写入消息列表的默认选中项
    private void clearLocalStorage() {
        // This web view is never attached to a layout. It exists only to load the local H5 index
        // and run script against that origin's storage.
        X5WebView webView = new X5WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024*1024*10);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.loadUrl(Constant.LOCAL_H5_INDEX);
        webView.setWebViewClient(new WebViewClient() {
            private boolean injected;

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once only: the reload below finishes the page again.
                if (injected) {
                    return;
                }
                injected = true;
                // evaluateJavascript requires KITKAT or later. Older versions inject the same
                // statement through a javascript: URL instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(" var lll = window.localStorage; \n" +
                            "lll.setItem('messageListSelect','message');",null);
                } else {
                    webView.loadUrl("javascript:(function(){\n" +
                            " var localStorage = window.localStorage; \n" +
                            "localStorage.setItem('messageListSelect','message');\n" +
                            "})()");
                    // After the reload, onPageFinished runs again, and the injected flag makes
                    // that second call return immediately.
                    webView.reload();

                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Starts the activity without extras, so it opens on page 0.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Otto delivers any posted UserInfoData event here. The title is read again from OrgInfoData,
     * and the event's contents are not used.
     */
    @Subscribe
    public void orgConfigChange(final UserInfoData data) {
        setToolBarTitle(OrgInfoData.getInstance().getOrgName());
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so pressing back only finishes the activity after
        // the user confirms in this dialog.
        XBToastUtil.showCommonDialog(getActivity(), "您确定要退出" + OrgConfigInfoData.getInstance().getSoftName()+"?", "确定", "取消", new XBMaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(XBMaterialDialog dialog) {
                super.onPositive(dialog);
                finish();
            }

            @Override
            public void onNegative(XBMaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });
    }


}
