/*
 * Binds each parked-car record to a list row. The row shows the plate, or the card number when
 * there is no plate, along with the entry time, car type, payment details and a thumbnail loaded
 * by Glide. A per-item edit flag switches the row between a read-only display and an editing mode.
 * In editing mode, either a card-number EditText or a PlateEditText writes changes straight back
 * into the bound CarInfo through listeners. Clicks on the image, row, exit, change and escape-fee
 * views go through the adapter's child-click listener. The user list loaded once in the
 * constructor decides whether the change and escape-fee controls are hidden.
 */
package com.meltevel.parkingmanagement.ui.info.entry;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.plateedittext.PlateEditText;

import java.util.ArrayList;
import java.util.List;

public class EntryInfoAdapter extends BaseQuickAdapter<CarInfo> {

    private Context context;
    public static String TAG = EntryInfoAdapter.class.getName();
    /**
     * Loaded once at construction and never refreshed, so later changes to the stored users are
     * not seen while binding; only the first user is consulted.
     */
    private List<User> users=new ArrayList<>();

    public EntryInfoAdapter(int layoutResId, List<CarInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        users = UserManager.getInstance(mContext).queryUserList();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarInfo item) {
        Logger.e(TAG,item.toString());
        // Each bind copies the current plate into plateNum; the presenter's standalone update path
        // uses plateNum together with the entry time to find the stored record.
        item.setPlateNum(item.getPlate());
        ImageView imageView = (ImageView) helper.getConvertView().findViewById(R.id.item_car_info_img);
        Glide.with(context)
                .load(item.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(imageView);
        helper.setOnClickListener(R.id.item_car_info_img, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.ll_car_info, new OnItemChildClickListener());
        // Cars recorded by card rather than plate have an empty plate, so the card number is shown
        // in its place.
        helper.setText(R.id.item_car_info_plate, TextUtils.isEmpty(item.getPlate()) ? item.getCardNo() : item.getPlate());
        helper.setText(R.id.item_car_info_in_time, Commons.timeFormat(item.getInTime()));
        helper.setText(R.id.item_car_info_type, "车辆类型：" + CarTypeManager.getInstance(mContext).findName(item.getCarTypeId()));
        // A pay time of zero means no payment is recorded, so both payment rows are hidden.
        if (item.getPayTime() != 0) {
            helper.setVisible(R.id.item_payOfMoney_linear, true);
            helper.setVisible(R.id.item_pay_linear, true);
            helper.setText(R.id.payOfMoney, item.getPayOfMoney() + "元");
            helper.setText(R.id.payTime, Commons.timeFormat(item.getPayTime()));
        } else {
            helper.setVisible(R.id.item_payOfMoney_linear, false);
            helper.setVisible(R.id.item_pay_linear, false);
        }
        helper.setTextColor(R.id.item_car_info_color,helper.getConvertView().getResources().getColor(R.color.text));
        helper.setText(R.id.item_car_info_color, String.format("车牌颜色：%s", item.getPlateNumColorStr()));
        helper.setOnClickListener(R.id.item_car_info_out, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.car_change_lin, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.escape_fee_lin, new OnItemChildClickListener());
        helper.setIsRecyclable(true);
        // When no user is stored, neither branch runs and these two controls keep whatever
        // visibility the recycled view last had.
        if (users != null&&users.size()>0){
            // A standalone user with no network cannot change a plate or record an escape fee, so
            // those controls are hidden.
            if (users.get(0).getIsStandAlone() == 1 && !Commons.isNetworkConnected(context)){
                helper.setVisible(R.id.car_change_lin,false);
                helper.setVisible(R.id.escape_fee_lin,false);
            }else {
                helper.setVisible(R.id.car_change_lin,true);
                helper.setVisible(R.id.escape_fee_lin,true);
            }
        }
        final PlateEditText plate_edit_item = (PlateEditText) helper.getConvertView().findViewById(R.id.plate_edit_item);
        plate_edit_item.setIsEnergyPlate(true);
        Logger.e(TAG,item.toString());
        // Edit mode replaces the plate and colour texts with an editor and turns the change button
        // into a save button.
        if (item.getIseditPlate()) {
            helper.setText(R.id.car_change, "保存");
            helper.setBackgroundRes(R.id.car_change_img, R.mipmap.preservation);
            helper.setVisible(R.id.item_car_info_plate,false);
            helper.setVisible(R.id.item_car_info_color,false);
            // An empty plate means the car is identified by card number, so the card-number field
            // is edited instead of the plate editor.
            if (TextUtils.isEmpty(item.getPlate())) {
                helper.setVisible(R.id.card_no, true);
                helper.setVisible(R.id.plate_edit_item, false);
                plate_edit_item.setVisibility(View.GONE);
                final EditText card_no = (EditText) helper.getView(R.id.card_no);
                // Rows are recycled, so the watcher from an earlier bind is kept as a view tag and
                // removed here. Otherwise the setText below would fire it and write into a
                // different CarInfo, and watchers would pile up on the field.
                Object oldWatcher = card_no.getTag(R.id.card_no);
                if (oldWatcher instanceof TextWatcher) {
                    card_no.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                helper.setText(R.id.card_no, item.getCardNo());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setCardNo(card_no.getText().toString());
                    }
                };
                card_no.addTextChangedListener(watcher);
                // Stored under the card_no tag key so that the next bind of this view can find and
                // remove it.
                card_no.setTag(R.id.card_no, watcher);
            } else {
                helper.setVisible(R.id.card_no, false);
                helper.setVisible(R.id.plate_edit_item, true);
                Logger.e(TAG,"``````````````"+item.toString());
                // The first character goes to the province selector and the rest to the number
                // field. For example, "京A12345" (length 7) gives "京" and "A12345". An 8-character
                // plate passes seven characters. Any other length leaves the substring as the
                // first character alone.
                String substring = item.getPlate().substring(0, 1);
                plate_edit_item.setInitialProvinceAbbreviation(substring);
                if (item.getPlate().length() == 7){
                    substring = item.getPlate().substring(1,7);
                } else if (item.getPlate().length() == 8){
                    substring = item.getPlate().substring(1,8);
                }
                plate_edit_item.setLicensePlateNumber(substring);
            }
        } else {
            helper.setVisible(R.id.card_no, false);
            helper.setText(R.id.car_change, "修改车牌");
            helper.setBackgroundRes(R.id.car_change_img, R.mipmap.eidt);
            helper.setVisible(R.id.item_car_info_plate,true);
            helper.setVisible(R.id.item_car_info_color,true);
            helper.setVisible(R.id.plate_edit_item, false);
            plate_edit_item.setVisibility(View.GONE);
            // Leaving edit mode also closes the plate keyboard, so a recycled row does not keep it
            // open.
            plate_edit_item.closeKeyboard();
        }
        // The listener is attached only in plate-edit mode. Each result is written back to the
        // item only when Commons.checkoutPlate returns false for it.
        if (plate_edit_item.getVisibility() == View.VISIBLE) {
            plate_edit_item.TimelyPlateListener(new PlateEditText.TimelyPlateListener() {
                @Override
                public void onResult(String plate) {
                    Logger.e(TAG,plate);
                    if (!Commons.checkoutPlate(plate)){
                        item.setPlate(plate);
                    }

                }
            });
        }
    }

}
