/*
 * Runs the screen that pays an outstanding bill from a vehicle's ETC card. It reads the EtcPayBean
 * passed in the intent, starts a wave animation, and on every start creates a fresh ETCPayConsume
 * whose onViewTips callback drives the screen. A deduct-success code returns the updated bean as
 * the result and closes the screen, a set of end codes halts the animation, and every message is
 * shown in tipsTv. The top-bar button asks the consumer to rescan, and onDestroy stops both the
 * animation and the consumer.
 */
package com.meltevel.parkingmanagement.ui.roadside.etcpay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.example.gvsdk.EtcConsume;
import com.larissa.waveview.WaveView;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.base.BaseException;
import com.meltevel.parkingmanagement.beans.EtcPayBean;

/**
 * :ETC支付欠费账单
 */
public class ETCPayActivity extends BaseActivity {

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.bar_bt)
    Button barBt;
    @BindView(R.id.wv)
    WaveView wv;
    private ETCPayConsume etcPayConsume;
    private EtcPayBean etcBean;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_escape_etc);
    }

    @Override
    protected void initView() {
        // Null when the caller sent no bean; startConsume then fails with a BaseException.
        etcBean = getIntent().getParcelableExtra("EtcPayBean");
        isOpen(true, true);
        title.setText("ETC支付欠费账单");
        wv.setWaveColor(1, 219, 240, 217);
        EtcConsume.getInstance().initSdk(BaseApp.getInstance());
        barBt.setVisibility(View.VISIBLE);
        barBt.setText("重新检测");
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        wv.start();
        // Stops the scan loop of the consumer made by an earlier start, so that loop does not keep
        // polling alongside the new one.
        if (etcPayConsume != null)
            etcPayConsume.stop();
        etcPayConsume = new ETCPayConsume() {
            @Override
            public void onViewTips(EtcPayBean bean, @BaseException.Exc int errorCode, String message) {
                if (errorCode == BaseException.ETC_OBU_DEDUCT_SUCCESS) {
                    BaseApp.toast("ETC扣款成功");
                    Intent intent1 = new Intent();
                    intent1.putExtra("EtcBean", bean);
                    // The caller receives the bean, now holding the card and transaction fields,
                    // under the key "EtcBean".
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                // These codes end the current attempt, so the animation stops. 1009 is what the
                // consumer reports when the check response cannot be handled.
                if (errorCode == BaseException.ETC_NET_REQUEST_EXCETION || errorCode == 1009 || errorCode == BaseException.ETC_OBU_BLACK || errorCode == BaseException.ETC_OBU_UNKOWN || errorCode == BaseException.ETC_DEDUCT_FAILUR || errorCode == BaseException.ETC_NOTMATCH || errorCode == BaseException.ETC_CARDID_NULL) {
                    wv.stop();
                }
                // Posts the text to the UI thread, so callbacks delivered on other threads can
                // still update the view.
                runOnUiThread(() -> tipsTv.setText(message));
            }
        }.startConsume(etcBean);
    }

    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bar_back) { //返回
            finish();
        } else if (viewId == R.id.bar_bt) { //重新检测
            // Restarts the animation only when the consumer accepted the rescan, that is, when no
            // scan, server check or deduction was running.
            if (etcPayConsume.reCheckObu()) {
                wv.start();
            }
        } else if (viewId == R.id.start) { //开始动画
            if (wv.isStarting()) {
                wv.stop();
            } else {
                wv.start();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        wv.stop();
        if (etcPayConsume != null)
            etcPayConsume.stop();
    }
}
