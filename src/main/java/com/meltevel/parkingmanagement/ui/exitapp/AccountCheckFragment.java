/*
 * Shows a paged, pull-to-refresh list of charge records and drives AccountCheckPresenter to fill
 * it. initData creates the presenter, asks for page 1 as a refresh, and then wires up the
 * RecyclerView, adapter and listeners. Pull-to-refresh resets page to 1 and replaces the list;
 * load-more advances page and appends. The presenter answers through findInfoSuccess and
 * findInfoFailure. These update the shared data list the adapter was built on and end the refresh
 * or load-more state.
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

public class AccountCheckFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, AccountCheckContact.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {


    private static final String TAG = "AccountCheckFragment";

    private View mView;
    private Unbinder mUnbinder;
    private AccountCheckPresenter presenter;
    /**
     * The adapter holds this same list object, so every change goes through data followed by a
     * notify call, never through a new list.
     */
    private List<ExitInfoRequest> data = new ArrayList<>();
    private AccountCheckAdapter adapter;

    private int page = 1;//记录当前页数
    /**
     * Never changed, so every request carries an empty plate filter.
     */
    private String plate = "";//车牌号

    @BindView(R.id.swipe_account)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_account)
    RecyclerView recyclerView;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_account_check, null);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are null after this, which the null checks on swipeRefreshLayout in the
        // callbacks allow for.
        mUnbinder.unbind();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(){
        presenter = new AccountCheckPresenter(getActivity(), this);
        // Passes 1 as the request type. page starts at 1 and isRefresh is true, so the answer
        // replaces the list.
        presenter.findInfo(plate,page, 1,true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);       // 设置recycleView
        recyclerView.addItemDecoration(mRecycleViewDivider);      // 设置分隔线
        //创建适配器
        adapter = new AccountCheckAdapter(R.layout.item_charge_out, data);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);              // 设置刷新空间
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(1);
        adapter.notifyDataSetChanged();
        // 20 is the same page size the presenter sends with each request.
        adapter.openLoadMore(20, true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {


    }



    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        presenter.findInfo(plate,page, 1,true);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the result is known. A failed load steps it back.
        page++;
        presenter.findInfo(plate, page, 1,false);
    }


    /**
     * 请求历史数据成功
     *
     * @param list
     * @param isRefresh
     */
    @Override
    public void findInfoSuccess(List<ExitInfoRequest> list, boolean isRefresh) {
        // Example: a refresh returning 20 records leaves data at 20, and a following load-more of
        // 20 records brings it to 40.
        if (isRefresh) {
            data.clear();
            data.addAll(list);
            adapter.openLoadAnimation();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            data.addAll(list);
        }
        // Ends the pending load-more state, then redraws and re-enables load-more with page size
        // 20 for the next scroll.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(20, true);
    }

    /**
     * 请求历史数据失败
     *
     * @param msg
     * @param isRefresh
     */
    @Override
    public void findInfoFailure(String msg, boolean isRefresh) {
        // The presenter also reports an empty page as a failure with the no_data message. So after
        // the last page, page is stepped back and the next scroll asks for that same page again.
        if (!isRefresh) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        // Both cases stop the refresh spinner and show msg as a toast. A failed refresh keeps the
        // old data on screen.
        adapter.openLoadAnimation();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        BaseApp.toast(msg);
    }


    /***
     * 关账成功
     *
     * @param position
     */
    @Override
    public void findParkCardChargeAccountSuccess(long position) {
    }

    /***
     * 关账失败
     *
     * @param msg
     */
    @Override
    public void findParkCardChargeAccountFailure(String msg) {
        BaseApp.toast(msg);
    }
}
