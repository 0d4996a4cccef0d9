/*
 * Binds each violation record to one list row. It loads the plate photo with Glide and shows the
 * mobile row only when a number exists. It fills in the plate (falling back to the card number),
 * owner, time, deal type, state and remark. Clicks on the mobile text and on the photo go to the
 * adapter's item-child listener. The two static helpers turn byte codes into display text and need
 * no adapter instance.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.ViolationsInfo;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

/**
 * 车主 - 违章列表
 */

public class ViolationsAdapter extends BaseQuickAdapter<ViolationsInfo> {

    public static String TAG = ViolationsAdapter.class.getName();

    private Context context;

    public ViolationsAdapter(int layoutResId, List<ViolationsInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ViolationsInfo bean){
        ImageView imageView = (ImageView) baseViewHolder.getConvertView().findViewById(R.id.item_info_img);

        // The placeholder and the error image are the same resource, so a missing image and a
        // failed load look alike. dontTransform keeps the picture unscaled, and SOURCE caches the
        // original download on disk.
        Glide.with(mContext)
                .load(bean.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(imageView);

        // The mobile row is hidden for both null and empty numbers, but the text on the next line
        // is still set either way.
        if (bean.getMobile() != null && !bean.getMobile().isEmpty()) {
            baseViewHolder.setVisible(R.id.item_violations_mobile_linear, true);
        } else {
            baseViewHolder.setVisible(R.id.item_violations_mobile_linear, false);
        }

        baseViewHolder.setText(R.id.item_violations_mobile, bean.getMobile());

        // TextUtils.isEmpty treats null and "" alike. A record with no plate therefore shows its
        // card number in the plate slot.
        baseViewHolder.setText(R.id.item_violations_plate, TextUtils.isEmpty(bean.getPlateNum()) ? bean.getCardNo(): bean.getPlateNum());
        baseViewHolder.setText(R.id.item_violations_name, bean.getOwner());
        baseViewHolder.setText(R.id.item_violations_time, "时间:" +Commons.timeFormat(bean.getMdate()));

        // The fine amount is passed every time but only appears in the text for deal type 1.
        baseViewHolder.setText(R.id.item_violations_dealType, "违规方式:" + dealTypeStr(bean.getDealType(), bean.getFmoney()));
        baseViewHolder.setText(R.id.item_violations_state, "状态:" + stateStr(bean.getState()));

        baseViewHolder.setText(R.id.item_violations_mbehaviour, "备注:" + bean.getMbehaviour());

        // These listeners forward the click to whatever item-child click listener the owning
        // screen registers on the adapter.
        baseViewHolder.setOnClickListener(R.id.item_violations_mobile, new OnItemChildClickListener());

        baseViewHolder.setOnClickListener(R.id.item_info_img, new OnItemChildClickListener());
    }

    /**
     * Maps 0 to unprocessed and 1 to processed. Any other value keeps the initial string, so state
     * 5 shows "教育、警告".
     */
    public static String stateStr(byte state) {
        String str = "教育、警告";
        switch (state) {
            case 0:
                str = "未处理";
                break;
            case 1:
                str = "已处理";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Maps 0 to warning, 1 to a fine and 2 to blacklisted, and any other code to warning. Because
     * fmoney is a double, a fine of 50 becomes "罚款50.0元".
     */
    public static String dealTypeStr(byte dealType, double fmoney) {
        String str = "教育、警告";
        switch (dealType) {
            case 0:
                str = "教育、警告";
                break;
            case 1:
                str = "罚款" + fmoney + "元";
                break;
            case 2:
                str = "列入黑名单";
                break;
            default:
                break;
        }
        return str;
    }

}
