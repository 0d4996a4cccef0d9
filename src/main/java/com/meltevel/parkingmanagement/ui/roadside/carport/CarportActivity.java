/*
 * Shows roadside parking spaces in a three-column grid that CarportPresenter loads page by page,
 * with a plate and space-number search, two drop-down filters and a link to a separate filter
 * screen. Every query goes through getRoadParkingList with the shared filtrateBean and page
 * counter. A refresh flag tells the success and failure callbacks whether to replace or append the
 * rows in data, which is the list the grid adapter renders. Drop-down picks, the search button,
 * pull-to-refresh, returning to the screen and the G_DATA_OK event all reset page to 1 before
 * querying. Tapping a space's button opens a dialog whose results come back through the
 * CarportContact.View callbacks.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.beans.ListStr;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.help.HelpHtmlActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.filtrate.FiltrateActivity;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more and item-click listener and as the presenter's view, so every
 * callback below runs on this one instance and shares its fields.
 */
public class CarportActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, CarportContact.View {

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.bar_menu)
    ImageView  menu;
    @BindView(R.id.car_port_rl)
    RecyclerView recyclerView;
    @BindView(R.id.car_port_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.carport_plate_et)
    EditText plateEditText;
    @BindView(R.id.carport_no_et)
    EditText noEditText;
    @BindView(R.id.linear_port)
    LinearLayout linearPort;
    @BindView(R.id.selected_text1)
    TextView selectedText;
    @BindView(R.id.selected_img)
    ImageView selectedImg;
    @BindView(R.id.selected_text2)
    TextView selectedText2;
    @BindView(R.id.selected_img2)
    ImageView selectedImg2;

    private static final String TAG = "CarportActivity";
    public static final String[] TAB_CARPORT_TEXT = {
            "全部",
            "重复来车未登记",
            "离场未处理",
            "有车未登记",
            "已停车",
            "空闲"};
    public static final String[] TAB_On_LINE_TEXT = {
            "全部",
            "离线",
            "在线"};

    private CarportAdapter adapter;
    private CarportPresenter presenter;

    private Dialog dialog;
    /**
     * Backing list handed to the grid adapter, so it is changed in place with clear and addAll;
     * assigning a new list would leave the grid showing the old one.
     */
    private List<CarportBean> data = new ArrayList<>();
    private TypeAdapter typeAdapter1;
    private TypeAdapter typeAdapter2;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;

    /**
     * Page of the last list request, starting at 1; every full reload resets it to 1, load-more
     * pre-increments it and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Current query criteria; the search fields, both drop-downs and the FILTRATE_INFO event write
     * into it, and every list request reads it.
     */
    private FiltrateBean filtrateBean = new FiltrateBean();
    /**
     * Options of the status drop-down and of the online drop-down; each is the list its
     * TypeAdapter renders, so both are refilled in place.
     */
    private List<ListStr> list = new ArrayList<>();
    private List<ListStr> list2 = new ArrayList<>();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_car_port);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events are received even while another
        // screen is on top of this one.
        EventBus.getDefault().register(this);
        isOpen(true,true);
        title.setText("车位管理");
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.help_img);
        initPopupWindow();
        initPopupWindow2();

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CarportAdapter(R.layout.item_car_carport, data, CarportActivity.this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        // Shows the spinner for the first load started from initData; either list callback turns
        // it off.
        swipeRefreshLayout.setRefreshing(true);

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is created here, after initView, so the first query runs with the adapter
        // already attached to the grid.
        presenter = new CarportPresenter(this, this);
        presenter.getRoadParkingList(filtrateBean, page, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 each time the screen comes back to the foreground, with whatever
        // filter is stored in filtrateBean at that point.
        if (presenter != null) {
            page = 1;
            presenter.getRoadParkingList(filtrateBean, page, true);
        }
    }

    private void initPopupWindow() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user, null);
        RecyclerView recyclerViewType = (RecyclerView) convertView.findViewById(R.id.popup_user_rv);
        // Integer division followed by multiplication rounds the screen width down to a multiple
        // of 10; for example, 1085 px gives 1080 px.
        popupWindow1 = new PopupWindow(convertView, getWindowManager().getDefaultDisplay().getWidth() / 10 * 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.setBackgroundDrawable(new PaintDrawable());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewType.setLayoutManager(linearLayoutManager);

        typeAdapter1 = new TypeAdapter(R.layout.item_roadside_type, list);
        recyclerViewType.setAdapter(typeAdapter1);
        typeAdapter1.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        typeAdapter1.notifyDataSetChanged();
        typeAdapter1.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                typeAdapterShow(i);
            }
        });

        // The back key closes the popup and sets the arrow icon back to closed, returning true so
        // the activity does not also handle the key.
        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow1.dismiss();
                    selectedImg.setImageResource(R.mipmap.select_off);
                    return true;
                }
                return false;
            }
        });

        // Covers every other way the popup closes, such as a tap outside it, so the arrow icon
        // returns to its closed state.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedImg.setImageResource(R.mipmap.select_off);
            }
        });

    }

    /**
     * Same setup as initPopupWindow, but for the online drop-down, backed by list2 and
     * typeAdapter2 and switching selectedImg2.
     */
    private void initPopupWindow2() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_popup_user, null);
        RecyclerView recyclerViewType = (RecyclerView) convertView.findViewById(R.id.popup_user_rv);
        popupWindow2 = new PopupWindow(convertView, getWindowManager().getDefaultDisplay().getWidth() / 10 * 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.setBackgroundDrawable(new PaintDrawable());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewType.setLayoutManager(linearLayoutManager);

        typeAdapter2 = new TypeAdapter(R.layout.item_roadside_type, list2);
        recyclerViewType.setAdapter(typeAdapter2);
        typeAdapter2.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        typeAdapter2.notifyDataSetChanged();
        typeAdapter2.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                typeAdapterShow2(i);
            }
        });

        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow2.dismiss();
                    selectedImg2.setImageResource(R.mipmap.select_off);
                    return true;
                }
                return false;
            }
        });

        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedImg2.setImageResource(R.mipmap.select_off);
            }
        });

    }

    @OnClick({R.id.filtrate_but
            , R.id.carport_but
            , R.id.bar_menu
            , R.id.selected_text1
            , R.id.selected_text2})
    public void onClick(View view) {
        switch (view.getId()) {
            //筛选
            case R.id.filtrate_but:
                // Opens the filter screen with the current criteria; a filter received later
                // through FILTRATE_INFO is only stored, not queried at once.
                setInfoIntentOpen(filtrateBean, "filtrateInfo", FiltrateActivity.class);
                break;
            //查询
            case R.id.carport_but:
                // Copies the trimmed search texts into the filter and reloads from page 1, keeping
                // both drop-down selections.
                filtrateBean.setParkNo(noEditText.getText().toString().trim());
                filtrateBean.setPlateNum(plateEditText.getText().toString().trim());
                page = 1;
                presenter.getRoadParkingList(filtrateBean, page, true);
                break;
            case R.id.selected_text1:
                // Acts only when the popup is closed: it requests the options afresh with type 0
                // (they arrive in getRoadsideTypeSuccess), switches the arrow to its open icon and
                // shows the popup below the selector row.
                if (popupWindow1 != null && !popupWindow1.isShowing()) {
                    presenter.getRoadsideType(0);
                    selectedImg.setImageResource(R.mipmap.select_on);
                    popupWindow1.showAsDropDown(linearPort);

                }
                break;
            case R.id.selected_text2:
                // Same as above for the online drop-down, requesting type 1.
                if (popupWindow2 != null && !popupWindow2.isShowing()) {
                    presenter.getRoadsideType(1);
                    selectedImg2.setImageResource(R.mipmap.select_on);
                    popupWindow2.showAsDropDown(linearPort);

                }

                break;
            case R.id.bar_menu:
                setInfoIntentOpen(1, "HelpHtmlActivity", HelpHtmlActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Empties both search fields and then copies their now-empty text into the filter.
        // Pull-to-refresh therefore drops the plate and number search but keeps the status, online
        // and filter-screen criteria.
        swipeRefreshLayout.setRefreshing(true);
        noEditText.setText("");
        plateEditText.setText("");
        filtrateBean.setParkNo(noEditText.getText().toString().trim());
        filtrateBean.setPlateNum(plateEditText.getText().toString().trim());
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment asks for the next page, for example 2 after 1; if that request fails,
        // getRoadParkingListFailure steps page back.
        presenter.getRoadParkingList(filtrateBean, ++page, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the button inside a row reacts; other child clicks are ignored.
        if (view.getId() == R.id.item_car_carport_but) {
            Intent intent = new Intent();
            setInfoIntent(intent, data.get(i), "carportBean");
            // The row's park status picks the dialog. Values 1, 2 and 4 use the CarportDialogs
            // overload with an extra empty string, and 3 and 5 use the one without it. Any other
            // value, such as 0, opens nothing and leaves dialog as it was.
            switch (data.get(i).getIsPark()) {
                case 1:
                case 2:
                case 4:
                    dialog = DialogManager.CarportDialogs(CarportActivity.this, presenter, loadingDialog, "");
                    dialog.show();
                    break;
                case 3:
                case 5:
                    dialog = DialogManager.CarportDialogs(CarportActivity.this, presenter, loadingDialog);
                    dialog.show();
                    break;
            }
        }

    }

    private void typeAdapterShow(int i) {
        // The tapped position is stored unchanged as the park-status filter, so position 3 filters
        // on 3.
        filtrateBean.setIsPark(i);
        // Marks exactly the tapped entry as checked and puts its text on the selector; only entry
        // 0 gets the status prefix, and the others show their text alone.
        for (int y = 0; y < list.size(); y++) {
            if (y == i) {
                if (i == 0) {
                    selectedText.setText("车位状态：" + list.get(y).getStr());
                } else {
                    selectedText.setText(list.get(y).getStr());
                }
                list.get(y).setChecked(true);
            } else {
                list.get(y).setChecked(false);
            }
        }
        typeAdapter1.notifyDataSetChanged();
        // The icon is reset here as well as in the dismiss listener, which also fires on this
        // dismiss.
        if (popupWindow1 != null && popupWindow1.isShowing()) {
            selectedImg.setImageResource(R.mipmap.select_off);
            popupWindow1.dismiss();
        }
        // The new selection always restarts the list from page 1 in refresh mode.
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);
    }

    private void typeAdapterShow2(int i) {
        // the first entry ("all") maps to -1
        filtrateBean.setIsOnLine(i-1);
        // Same single-selection and labelling as typeAdapterShow, with the online prefix for entry
        // 0; for example, tapping position 2 stores 1.
        for (int y = 0; y < list2.size(); y++) {
            if (y == i) {
                if (i == 0) {
                    selectedText2.setText("在线状态：" + list2.get(y).getStr());
                } else {
                    selectedText2.setText(list2.get(y).getStr());
                }
                list2.get(y).setChecked(true);
            } else {
                list2.get(y).setChecked(false);
            }
        }
        typeAdapter2.notifyDataSetChanged();
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            selectedImg2.setImageResource(R.mipmap.select_off);
            popupWindow2.dismiss();
        }
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);
    }

    @Override
    public void getRoadParkingListSuccess(List<CarportBean> data, boolean isRefresh) {
        // A refresh replaces the rows in place and stops the spinner, while a load-more result is
        // appended after the rows already shown. The parameter shadows the field, hence this.data.
        if (isRefresh) {
            this.data.clear();
            this.data.addAll(data);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            this.data.addAll(data);
        }
        // Ends the current load-more round, then re-enables load-more with 20 so the next scroll
        // to the end can request another page.
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(20, true);
    }

    @Override
    public void getRoadParkingListFailure(String tip, boolean isRefresh) {
        // Only a refresh that fails with exactly that message empties the grid; other refresh
        // failures keep the previous rows on screen.
        if (isRefresh && tip.equals("没有更多数据...")) {
            data.clear();
            adapter.notifyDataSetChanged();
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.openLoadAnimation();
        }
        // A failed load-more undoes the pre-increment from onLoadMoreRequested; for example, page
        // 3 goes back to 2, so the next attempt asks for 3 again.
        if (!isRefresh) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        // Both kinds of failure stop the spinner and show the tip.
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(tip);
    }

    @Override
    public void getRoadsideTypeSuccess(List<ListStr> list, int type) {
        // type echoes the argument given to getRoadsideType: 0 fills the status options and any
        // other value fills the online options, each refilled in place so its adapter sees the
        // change.
        if (type == 0) {
            this.list.clear();
            this.list.addAll(list);
            typeAdapter1.notifyDataSetChanged();
        } else {
            list2.clear();
            list2.addAll(list);
            typeAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void updateRoadParkingInfoSuccess(String tip, boolean isSuccess) {
        // Restarts from page 1 in refresh mode, so the rows are replaced by the first page's
        // result.
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);
        // Closes the carport dialog opened from onItemChildClick, then calls the base class's
        // dismiss.
        dialog.dismiss();
        dismiss();
        BaseApp.toast(tip);
    }

    @Override
    public void exitOperationSuccess(ExitInfoRequest exitInfoRequest) {
        // Closes the loadingDialog handed to the carport dialogs before opening the exit screen
        // with source set to false and the request under exitInfo.
        loadingDialog.dismiss();
        Intent intent = new Intent(this, ExitOperationActivity.class);
        intent.putExtra("source", false);
        intent.putExtra("exitInfo", exitInfoRequest);
        startActivity(intent);
    }

    @Override
    public void exitOperationFailure(String tip) {
        loadingDialog.dismiss();
        BaseApp.toast(tip);
    }

    /**
     * EventBus calls this on the main thread for each posted EventInfo while the activity is
     * registered; a null event is ignored.
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }
        switch (eventInfo.getmEventHomeType()) {
            case FILTRATE_INFO:
                Logger.e(TAG, eventInfo.getFiltrateBean().toString());
                // Only stores the new filter without querying; the next reload, such as onRestart
                // when this screen returns, uses it.
                filtrateBean = eventInfo.getFiltrateBean();
                break;
            case G_DATA_OK:
                // Reloads from page 1 only once initData has created the presenter.
                if (presenter != null) {
                    page = 1;
                    presenter.getRoadParkingList(filtrateBean, page, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        ButterKnife.bind(this);
    }
}
