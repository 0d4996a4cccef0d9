/*
 * Roadside parking screen that shows a paged two-column grid of parking spots, filtered by status,
 * online state, spot number and plate, and acts on the spot the user picks. Each load sends the
 * shared filter bean and page counter to the presenter. The presenter answers through the
 * CarportContact.View callbacks, which replace the rows when the flag is true and append them when
 * it is false. A spot pick arrives in http(), which picks a dialog, a camera screen or an exit
 * request from the spot's status; a successful exit request opens the exit verification screen.
 * EventBus events carry filter changes, reload requests and the summary charge amounts, and
 * Bluetooth scanning starts when the screen is set up.
 */
package com.meltevel.parkingmanagement.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.beans.ListStr;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.ble.GBle5Scan;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.pay.PayActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportAdapter;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportContact;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportPresenter;
import com.meltevel.parkingmanagement.ui.roadside.carport.TypeAdapter;
import com.meltevel.parkingmanagement.ui.roadside.carport.dialog.RoadsideConfirmDialog;
import com.meltevel.parkingmanagement.ui.roadside.carport.filtrate.FiltrateActivity;
import com.meltevel.parkingmanagement.ui.roadside.exit.ExitVerifyActivity;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.recognition.LPRBase;
import com.meltevel.recognition.MemoryCameraActivity2;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pull-to-refresh listener, the grid's load-more and item-button listener, and the
 * presenter's view, so every list load and its result go through this one instance.
 */
public class RoadsideFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, CarportContact.View {

    private static final String TAG = RoadsideFragment.class.getSimpleName();

    LinearLayout linearPort;
    public static final String[] TAB_CARPORT_TEXT = new String[]{"全部", "重复来车未登记", "离场未处理", "有车未登记", "已停车", "空闲"};
    public static final String[] TAB_On_LINE_TEXT = new String[]{"全部", "离线", "在线"};
    @BindView(R.id.bar_menu)
    TextView menu;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.bar_back)
    ImageView back;
    @BindView(R.id.title_worker)
    MarqueeTextView worker;
    @BindView(R.id.fragment_carport_rv)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_carport_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_all_sum)
    MarqueeTextView textSum;
    @BindView(R.id.fragment_carports)
    TextView textCarport;
    @BindView(R.id.fragment_arrearage)
    MarqueeTextView arrearageView;
    @BindView(R.id.fragment_sum)
    MarqueeTextView sumMoneyView;
    @BindView(R.id.carport_edit_1)
    EditText plateEditText;
    @BindView(R.id.carport_edit_2)
    EditText noEditText;
    @BindView(R.id.selected_text1)
    TextView selectedText;
    @BindView(R.id.selected_text2)
    TextView selectedText2;
    @BindView(R.id.selected_img1)
    ImageView selectedImg;
    @BindView(R.id.selected_img2)
    ImageView selectedImg2;
    private Unbinder mUnbinder;
    private View view;
    /**
     * dialog holds whichever dialog http() last showed; the lock-state and update callbacks
     * dismiss that same instance.
     */
    private Dialog exitDialog, carDialog, dialog;

    private CarportAdapter adapter;
    private PopupWindow popupWindow1, popupWindow2;

    /**
     * Created in initData, so it is null until then; onResume and the G_DATA_OK event check for
     * null before using it.
     */
    private CarportPresenter presenter;
    /**
     * typeAdapter1 shows the spot-status choices in list and typeAdapter2 shows the online-state
     * choices in list2; getRoadsideTypeSuccess refills them by type 0 or 1.
     */
    private TypeAdapter typeAdapter1, typeAdapter2;
    private List<User> users = new ArrayList<>();
    private List<ListStr> list = new ArrayList<>(), list2 = new ArrayList<>();
    /**
     * Holds every active filter; each load sends this same object, so a change to one field keeps
     * all the others.
     */
    private FiltrateBean filtrateBean = new FiltrateBean();
    /**
     * 1-based page of the last request: reloads reset it to 1, load-more increments it before
     * asking, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * The list handed to the grid adapter; rows change by mutating it in place and then notifying
     * the adapter.
     */
    private List<CarportBean> data = new ArrayList<>();
    private boolean isStall = false;
    private boolean isTotal = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_roadside, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the bound view fields back to null; event
        // handlers that can still run afterwards check them for null.
        mUnbinder.unbind();
    }

    @Override
    public void initData() {
        //开启蓝牙
        GBle5Scan.getInstance().openBle();
        // Registered here and unregistered in onDestroy, so onEventMainThread gets events only
        // between those two calls.
        EventBus.getDefault().register(this);
        presenter = new CarportPresenter(getActivity(), this);
        // Two-column vertical staggered grid of spot cards.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CarportAdapter(R.layout.item_car_carport, data, getActivity());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        swipeRefreshLayout.setRefreshing(true);
        adapter.openLoadAnimation(1);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        // Item button taps reach onItemChildClick, which reads the tapped spot from data by
        // position.
        adapter.setOnRecyclerViewItemChildClickListener(this);
        initView();
        // Both popups must be built before a type list can come back, because
        // getRoadsideTypeSuccess notifies typeAdapter1 and typeAdapter2 without null checks.
        initPopupWindow();
        initPopupWindow2();
        // First load: page 1 with flag true, so the result replaces any rows.
        presenter.getRoadParkingList(filtrateBean, page, true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            GBle5Scan.getInstance().openBle();
        }
    }

    private void initView() {
        // Only the first stored user is read: a unit name "A" with group name "B" gives the title
        // "A(B)", with an empty group name just "A", and with an empty unit name the default
        // labels; with no users the title is left as it is.
        users = UserManager.getInstance().queryUserList();
        if (users != null && users.size() > 0) {
            if (!TextUtils.isEmpty(users.get(0).getUnitName())) {
                if (users.get(0).getPgName() != null && !users.get(0).getPgName().isEmpty()) {
                    title.setText(users.get(0).getUnitName() + "(" + users.get(0).getPgName() + ")");
                } else {
                    title.setText(users.get(0).getUnitName());
                }
                worker.setText(users.get(0).getRealName());
            } else {
                title.setText("停车管理");
                worker.setText("值班员");
            }
        }
        menu.setVisibility(View.VISIBLE);
        menu.setText("下班");
        // Waits 1000 ms on the app handler, then opens Bluetooth and starts scanning for
        // "TBLE-05-2", passing 10000 to startScanning.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GBle5Scan.getInstance().openBle();
                GBle5Scan.getInstance().startScanning("TBLE-05-2", 10000);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e(TAG, ".......---");
        // Every return to this screen reloads page 1 with the current filter, so a filter set on
        // another screen takes effect here.
        if (presenter != null) {
            page = 1;
            presenter.getRoadParkingList(filtrateBean, page, true);
        }
    }

    @OnClick({R.id.bar_menu, R.id.selected_text1, R.id.selected_text2, R.id.filtrate_but, R.id.carport_but, R.id.bar_back})
    public void onClick(View view) {
        // Drops a tap that comes right after the previous one, so one tap can't start two loads or
        // open two screens.
        if (Commons.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.bar_menu://下班
                DialogManager.createDialog(getActivity(), "ExitAppDialog").show();
                break;
            case R.id.bar_back:
                //跳转到缴费页面
                Intent intent1 = new Intent();
                setInfoIntent(intent1, "", "plate");
                intent1.setClass(getActivity(), PayActivity.class);
                startActivity(intent1);
                break;
            case R.id.carport_but:
                swipeRefreshLayout.setRefreshing(true);
                // Search takes the trimmed spot number and plate from the two boxes and reloads
                // from page 1; the status and online filters stay as they are.
                filtrateBean.setParkNo(noEditText.getText().toString().trim());
                filtrateBean.setPlateNum(plateEditText.getText().toString().trim());
                page = 1;
                presenter.getRoadParkingList(filtrateBean, page, true);
                break;
            case R.id.selected_text1:
                // Shows the popup only if it is not already open; the status choices are requested
                // first with type 0, and they fill the list when getRoadsideTypeSuccess arrives.
                if (popupWindow1 != null && !popupWindow1.isShowing()) {
                    presenter.getRoadsideType(0);
                    selectedImg.setImageResource(R.mipmap.select_on);
                    popupWindow1.showAsDropDown(linearPort);
                }
                break;
            case R.id.selected_text2:
                if (popupWindow2 != null && !popupWindow2.isShowing()) {
                    presenter.getRoadsideType(1);
                    selectedImg2.setImageResource(R.mipmap.select_on);
                    popupWindow2.showAsDropDown(linearPort);
                }
                break;
            case R.id.filtrate_but://高级筛选
                // Sends the current filter under "filtrateInfo"; the edited filter comes back as a
                // FILTRATE_INFO event.
                setInfoIntentOpen(filtrateBean, "filtrateInfo", FiltrateActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {//下拉刷新
        // Asks for the charge totals to be refreshed; they come back as a MONEY event handled in
        // onEventMainThread.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.FIND_MONEY));//收费数量刷新
        swipeRefreshLayout.setRefreshing(true);
        noEditText.setText("");
        plateEditText.setText("");
        // The boxes were just emptied, so these lines clear the spot-number and plate filters; the
        // status, online and advanced filters are kept.
        filtrateBean.setParkNo(noEditText.getText().toString().trim());
        filtrateBean.setPlateNum(plateEditText.getText().toString().trim());
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (Commons.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_car_carport_but:
            case R.id.item_car_carport_but2:
                loadingDialog.show();
                // Both card buttons send the tapped spot to the exit request with mode 1; the
                // loading dialog closes in exitOperationSuccess or exitOperationFailure.
                presenter.exitOperation(data.get(position), 1);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // Pre-increments, so after page 1 the first load-more asks for page 2 with flag false,
        // which appends.
        presenter.getRoadParkingList(filtrateBean, ++page, false);
    }

    @Override
    public void getRoadParkingListSuccess(List<CarportBean> beans, boolean flag) {
        // flag true means a page-1 load: the rows are replaced and the refresh spinner stops. flag
        // false means load-more: the rows are appended.
        if (flag) {
            data.clear();
            data.addAll(beans);
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            data.addAll(beans);
        }
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        // Turns load-more back on, passing 20 as the page size.
        adapter.openLoadMore(20, true);
    }

    @Override
    public void getRoadParkingListFailure(String error, boolean flag) {
        // Only a first-page load that fails with this exact message empties the list, so an empty
        // result set does not leave stale rows. Any other failure keeps the current rows and
        // shows the toast; a failed load-more also steps the page back and ends load-more.
        if (flag && error.equals("没有更多数据...")) {
            data.clear();
            adapter.notifyDataSetChanged();
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.openLoadAnimation();
        }
        if (!flag) {
            page--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(error);
    }

    @Override
    public void getRoadsideTypeSuccess(List<ListStr> lists, int type) {
        // type matches the argument given to getRoadsideType: 0 fills the status list and any
        // other value fills the online list.
        if (type == 0) {
            list.clear();
            list.addAll(lists);
            typeAdapter1.notifyDataSetChanged();
        } else {
            list2.clear();
            list2.addAll(lists);
            typeAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void updateRoadParkingInfoSuccess(String error, boolean flag) {
        // Reloads from page 1 with flag true, so the shown rows are replaced by the first page.
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);
        dialog.dismiss();
        dismiss();
        BaseApp.toast(error);
    }

    String parkNo = "";

    @Override
    public void http(CarportBean carportBean) {
        dismiss();
        parkNo = carportBean.getParkNo();
        final Intent intent = new Intent();
        // The spot goes into the intent as "carportBean" before the switch, so the camera screen
        // opened under code 5 receives it.
        setInfoIntent(intent, carportBean, "carportBean");
        // Connects over Bluetooth to the device named by the spot number, whatever the status
        // code.
        GBle5Scan.getInstance().connect(parkNo, true, false);
        switch (carportBean.getIsPark()) {
            case 1:
            case 2:
            case 6:
                // The extra empty-string argument selects the other CarportDialogs overload from
                // the one used for code 3.
                dialog = DialogManager.CarportDialogs(getActivity(), presenter, loadingDialog, "");
                dialog.show();
                break;
            case 3: //空闲
                dialog = DialogManager.CarportDialogs(getActivity(), presenter, loadingDialog);
                dialog.show();
                break;
            case 4: //已停车
                if (carportBean.isSupportLock()) {
                    dialog = DialogManager.showRoadsideConfirmDialog(getActivity(), presenter, carportBean, "离位收费", new RoadsideConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(CarportBean bean) {
                            dialog.dismiss();
                            // Mode 0 here, while the card buttons use mode 1; both results go to
                            // exitOperationSuccess or exitOperationFailure.
                            presenter.exitOperation(bean, 0);
                        }
                    });
                    dialog.show();
                } else {
                    presenter.exitOperation(carportBean, 0);
                }
                break;
            case 5://无车
                if (carportBean.isSupportLock()) {
                    dialog = DialogManager.showRoadsideConfirmDialog(getActivity(), presenter, carportBean, "入位登记", new RoadsideConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(CarportBean bean) {
                            dialog.dismiss();

                            // The intent is final so this listener can use it later; it already
                            // holds the spot and gets the camera target and plate type only once
                            // confirmed.
                            intent.setClass(getActivity(), MemoryCameraActivity2.class);
                            intent.putExtra("carTypeId", LPRBase.LPRType[4]);
                            startActivity(intent);
                        }

                    });
                    dialog.show();
                } else {
                    intent.setClass(getActivity(), MemoryCameraActivity2.class);
                    intent.putExtra("carTypeId", LPRBase.LPRType[4]);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void exitOperationSuccess(ExitInfoRequest exitInfoRequest) {
        loadingDialog.dismiss();
        Intent intent = new Intent(getActivity(), ExitVerifyActivity.class);
        intent.putExtra("source", false);
        intent.putExtra("exitInfo", exitInfoRequest);
        startActivity(intent);

    }

    @Override
    public void exitOperationFailure(String message) {
        loadingDialog.dismiss();
        BaseApp.toast(message);
    }

    @Override
    public void onSetLockStateSuccess(boolean isClose, String msg) {

        dialog.dismiss();
        BaseApp.toast(msg);

    }

    @Override
    public void onSetLockStateFailure(boolean isClose, String msg) {
        BaseApp.toast(msg);
    }

    @Override
    public void showSetLockProgress() {
        loadingDialog.show();
    }

    @Override
    public void hideSetLockProgress() {
        // Also reached when the presenter finishes the lock request, whichever way it ended.
        dismiss();
    }

    /**
     * Puts obj in the intent under the key parm, sets that intent as the hosting activity's own
     * intent, then starts clazz with it.
     */
    public void setInfoIntentOpen(Serializable obj, String parm, Class clazz) {
        Intent intent = new Intent();
        intent.putExtra(parm, obj);
        getActivity().setIntent(intent);
        intent.setClass(getActivity(), clazz);
        startActivity(intent);
    }

    public void onEventMainThread(BleEvent BleEvent) {
    }

    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread, so these handlers can
     * touch views directly.
     */
    public void onEventMainThread(EventInfo info) {
        if (info == null) {
            return;
        }
        switch (info.getmEventHomeType()) {
            case FILTRATE_INFO://高级筛选
                Logger.e(TAG, info.getFiltrateBean().toString());
                // Only replaces the filter, with no reload here; the next page-1 load, such as the
                // one onResume starts on return, uses it.
                filtrateBean = info.getFiltrateBean();

                break;
            case G_DATA_OK:
                // Reloads only when the refresh layout is still bound and initData has already
                // made the presenter.
                if (swipeRefreshLayout != null && null != presenter) {
                    page = 1;
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.getRoadParkingList(filtrateBean, page, true);
                }
                break;
            case IN_EIXT_PROMP://提示信息
                inplate.setText(info.getmResult());
                inplate.setVisibility(View.GONE);
                break;
            case MONEY://收费金额
                ParkCarEmpty carEmpty = info.getParkCarEmpty();
                // Each of the four amounts is shown as a number followed by "元".
                textSum.setText(carEmpty.gettChargeMoney() + "元");
                textCarport.setText(carEmpty.gettPrepaidMoney() + "元");
                arrearageView.setText(carEmpty.getEscamoney() + "元");
                sumMoneyView.setText(carEmpty.gettMoney() + "元");
                break;

        }
    }

    @BindView(R.id.inplate)
    MarqueeTextView inplate;

    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_user, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popup_user_rv);
        // Width is the display width rounded down to a multiple of 10, for example 1085 gives
        // 1080; height wraps the list.
        popupWindow1 = new PopupWindow(view, (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 10) * 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(true);
        // Outside-touchable and focusable are set along with a background drawable, so a touch
        // outside the popup closes it.
        popupWindow1.setBackgroundDrawable(new PaintDrawable());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        typeAdapter1 = new TypeAdapter(R.layout.item_roadside_type, list);
        recyclerView.setAdapter(typeAdapter1);
        typeAdapter1.openLoadAnimation(1);
        typeAdapter1.notifyDataSetChanged();
        typeAdapter1.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                typeAdapterShow(position);
            }
        });

        // The back key closes the popup and resets its arrow icon, and the key is consumed so the
        // fragment doesn't handle it.
        view.setOnKeyListener(new View.OnKeyListener() {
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
        // Resets the arrow icon on every kind of close, including outside touches that don't go
        // through the back key handler.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedImg.setImageResource(R.mipmap.select_off);
            }
        });
    }

    private void initPopupWindow2() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_user, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popup_user_rv);
        // Same width rule as the first popup: the display width rounded down to a multiple of 10.
        popupWindow2 = new PopupWindow(view, (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 10) * 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.setBackgroundDrawable(new PaintDrawable());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        typeAdapter2 = new TypeAdapter(R.layout.item_roadside_type, list2);
        recyclerView.setAdapter(typeAdapter2);
        typeAdapter2.openLoadAnimation(1);
        typeAdapter2.notifyDataSetChanged();
        typeAdapter2.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                typeAdapterShow2(position);
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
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

    private void typeAdapterShow(int position) {
        swipeRefreshLayout.setRefreshing(true);
        // The tapped position is stored as the status filter unchanged, so position 0 sends 0.
        filtrateBean.setIsPark(position);
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                // Only the first choice gets the "车位状态：" prefix; any other choice shows its own
                // text alone.
                if (position == 0) {
                    selectedText.setText("车位状态：" + list.get(i).getStr());
                } else {
                    selectedText.setText(list.get(i).getStr());
                }
                // Exactly the tapped row is marked checked and all others are unmarked, so one
                // choice is checked at a time.
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
        typeAdapter1.notifyDataSetChanged();
        if (popupWindow1 != null && popupWindow1.isShowing()) {
            selectedImg.setImageResource(R.mipmap.select_off);
            popupWindow1.dismiss();
        }
        // Any new status choice reloads from page 1, which replaces the shown rows.
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);
    }

    private void typeAdapterShow2(int position) {
        // Stored one below the position: position 0 sends -1, position 1 sends 0 and position 2
        // sends 1.
        filtrateBean.setIsOnLine(position - 1);
        for (int i = 0; i < list2.size(); i++) {
            if (i == position) {
                // Only the first choice gets the "在线状态：" prefix, the same as the status popup.
                if (position == 0) {
                    selectedText2.setText("在线状态：" + list2.get(i).getStr());
                } else {
                    selectedText2.setText(list2.get(i).getStr());
                }
                list2.get(i).setChecked(true);
            } else {
                list2.get(i).setChecked(false);
            }
        }
        typeAdapter2.notifyDataSetChanged();
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            selectedImg2.setImageResource(R.mipmap.select_off);
            popupWindow2.dismiss();
        }
        // Reloads from page 1 but, unlike the status popup, does not turn on the refresh spinner
        // first.
        page = 1;
        presenter.getRoadParkingList(filtrateBean, page, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        ButterKnife.bind(getActivity());
    }

}
