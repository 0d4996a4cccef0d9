/*
 * Builds a dialog for one parking space along the same path as InOperationDialog: inflate, bind
 * with ButterKnife, read the CarportBean from the hosting Activity's intent, then fill the views
 * in init. From the bean's isPark status, init picks which rows and buttons show and the text of
 * the second button. Each button sends an exit or status update through the presenter, and every
 * click closes the dialog.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportPresenter;
import com.meltevel.parkingmanagement.utils.Commons;

/**
 * 出场操作弹出框
 */

public class OutOperationDialog implements CarportFactory{

    @BindView(R.id.out_No_text)     TextView noText;
    @BindView(R.id.out_plate_text)  TextView plateText;
    @BindView(R.id.in_time_text)    TextView inTimeText;
    @BindView(R.id.in_time_text1)   TextView inTimeText1;
    @BindView(R.id.out_time_text)   TextView outTimeText;
    @BindView(R.id.cancel)          TextView cancel;
    @BindView(R.id.determine1)      TextView determine1;
    @BindView(R.id.in_type_text)    TextView typeText;
    @BindView(R.id.linear_but1)     LinearLayout linearLayout;

    private     Context mContext;
    Dialog dialog = null;
    private Dialog loadingDialog;
    private CarportBean carportBean;
    private CarportPresenter presenter;
    /**
     * Returns null when context is null. The context must be an Activity for the intent cast to
     * succeed. The builder's dialog replaces the plain Dialog created first and is the one onClick
     * dismisses.
     */
    @Override
    public Dialog createDialog(Context context, CarportPresenter presenter,Dialog loadingDialog) {

        if (context != null){
            mContext = context;
            this.presenter = presenter;
            this.loadingDialog = loadingDialog;
            dialog = new Dialog(context);
            AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_out,null);
            ButterKnife.bind(this,view);

            carportBean = (CarportBean) ((Activity)mContext).getIntent().getSerializableExtra("carportBean");
            init(carportBean);

            builder.setView( view);
            dialog=builder.create();
        }

        return dialog;
    }

    private void init(CarportBean carportBean){
        if (carportBean == null)
            return;
        typeText.setText(""+InOperationDialog.strIsPark(carportBean.getIsPark()));
        //车位号
        if (carportBean.getParkNo() == null || carportBean.getParkNo().isEmpty()){
            noText.setText("车位号："+"未录入");
        }else {
            noText.setText("车位号："+carportBean.getParkNo());
        }
        //车牌号
        if (carportBean.getPlateNum() == null || carportBean.getPlateNum().isEmpty()){
            plateText.setText("车牌号："+"未录入");
        }else {
            plateText.setText("车牌号："+carportBean.getPlateNum());
        }
        //停车时间
        if (carportBean.getInTime() == 0L){
            inTimeText.setText("停车时间："+"未录入");
        }else {
            // When an in-time is recorded, status 1 labels this row differently and shows
            // picInTime instead. The in-time then appears in inTimeText1, set in the switch below.
            if (carportBean.getIsPark() == 1){
                inTimeText.setText("登记时间："+Commons.timeFormat(carportBean.getPicInTime()));
            }else{
                inTimeText.setText("停车时间："+Commons.timeFormat(carportBean.getInTime()));
            }
        }
        //检测离场时间
        if (carportBean.getOutTime() == 0L){
            outTimeText.setText("检测离场时间："+"未录入");
        }else {
            outTimeText.setText("检测离场时间："+Commons.timeFormat(carportBean.getOutTime()));
        }

        // Statuses 1, 2 and 4 adjust the button row and the extra time row. Statuses 0 and 3, and
        // any other value, keep the layout's default visibility and button text.
        switch (carportBean.getIsPark()){
            case 0:

                break;
            case 2:
                linearLayout.setVisibility(View.VISIBLE);
                inTimeText1.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                determine1.setText("此车仍在场");
                break;
            case 1:
                linearLayout.setVisibility(View.VISIBLE);
                inTimeText1.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                inTimeText1.setText("重复检测入场时间："+Commons.timeFormat(carportBean.getInTime()));
                determine1.setText("还是此车");
                break;
            case 3:
                break;
            case 4:
                linearLayout.setVisibility(View.GONE);
                inTimeText1.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                // For status 4 this overwrites the out-time row that was already set above,
                // putting the registration time from picInTime in its place.
                outTimeText.setText("登记时间："+Commons.timeFormat(carportBean.getPicInTime()));
                break;
        }
    }
    /**
     * ButterKnife treats each listed id as required. R.id.determine must therefore exist in
     * layout_dialog_out even though no field binds it.
     */
    @OnClick({R.id.cancel, R.id.determine,R.id.determine1})
    public void onClick(View v) {
        // Cancel requests exit with flag 1 and determine with flag 0. Both pass the whole bean.
        switch (v.getId()) {
            case R.id.cancel:
                presenter.exitOperation(carportBean,1);
                break;
            case R.id.determine:
                presenter.exitOperation(carportBean,0);
                break;
            case R.id.determine1:
                loadingDialog.show();
                // Status 1 sends value 3 and status 2 sends value 2 for the record id. Other
                // statuses send no update.
                if (carportBean.getIsPark() == 1){
                    presenter.updateRoadParkingInfo(carportBean.getId(),3);
                }else if(carportBean.getIsPark() == 2){
                    presenter.updateRoadParkingInfo(carportBean.getId(),2);
                }
                break;
        }
        // Runs after every branch, so the dialog closes whichever button was tapped.
        dialog.dismiss();
    }
}
