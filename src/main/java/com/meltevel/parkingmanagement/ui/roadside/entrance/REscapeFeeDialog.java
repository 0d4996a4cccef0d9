/*
 * Builds a confirm/cancel prompt for entry when the plate's owner already has vehicles with unpaid
 * fees; confirming flags the entry request and passes it to the entrance presenter. createDialog
 * must run before any click. It reads the "enterInfo" extra from the host activity's intent and
 * binds the inflated layout's views to this object. It also stores the presenter, loading dialog
 * and built dialog that onClick later relies on.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class REscapeFeeDialog implements PromptEntranceFactory
{

    private final static String TAG = "REscapeFeeDialog";
    private Context mContext;
    private Dialog mLoadingDialog;
    private Dialog dialog;
    private EntrancePresenter mPresenter;
    /**
     * Filled from the local user table in createDialog; no other code here reads it.
     */
    private List<User> users = new ArrayList<>();
    @BindView(R.id.text_authorization)
    TextView HintText;
    @BindView(R.id.determine)
    TextView determine;
    @BindView(R.id.cancel)
    TextView cancel;
    private EnterInfoRequest info;

    @Override
    public Dialog createDialog(Context context, EntrancePresenter presenter, Dialog loadingDialog)
    {
        // With a null context nothing is built, and the dialog field is returned as it stands,
        // which is null on a first call.
        if (context != null)
        {
            users = UserManager.getInstance(context).queryUserList();
            mContext = context;
            mPresenter = presenter;
            mLoadingDialog = loadingDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);

            // The context must be an Activity, or this cast throws ClassCastException.
            info = (EnterInfoRequest) ((Activity) context).getIntent().getSerializableExtra("enterInfo");
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_prompt, null);

            // Binding must come before setText below, since HintText stays null until the views
            // are bound.
            ButterKnife.bind(this, view1);

            // The intent extra must be present; a null info throws NullPointerException here.
            HintText.setText(info.getPlateNum() + "该车主已有欠费车辆，是否还让其入场");

            builder.setView(view1);
            dialog = builder.create();
        }
        return dialog;
    }

    @OnClick({R.id.determine, R.id.cancel})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.determine:
                    // Shown before the null check, so it appears even when nothing is sent to the
                    // presenter.
                    mLoadingDialog.show();
                    if (info != null && mPresenter != null)
                    {
                        // The flag is set on the request object itself before it is handed on, so
                        // the presenter receives it already marked.
                        info.setIsIn(1);
                        mPresenter.enterOperation(info);
                    }
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }
}
