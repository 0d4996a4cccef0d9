/*
 * Lets the user find a Bluetooth printer, bind one and clear the binding. initData registers for
 * sticky EventBus events, starts a scan and shows any bound printer from PrinterManager. Scan
 * events arrive as BleEvent objects in onEventMainThread, which hands each found device to the
 * presenter along with the shared data list. Found printers come back through
 * scanPrinterBleSuccess, which appends them to that list for the adapter to show. A row tap asks
 * the presenter to save that printer, and the delete button asks it to remove the binding. Both
 * report back through view callbacks that redraw the bound-printer header.
 */
package com.meltevel.parkingmanagement.ui.setting.printer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.manager.PrinterManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrinterAddActivity extends BaseActivity
        implements PrinterContact.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.printer_linear)
    LinearLayout printerLinear;
    @BindView(R.id.printer_text)
    TextView printerText;
    @BindView(R.id.printer_name)
    TextView printerName;
    @BindView(R.id.printer_MAC)
    TextView printerMac;
    @BindView(R.id.printer_list_rv)
    RecyclerView recyclerView;
    private static final String TAG = "PrinterAddActivity";
    private PrinterPresenter presenter;
    /**
     * The same list instance is given to the adapter and the presenter. Rows appear by appending
     * here and notifying the adapter.
     */
    private List<Printer> data = new ArrayList<>();
    private PrinterAdapter adapter;
    private List<Printer> printerList;
    /**
     * Counts finished scans for the screen's lifetime and is never reset. End events 1 to 3 show
     * the event's own message, and the fourth and every later one show the give-up message.
     */
    private int searchNumber;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_printer_add);
    }

    @Override
    protected void initView() {
        isOpen(true,true);
        textView.setText("绑定打印机");
    }

    @Override
    protected void initData() {
        // Sticky registration can deliver an already-posted event at once, before presenter is set
        // below. That is why onEventMainThread checks presenter for null.
        EventBus.getDefault().registerSticky(this);
        presenter = new PrinterPresenter(this, this);
        // The scan on opening passes type 0, while the findPrinter button passes 1.
        presenter.scanPrinterBle(0);
        final List<Printer> printers = PrinterManager.getInstance(this).queryPrinterList();
        initViewPrinter(printers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter wraps data itself, not a copy.
        adapter = new PrinterAdapter(R.layout.item_bluetooth_info,data);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        BaseApp.toast("开始搜索打印机设备中...");
    }

    /**
     * Only the first printer in the list is shown as the bound one. A null or empty list hides the
     * header and asks the user to bind.
     */
    private void initViewPrinter(List<Printer> printers) {
        if (null == printers || printers.size() == 0) {
            printerLinear.setVisibility(View.GONE);
            printerText.setText("未绑定打印机设备，请先绑定:");
        } else {
            printerLinear.setVisibility(View.VISIBLE);
            printerText.setText("已绑定的打印机:");
            printerName.setText(printers.get(0).getBleName());
            printerMac.setText(printers.get(0).getMAC());
        }
    }

    @OnClick({R.id.findPrinter, R.id.delete_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_text: //清除
                loadingDialog.dismiss();
                presenter.delete();
                break;
            case R.id.findPrinter: //搜索pinter
                // The loading dialog is hidden by the next found-device or scan-end event.
                showLoading();
                presenter.scanPrinterBle(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()) {
            case R.id.item_bluetooth:
                // Passes the displayed list and the tapped position, and the presenter does the
                // saving.
                presenter.savePrinter(data, i);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for each posted BleEvent. Start events only show their message.
     * Found-device and end events also hide the loading dialog.
     */
    public void onEventMainThread(BleEvent event) {
        if (BleEventType.P_SCAN_BLE.equals(event.getBleEventType())) {//扫描到设备
            if (presenter != null) {
                dismiss();
                presenter.isPrinterBle(event.getDevice(), data);
            }
        } else if (BleEventType.P_SCAN_START.equals(event.getBleEventType())) {
            BaseApp.toast(event.getmResultStr());
        } else if (BleEventType.P_SCAN_END.equals(event.getBleEventType())) {
            searchNumber ++;
            dismiss();
            if (searchNumber > 3) {
                BaseApp.toast("搜索多次未果，请检查附近是否有蓝牙打印机或是否开启");
            } else {
                BaseApp.toast(event.getmResultStr());
            }
        }
    }

    @Override
    public void scanPrinterBleSuccess(Printer printer) {
        // Appends directly to the list the adapter holds, then refreshes every row.
        data.add(printer);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void savePrinterSuccess(List<Printer> data) {
        // The header is reloaded from PrinterManager, the rows are redrawn so their check images
        // update, and P_TIMER_OPEN is posted for any subscriber.
        final List<Printer> printers = PrinterManager.getInstance(this).queryPrinterList();
        initViewPrinter(printers);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new BleEvent(BleEventType.P_TIMER_OPEN));
        BaseApp.toast("绑定打印机成功");
    }

    @Override
    public void deleteSuccess(List<Printer> bleDevices) {
        dismiss();
        initViewPrinter(bleDevices);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further BleEvents from reaching this finished screen.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
