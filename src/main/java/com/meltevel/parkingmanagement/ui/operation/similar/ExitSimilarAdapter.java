/*
 * Binds each similar-plate candidate into one list row: the plate picture loaded through Glide,
 * the plate number, the card type name looked up through CardTypeManager, the formatted entry
 * time, and a check mark. The check mark follows the row's isEditPlate flag. The fragment sets
 * that flag on the chosen row, clears it on the others and then calls notifyDataSetChanged, so
 * this binder only reflects the flag.
 */
package com.meltevel.parkingmanagement.ui.operation.similar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseAdapter;
import com.meltevel.parkingmanagement.base.BaseHolder;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class ExitSimilarAdapter extends BaseAdapter<ExitInfoRequest> {

    public static String TAG = ExitSimilarAdapter.class.getName();

    /**
     * Holds the reference passed to the constructor, which is the same list the fragment clears
     * and refills in place.
     */
    private List<ExitInfoRequest> mDatas;
    private Context context;

    public ExitSimilarAdapter(Context context, List<ExitInfoRequest> mDatas, final int mLayoutId) {
        super(context, mDatas, mLayoutId);

        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public void convert(BaseHolder holder, ExitInfoRequest data, int position) {
        // The img1 mipmap is shown both while loading and on error, so a null or broken picture
        // URL still leaves a placeholder. The source image is cached on disk.
        ImageView img = (ImageView) holder.findView(R.id.item_car_info_img);
        Glide.with(context)
                .load(data.getPicPlateNum())
                .placeholder(R.mipmap.img1)
                .error(R.mipmap.img1)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.NORMAL)
                .into(img);
        holder.setText(R.id.item_plate_number, data.getPlateNum());
        holder.setText(R.id.item_entrance_record_billing_type
                , CardTypeManager.getInstance(context).findTname(data.getCardTypeId()));
        holder.setText(R.id.item_entrance_record_time, Commons.timeFormat(data.getInTime()));
        holder.setIsRecyclable(true);

        ImageView choiceImg = (ImageView) holder.findView(R.id.item_choice);
        // Visibility is set in both branches because rows are recycled, and a reused view could
        // otherwise keep another row's check mark.
        if (data.getIsEditPlate()){
            choiceImg.setVisibility(View.VISIBLE);
        }else {
            choiceImg.setVisibility(View.GONE);
        }
    }
}
