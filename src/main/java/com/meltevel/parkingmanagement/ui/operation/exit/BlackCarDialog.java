/*
 * Builds the blacklisted-vehicle prompt for the vehicle-entry flow. createDialog inflates the
 * layout, binds its views and fills them from extras on the hosting Activity's intent. onClick
 * then either just dismisses the dialog or resubmits the stored entry request through the
 * presenter. createDialog must run first, because it sets the dialog, presenter and request that
 * onClick uses.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationPresenter;
import com.meltevel.parkingmanagement.ui.operation.enter.PromptFactory;

public class BlackCarDialog implements PromptFactory {

    @BindView(R.id.black_text)
    TextView black_text;
    @BindView(R.id.black_text_info)
    TextView black_text_info;
    /**
     * Replaced by the AlertDialog from builder.create(); stays null if createDialog is given a
     * null context.
     */
    Dialog dialog = null;
    private Context mContext;
    private EnterOperationPresenter presenter;
    private EnterInfoRequest requestInfo;
    private BaseBean<ReturnBean> blackBean;

    @Override
    public Dialog createDialog(Context context, EnterOperationPresenter presenter , Dialog loadingDialog) {

        if (context != null) {

            this.mContext = context;
            this.presenter = presenter;
            this.dialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_blackcar, null);
            ButterKnife.bind(this, view);
            // The context is cast to Activity, so it must be the Activity whose intent carries the
            // plateNum, requestInfo and BlackBean extras.
            String plateNum=((Activity) mContext).getIntent().getStringExtra("plateNum");
            requestInfo = (EnterInfoRequest) ((Activity) mContext).getIntent().getSerializableExtra("requestInfo");
            blackBean = (BaseBean<ReturnBean>)((Activity) mContext).getIntent().getSerializableExtra("BlackBean");
            initShow(blackBean,plateNum);
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    private void initShow(BaseBean<ReturnBean> blackBean,String plateNum) {

        // With no bean, the layout's default texts stay as they are.
        if (blackBean == null) {
            return;
        }

        black_text.setText(Html.fromHtml("<font color='#FF1509'>" + plateNum + "</font> 黑名单车辆"));
        // The message is trimmed and rendered as HTML under the red plate-number line.
        black_text_info.setText(Html.fromHtml("" + blackBean.getMsg().trim()));
    }

    @OnClick({R.id.determine, R.id.cancel})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.determine:
                dialog.dismiss();
                // Sets isIn to 1 on the stored request before handing it to enterOperation again,
                // which needs the requestInfo extra to have been present.
                requestInfo.setIsIn(1);
                presenter.enterOperation(requestInfo);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }
}
