/*
 * Supplies the option chips for an advanced filter screen and draws them. The static getData
 * builds, for one filter group, a list of FiltrateBean items whose id holds a string resource id.
 * convert later reads that id back as the label text and shows the item's checked flag through its
 * colour and background. Taps on a label go to whatever item-child click listener the owning
 * screen registers.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.filtrate;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.FiltrateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  高级筛选的适配器
 * <p>
 */


public class FiltrateAdapter extends BaseQuickAdapter<FiltrateBean> {

    /**
     * Each array below lists the string resources of one filter group in display order. getData
     * copies them one bean per entry, so an array's length is the number of chips shown for that
     * group.
     */
    private static final int[] STAGE = {R.string.filtrate3, R.string.filtrate2};  //停车阶段
    private static final int[] REGISTRATION = {R.string.filtrate5};  //登记方式
    private static final int[] OUT = {R.string.filtrate8};  //驶离类型
    private static final int[] TYPE = {R.string.filtrate19, R.string.filtrate20};  //来车类型
    private static final int[] ELECTRICITY = {R.string.filtrate22, R.string.filtrate23};  //是否电动车
    private Context context;

    public FiltrateAdapter(int layoutResId, List<FiltrateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FiltrateBean item) {
        // getId is a string resource id here, not a data key, so it must come from one of the
        // arrays above or getString throws Resources.NotFoundException.
        baseViewHolder.setText(R.id.item_name_tv, baseViewHolder.getConvertView().getResources().getString(item.getId()));

        // A checked item gets blue text on bg_rg_off and an unchecked one gets tran_black text on
        // bg_rg_on. Both branches set both values, so a recycled view never keeps the other
        // state's look.
        if (item.isChecked()) {
            baseViewHolder.setTextColor(R.id.item_name_tv, baseViewHolder.getConvertView().getResources().getColor(R.color.blue));
            baseViewHolder.setBackgroundRes(R.id.item_name_tv, R.drawable.bg_rg_off);
        } else {
            baseViewHolder.setTextColor(R.id.item_name_tv, baseViewHolder.getConvertView().getResources().getColor(R.color.tran_black));
            baseViewHolder.setBackgroundRes(R.id.item_name_tv, R.drawable.bg_rg_on);
        }

        baseViewHolder.setOnClickListener(R.id.item_name_tv, new OnItemChildClickListener());
    }


    /**
     * 获取对应类型的筛选项数据
     *
     * @param type 1停车阶段 2登记方式 3驶离类型 4来车类型 5是否电动车
     */
    public static List<FiltrateBean> getData(int type) {
        // An unmatched type, such as 0 or 6, falls through every branch and returns an empty list.
        // Type 1 gives two beans with ids filtrate3 then filtrate2.
        List<FiltrateBean> data = new ArrayList<>();
        if (type == 1) {
            for (int i = 0; i < STAGE.length; i++) {
                FiltrateBean filtrateBean = new FiltrateBean();
                filtrateBean.setId(STAGE[i]);
                data.add(filtrateBean);
            }
        } else if (type == 2) {
            for (int i = 0; i < REGISTRATION.length; i++) {
                FiltrateBean filtrateBean = new FiltrateBean();
                filtrateBean.setId(REGISTRATION[i]);
                data.add(filtrateBean);
            }
        } else if (type == 3) {
            for (int i = 0; i < OUT.length; i++) {
                FiltrateBean filtrateBean = new FiltrateBean();
                filtrateBean.setId(OUT[i]);
                data.add(filtrateBean);
            }
        } else if (type == 4) {
            for (int i = 0; i < TYPE.length; i++) {
                FiltrateBean filtrateBean = new FiltrateBean();
                filtrateBean.setId(TYPE[i]);
                data.add(filtrateBean);
            }
        } else if (type == 5) {
            for (int i = 0; i < ELECTRICITY.length; i++) {
                FiltrateBean filtrateBean = new FiltrateBean();
                filtrateBean.setId(ELECTRICITY[i]);
                data.add(filtrateBean);
            }
        }

        return data;
    }

}
