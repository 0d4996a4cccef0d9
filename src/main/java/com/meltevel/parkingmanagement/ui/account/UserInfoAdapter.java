/*
 * Fills list rows from UserLogin records, setting the user text and making both the user view and
 * the delete view in each row clickable.
 */
package com.meltevel.parkingmanagement.ui.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.UserLogin;

import java.util.List;

public class UserInfoAdapter extends BaseQuickAdapter<UserLogin> {

    public static String TAG = UserInfoAdapter.class.getName();

    public UserInfoAdapter( int layoutResId, List<UserLogin> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each row. Both child views share the adapter's child-click listener, so a handler
     * can tell a selection from a deletion by the clicked view's id.
     */
    @Override
    protected void convert(BaseViewHolder helper, final UserLogin user) {
        //填充数据
        helper.setText(R.id.item_popup_user,user.getUser());
        //设置文字点击事件
        helper.setOnClickListener(R.id.item_popup_user, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.item_popup_delete,new OnItemChildClickListener());

        }
}
