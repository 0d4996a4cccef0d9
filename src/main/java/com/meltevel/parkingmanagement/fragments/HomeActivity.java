/*
 * Builds the main screen: a radio group of three tabs and a list of three fragments, matched by
 * index and handed to FragmentTabHelper. Startup creates the image folder, the licence file, push
 * registration, a payment URL request, a configuration request and the basic-info service. The
 * activity is subscribed to EventBus from initView until onDestroy, which also stops the
 * basic-info, Bluetooth and printer services. String events carrying either of two
 * device-not-found messages show a single authorization dialog, and two back presses within 1.5
 * seconds end the process.
 */
package com.meltevel.parkingmanagement.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.minovel.utils.ConstantConfig;
import com.minovel.utils.StreamUtil;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.prints.AIO.AIOPrintsService;
import com.meltevel.parkingmanagement.prints.pda.AlpsService;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.prints.qs.PDAPrintService;
import com.meltevel.parkingmanagement.prints.zkc3506.ZKC3506PrintService;
import com.meltevel.parkingmanagement.prints.sunmi.SunmiPrintService;
import com.meltevel.parkingmanagement.push.PushManager;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.service.BasicInfoService;
import com.meltevel.parkingmanagement.service.PrinterServe;
import com.meltevel.parkingmanagement.ui.pay.PayContact;
import com.meltevel.parkingmanagement.ui.pay.PayPresenter;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.PermissionUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements PayContact.View {
    private static final String TAG = "HomeActivity";

    RadioGroup tabRadioGroup;

    /**
     * Tabs are matched by index: entry i of TAB_DRAWABLE, entry i of TAB_TEXT and the i-th
     * fragment added in addFragments describe the same tab, so adding a tab means extending all
     * three.
     */
    private static final int[] TAB_DRAWABLE = {R.drawable.radiob_home1, R.drawable.radiob_home2, R.drawable.radiob_home3};
    private static final String[] TAB_TEXT = {"主页", "记录", "设置"};

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_home);
    }

    /**
     * Taken from the icon array, so TAB_TEXT must have at least this many entries or addRadioGroup
     * fails with an index error.
     */
    private int count = TAB_DRAWABLE.length;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private PayPresenter payPresenter;
    private Dialog isAccreditDialog;

    @Override
    protected void initView() {
        tabRadioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
        // Registration must happen before events arrive for onEventMainThread to get them; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        isOpen(false, false);
        // Both the radio buttons and the fragment list must be filled before FragmentTabHelper is
        // constructed from them.
        addRadioGroup();
        addFragments();
        new FragmentTabHelper(getSupportFragmentManager(), fragments, R.id.home_container, tabRadioGroup, this);
        PermissionUtils.requestPermission(this);
        PushManager.getInstance().register();
        payPresenter = new PayPresenter(this, this);
        payPresenter.getPayUrl();//获取支付路径

        //创建图片目录
        File file = new File(ConstantConfig.saveImgPath);
        // Creates the image folder and any missing parents when the path is absent or is not a
        // directory.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        //初始化许可文件
        StreamUtil.initLicenseFile(this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Logger.e("屏幕分辨率->宽:" + wm.getDefaultDisplay().getWidth() + ",高:" + wm.getDefaultDisplay().getHeight());
        HttpManager.getInstance().getConfigurationHttp();
    }

    @Override
    protected void initData() {
        upgradeAPP();
        startService(new Intent(this, BasicInfoService.class));//获取基础资料服务
    }

    private void addFragments() {
        fragments.add(new ChargeFragment());//收费
        fragments.add(new RecordFragment());//记录
        fragments.add(new SettingFragment());//设置
    }

    @SuppressLint("ResourceAsColor")
    private void addRadioGroup() {
        //创建RadioButton
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < count; i++) {
            // Inflated with the group as parent but not attached, so the layout parameters come
            // from the group and the view is added once, by addView below.
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.radio_button, tabRadioGroup, false);
            rb.setCompoundDrawablesWithIntrinsicBounds(0, TAB_DRAWABLE[i], 0, 0);//设置Text上方显示图片
            rb.setText(TAB_TEXT[i]);
            tabRadioGroup.addView(rb);
        }
        //默认选中
        if (count > 0) {
            ((RadioButton) tabRadioGroup.getChildAt(0)).setChecked(true);
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held key sends repeats; only the first press (repeat count 0) counts, so holding back
        // cannot trigger the exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Presses more than 1500 ms apart only warn and restart the window. Example: first
            // press at t=10000 with exitTime 0 gives a difference above 1500, so it warns and
            // stores 10000; a press at t=10800 gives 800, so the process exits.
            if (System.currentTimeMillis() - exitTime > 1500) {
                BaseApp.toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back press, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the service started in initData and the Bluetooth and printer services; stopping a
        // service that is not running has no effect.
        stopService(new Intent(this, BasicInfoService.class));//停止基础数据获取服务
        stopService(new Intent(this, BLEServe.class));
        stopService(new Intent(this, PrinterServe.class));
        stopService(new Intent(this, AIOPrintsService.class));
        stopService(new Intent(this, AlpsService.class));
        stopService(new Intent(this, SunmiPrintService.class));
        stopService(new Intent(this, POSPrintService.class));
        stopService(new Intent(this, PDAPrintService.class));
        stopService(new Intent(this, ZKC3506PrintService.class));
    }

    public void upgradeAPP() {

    }

    /**
     * 设备未找到时弹出授权提示对话框
     */
    public void onEventMainThread(String obj) {
        Logger.e(TAG, "...." + obj);
        // Called by EventBus on the main thread for every posted String, so unrelated messages
        // arrive here as well and are ignored unless they match exactly.
        if (obj == null) {
            return;
        }
        if ("未找到该设备".equals(obj) || "设备ID错误，未找到对应的设备信息".equals(obj)) {
            // The dialog is created on the first matching event and then reused; it is shown again
            // only when hidden, so repeated events never stack dialogs.
            if (isAccreditDialog == null) {
                isAccreditDialog = DialogManager.createDialog(this, "IsAccreditDialog");
                isAccreditDialog.show();
            } else if (!isAccreditDialog.isShowing()) {
                isAccreditDialog.show();
            }
        }
    }

    @Override
    public void getPayUrlSuccess(String jsonData) {
    }
}
