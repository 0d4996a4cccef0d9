/*
 * Lets the user search roadside parking spaces by number, page through the results and pick one.
 * Search, pull-to-refresh and load-more each call the presenter's getRoadParkingList with the
 * current page and a refresh flag. The presenter answers through getRoadParkingListSuccess or
 * getRoadParkingListFailure, which replace or extend the shared data list behind the adapter. The
 * page and num fields carry state between these calls, so load-more asks for the next page of the
 * same search. Choosing an item posts it on the EventBus and closes the screen.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  查找车位
 * <p>
 */

public class FindCarportActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, FindCarportContact.View {

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.find_carport_num_et)
    EditText numEditText;
    @BindView(R.id.find_carport_rl)
    RecyclerView recyclerView;
    @BindView(R.id.find_carport_sl)
    SwipeRefreshLayout swipeRefreshLayout;

    private FindCarportAdapter adapter;
    private List<CarportBean> data = new ArrayList<>();

    private FindCarportPresenter presenter;

    /**
     * Page index of the last request, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /** The carport number of the last search or refresh, which load-more keeps. */
    private String num = "";

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_find_carport);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        title.setText("查找车位");

        RecycleViewDivider mRecycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(mRecycleViewDivider);

        adapter = new FindCarportAdapter(R.layout.item_find_carport, data);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        // Shows the refresh spinner for the first request made in initData. Either list callback
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);

        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(1);
        adapter.notifyDataSetChanged();
        // Load-more is enabled here and re-armed after each successful page in
        // getRoadParkingListSuccess.
        adapter.openLoadMore(true);

        adapter.setOnRecyclerViewItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new FindCarportPresenter(this, this);
        presenter.getRoadParkingList(numEditText.getText().toString().trim(), page, true);
    }

    @OnClick(R.id.carport_but)
    public void onClick(View view) {
        if (view.getId() == R.id.carport_but) {
            // The search starts again from page 1, in refresh mode, so the result
            // replaces the list.
            page = 1;
            num = numEditText.getText().toString().trim();
            presenter.getRoadParkingList(num, page, true);
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // A pull clears the search text and num, so the refreshed list is the unfiltered first
        // page.
        numEditText.setText("");
        page = 1;
        num = "";
        presenter.getRoadParkingList(num, page, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances here and is stepped back if this request fails.
        presenter.getRoadParkingList(num, ++page, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The loop only acts when position lies between 0 and the list size minus one, so a
        // position outside the list does nothing. The chosen CarportBean goes to FIND_CARPORT_BEAN
        // subscribers before the screen closes.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.FIND_CARPORT_BEAN, data.get(position)));
                onBackPressed();
                break;
            }
        }
    }

    /**
     * @param list      获取的数据
     * @param isRefresh 方法操作
     */
    @Override
    public void getRoadParkingListSuccess(List<CarportBean> list, boolean isRefresh) {
        // Refresh results replace the list and stop the spinner. Load-more results are appended
        // after the pages already shown.
        if (isRefresh) {
            this.data.clear();
            this.data.addAll(list);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            this.data.addAll(list);
        }
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        // Re-arms load-more with a page size of 20, the same size the presenter requests.
        adapter.openLoadMore(20, true);
    }

    @Override
    public void getRoadParkingListFailure(String desc, boolean isRefresh) {
        // Only an empty refresh reported with this exact text clears the old results. Any other
        // failure leaves the shown list in place.
        if (isRefresh && desc.equals("没有更多数据...")) {
            data.clear();
            adapter.notifyDataSetChanged();
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.openLoadAnimation();
        }
        // Undoes the increment from onLoadMoreRequested. After a failed request for page 3, page
        // goes back to 2 and the next load-more asks for page 3 again.
        if (!isRefresh && page > 1) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(desc);
    }

}
