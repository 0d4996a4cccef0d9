/*
 * Builds a dialog for one parking space from the CarportBean in the hosting Activity's intent.
 * createDialog inflates the layout, binds the views and click handler with ButterKnife, then fills
 * the labels through init. Cancel shows the shared loading dialog and asks the presenter to update
 * the record. Confirm starts MemoryCameraActivity2 with the same bean and closes this dialog.
 * OutOperationDialog also calls strIsPark to label the status.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportPresenter;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.recognition.LPRBase;
import com.meltevel.recognition.MemoryCameraActivity2;

/**
 * 进场操作弹出框
 */

public class InOperationDialog implements CarportFactory {

    @BindView(R.id.in_No_text)          TextView noText;
    @BindView(R.id.in_plate_text)       TextView plateText;
    @BindView(R.id.in_time_text)        TextView inTimeText;
    @BindView(R.id.cancel)              TextView cancel;
    @BindView(R.id.determine)           TextView determine;
    @BindView(R.id.in_type_text)        TextView typeText;

    private     Context mContext;
    Dialog dialog = null;
    private Dialog loadingDialog;
    private CarportPresenter presenter;

    /**
     * Returns the status prefix with a suffix added only for codes 1 to 5. Codes -2, -1 and 6, and
     * any other value, return the prefix alone.
     */
    public static String strIsPark(int isPark){
        String str = "车位状态：";

        switch (isPark){
            case -2:
                break;
            case -1:
                break;
            case 3:
                str += "有车未登记";
                break;
            case 1:
                str += "重复来车";
                break;
            case 4:
                str += "已停车";
                break;
            case 2:
                str += "离场未处理";
                break;
            case 5:
                str += "未停车";
                break;
            case 6:
                break;
        }

        return str;
    }
    private CarportBean carportBean;

    /**
     * Returns null when context is null, because dialog keeps its initial value. The context must
     * be an Activity, or the cast that reads the bean fails. The builder's dialog replaces the
     * plain Dialog created first, and onClick later dismisses that builder dialog.
     */
    @Override
    public Dialog createDialog(Context context, CarportPresenter presenter, Dialog loadingDialog) {

        if (context != null){
            mContext = context;
            this.presenter = presenter;
            this.loadingDialog = loadingDialog;

            dialog = new Dialog(context);
            AlertDialog.Builder builder=new AlertDialog.Builder(context,R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_in,null);
            // Binding here is what wires the fields and onClick. Clicks therefore only work on a
            // dialog built by this method.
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
        //车位状态
        int isPark = carportBean.getIsPark();
        // Status 5 hides cancel and the time and plate rows. Every other status shows them again,
        // so the visibility is set on each init.
        if (isPark == 5){
            cancel.setVisibility(View.INVISIBLE);
            inTimeText.setVisibility(View.INVISIBLE);
            plateText.setVisibility(View.GONE);
        }else {
            cancel.setVisibility(View.VISIBLE);
            inTimeText.setVisibility(View.VISIBLE);
            plateText.setVisibility(View.VISIBLE);
        }

        typeText.setText(""+ strIsPark(carportBean.getIsPark()));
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
            // An in-time of 0 counts as not recorded instead of being formatted.
            inTimeText.setText("停车时间："+"未录入");
        }else {
            inTimeText.setText("停车时间："+Commons.timeFormat(carportBean.getInTime()));
        }
    }

    @OnClick({R.id.cancel, R.id.determine })
    public void onClick(View v) {
        // Uses the carportBean and presenter stored by createDialog. The cancel branch passes the
        // record id with value 1 and leaves this dialog open; only the determine branch dismisses
        // it.
        switch (v.getId()) {
            case R.id.cancel:
                loadingDialog.show();
                presenter.updateRoadParkingInfo(carportBean.getId(),1);
                break;
            case R.id.determine:
                Intent intent=new Intent(mContext, MemoryCameraActivity2.class);
                intent.putExtra("carTypeId", LPRBase.LPRType[4]);
                intent.putExtra("carportBean",carportBean);
                mContext.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }
}
