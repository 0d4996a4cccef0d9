/*
 * Shows a two-button dialog about an existing inventory session, with labels, message and actions
 * chosen by the static source value set before createDialog. The class is the view of its own
 * DialogPresenter. The button handlers clear local state and then request the server's current
 * time or a check-state reset. The callbacks that follow store a new start time, leave the
 * activity, or reset the InventoryCameraActivity. createDialog must run first, because it binds
 * the views and creates the presenter and loading dialog. The context must be an Activity, and for
 * source -1 an InventoryCameraActivity.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.setting.inventory.InventoryCameraActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;

public class IsInventoryDialog implements DialogFactory,DialogInterface.OnClickListener,DialogInterface.OnCancelListener,DialogContact.View{

    private Context context;
    private Dialog dialog;
    /* -1：取消盘点并重新开始
    0 ，继续盘点
    1，取消盘点
    2，暂停盘点
    */
    public static int source;
    @BindView(R.id.edit_disclaimer) TextView tv;
    @BindView(R.id.determine) TextView determine;
    @BindView(R.id.cancel) TextView cancel;

    Dialog loadingDialog;
    private DialogPresenter presenter;
    @Override
    public Dialog createDialog(Context context){


        if(context != null){
            this.context = context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_disclaimer, null);
            ButterKnife.bind(this, view);
            loadingDialog= DialogManager.createDialog(context,"loadingDialog");
            presenter=new DialogPresenter(context,this);
            // For source 0 the buttons read continue and restart, and the message shows the saved
            // start time and the stored record count.
            if(source ==0){
                determine.setText("继续盘点");
                cancel.setText("重新盘点");
                tv.setText("上次盘点开始时间于"+ Commons.timeFormat(AppConfigManager.getCheckParkingCarTime())
                        +"\n盘点车牌总数为"+InventoryInfoManager.getInstance(context).getInfoNumber()+"\n是否继续盘点");
            }else if(source ==1 || source ==-1){

                // Sources 1 and -1 share this yes/no cancel prompt; they differ only in what
                // confirming does afterwards.
                determine.setText("是");
                cancel.setText("否");
                tv.setText("上次盘点开始时间于"+ Commons.timeFormat(AppConfigManager.getCheckParkingCarTime())
                        +"\n盘点车牌总数为"+InventoryInfoManager.getInstance(context).getInfoNumber()+"\n是否确定取消盘点");
            }else if(source ==2){
                // Source 2 asks whether to pause and leave. Any other value keeps the layout's
                // default texts.
                determine.setText("是");
                cancel.setText("否");
                tv.setText("盘点开始时间于"+ Commons.timeFormat(AppConfigManager.getCheckParkingCarTime())
                +",\n盘点车牌总数为"+InventoryInfoManager.getInstance(context).getInfoNumber()+",\n您是否暂停盘点且退出盘点");

            }
            builder.setView(view);
            dialog = builder.create();
            dialog.setOnCancelListener(this);
        }
        return dialog;
    }



    @Override
    public void onClick(DialogInterface dialog, int which){
        // On a positive button this clears config and fetches a fresh start time, the same as the
        // restart path in the view click handler.
        if (which == Dialog.BUTTON_POSITIVE) {
            AppConfigManager.empty();

            presenter.getCurrentTime();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog){

    }


    @OnClick({R.id.cancel,R.id.determine})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.cancel:
                // For source 0, cancel means restart: config is cleared and a new start time is
                // fetched, and the dialog closes in the time callback rather than here. Local
                // records are not deleted on this path.
                if(source ==0){
                    AppConfigManager.empty();
                    presenter.getCurrentTime();
                }else{
                    dialog.dismiss();
                }
                break;
            case R.id.determine:
                // Config and local records are cleared before the server reset is requested.
                // Source -1 also requests a new start time alongside the reset.
                if(source ==1 || source ==-1){
                    AppConfigManager.empty();
                    InventoryInfoManager.getInstance(context).deleteList();
                    if(source ==-1){
                        presenter.getCurrentTime();
                    }
                    updateCheckState();
                }else if(source ==2){
                    // Pausing saves the current time in whole seconds as the suspension time and
                    // leaves the activity without clearing any records.
                    AppConfigManager.setSuspendedTime(System.currentTimeMillis()/1000);
                    ((Activity)context).onBackPressed();
                }else if(source ==0){
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * The loading dialog is shown before the request and dismissed by both check-state callbacks.
     */
    private void updateCheckState() {
        loadingDialog.show();
        presenter.updateCheckState();
    }

    @Override
    public void getCurrentTimeSuccess(long time){
        // The server time is stored as the new session start; the cast requires an Activity
        // context.
        AppConfigManager.setCheckParkingCarTime((Activity)context,time);
        dialog.dismiss();
    }

    @Override
    public void getCurrentTimeFailure(String tip){
        BaseApp.toast(tip);
        dialog.dismiss();
    }

    @Override
    public void updateCheckStateSuccess(){
        DialogManager.dismiss(loadingDialog);
        // Source 1 exits the activity. Only -1 reaches the else branch, because updateCheckState
        // is called just for 1 and -1; that branch sets the camera activity's inventoryState to 2
        // and redraws it.
        if(source ==1){
            ((Activity)context).onBackPressed();
            BaseApp.toast("盘点记录已清空，并且退出盘点");
        }else {
            ((InventoryCameraActivity)context).inventoryState=2;
            ((InventoryCameraActivity)context).setInitView();
            BaseApp.toast("盘点记录已清空");
        }
        dialog.dismiss();
    }

    @Override
    public void updateCheckStateFailure(String tip){
        DialogManager.dismiss(loadingDialog);
        BaseApp.toast(tip);
        dialog.dismiss();
    }


}
