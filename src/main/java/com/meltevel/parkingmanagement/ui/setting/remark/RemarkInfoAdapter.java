/*
 * Binds Remark rows and shares the list object it is given. In picker mode each row shows a check
 * mark, and tapping a row makes it the only checked entry; the delete and drag handles are hidden.
 * In edit mode, delete removes the remark through RemarkManager and reloads the list through the
 * presenter. Tapping the text opens RemarkInfoDialog for editing, with the remark placed in the
 * dialog's static field. Drag moves swap neighbouring entries in memory. When a drag ends, the
 * view holder sends the whole list to presenter.RemarListSort.
 */
package com.meltevel.parkingmanagement.ui.setting.remark;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.db.manager.RemarkManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.view.drag.ItemTouchAdapter;
import com.meltevel.parkingmanagement.view.drag.ItemTouchHelperViewHolder;

import java.util.Collections;
import java.util.List;

public class RemarkInfoAdapter extends RecyclerView.Adapter<RemarkInfoAdapter.RVDragViewHolder> implements ItemTouchAdapter {
    public final String TAG = "RemarkInfoAdapter";
    private Context mContext;
    private List<Remark> datas;
    private View mitemViem;
    private boolean sourcebool;
    private RemarkInfoPresenter presenter;

    public RemarkInfoAdapter(Context mContext, List<Remark> datas, boolean sourcebool, RemarkInfoPresenter presenter) {
        this.mContext = mContext;
        this.datas = datas;
        this.sourcebool = sourcebool;
        this.presenter=presenter;
    }

    @Override
    public RVDragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_remark_info, parent, false);
        RVDragViewHolder rvDragViewHolder = new RVDragViewHolder(view);
        return rvDragViewHolder;
    }

    @Override
    public void onBindViewHolder(RVDragViewHolder holder, final int position) {
        holder.name.setText(datas.get(position).getInfo());
        if (sourcebool) {
            holder.delete.setVisibility(View.GONE);
            holder.moveImg.setVisibility(View.GONE);
            if (datas.get(position).getIsChecked()) {
                holder.checkedImg.setVisibility(View.VISIBLE);
            } else {
                holder.checkedImg.setVisibility(View.GONE);
            }
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped row stays checked: tapping row 1 of three gives false, true,
                    // false. The full rebind then moves the check mark.
                    for (int i = 0; i < datas.size(); i++) {
                        if (i == position) {
                            datas.get(i).setIsChecked(true);
                        } else {
                            datas.get(i).setIsChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.moveImg.setVisibility(View.VISIBLE);
            holder.checkedImg.setVisibility(View.GONE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is deleted straight from the store, and the reload through the
                    // presenter rebuilds the shared list via getRemarListSuccess.
                    RemarkManager.getInstance(mContext).deleteRemark(datas.get(position));
                    BaseApp.toast("该备注已经删除");
                    presenter.getRemarList();
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null static remark puts the dialog in edit mode, so confirming updates
                    // this remark instead of inserting a new one.
                    RemarkInfoDialog.remark = datas.get(position);
                    Dialog dialog = DialogManager.createDialog(mContext, RemarkInfoDialog.class.getSimpleName());
                    dialog.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // ItemTouchHelper calls this for each step of a drag. Moving an item from 0 to 2 therefore
        // arrives as two swaps, 0↔1 and then 1↔2.
        Collections.swap(datas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }


    /**
     * Holds the row's views and takes the drag callbacks that highlight a row and save the new
     * order.
     */
    public class RVDragViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        String TAG = "HouseMemberSortingAdapter";
        TextView name;
        TextView delete;
        ImageView moveImg;
        ImageView checkedImg;
        LinearLayout linearLayout;

        public RVDragViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_notes_info);
            delete = (TextView) itemView.findViewById(R.id.notes_delete);
            moveImg = (ImageView) itemView.findViewById(R.id.notes_move);
            checkedImg=(ImageView)itemView.findViewById(R.id.notes_checked);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.item_notes_lin);
        }

        //当一个item被选中的时候就会回调
        @Override
        public void onItemSelected() {
            // The dragged row is tinted grey while it is held.
            mitemViem = itemView;
            mitemViem.setBackgroundColor(Color.GRAY);
        }
        //当操作完毕或者释放的时候就会调用
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
            // Sends the whole list after every drag release, even if nothing moved, so the
            // presenter can store the new order.
            presenter.RemarListSort(datas);

        }
    }
}
