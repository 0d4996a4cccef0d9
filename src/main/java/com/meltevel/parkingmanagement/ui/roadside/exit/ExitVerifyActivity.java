/*
 * Sets activity_exit_verify as the screen content and closes the activity when the view with id
 * bar_back is clicked. The view fields below are neither read nor written by any method in this
 * class.
 */
package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.parkingmanagement.view.percent.support.PercentLinearLayout;

public class ExitVerifyActivity extends BaseActivity {
    // Filled by ExitVerifyActivity_ViewBinding from activity_exit_verify.
    TextView title;
    ImageView menu;
    MarqueeTextView marqueeHintView;
    ImageView img;
    ImageView printImg;
    TextView plate;
    TextView noText;
    TextView inTimeView;
    TextView outTimeView;
    TextView parkTime;
    TextView feeExitView;
    TextView exitView;
    TextView cancelExitView;
    TextView realMoneyView;
    TextView saleMoneyView;
    TextView receivedView;
    TextView chargeView;
    TextView chargeTvView;
    TextView tvFreeRelease;
    LinearLayout needpayL;
    LinearLayout discountL;
    LinearLayout hadpayL;
    LinearLayout notpayL;
    RelativeLayout payRelative;
    TextView payTimeView;
    TextView carExitView;
    PercentLinearLayout percentLinearLayout;
    PercentLinearLayout escapePercentLinearLayout;
    TextView ticketTv;
    TextView etcExit;

    @Override
    protected void loadXml() {
        // The layout is set here, so the views it holds exist only after loadXml has run.
        setContentView(R.layout.activity_exit_verify);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * No listener is attached in this class, so this method runs only when the layout or a binding
     * sends clicks to it. A click on any id other than bar_back does nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.bar_back) { //返回
            finish();
        }
    }
}
