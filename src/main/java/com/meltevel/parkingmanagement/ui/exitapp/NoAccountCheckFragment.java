/*
 * Shows a paged, pull-to-refresh list of exit records fetched through AccountCheckPresenter.
 * initData creates the presenter and adapter and requests page 1. The presenter answers through
 * the AccountCheckContact.View callbacks, where the isRefresh flag decides whether the list is
 * replaced or extended. page holds the last page requested: a refresh resets it to 1, load-more
 * increments it, and a failed load-more steps it back. A successful row check reloads page 1.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class NoAccountCheckFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, AccountCheckContact.View,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private static final String TAG = "NoAccountCheckFragment";
    private View mView;
    private Unbinder mUnbinder;
    @BindView(R.id.swipe_account)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_account)
    RecyclerView recyclerView;
    private NoAccountCheckAdapter adapter;
    /**
     * The adapter receives this same list object, so the list is only cleared and refilled in
     * place, never reassigned.
     */
    private List<ExitInfoRequest> data = new ArrayList<>();
    private AccountCheckPresenter presenter;
    /**
     * The last page requested; it starts at 1.
     */
    private int page = 1;
    /**
     * Plate filter passed with every findInfo call; nothing in this class changes it.
     */
    private String plate = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_account_check, null);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment no longer holds the destroyed views.
        mUnbinder.unbind();
    }



    @Override
    public void initData() {
        presenter = new AccountCheckPresenter(getActivity(), this);
        // Page 1 is requested as a refresh, so its result replaces the list contents.
        presenter.findInfo(plate, page, 0, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(getActivity(), 0, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(mRecycleViewDivider);
        adapter = new NoAccountCheckAdapter(R.layout.item_account_out, data, presenter);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(1);
        adapter.notifyDataSetChanged();
        // Enables load-more with 20 passed to the adapter as the page size; reaching the end of
        // the list then calls onLoadMoreRequested.
        adapter.openLoadMore(20, true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        swipeRefreshLayout.setRefreshing(true);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onRefresh() {
        // Resets paging, so the next load-more asks for page 2.
        page = 1;
        presenter.findInfo(plate, page, 0, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments page before the call, so from page 1 this requests page 2. findInfoFailure
        // steps it back if that request fails.
        presenter.findInfo(plate, ++page, 0, false);
    }

    @Override
    public void findInfoSuccess(List<ExitInfoRequest> data, boolean isRefresh) {
        // Refresh results replace the list and load-more results are appended. In both cases the
        // adapter is told the load-more finished and load-more is enabled again afterwards.
        if (isRefresh) {

            this.data.clear();
            this.data.addAll(data);
            adapter.openLoadAnimation();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            this.data.addAll(data);
        }
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(20, true);
    }

    @Override
    public void findInfoFailure(String tip, boolean isRefresh) {
        if (isRefresh) {
            // On a refresh, only the "没有更多数据..." tip empties the list; any other refresh error
            // keeps the current rows on screen.
            if(tip.equals("没有更多数据...")){
                this.data.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            // Undoes the increment from onLoadMoreRequested, so the next load-more asks for the
            // same page again.
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        adapter.openLoadAnimation();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        BaseApp.toast(tip);
    }

    @Override
    public void findParkCardChargeAccountSuccess(long position) {
        // The position argument is ignored; the whole list reloads from page 1 so it shows the
        // server's state after the check.
        page = 1;
        presenter.findInfo(plate, page, 0, true);
        BaseApp.toast("核对成功");
    }

    @Override
    public void findParkCardChargeAccountFailure(String tip) {
        BaseApp.toast(tip);

    }
}
