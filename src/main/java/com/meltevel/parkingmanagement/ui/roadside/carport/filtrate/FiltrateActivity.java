/*
 * Lets the user set three time ranges and two single-choice lists as filter criteria, all held in
 * one FiltrateBean. A bean passed in the filtrateInfo extra replaces the default one and is drawn
 * back into the lists and labels. Tapping a time label opens TimeDialog tagged with that field's
 * type. The chosen time arrives through onEventMainThread, which writes both the label and the
 * bean. Confirm checks every range and only then posts the bean and leaves. Reset clears the
 * labels, the list checks and the bean.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.filtrate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.FiltrateBean;
import com.meltevel.parkingmanagement.ui.operation.interpolation.TimeDialog;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Filter screen. It edits a FiltrateBean and, on confirm, posts that bean as FILTRATE_INFO over
 * EventBus. Times chosen in TimeDialog come back as events carrying the type of the field
 * that was tapped.
 */
public class FiltrateActivity extends BaseActivity {

    private final String TAG = FiltrateActivity.class.getName();
    @BindView(R.id.started_in_time_text) TextView startedInTimeText;
    @BindView(R.id.end_in_time_text)        TextView endInTimeText;
    @BindView(R.id.started_register_time_text) TextView startedRegisterTimeText;
    @BindView(R.id.end_register_time_text)      TextView endRegisterTimeText;
    @BindView(R.id.started_out_time_text)    TextView startedOutTimeText;
    @BindView(R.id.end_out_time_text)           TextView endOutTimeText;
    @BindView(R.id.filter_rc1)  RecyclerView recyclerView1;
    @BindView(R.id.filter_rc5)  RecyclerView recyclerView5;

    /**
     * One TimeDialog serves all six time fields. getTime creates its dialog and retags it before
     * each use.
     */
    private         TimeDialog filtateTimeDialog;
    private         RecycleViewDivider mRecycleViewDivider;
    /**
     * Backing lists for the two selectors. initShow changes their checked flags in place, so the
     * adapters only need notifyDataSetChanged.
     */
    List<FiltrateBean> data1= FiltrateAdapter.getData(1);
    List<FiltrateBean> data5 = FiltrateAdapter.getData(5);
    private FiltrateAdapter adapter1,adapter5;
    /**
     * Replaced in initView when an incoming bean exists. Every edit and the posted event use this
     * same instance.
     */
    private FiltrateBean filtrateBean = new FiltrateBean();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_filtrate);
    }

    @Override
    protected void initView() {
        isOpen(false,false);
        // Paired with unregister in onDestroy. Registration has to be in place before any
        // TimeDialog result is posted.
        EventBus.getDefault().register(this);
        // initData only checks that this extra is present. The values it shows come from the bean
        // assigned here.
        FiltrateBean info = (FiltrateBean) getIntent().getSerializableExtra("filtrateInfo");
        if (info != null){
            filtrateBean = info;
        }

    }

    @Override
    protected void initData() {
        filtateTimeDialog=new TimeDialog();
        filtateTimeDialog.getType(EventInfo.EventPlateType.STARTED_IN_TIME);
        mRecycleViewDivider=new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        getData1();
        getData5();
        // Restoring the view needs adapter1 and adapter5, so it runs after getData1 and getData5
        // have created them.
        if (getIntent().getSerializableExtra("filtrateInfo") != null){
            getViewFiltrate(filtrateBean);
        }

    }

    @OnClick({R.id.filtrate_return,R.id.filter_confirm,R.id.filter_reset,R.id.started_in_time_text,R.id.end_in_time_text,R.id.started_register_time_text,R.id.end_register_time_text,R.id.started_out_time_text,R.id.end_out_time_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filtrate_return:
                onBackPressed();
                break;
            case R.id.filter_confirm:
                // Each range needs begin not greater than end, and an unset end is 0. Setting only
                // a begin of 1000 fails because 1000 > 0, and the toast shows. Leaving both at 0
                // passes. The first failing range stops the click without posting.
                if (filtrateBean.getInTimeBegin() > filtrateBean.getInTimeEnd()){
                    BaseApp.toast("检查入场开始时间不能大于结束时间");
                    break;
                }
                if (filtrateBean.getPicInTimeBegin() > filtrateBean.getPicInTimeEnd()){
                    BaseApp.toast("登记开始时间不能大于结束时间");
                    break;
                }
                if (filtrateBean.getOutTimeBegin() > filtrateBean.getOutTimeEnd()){
                    BaseApp.toast("检查出场开始时间不能大于结束时间");
                    break;
                }
                // Posts the same bean instance this screen keeps editing, then closes the screen.
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.FILTRATE_INFO,filtrateBean));
                onBackPressed();
                break;
            case R.id.filter_reset:
                filterResetView();
                break;
            case R.id.started_in_time_text:
                getTime(EventInfo.EventPlateType.STARTED_IN_TIME);
                break;
            case R.id.end_in_time_text:
                getTime(EventInfo.EventPlateType.END_IN_TIME);
                break;
            case R.id.started_register_time_text:
                getTime(EventInfo.EventPlateType.STARTED_REGISTER_TIME);
                break;
            case R.id.end_register_time_text:
                getTime(EventInfo.EventPlateType.END_REGISTER_TIME);
                break;
            case R.id.started_out_time_text:
                getTime(EventInfo.EventPlateType.STARTED_OUT_TIME);
                break;
            case R.id.end_out_time_text:
                getTime(EventInfo.EventPlateType.END_OUT_TIME);
                break;
        }
    }

    /**
     * Marks the saved selections by toggling the item at each stored index. An index of -1 matches
     * no item, which leaves every item unchecked. The time labels are formatted from the stored
     * values, zeros included.
     */
    private void getViewFiltrate(FiltrateBean info){
        Logger.e(TAG,info.toString());
        initShow(data1,info.getIsOnLine());
        initShow(data5,info.getPower());
        adapter1.notifyDataSetChanged();
        adapter5.notifyDataSetChanged();

        startedInTimeText.setText(Commons.timeFormat1(info.getInTimeBegin()));
        endInTimeText.setText(Commons.timeFormat1(info.getInTimeEnd()));
        startedRegisterTimeText.setText(Commons.timeFormat1(info.getPicInTimeBegin()));
        endRegisterTimeText.setText(Commons.timeFormat1(info.getPicInTimeEnd()));
        startedOutTimeText.setText(Commons.timeFormat1(info.getOutTimeBegin()));
        endOutTimeText.setText(Commons.timeFormat1(info.getOutTimeEnd()));
    }

    private void getData1() {
        // Three columns for the first selector; getData5 uses two.
        recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter1 = new FiltrateAdapter(R.layout.item_filtrate_text, data1);
        recyclerView1.setAdapter(adapter1);
        recyclerView1.addItemDecoration(mRecycleViewDivider);
        adapter1.notifyDataSetChanged();

        adapter1.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Logger.e(TAG,"1111111111----"+i);
                // The list and the bean toggle together. Tapping index 2 checks it and stores 2.
                // Tapping it again unchecks it and stores -1. Tapping another index moves both the
                // check and the stored value.
                initShow(data1,i);
                adapter1.notifyDataSetChanged();
                if (filtrateBean.getIsOnLine() == i){
                    filtrateBean.setIsOnLine(-1);
                }else {
                    filtrateBean.setIsOnLine(i);
                }
            }
        });


    }

    private void getData5() {
        recyclerView5.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter5 = new FiltrateAdapter(R.layout.item_filtrate_text, data5);
        recyclerView5.setAdapter(adapter5);
        recyclerView5.addItemDecoration(mRecycleViewDivider);
        adapter5.notifyDataSetChanged();

        adapter5.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                initShow(data5,i);
                adapter5.notifyDataSetChanged();
                if (filtrateBean.getPower() == i){
                    filtrateBean.setPower(-1);
                }else {
                    filtrateBean.setPower(i);
                }
            }
        });
    }

    /**
     * Leaves at most one item checked: the item at index i flips its state and all others are
     * cleared. Passing -1, or any index outside the list, clears every item.
     */
    private void initShow(List<FiltrateBean> data,int i){
        for (int y = 0;y < data.size(); y++){
            if (i == y){
                if (data.get(y).isChecked())
                    data.get(y).setChecked(false);
                else
                    data.get(y).setChecked(true);
            }else {
                data.get(y).setChecked(false);
            }
        }
    }

    /**
     * Shows the dialog, then tags it with the type. That type selects the branch of
     * onEventMainThread that receives the chosen time.
     */
    private void getTime(EventInfo.EventPlateType type){
        if (filtateTimeDialog != null){
            filtateTimeDialog.createDialog(this).show();
            filtateTimeDialog.getType(type);
        }
    }

    private void filterResetView(){
        startedInTimeText.setText("");
        endInTimeText.setText("");
        startedRegisterTimeText.setText("");
        endRegisterTimeText.setText("");
        startedOutTimeText.setText("");
        endOutTimeText.setText("");
        initShow(data1,-1);
        initShow(data5,-1);
        adapter1.notifyDataSetChanged();
        adapter5.notifyDataSetChanged();
        filterResetData();
    }

    /**
     * Times go back to 0 and every selection field to -1. This includes isPark and type, which
     * have no control on this screen.
     */
    private void filterResetData(){
        filtrateBean.setInTimeBegin(0L);
        filtrateBean.setInTimeEnd(0L);
        filtrateBean.setPicInTimeBegin(0L);
        filtrateBean.setPicInTimeEnd(0L);
        filtrateBean.setOutTimeBegin(0L);
        filtrateBean.setOutTimeEnd(0L);
        filtrateBean.setIsOnLine(-1);
        filtrateBean.setIsPark(-1);
        filtrateBean.setType(-1);
        filtrateBean.setPower(-1);
    }

    /**
     * EventBus calls this method on the main thread because of its name. Only the six time types
     * are handled. Any other type, such as the FILTRATE_INFO this screen posts itself, falls
     * through and changes nothing.
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null)
            return;

        switch (eventInfo.getmEventHomeType()) {
            case STARTED_IN_TIME:
                //入场开始时间
                startedInTimeText.setText(Commons.timeFormat1(eventInfo.getTime()));
                filtrateBean.setInTimeBegin(eventInfo.getTime());
                break;
            case END_IN_TIME:
                //入场结束时间
                endInTimeText.setText(Commons.timeFormat1(eventInfo.getTime()));
                filtrateBean.setInTimeEnd(eventInfo.getTime());
                break;
            case STARTED_REGISTER_TIME:
                //登记开始时间
                startedRegisterTimeText.setText(Commons.timeFormat1(eventInfo.getTime()));
                filtrateBean.setPicInTimeBegin(eventInfo.getTime());
                break;
            case END_REGISTER_TIME:
                //登记结束时间
                endRegisterTimeText.setText(Commons.timeFormat1(eventInfo.getTime()));
                filtrateBean.setPicInTimeEnd(eventInfo.getTime());
                break;
            case STARTED_OUT_TIME:
                //出场开始时间
                startedOutTimeText.setText(Commons.timeFormat1(eventInfo.getTime()));
                filtrateBean.setOutTimeBegin(eventInfo.getTime());
                break;
            case END_OUT_TIME:
                //出场结束时间
                endOutTimeText.setText(Commons.timeFormat1(eventInfo.getTime()));
                filtrateBean.setOutTimeEnd(eventInfo.getTime());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this destroyed activity and its views.
        EventBus.getDefault().unregister(this);
    }
}
