/*
 * Builds the dialog for choosing how to settle the selected bills. createDialog inflates the
 * layout, binds its views, and reads the bill list and pay type from the hosting activity's
 * intent. It hides the cash option when the first stored user's isCashCharge is 0. onClick then
 * submits a cash payment through the presenter, opens PayActivity for online payment, or just
 * closes; every handled branch dismisses the dialog.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.ui.pay.PayActivity;
import com.meltevel.parkingmanagement.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentDialog implements PaymentFactory {
    public static final String PAY_DATA = "payData";
    public static final String PAY_TYPE = "payType";
    private Dialog loadingDialog;
    private Dialog dialog;
    private Context mContext;
    private EscapeInfoPresenter mPresenter;
    private List<EscapeInfo> data = new ArrayList<>();
    private int type;
    public static final String TAG = "PaymentDialog";
    List<User> users;

    TextView onlineView;
    TextView cash_pay;

    @Override
    public Dialog createDialog(Context context, EscapeInfoPresenter presenter, Dialog loadingDialog) {
        mContext = context;
        // With no context it returns whatever dialog field is already set, which is null on a
        // first call.
        if (mContext == null) return dialog;
        users = UserManager.getInstance().queryUserList();
        this.loadingDialog = loadingDialog;
        mPresenter = presenter;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_payment, null);
        ButterKnife.bind(this, view);
        // The context must be an Activity; the cast throws otherwise.
        Activity activity = (Activity) mContext;
        data = (List<EscapeInfo>) activity.getIntent().getSerializableExtra(PAY_DATA);
        // Needs at least one stored user; users.get(0) throws on an empty list.
        cash_pay.setVisibility(users.get(0).getIsCashCharge() == 0 ? View.GONE : View.VISIBLE);
        // Defaults to 0 when the extra is absent; type 0 later sends the bill's iden, and any
        // other value sends its plate.
        type = activity.getIntent().getIntExtra(PAY_TYPE, 0);
        builder.setView(view);
        dialog = builder.create();
        return dialog;
    }

    public void onClick(View view) {
        // Repeated taps that StringUtil reports as too fast are ignored before any branch runs.
        if (StringUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.cash_pay://现金支付
                if (mPresenter != null && data != null) {
                    loadingDialog.show();
                    // Cash payment passes null where the ETC path in OwePayActivity passes the
                    // returned EtcPayBean.
                    mPresenter.updateRPEscapePayState(data, null);
                }
                dialog.dismiss();
                break;
            case R.id.online_pay://在线支付
                Intent intent = new Intent(mContext, PayActivity.class);
                // Only the first bill identifies the online payment; an empty list, or a null
                // first entry, shows a toast instead.
                if (data != null && !data.isEmpty() && data.get(0) != null) {
                    if (type == 0)
                        intent.putExtra("iden", data.get(0).getIden());
                    else intent.putExtra("plate", data.get(0).getPlateNum());
                    ((Activity) mContext).startActivityForResult(intent, 1001);
                } else {
                    BaseApp.toast("您操作太快了，请返回点击...");
                }
                // The dialog closes whether or not PayActivity was started.
                dialog.dismiss();
                break;
            case R.id.text_hint_img://关闭
                dialog.dismiss();
                break;
        }
    }
}
