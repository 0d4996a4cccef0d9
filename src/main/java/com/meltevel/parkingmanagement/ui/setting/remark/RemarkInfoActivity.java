/*
 * Lists free-release remarks in one of two modes, chosen by the boolean "source" intent extra.
 * When it is true the screen is a picker: a built-in "无备注放行" entry is put first and checked. The
 * release button then uploads the intent's ExitInfoRequest with pass type 7 and the chosen remark
 * text. The presenter answers through uploadingSuccess, uploadingPrompt or uploadingFailure. When
 * it is false the upload buttons are hidden and the list is used for editing. While the screen
 * lives, RemarkInfoDialog's static listener points at a list reload.
 */
package com.meltevel.parkingmanagement.ui.setting.remark;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.dialogs.HintDialog;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;
import com.meltevel.parkingmanagement.view.drag.ItemTouchCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RemarkInfoActivity extends BaseActivity implements RemarkInfoContact.View {
    private static final String TAG = "RemarkInfoActivity";
    @BindView(R.id.bar_menu)
    ImageView menu;
    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.remark_green_light)
    TextView remarkBut;
    @BindView(R.id.no_remark_green_light)
    TextView noRemarkBut;
    @BindView(R.id.remark_info_rv)
    RecyclerView recyclerView;
    private RemarkInfoAdapter adapter;
    private List<Remark> remarks = new ArrayList<>();
    private Dialog dialog;
    private boolean sourcebool;
    private ExitInfoRequest info;
    private RemarkInfoPresenter presenter;
    /**
     * Installed in onDestroy in place of the reload listener, so the dialog's static field no
     * longer holds a callback into this activity's presenter.
     */
    private static final RemarkInfoDialog.RemarkInfoListener NO_OP_LISTENER = new RemarkInfoDialog.RemarkInfoListener() {
        @Override
        public void onResult() {
        }
    };


    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_remark);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        textView.setText("免费放行备注");
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.rounded_rectangle_copy);
        // The extra must be present: a missing value unboxes null and throws NullPointerException.
        sourcebool = (Boolean) getIntent().getSerializableExtra("source");
        if (sourcebool) {
            // info is only set in picker mode. The release button is hidden otherwise, so onClick
            // only reaches info in this mode.
            info = (ExitInfoRequest) getIntent().getSerializableExtra("exitInfo");
        } else {
            remarkBut.setVisibility(View.GONE);
            noRemarkBut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        presenter = new RemarkInfoPresenter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        // The adapter shares the remarks list object, so reloads here and drag swaps in the
        // adapter change the same list.
        adapter = new RemarkInfoAdapter(this, remarks, sourcebool, presenter);
        recyclerView.setAdapter(adapter);
        // ItemTouchCallback drives drag reordering through the adapter's onItemMove, and through
        // the view holder's select and clear hooks.
        ItemTouchHelper.Callback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Loads the list first, then registers the reload listener that the add/edit dialog calls
        // after each save.
        presenter.getRemarList();
        updateRemark();
    }

    @OnClick({R.id.bar_menu, R.id.remark_green_light, R.id.no_remark_green_light})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_menu:
                DialogManager.createDialog(this, "RemarkInfoDialog").show();
                break;
            case R.id.remark_green_light:
                showLoading();
                // The button stays disabled until one of the three upload callbacks re-enables it,
                // so a second tap cannot upload twice.
                remarkBut.setEnabled(false);
                info.setPassType((byte) 7);
                // getNoteData gives an empty string when the built-in entry is the one checked.
                info.setFreeRemark(getNoteData());
                presenter.uploading(info);
                break;
            case R.id.no_remark_green_light:
                onBackPressed();
                break;
        }
    }


    @Override
    public void getRemarListSuccess(List<Remark> data) {
        Logger.e(TAG, data.toString());
        // The list is rebuilt on every load. In picker mode the built-in entry, with sort 0, goes
        // first and is checked.
        remarks.clear();
        if (sourcebool) {
            Remark info = new Remark();
            info.setIsChecked(true);
            info.setSort(0);
            info.setInfo("无备注放行");
            remarks.add(info);
        }
        remarks.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void uploadingSuccess() {
        dismiss();
        remarkBut.setEnabled(true);
        onBackPressed();
        // Posted 15 ms later, so the toast and the ON_BACK_PRESSED event run after the back
        // navigation has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseApp.toast("该车免费出场成功");
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.ON_BACK_PRESSED, ""));
            }
        }, 15);
    }

    @Override
    public void uploadingPrompt(String tip) {
        remarkBut.setEnabled(true);
        dismiss();
        // The refusal message joins the plate number with the reasons returned by the presenter.
        HintDialog.hint = info.getPlateNum() + "的车辆,在该次停车已经违规,无法出场，请到管理处进行处理\n违规行为如下:" + tip;
        DialogManager.createDialog(this, "CarPlateDialog").show();
    }

    @Override
    public void uploadingFailure(String tip) {
        dismiss();
        remarkBut.setEnabled(true);
        BaseApp.toast(tip);
    }

    @Override
    protected void onDestroy() {
        RemarkInfoDialog.updateRecord(NO_OP_LISTENER);
        super.onDestroy();
    }

    private void updateRemark() {
        RemarkInfoDialog.updateRecord(new RemarkInfoDialog.RemarkInfoListener() {
            @Override
            public void onResult() {
                presenter.getRemarList();
            }
        });
    }

    private String getNoteData() {
        for (Remark remark : remarks) {
            // The first checked entry wins. It is matched by text, so a stored remark whose text
            // is exactly "无备注放行" also yields an empty string.
            if (remark.getIsChecked() && !remark.getInfo().equals("无备注放行")) {
                return remark.getInfo();
            }
        }
        return "";
    }


}
