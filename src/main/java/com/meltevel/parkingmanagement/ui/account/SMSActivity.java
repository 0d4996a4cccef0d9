/*
 * Lets the user request an SMS verification code for a phone number and then submit it to
 * authorize that number. Clicks on the two buttons are validated here and handed to SMSPresenter,
 * which answers through the SMSContact.View callbacks below to show toasts. A successful
 * verification closes the activity. A 60-second CountDownTimer locks the phone field and the
 * request button while a code is pending.
 */
package com.meltevel.parkingmanagement.ui.account;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.utils.StringUtil;

public class SMSActivity extends BaseActivity implements SMSContact.View {

    private static final String TAG = "SMSActivity";

    @BindView(R.id.bar_title)
    TextView title;                               //标题
    @BindView(R.id.tel)
    EditText telTv;                              //输入手机号
    @BindView(R.id.gain_code)
    RelativeLayout again1Code;              //获取验证码按键
    @BindView(R.id.findpwd_count_down)
    TextView findpwdDown;                 //验证码倒计时
    @BindView(R.id.code)
    TextView codeTv;                          //短信验证码


    private String tel;
    private String code;

    /**
     * Counts down 60 s in 1 s ticks. Each tick greys and disables the request controls and shows
     * the whole seconds left, so 42,000 ms remaining displays (42). onFinish restores the original
     * look and re-enables the controls.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            findpwdDown.setBackgroundResource(R.drawable.bg_btn_gray);
            telTv.setEnabled(false);
            findpwdDown.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
            findpwdDown.setEnabled(false);
            again1Code.setEnabled(false);
        }

        public void onFinish() {
            findpwdDown.setBackgroundResource(R.drawable.bg_btn_login);
            findpwdDown.setText("获取验证码");
            telTv.setEnabled(true);
            findpwdDown.setEnabled(true);
            again1Code.setEnabled(true);
        }
    };

    private SMSPresenter presenter;


    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_sms);
    }


    @Override
    protected void initView() {
        isOpen(true, true);
        title.setText("短信验证");
    }

    @Override
    protected void initData() {
        // The activity serves both as the Activity used for resources and as the view that
        // receives callbacks.
        presenter = new SMSPresenter(this, this);
    }


    @OnClick({R.id.gain_code, R.id.sms_but})
    public void onClick(View view) {

        tel = telTv.getText().toString().trim();
        code = codeTv.getText().toString().trim();

        // Both buttons require a valid phone number, so an invalid one blocks verification as well
        // as code requests.
        if (!StringUtil.isPhone(tel)) {
            BaseApp.toast("手机号码格式不对");
            return;
        }

        switch (view.getId()) {
            case R.id.gain_code:
                // The countdown starts before the request is sent, and neither failure callback
                // stops it, so the button stays locked for the full 60 s whatever the outcome.
                countDownTimer.start();
                presenter.getMobVerifyCode(tel);
                break;

            case R.id.sms_but:
                // Only a code of exactly four characters is sent; "123" or "12345", for example,
                // is rejected with a toast.
                if (code.isEmpty() || 4 != code.length()) {
                    BaseApp.toast("验证码格式不对");
                    return;
                }
                presenter.valMobVerifyCode(tel, code);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * 成功获取验证码回调
     */
    @Override
    public void getMobVerifyCodeSuccess() {
        BaseApp.toast("获取验证码成功，请等待接收");
    }

    @Override
    public void getMobVerifyCodeFailure(String tip) {
        BaseApp.toast(tip);
    }


    /**
     * 成功验证短信授权回调
     */
    @Override
    public void valMobVerifyCodeSuccess() {
        BaseApp.toast("该手机号授权成功，请重新登录");
        finish();
    }

    @Override
    public void valMobVerifyCodeFailure(String tip) {
        BaseApp.toast(tip);
    }
}
