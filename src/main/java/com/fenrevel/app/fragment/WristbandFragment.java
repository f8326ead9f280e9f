/*
 * Shows and edits the user's gender, birth date, height and weight for a wristband, along with the
 * band's connection status. initView fills the picker option lists, binds the rows, shows the
 * stored device name and fetches the profile through ApiClient. Each picker writes its field and
 * calls save, which sends the whole profile to the server and to the band through
 * YCBTClient.settingUserInfo. save does nothing until the fetch succeeds and sets profileLoaded,
 * so earlier picks change only the screen. EventBus registration in onCreate, removed in
 * onDestroy, delivers ConnectBean events that refresh the status text.
 */
package com.fenrevel.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fenrevel.app.R;
import com.fenrevel.app.mode.ConnectBean;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.request.RQPersonalInfo;
import com.fenrevel.app.util.DateUtil;
import com.fenrevel.library.UIHelper;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.widget.AppToolbar;
import com.yucheng.ycbtsdk.YCBTClient;
import com.yucheng.ycbtsdk.response.BleDataResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@FindLayout(layout = R.layout.fragment_wristband)
public class WristbandFragment extends BaseFragment implements View.OnClickListener {
    TextView tv_gender;
    TextView tv_height;
    TextView tv_birth;
    TextView tv_weight;
    TextView tv_deivce;
    //时间选择器
    TimePickerView agePV;
    OptionsPickerView genderPV;
    OptionsPickerView heightPV;
    OptionsPickerView weightPV;
    /**
     * Picker index maps to value by a fixed offset: height index 0 is 100 cm, weight index 0 is 30
     * kg, and gender index 0 ("男") is sent as "M".
     */
    List<String> gender_list = new ArrayList<>();
    List<String> height_list = new ArrayList<>();
    List<String> weight_list = new ArrayList<>();

    private String device_name;

    /**
     * height, weight, gender and birthDay hold what save sends. gender is an index into
     * gender_list (0 or 1), and birthDay is epoch milliseconds.
     */
    private int height = 0;
    private int weight = 0;
    private int gender = 0;
    private long birthDay = 0;
    private boolean profileLoaded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        //初始化选择器的的数据
        gender_list.add("男");
        gender_list.add("女");
        // 100 to 250 inclusive gives 151 entries, so index i means i+100 cm; this must stay in
        // step with height=options1+100 below.
        for (int i = 100; i <= 250; i++) {
            height_list.add(i + "cm");
        }
        // 30 to 200 inclusive gives 171 entries, with offset 30 to match weight=options1+30.
        for (int i = 30; i <= 200; i++) {
            weight_list.add(i + "kg");
        }
        view.findViewById(R.id.rl_gender).setOnClickListener(this);
        view.findViewById(R.id.rl_birth).setOnClickListener(this);
        view.findViewById(R.id.rl_height).setOnClickListener(this);
        view.findViewById(R.id.rl_weight).setOnClickListener(this);
        view.findViewById(R.id.rl_deivce).setOnClickListener(this);
        tv_gender = view.findViewById(R.id.tv_gender);
        tv_birth = view.findViewById(R.id.tv_birth);
        tv_height = view.findViewById(R.id.tv_height);
        tv_weight = view.findViewById(R.id.tv_weight);
        tv_deivce = view.findViewById(R.id.tv_deivce);

        device_name = SPManager.get().getString("device_name", "");
        // 6 和 10 视为已连接状态
        if (YCBTClient.connectState() == 6 || YCBTClient.connectState() == 10) {
            tv_deivce.setText(device_name + " 已连接");
        } else {
            tv_deivce.setText("未连接");
        }
        ApiClient.getInstance().getPersonalInfo(new Callback<RQPersonalInfo>() {
            @Override
            public void onResponse(Call<RQPersonalInfo> call, Response<RQPersonalInfo> response) {
                // A null body returns early, as does onFailure, which leaves profileLoaded false,
                // so save keeps doing nothing.
                if (response.body() == null) return;
                birthDay = response.body().personalInfo.birthDayLong;
                // Any value other than "M", null included, becomes index 1.
                if ("M".equals(response.body().personalInfo.gender)) {
                    gender = 0;
                } else {
                    gender = 1;
                }
                weight = response.body().personalInfo.weight;
                height = response.body().personalInfo.height;
                profileLoaded = true;

                Date date=new Date(birthDay);
                //时间初始化
                tv_birth.setText(DateUtil.dateToString(date,"yyyy-MM-dd"));
                if (gender >=0){
                    tv_gender.setText(gender_list.get(gender));
                }
                // Negative server values leave the text unchanged; a positive height outside 100
                // to 250 is still shown as received.
                if (height >= 0) {
                    tv_height.setText(height + "cm");
                }
                if (weight >= 0) {
                    tv_weight.setText(weight + "kg");
                }
            }

            @Override
            public void onFailure(Call<RQPersonalInfo> call, Throwable t) {

            }
        });
        //选择器初始化
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar is lenient by default, so set(2013, 0, 0) with day 0 rolls back to the last day
        // of 2012, which becomes the latest selectable birth date.
        startDate.set(1900, 0, 1);
        endDate.set(2013, 0, 0);
        agePV = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                birthDay=date.getTime();
                tv_birth.setText(DateUtil.dateToString(date,"yyyy-MM-dd"));
                save();
            }
        }).setRangDate(startDate, endDate).build();
        // The picker opens on the current date, not on the loaded birthday.
        agePV.setDate(Calendar.getInstance());//设置当前时间


        genderPV = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_gender.setText(gender_list.get(options1));
                // The chosen index is stored as is: 0 is sent as "M", 1 as "F".
                gender=options1;
                save();
            }
        }).build();
        genderPV.setPicker(gender_list);
        heightPV = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_height.setText(height_list.get(options1));
                // Picking "175cm" (index 75) stores 175.
                height=options1+100;
                save();
            }
        }).build();


        heightPV.setPicker(height_list);


        weightPV = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_weight.setText(weight_list.get(options1));
                // Picking "70kg" (index 40) stores 70.
                weight=options1+30;
                save();
            }
        }).build();
        weightPV.setPicker(weight_list);


    }


    /**
     * Once the profile has loaded, sends the whole profile every time, so one picker change also
     * resends the other three values as they stand.
     */
    private void save(){
        // Before the profile arrives, the fields still hold 0, so sending them would overwrite the
        // stored profile with zeros.
        if (!profileLoaded) return;

        RQPersonalInfo rqPersonalInfo=new RQPersonalInfo();
        // PersonalInfo is an inner class, so it is created through the rqPersonalInfo instance.
        RQPersonalInfo.PersonalInfo personalInfo=rqPersonalInfo.new PersonalInfo();
        personalInfo.birthDayLong=birthDay;
        personalInfo.gender=gender==0?"M":"F";
        personalInfo.height=height;
        personalInfo.weight=weight;
        Date date=new Date(birthDay);
        // Only calendar years are subtracted, ignoring month and day. Someone born in the last
        // month of a year and checked in the first month 25 years later gets 25, though they are
        // 24.
        int age=(new Date()).getYear()-date.getYear();//手环还需要转为年龄
        ApiClient.getInstance().personalInfo(personalInfo);
        // The server update and the band update run independently; gender and age are cast to
        // byte, and the band's response is ignored.
        YCBTClient.settingUserInfo(height, weight, (byte) gender, (byte) age, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {

            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectStateChange(ConnectBean bean) {
        // Registration in onCreate means an event can arrive while tv_deivce is still unset, so
        // the check avoids a null dereference.
        if (tv_deivce != null) {
            if (YCBTClient.connectState() == 6 || YCBTClient.connectState() == 10) {
                // The name is re-read from SPManager on each event, so the label shows the latest
                // stored value.
                device_name = SPManager.get().getString("device_name", "");
                tv_deivce.setText(device_name + " 已连接");
            } else {
                tv_deivce.setText("未连接");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean initTitle(AppToolbar appToolbar) {
        // Puts a centred "设置" title in the toolbar before the base setup runs.
        appToolbar.creatCenterView(TextView.class).setText("设置");
        return super.initTitle(appToolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_gender:
                genderPV.show();
                break;
            case R.id.rl_birth:
                agePV.show();
                break;
            case R.id.rl_height:
                heightPV.show();
                break;
            case R.id.rl_weight:
                weightPV.show();
                break;
            case R.id.rl_deivce:
                // Opens DeviceListFragment, where a band is chosen.
                start(UIHelper.creat(DeviceListFragment.class).build());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getStateParentId() {
        return 0;
    }

    @Override
    protected void refresh() {

    }

}
