/*
 * Shows the visitor details of one entry record in a CustomDialog using the layout
 * dialog_entrance_record_visitor. The constructor builds the dialog right away, but its views are
 * only filled when CustomDialog calls OnBindView. That callback creates the ViewHolder, sets up
 * the close icon and copies the visitor fields into the text views. A null record or null visitor
 * is replaced with an empty object, so the dialog can still be shown.
 */
package com.meltevel.parkingmanagement.ui.info.entrance;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EnterInfoVisitor;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;

/**
 * <Pre>
 * 描述:访客车入场记录弹框
 * 示例:
 *     new EntranceRecordVisitorDialog(...).show();
 * </Pre>
 */
public class EntranceRecordVisitorDialog {

    /**
     * CustomDialog.build needs this activity to attach the dialog.
     */
    private AppCompatActivity mAppCompat;
    /**
     * This stays null until onBind runs, so initDetailItem is only called from inside onBind.
     */
    private ViewHolder mViewHolder;
    private CustomDialog mCustomDialog;
    private EnterInfoRequest mEnterInfoRequest;

    /**
     * This private constructor leaves the two-argument constructor as the only way to create the
     * dialog from outside.
     */
    private EntranceRecordVisitorDialog(){};

    /**
     * <Pre>
     * 描述:自定义初始化
     * 示例:
     *     new EntranceRecordVisitorDialog(AppCompatActivity,EnterInfoRequest).show();
     * </Pre>
     * @param appCompat
     * @param enterInfoRequest
     */
    public EntranceRecordVisitorDialog(AppCompatActivity appCompat, EnterInfoRequest enterInfoRequest){
        this.mAppCompat = appCompat;
        this.mEnterInfoRequest = enterInfoRequest;
        init();
    }

    /**
     * 初始化自定义View
     */
    private void init(){
        // A missing record is replaced with an empty one, so initDetailItem can call getVisitor
        // without a null check.
        if(null==mEnterInfoRequest) mEnterInfoRequest = new EnterInfoRequest();
        mCustomDialog = CustomDialog.build(mAppCompat,
                R.layout.dialog_entrance_record_visitor,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View view) {
                        mViewHolder = new ViewHolder(view);
                        mViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the dialog instance passed to onBind, which doesn't depend
                                // on mCustomDialog.
                                dialog.doDismiss();
                            }
                        });
                        initDetailItem();
                    }
                })
        .setAlign(BaseDialog.ALIGN.DEFAULT);
    }

    private void initDetailItem(){
        // With no visitor, each text view gets whatever an empty EnterInfoVisitor returns from its
        // getters.
        final EnterInfoVisitor item = null==mEnterInfoRequest.getVisitor() ? new EnterInfoVisitor():
                mEnterInfoRequest.getVisitor();
        mViewHolder.tvName.setText(item.getVname());
        mViewHolder.tvMobile.setText(item.getMobile());
        mViewHolder.tvGender.setText(item.getGenderStr());
        mViewHolder.tvAddress.setText(item.getToAddr());
        mViewHolder.tvTime.setText(item.getLastDateStr());
        mViewHolder.tvRemark.setText(item.getRemark());
    }

    /**
     *<Pre>
     * 描述:显示Dialog
     *</Pre>
     */
    public void show(){
        // This guard makes show do nothing if building the dialog produced no instance.
        if(null==mCustomDialog) return;
        mCustomDialog.show();
    }

    /**
     * <Pre>
     * 描述:消失Dialog
     * </Pre>
     */
    public void dismiss(){
        if(null==mCustomDialog) return;
        mCustomDialog.doDismiss();
    }

    /**
     * Looks up the dialog's views once per bind, so initDetailItem can fill them without calling
     * findViewById again.
     */
    private static class ViewHolder{
        public View root;

        public TextView tvName;
        public TextView tvMobile;
        public TextView tvGender;
        public TextView tvAddress;
        public TextView tvTime;
        public TextView tvRemark;

        public ImageView ivClose;
        private ViewHolder() { };
        public ViewHolder(View view){
            root = view;
            tvName = root.findViewById(R.id.tv_name);
            tvMobile = root.findViewById(R.id.tv_mobile);
            tvGender = root.findViewById(R.id.tv_gender);
            tvAddress = root.findViewById(R.id.tv_address);
            tvTime = root.findViewById(R.id.tv_time);
            tvRemark = root.findViewById(R.id.tv_remark);
            ivClose = root.findViewById(R.id.iv_close);
        }
    }
}
