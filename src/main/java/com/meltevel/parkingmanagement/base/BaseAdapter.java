/*
 * Adapts a list to a RecyclerView: each holder is inflated from one layout, bound through the
 * subclass's convert, and given a single click listener when it is created. The listener field is
 * read at click time, so setOnItemClickListener works whether it is called before or after rows
 * exist. The list is held by reference, so callers that change it must notify the adapter for
 * RecyclerView to redraw.
 */
package com.meltevel.parkingmanagement.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list: each row is the given layout, filled by convert. A tap on a
 * row reports the row's view and position to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // keeps the layout's size parameters.
        final BaseHolder holder = new BaseHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than at creation because the holder is reused for other
                // positions; NO_POSITION means the row is being removed or the data changed before
                // layout, so the tap is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // mDatas must not be null here; getItemCount reports 0 for null, so binding does not run
        // in that case.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(BaseHolder holder, T data, int position);
}
