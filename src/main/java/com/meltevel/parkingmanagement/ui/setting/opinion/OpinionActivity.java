/*
 * Shows a feedback screen where the user types an opinion and sends it through OpinionPresenter.
 * onClick trims the text and calls saveFeedback only when it is non-empty, showing the loading
 * dialog first. The presenter answers through saveFeedbackSuccess, which hides the dialog, closes
 * the keyboard and leaves the screen, or through saveFeedbackFailure, which hides the dialog and
 * shows the message. The presenter is only created in initData.
 */
package com.meltevel.parkingmanagement.ui.setting.opinion;

import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.utils.Commons;

public class OpinionActivity extends BaseActivity implements OpinionContact.View {
    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.feedback_et)
    EditText et; //意见栏
    /**
     * Trimmed text read at the start of every click, including the back button, though only the
     * send branch uses it.
     */
    private String info;
    private OpinionPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_opinion);
    }

    @Override
    protected void initView() {
        textView.setText("意见反馈");
    }

    @Override
    protected void initData() {
        isOpen(true,true);
        // Lets a long opinion scroll inside the field.
        et.setMovementMethod(ScrollingMovementMethod.getInstance());
        setListener();
        presenter = new OpinionPresenter(this,this);
    }

    @OnClick({R.id.bar_back,R.id.feedback_but})
    public void onClick(View view){
        info = et.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bar_back:
                Commons.closeKeyboard(this, et);
                this.onBackPressed();
                break;
            case R.id.feedback_but:
                // Input made only of spaces trims to empty, so it is rejected here and no request
                // is sent.
                if (info.isEmpty()){
                    BaseApp.toast("您还没有输入宝贵意见");
                } else {
                    // The dialog stays up until the presenter calls one of the two callbacks.
                    showLoading();
                    presenter.saveFeedback(info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void saveFeedbackSuccess() {
        dismiss();
        BaseApp.toast("您的宝贵意见已经接纳");
        // The keyboard is closed before leaving so it does not stay open over the previous screen.
        Commons.closeKeyboard(this, et);
        this.onBackPressed();
    }

    @Override
    public void saveFeedbackFailure(String tip) {
        loadingDialog.dismiss();
        BaseApp.toast(tip);
    }

    //输入结束键按钮监听
    private void setListener() {
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key event is reported as handled, so the editor takes no further action
                // for it. IME actions that come with a null event fall through as unhandled.
                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });
    }
}
