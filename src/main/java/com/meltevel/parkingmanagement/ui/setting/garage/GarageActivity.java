/*
 * Screen that lists parking garages the user can bind, with a search box, pull-to-refresh and
 * paged load-more, and stores the tapped garage as the current one. A search, a refresh or a
 * scroll to the end asks GaragePresenter for a page of garages. The presenter answers through
 * searchGarageSuccess or searchGarageFailure, which replace or extend the shared data list that
 * the adapter shows. A tap hands the garage to the presenter's saveInfo, and saveInfoSuccess
 * decides where to go next from the garageType extra.
 */
package com.meltevel.parkingmanagement.ui.setting.garage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.Garage;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定车库
 */

public class GarageActivity extends BaseActivity implements GarageContact.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.condition_edit)
    EditText conditionEdit;
    @BindView(R.id.garage_info_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.garage_info_list)
    RecyclerView recyclerView;

    /**
     * Created in initData; every click, refresh and load-more callback goes through it, so
     * initData must run before those.
     */
    private GaragePresenter presenter;
    /**
     * Backing list owned by the activity and handed to the adapter, so it is changed in place and
     * never reassigned.
     */
    private List<Garage> data = new ArrayList<>();
    private GarageAdapter adapter;
    /**
     * Page sent with each request: search and refresh reset it to 1, load-more increments it
     * before asking, and a failed load-more rolls the increment back.
     */
    private int page = 1;
    /** The condition of the last search or refresh, which load-more keeps. */
    private String condition = "";
    /**
     * Read from the garageType extra, default 0: 0 opens HomeActivity after saving, and any other
     * value shows a toast and goes back.
     */
    private int type;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_garage);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        textView.setText("绑定车库");
        type = getIntent().getIntExtra("garageType", 0);
    }

    @Override
    protected void initData() {
        presenter = new GaragePresenter(this, this);
        // The first request uses the search box text and page 1 as a refresh, so the list starts
        // with the '全部' entry the presenter prepends.
        presenter.searchGarage(conditionEdit.getText().toString(), page, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(this, 0, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(mRecycleViewDivider);
        //实例化适配器对象
        adapter = new GarageAdapter(R.layout.item_garage_name, data);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//透明度动画
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    @OnClick({R.id.garage_entrance_but})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.garage_entrance_but:
                page = 1;
                condition = conditionEdit.getText().toString();
                presenter.searchGarage(condition, page, true);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the data list directly; after a refresh, position 0 is the '全部' entry
        // with id 0.
        presenter.saveInfo(data.get(position));
    }

    @Override
    public void onRefresh() {
        page = 1;
        condition = conditionEdit.getText().toString();
        presenter.searchGarage(condition, page, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; searchGarageFailure undoes it when this page fails, so the
        // next scroll asks for the same page again.
        page++;
        presenter.searchGarage(condition, page, false);
    }

    @Override
    public void searchGarageSuccess(List<Garage> values, boolean isRefresh) {
        // A refresh replaces the whole list and stops the spinner; a load-more page is appended
        // after the rows already shown.
        if (isRefresh) {
            data.clear();
            data.addAll(values);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            data.addAll(values);
        }
        // Closes the adapter's pending load-more state before deciding below whether more pages
        // exist.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        // More pages are allowed only when this batch held at least 20 items, the page size the
        // presenter requests; a batch of 12 ends further loading.
        adapter.openLoadMore(20, values.size() >= 20);
    }

    @Override
    public void searchGarageFailure(String msg) {
        // Only a failed load-more (page 2 or more) needs its page undone and its footer closed; a
        // failed refresh leaves page at 1.
        if (page > 1) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(msg);
    }

    @Override
    public void saveInfoSuccess(String garageName) {
        if (type == 0) {
            openActivity(HomeActivity.class);
        } else {
            // garageName carries the message text chosen by the presenter, not necessarily a
            // garage name.
            BaseApp.toast(garageName);
            onBackPressed();
        }
    }
}
