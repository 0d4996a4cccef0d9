/*
 * Lists stored messages in pages of 30, ordered by their Time property, in a list that can be
 * refreshed by swiping and loads more when scrolled to the end. onRefresh restarts at page 0 and
 * onLoadMoreRequested moves to the next page. Both query MessageManager at once and post the
 * result 500 ms later to onloadSuccess, which replaces or extends the data list the adapter shows.
 * onResume refreshes each time the fragment is shown again. The menu icon deletes every message.
 */
package com.meltevel.parkingmanagement.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.db.bean.Message;
import com.meltevel.parkingmanagement.db.gen.MessageDao;
import com.meltevel.parkingmanagement.db.manager.MessageManager;
import com.meltevel.parkingmanagement.ui.info.MessageAdapter;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import sunmi.sunmiui.utils.LogUtil;

/**
 * Description：MessageFragment.java : 消息中心Fragment
 */

public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    TextView title;

    ImageView menuIcon;

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView recyclerView;

    private View view;
    private Unbinder mUnbinder;

    private MessageAdapter adapter;
    /**
     * Zero-based index of the last page requested. onRefresh resets it and onLoadMoreRequested
     * increases it.
     */
    private int page = 0;
    private long sum;
    /**
     * Page length; a returned page shorter than this turns load-more off.
     */
    private int pageSize = 30;

    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so the
     * adapter keeps seeing its contents.
     */
    private List<Message> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. onloadSuccess checks swipeRefreshLayout for null, so a delayed
        // result that arrives after this is ignored.
        mUnbinder.unbind();
    }

    @Override
    public void initData() {
        title.setText("消息通知");
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(R.mipmap.recorder_delete);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears storage and the in-memory list together, so the list on screen matches
                // the database.
                MessageManager.getInstance().deleteAll();
                BaseApp.toast("删除数据成功");
                data.clear();
                adapter.notifyDataSetChanged();
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(divider);

        adapter = new MessageAdapter(mContext, R.layout.item_message_list, data);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until the first onloadSuccess call with isRefresh true turns it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);//添加下滑到底部的监听
        adapter.openLoadAnimation(1);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        adapter.setOnRecyclerViewItemChildClickListener(this);//条目点击监听

    }

    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();//不用手动刷新

        LogUtil.e("messageList", "onResume:");
    }

    @Override
    public void onRefresh() {
        // The count is only logged.
        long count = MessageManager.getInstance().queryMessageList().size();

        LogUtil.e("messageList", "messasgeList:" + count);
        page = 0;
        // The query runs on the calling thread; only the display update is delayed by the posted
        // runnable.
        final List<Message> list = MessageManager.getInstance().queryPage(page, pageSize, MessageDao.Properties.Time);
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onloadSuccess(true, list);
            }
        }, 500);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        final List<Message> list = MessageManager.getInstance().queryPage(page, pageSize, MessageDao.Properties.Time);
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onloadSuccess(false, list);
            }
        }, 500);
    }

    public void onloadSuccess(boolean isRefresh, List<Message> list) {
        if (swipeRefreshLayout == null) {
            return;
        }
        if (isRefresh) {
            data.clear();
            data.addAll(list);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            data.addAll(list);
        }
        // Ends the adapter's loading state before the load-more setting below is chosen again.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        // Example: a page of 30 rows keeps load-more on; a page of 12 rows turns it off because no
        // further page can exist.
        if (list.size() < pageSize) {
            adapter.openLoadMore(false);
        } else {
            adapter.openLoadMore(pageSize, true);

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (Commons.isFastDoubleClick()) {
            return;
        }
        //这里得到的position是从0开始的
        LogUtil.e("view", "position:" + position);
        //从消息字符串中提取车位信息
        String content = data.get(position).getContent();
        // Example: for "A【B12】" start is 1 and end is 5, giving "B12". A bracket at index 0 fails
        // start > 0, so nothing is extracted.
        int start = content.indexOf("【");
        int end = content.indexOf("】");
        if (start > 0 && end > start) {
            String carLot = content.substring(start + 1, end);
            LogUtil.e("view", "carLot:" + carLot);
        }
    }
}
