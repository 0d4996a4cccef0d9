/*
 * Builds a confirmation dialog for ending an inventory session. Its text and its confirm action
 * both depend on the static sourceState flag, which must be set before createDialog. When the flag
 * is true, confirming shows the supplied loading dialog and asks the InventoryPresenter to submit
 * the records. When it is false, confirming wipes the local inventory records and app config and
 * backs out of the activity. createDialog must run before any click, because it binds the views
 * and stores the context, presenter and loading dialog that the handler uses.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory.dialog;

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
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.dialogs.DialogPresenterFactory;
import com.meltevel.parkingmanagement.ui.setting.inventory.InventoryPresenter;
import com.meltevel.parkingmanagement.utils.AppConfigManager;

public class DisclaimerDialog implements DialogPresenterFactory{

    private Context mContext;
    Dialog dialog = null;
    /**
     * Static, so it is shared by every instance: true selects the submit text and action, false
     * selects the discard-and-exit text and action.
     */
    public static boolean sourceState=false;
    /**
     * Captures the local record count at the moment of confirmation, before either branch submits
     * or deletes anything.
     */
    public static long sun = 0;
    @BindView(R.id.edit_disclaimer) TextView tv;
    private InventoryPresenter presenter;
    private Dialog loadingDialog;

    @Override
    public Dialog createDialog(Context context, InventoryPresenter presenter, Dialog loadingDialog){
        // With a null context nothing is built, and the field's current value, null or an earlier
        // dialog, is returned.
        if(context != null){
            this.mContext = context;
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_disclaimer, null);
            ButterKnife.bind(this, view);
            this.presenter = presenter;
            this.loadingDialog =loadingDialog;
            if(sourceState){
                // The submit prompt embeds the number of inventory records stored when the dialog
                // is created.
                tv.setText("你确定要提交记录吗？\n记录总共有"+ InventoryInfoManager.getInstance(context).getInfoNumber()+ "个"+"\n请确认盘点结果，以免造成数据丢失。");
            }else{
                tv.setText("还有车辆未校验，继续退出校验\n将清空盘点记录，是否同意退出");
            }
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }


    @OnClick({R.id.cancel,R.id.determine})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.determine:
                sun=InventoryInfoManager.getInstance(mContext).getInfoNumber();
                if(sourceState){
                    loadingDialog.show();
                    presenter.submitInventoryInfo(0);
                    DialogManager.dismiss(dialog);
                }else{
                    // The records and config are cleared and the dialog is dismissed before
                    // leaving. The context must be an Activity, or the cast below throws.
                    InventoryInfoManager.getInstance(mContext).deleteList();
                    AppConfigManager.empty();
                    DialogManager.dismiss(dialog);
                    ((Activity)mContext).onBackPressed();
                }
                break;
        }
    }


}
