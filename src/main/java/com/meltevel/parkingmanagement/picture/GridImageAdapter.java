/*
 * Adapts a list of picked media to grid cells built from one layout. Positions below the list size
 * show the picture at that path, loaded through Glide. The position equal to the list size exists
 * only while the list is under selectMax, and shows the add image. The list and the limit are set
 * from outside, and nothing here calls notify, so the owner must refresh the adapter after
 * changing them.
 */
package com.meltevel.parkingmanagement.picture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.meltevel.parkingmanagement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PictureActivity's grid: one cell per picked picture, then an add cell while fewer than selectMax
 * are picked. Tapping a picture reports its position; tapping the add cell asks for more.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private Context context;
    private onAddPicClickListener addPicClickListener;
    private OnItemClickListener itemClickListener;
    /**
     * Starts empty, so before setList the grid shows only the add cell.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to it appear once the owner
     * notifies the adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one cell for adding while under the limit; with selectMax 9, three pictures give
        // four cells and nine pictures give nine.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the add cell reaches this index. When the list is full, the highest position is
        // list.size() - 1.
        if (position == list.size()) {
            holder.image.setImageResource(R.mipmap.addimg);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        Glide.with(context).load(list.get(position).getPath()).placeholder(R.mipmap.img1).centerCrop().into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it stays correct after items move
                    // without a rebind.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            super(view);
            // The inflated cell layout must contain an ImageView with the id fiv.
            image = (ImageView) view.findViewById(R.id.fiv);
        }
    }
}
