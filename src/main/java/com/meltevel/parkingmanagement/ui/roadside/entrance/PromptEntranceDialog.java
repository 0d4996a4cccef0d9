/*
 * Shows the confirmation dialog for entering again a car the presenter found already in.
 * createDialog loads the stored users and reads the EnterInfoRequest from the Activity's intent
 * extra enterInfo. Confirming clears iden, may move outTime into inTime, and passes the request to
 * EntrancePresenter.enterOperation, which then uploads it instead of returning to its repeat-entry
 * branch.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.ArrayList;
import java.util.List;

public class PromptEntranceDialog implements PromptEntranceFactory {
    private static final String TAG = "PromptDialog";



    private Dialog dialog;
    private Context mContext;
    /**
     * Loaded once in createDialog; the standalone check on confirm reads this snapshot rather than
     * querying again.
     */
    private List<User> users = new ArrayList<>();
    public static boolean bool = false;

    private EntrancePresenter mPresenter;
    private Dialog mLoadingDialog;


    @Override
    public Dialog createDialog(Context context, EntrancePresenter presenter, Dialog loadingDialog) {
        if (context != null) {
            users = UserManager.getInstance(context).queryUserList();
            mContext = context;
            this.mPresenter = presenter;
            this.mLoadingDialog = loadingDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            info = (EnterInfoRequest) ((Activity) context).getIntent().getSerializableExtra("enterInfo");
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_prompt, null);
            ButterKnife.bind(this, view);
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    EnterInfoRequest info;

    @OnClick({R.id.determine, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine:
                mLoadingDialog.show();
                // Clearing iden is what lets enterOperation skip its repeat-entry check; if it
                // stayed set, the call would reopen the repeat prompt or refuse.
                info.setIden(null);

                // && binds tighter than ||, so inTime is copied from outTime when a user with
                // isStandAlone 0 exists or the device is online. Only a standalone or missing user
                // while offline keeps the original inTime.
                if (users != null && users.size() > 0 && users.get(0).getIsStandAlone() == 0 || Commons.isNetworkConnected(mContext)) {
                    info.setInTime(info.getOutTime());
                }
                if (mPresenter != null) {
                    mPresenter.enterOperation(info);
                }
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
