/*
 * Shows stored entry records as a paged, pull-to-refresh list and lets the user upload any one of
 * them. Requests go to EnterInfoPresenter, which answers later through the findInfo and
 * uploadEnter callbacks. A refresh replaces the shared data list, while load-more appends to it.
 * initData creates the presenter, so it must run before onResume, and onDestroy releases the
 * presenter. Tapping a row opens ParticularsActivity with that record, and tapping upload shows a
 * loading state that both upload callbacks dismiss.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.content.Intent;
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
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class EnterInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
                                                               BaseQuickAdapter.RequestLoadMoreListener,
                                                               EnterInfoContact.View,
                                                               BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.swipe_account)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_account)
    RecyclerView recyclerView;
    private static final String TAG = "EnterInfoFragment";
    private View mView;
    private EnterInfoPresenter presenter;
    private EnterInfoAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changes made here show in the rows once
     * the adapter is notified.
     */
    private List<EnterInfoRequest> data = new ArrayList<>();
    private Unbinder mUnbinder;
    /**
     * Page of the last request, counting from 1. Load-more advances it before asking, and a failed
     * load-more rolls it back.
     */
    private int page = 1;
    private String plate = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_account_check,null);
        mUnbinder = ButterKnife.bind(this, mView);
        return  mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, swipeRefreshLayout is null, which is why the list callbacks check it before
        // use.
        mUnbinder.unbind();
    }

    @Override
    public void initData() {
        presenter = new EnterInfoPresenter(getActivity(),this);
        // The first page is requested before the list is set up. The presenter hands back the
        // result through a Runnable posted to this thread's looper 800 ms later, so the adapter
        // already exists by the time the result is handled.
        presenter.findInfo(plate,page,true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(getActivity(),0,R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(mRecycleViewDivider);
        adapter = new EnterInfoAdapter(R.layout.item_entrance_record,data,getActivity());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(1);
        adapter.notifyDataSetChanged();
        // Page size is 20. Scrolling to the end calls onLoadMoreRequested.
        adapter.openLoadMore(20, true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and replaces the list. This relies on the presenter
        // that initData created.
        page = 1;
        presenter.findInfo(plate,page,true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()){
            case R.id.entrance_record_linear://info
                Intent intent = new Intent(mContext, ParticularsActivity.class);
                intent.putExtra("source", false);
                // Position i indexes the fragment's data list, the same list the adapter displays.
                intent.putExtra("enterInfo", this.data.get(i));
                mContext.startActivity(intent);
                break;
            case R.id.item_upload://上传
                // showLoading is paired with dismiss in both uploadEnterSuccess and
                // uploadEnterFailure.
                showLoading();
                presenter.uploadEnter(data.get(i));
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.findInfo(plate,page,true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment: from page 1 this asks for page 2. If page 2 comes back empty,
        // findInfoFailure sets page back to 1.
        presenter.findInfo(plate,++page,false);
    }

    @Override
    public void findInfoSuccess(List<EnterInfoRequest> data, boolean isRefresh) {
        if (isRefresh){
            // A refresh replaces the whole list. For example, after paging to page 3, a refresh
            // leaves only page 1's rows.
            this.data.clear();
            this.data.addAll(data);
            adapter.openLoadAnimation();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }else {
            this.data.addAll(data);
        }
        // Ends the pending load-more, then openLoadMore turns it on again so the next page can be
        // requested.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(20, true);
    }

    @Override
    public void findInfoFailure(String msg,boolean isRefresh) {
        if (isRefresh){
            // Only this exact message empties the list on refresh. Any other refresh failure keeps
            // the rows already shown.
            if (msg.equals("没有更多数据...")) {
                this.data.clear();
                adapter.notifyDataSetChanged();
                adapter.notifyDataChangedAfterLoadMore(false);
                adapter.openLoadAnimation();
            }
        } else {
            // Undoes the increment from onLoadMoreRequested so the same page is requested next
            // time. Unlike findInfoSuccess, this branch does not call openLoadMore again.
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        adapter.openLoadAnimation();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        BaseApp.toast( msg);
    }

    @Override
    public void uploadEnterSuccess(String tip, EnterInfoRequest enterInfoRequest) {
        // U_MANUAL_END is posted on both upload outcomes.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_MANUAL_END));
        dismiss();
        BaseApp.toast(tip);
        // Removes the uploaded record from the shared list by equals, so its row disappears
        // without a reload.
        this.data.remove(enterInfoRequest);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void uploadEnterFailure(String tip) {
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_MANUAL_END));
        dismiss();
        BaseApp.toast(tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // The presenter is null only if initData never ran.
            this.presenter.destroy();
        }
    }

}
