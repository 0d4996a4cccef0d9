/*
 * Shows one unpaid-fee record passed in the "EscapeInfo" intent extra and lets the operator settle
 * it. initView fills the text views, styles them by pay state, marks the record selected and puts
 * it in a one-item list. initData creates the presenter, and the button sends that list to it. The
 * presenter answers through one of the two View callbacks, both of which hide the loading
 * indicator. On success a toast is shown and the screen is left.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.ArrayList;
import java.util.List;

public class EscapeInfoActivity extends BaseActivity implements EscapeInfoContact.View
{
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.escape_info_plate)
    TextView plateText;
    @BindView(R.id.escape_info_type)
    TextView typeText;
    @BindView(R.id.escape_info_no)
    TextView noText;
    @BindView(R.id.escape_info_money)
    TextView moneyText;
    @BindView(R.id.escape_info_unitName)
    TextView unitNameText;
    @BindView(R.id.escape_info_inTime)
    TextView inTimeText;
    @BindView(R.id.escape_info_outTime)
    TextView outTimeText;
    @BindView(R.id.escape_info_but)
    TextView infoBut;

    private EscapeInfoPresenter presenter;

    /**
     * Holds at most the one record from the intent, and is handed to the presenter as it stands.
     */
    private List<EscapeInfo> data = new ArrayList<>();
    /**
     * Replaced by the intent extra in initView, which can leave it null.
     */
    private EscapeInfo info = new EscapeInfo();
    @Override
    protected void loadXml()
    {
        setContentView(R.layout.activity_escape_info);
    }

    @Override
    protected void initView()
    {
        info = (EscapeInfo) getIntent().getSerializableExtra("EscapeInfo");
        isOpen(true,true);
        title.setText("欠费账单处理");
        if(info != null)
        {
            // A pay state of 0 gets red styling and an enabled button. Any other value gets blue
            // styling, a relabelled and disabled button and a gray background.
            if (info.getIsPay() == 0)
            {
                typeText.setText("未处理");
                typeText.setBackgroundColor(getResources().getColor(R.color.red));
                moneyText.setTextColor(getResources().getColor(R.color.red));
                infoBut.setEnabled(true);
            }else
            {
                typeText.setText("已处理");
                typeText.setBackgroundColor(getResources().getColor(R.color.blue));
                moneyText.setTextColor(getResources().getColor(R.color.blue));
                infoBut.setText("已支付");
                infoBut.setTextColor(getResources().getColor(R.color.blue));
                infoBut.setEnabled(false);
                infoBut.setBackgroundResource(R.color.bg_gray);
            }

            plateText.setText(info.getPlateNum());
            noText.setText("车位号：" + info.getParkNo());
            unitNameText.setText("停车场：" + info.getUnitName());
            // Both times go through Commons.timeFormat, so their shown form depends on that
            // helper.
            inTimeText.setText("入场时间：" + Commons.timeFormat(info.getInTime()));
            outTimeText.setText("出场时间：" + Commons.timeFormat(info.getOutTime()));
            moneyText.setText(info.getMoney() + "元");

            // The presenter settles only records with elect set. Without this, the id list would
            // be empty and the request would fail at once with the no-selection message.
            info.setElect(true);

            // When the extra is missing, data stays empty, and a click reaches the presenter with
            // nothing to settle.
            data.add(info);
        }
    }

    @Override
    protected void initData()
    {
        // The click handler calls this presenter, so it must exist before the button can be
        // tapped.
        presenter = new EscapeInfoPresenter(this, this);
    }

    @OnClick({R.id.escape_info_but})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.escape_info_but:
                // Both view callbacks below call dismiss, which closes this loading indicator.
                showLoading();
                presenter.updateRPEscapePayState(data);
                break;
        }

    }

    @Override
    public void updateRPEscapePayStateSuccess()
    {
        dismiss();
        BaseApp.toast("欠费账单已处理");
        // Leaves the screen once the record is settled.
        onBackPressed();
    }

    @Override
    public void updateRPEscapePayStateFailure(String tip)
    {
        dismiss();
        BaseApp.toast(tip);
    }
}
