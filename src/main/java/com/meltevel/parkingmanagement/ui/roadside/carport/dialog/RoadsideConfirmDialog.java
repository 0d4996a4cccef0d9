/*
 * Builds a confirmation dialog for one roadside parking space. It shows the space number, lock
 * state and whether a car is present, and offers buttons to raise or lower the lock and to
 * confirm. Lock buttons go straight to the carport presenter with the space id, while confirm
 * hands the bean to the caller's listener. Nothing in these handlers closes the dialog, so closing
 * it is up to the caller.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportPresenter;

public class RoadsideConfirmDialog implements DialogInterface.OnDismissListener {

    private Dialog mDialog = null;
    private Context mContext;
    private CarportPresenter mPresenter;
    /**
     * Space shown and acted on; if null, the dialog opens with no texts or button handlers set.
     */
    private CarportBean mCarportBean;
    private String mConfirmText;
    /**
     * May be null, in which case the confirm button does nothing.
     */
    private OnConfirmListener mConfirmListener;

    // UI references.
    private TextView inNoText;
    private LinearLayout llLock;
    private TextView tvLockState;
    private TextView tvCarState;
    private TextView  tvLockOn;
    private TextView tvLockOff;
    private TextView tvConfirm;

    /**
     * Returns the built dialog. When context is null nothing is stored or built, and the
     * previously held dialog (null on first use) is returned.
     */
    public Dialog createDialog(Context context, CarportPresenter presenter,CarportBean bean, String confirmText, OnConfirmListener listener) {
        if (context != null) {
            this.mContext = context;
            this.mPresenter = presenter;
            this.mCarportBean = bean;
            this.mConfirmText = confirmText;
            this.mConfirmListener = listener;
            mDialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layout_dialog_roadside_confirm, null);

            //初始化dialog的界面
            init(view);

            builder.setView(view);
            // The dialog from the builder replaces the one made above, and the dismiss listener is
            // attached to this returned instance.
            mDialog = builder.create();
            mDialog.setOnDismissListener(this);
        }
        return mDialog;
    }

    private void init(View view) {
        // Views are looked up first, so the fields are set even when the early return below skips
        // all text and listeners.
        initView(view);

        if (mCarportBean == null) {
            return;
        }

        // An empty or null space number shows a "not entered" placeholder instead of a blank.
        if (TextUtils.isEmpty(mCarportBean.getParkNo())) {
            inNoText.setText("车位号：未录入");
        } else {
            inNoText.setText("车位号：" + mCarportBean.getParkNo());
        }

        tvLockState.setText("锁状态：" + mCarportBean.getLockStateStr());

        tvCarState.setText("是否有车：" + mCarportBean.getCarStateStr());

        tvConfirm.setText(mConfirmText);

        tvLockOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true asks the presenter to raise the lock for this space id; the Off button
                // passes false.
                mPresenter.setLockState(mCarportBean.getId(), true);
            }
        });

        tvLockOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setLockState(mCarportBean.getId(), false);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm(mCarportBean);
                }
            }
        });
    }

    private void initView(View view) {
        inNoText = (TextView) view.findViewById(R.id.in_No_text);
        llLock = (LinearLayout) view.findViewById(R.id.ll_lock);
        tvLockState = (TextView) view.findViewById(R.id.tv_lock_state);
        tvCarState = (TextView) view.findViewById(R.id.tv_car_state);
        tvLockOn = (TextView) view.findViewById(R.id.tv_lock_on);
        tvLockOff = (TextView) view.findViewById(R.id.tv_lock_off);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
    }

    /**
     * Dismissal needs no cleanup; the listener is attached but does nothing.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public interface OnConfirmListener {
        void onConfirm(CarportBean bean);
    }
}
