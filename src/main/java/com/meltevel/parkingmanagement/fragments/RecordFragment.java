/*
 * Shows the record-query tab: a badge with the number of entry and exit records not yet uploaded,
 * and rows whose visibility depends on the first stored user. Each click opens the matching
 * screen, sometimes with a preset extra or a posted Bluetooth event. uploadView runs from both
 * initData and onResume, so the badge and rows refresh whenever the tab comes back into view, such
 * as after returning from the upload screen. The ButterKnife binding made in onCreateView is
 * released in onDestroyView.
 */
package com.meltevel.parkingmanagement.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.ui.info.charge.ChargeInfoActivity;
import com.meltevel.parkingmanagement.ui.info.entrance.EntranceRecordActivity;
import com.meltevel.parkingmanagement.ui.info.entry.EntryInfoActivity;
import com.meltevel.parkingmanagement.ui.info.marchout.MarchOutActivity;
import com.meltevel.parkingmanagement.ui.info.owner.ViolationsActivity;
import com.meltevel.parkingmanagement.ui.info.sync.UploadInfoActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportActivity;
import com.meltevel.parkingmanagement.ui.roadside.escape.FindEscapeActivity;
import com.meltevel.parkingmanagement.ui.setting.inventory.InventoryCameraActivity;
import com.meltevel.recognition.LPRBase;
import com.meltevel.recognition.MemoryCameraActivity2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment {
    private Unbinder mUnbinder;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.no_upload_sum)
    TextView sunText;//未上传的笔数
    @BindView(R.id.no_upload_info)
    LinearLayout noUploadLin;
    @BindView(R.id.presence_vehicle)
    TextView presenceText;
    @BindView(R.id.roadside_message_list)
    TextView roadsideText;
    @BindView(R.id.violations_text)
    TextView violationsText;

    private View view;
    private long sum;
    private List<User> users = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are not applied.
        view = inflater.inflate(R.layout.fragment_record, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; a later onCreateView binds a fresh
        // view.
        mUnbinder.unbind();
    }

    @Override
    public void initData() {
        title.setText("记录查询");
        uploadView();
    }

    @Override
    public void onResume() {
        super.onResume();
        uploadView();
    }

    @OnClick({R.id.violations_text, R.id.entrance_record, R.id.charge_release, R.id.record_inventory, R.id.presence_vehicle,
            R.id.roadside_message_list, R.id.march_out, R.id.escape_fee, R.id.no_upload_info, R.id.record_owner_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.violations_text://违章查询
                Intent intent = new Intent(getActivity(), ViolationsActivity.class);
                startActivity(intent);
                break;
            case R.id.entrance_record://出入场记录
                startActivity(new Intent(getActivity(), EntranceRecordActivity.class));
                break;
            case R.id.charge_release://收费放行
                Intent intent1 = new Intent(getActivity(), ChargeInfoActivity.class);
                // An empty plate is passed, so the charge screen opens with no plate filled in.
                intent1.putExtra("plate", "");
                startActivity(intent1);
                break;
            case R.id.record_inventory://盘点记录
                Intent intent2 = new Intent(getActivity(), InventoryCameraActivity.class);
                startActivity(intent2);
                break;
            case R.id.presence_vehicle://在场车辆
                // The Bluetooth-open event is posted before the present-vehicles screen starts.
                EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_BLE));
                startActivity(new Intent(getActivity(), EntryInfoActivity.class));
                break;
            case R.id.roadside_message_list://路内车位
                startActivity(new Intent(getActivity(), CarportActivity.class));
                break;
            case R.id.march_out://出场查询
                startActivity(new Intent(getActivity(), MarchOutActivity.class));
                break;
            case R.id.escape_fee://逃费查询
                Intent intent3 = new Intent(getActivity(), FindEscapeActivity.class);
                // An empty CarportBean is passed, so the escape search opens with no parking space
                // chosen.
                intent3.putExtra("carportBean", new CarportBean());
                startActivity(intent3);
                break;
            case R.id.no_upload_info://未上传信息
                Intent intent4 = new Intent(getActivity(), UploadInfoActivity.class);
                startActivity(intent4);
                break;
            case R.id.record_owner_info://车主信息采集
                Intent intent5 = new Intent(mContext, MemoryCameraActivity2.class);
                intent5.putExtra("carTypeId", LPRBase.LPRType[3]);
                mContext.startActivity(intent5);
                break;
        }

    }

    private void uploadView() {
        //未上传的数量
        sum = EnterInfoManager.getInstance(getActivity()).noUploadInfo() + ExitInfoManager.getInstance(getActivity()).noUploadInfo();
        // Visible by default, then hidden for zero, so a badge hidden on an earlier pass comes
        // back once the count rises.
        sunText.setVisibility(View.VISIBLE);
        if (sum == 0) {
            sunText.setVisibility(View.GONE);
        } else if (sum > 99) {
            sunText.setText("99+");
        } else {
            sunText.setText(sum + "");
        }
        users = UserManager.getInstance(getActivity()).queryUserList();
        // With no stored user the method returns early, so the pending row and the
        // present/roadside rows keep the visibility they already had.
        if (users == null || users.size() == 0) {
            return;
        }
        // The pending row shows when anything is pending, or when the first user's system type is
        // not 10 and isStandAlone is 1. Example: type 3, stand-alone 1, sum 0 shows it; type 10
        // with sum 0 hides it.
        if ((users.get(0).getSystemType() != 10 && users.get(0).getIsStandAlone() == 1) || sum > 0) {
            noUploadLin.setVisibility(View.VISIBLE);
        } else {
            noUploadLin.setVisibility(View.GONE);
        }
        // System type 10 swaps the present-vehicles row for the roadside parking row; every other
        // type shows the reverse.
        if (users.get(0).getSystemType() == 10) {
            presenceText.setVisibility(View.GONE);
            roadsideText.setVisibility(View.VISIBLE);
        } else {
            presenceText.setVisibility(View.VISIBLE);
            roadsideText.setVisibility(View.GONE);
        }
    }
}
