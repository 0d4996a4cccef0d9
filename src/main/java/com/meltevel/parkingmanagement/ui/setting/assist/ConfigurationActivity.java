/*
 * Shows the basic configuration values in six text views. On start, the presenter loads the
 * locally stored configuration. Tapping the refresh icon fetches the configuration over HTTP while
 * a loading indicator is shown. Both paths report back through the ConfigurationContact.View
 * callbacks, which fill the same six views.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;

/**
 * @ClassName ConfigurationActivity
 * @Description: 基本配置信息 界面
 */
public class ConfigurationActivity extends BaseActivity implements ConfigurationContact.View {
    private final static String TAG = "ConfigurationActivity";

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.bar_menu)
    ImageView menu;
    @BindView(R.id.pic_upload_text)
    TextView picText;
    @BindView(R.id.visitor_mode_text)
    TextView visitorText;
    @BindView(R.id.click_mode_text)
    TextView clickText;
    @BindView(R.id.garage_mode_text)
    TextView garageText;
    @BindView(R.id.free_mode_text)
    TextView freeText;
    @BindView(R.id.can_repeat_in_text)
    TextView canRepeatInText;
    /**
     * Created in initData. onClick calls into it, so a click that comes before initData would find
     * it null.
     */
    private ConfigurationPresenter presenter;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_configuration);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        title.setText("基本配置信息");
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.refresh);
    }

    @Override
    protected void initData() {
        presenter = new ConfigurationPresenter(this, this);
        presenter.getConfigurationLocal();
    }

    @OnClick({R.id.bar_menu})
    public void onClick(View view) {
        if (view.getId() == R.id.bar_menu) {
            // The icon stays disabled while a request is pending, so repeated taps cannot start
            // overlapping requests. Both HTTP callbacks enable it again and dismiss the loading
            // indicator.
            menu.setEnabled(false);
            showLoading();
            presenter.getConfigurationHttp();
        }
    }

    @Override
    public void getConfigurationLocalSuccess(String strPicUpload, String strVisitor, String strClick, String strCentralCharge, String strGarage, String strFree, String strCanRepeatIn) {
        picText.setText(strPicUpload);
        visitorText.setText(strVisitor);
        clickText.setText(strClick);
        garageText.setText(strGarage);
        freeText.setText(strFree);
        canRepeatInText.setText(strCanRepeatIn);
    }

    @Override
    public void getConfigurationLocalFailure(String tip) {
        BaseApp.toast(tip);
    }

    @Override
    public void getConfigurationHttpSuccess(String strPicUpload, String strVisitor, String strClick, String strCentralCharge, String strGarage, String strFree, String strCanRepeatIn) {
        menu.setEnabled(true);
        dismiss();
        picText.setText(strPicUpload);
        visitorText.setText(strVisitor);
        clickText.setText(strClick);
        garageText.setText(strGarage);
        freeText.setText(strFree);
        canRepeatInText.setText(strCanRepeatIn);
    }

    @Override
    public void getConfigurationHttpFailure(String tip) {
        // The icon is enabled again even on failure, so the user can retry right away.
        menu.setEnabled(true);
        dismiss();
        BaseApp.toast(tip);
    }
}
