/*
 * Lists channels in a RecyclerView and lets the user toggle or delete each one, with the menu
 * button opening ChannelAddActivity. initData creates the ChannelPresenter and starts the first
 * fetch. onResume fetches again whenever a presenter exists, so the list refreshes after returning
 * from the add screen. Every request shows the loading indicator, and the presenter answers
 * through findChannelListSuccess or findChannelListFailure, which dismiss it.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.parkingmanagement.utils.PermissionManage;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseActivity implements ChannelContact.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
  @BindView(R.id.bar_title)
  TextView textView;
  @BindView(R.id.bar_menu)
  ImageView menu;
  @BindView(R.id.channel_prompt)
  MarqueeTextView promptText;
  @BindView(R.id.channel_list_rv)
  RecyclerView recyclerView;
  /**
   * Owned here and shared with the adapter, so results are applied by clearing and refilling this
   * same list rather than replacing it.
   */
  private List<Channel> data = new ArrayList<>();
  private ChannelAdapter adapter;
  private ChannelPresenter presenter;


  @Override
  protected void loadXml() {
    setContentView(R.layout.activity_channel);
  }

  @Override
  protected void initView() {
    PermissionManage.openBleScanPermissions(this);
    isOpen(true, true);
    textView.setText("通道管理");
    menu.setVisibility(View.VISIBLE);
    menu.setImageResource(R.mipmap.rounded_rectangle_copy);
    // Kept hidden until a fetch result is empty or fails.
    promptText.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void initData() {
    showLoading();
    presenter = new ChannelPresenter(this, this);
    presenter.findChannelList();
    //终端列表
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
    // type 0 puts ChannelAdapter into management mode, with toggle and delete buttons on each row.
    adapter = new ChannelAdapter(R.layout.item_bluetooth_info, data, 0);
    recyclerView.setAdapter(adapter);
    adapter.setOnRecyclerViewItemChildClickListener(this);
  }

  @OnClick({R.id.bar_menu})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bar_menu:
        openActivity(ChannelAddActivity.class);
        break;
    }
  }


  @Override
  public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // Clicks arriving before initData has created the presenter are ignored.
    if (presenter == null) return;
    showLoading();
    switch (view.getId()) {
      case R.id.bluetooth_on_off:
        // Position i indexes the shared data list, which matches the adapter's rows after each
        // notifyDataSetChanged.
        presenter.changeChannel(data.get(i));
        break;
      case R.id.bluetooth_delete:
        presenter.deleteChannel(data.get(i));
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skipped while presenter is still null, so no fetch starts before initData has run.
    if (presenter != null) {
      showLoading();
      presenter.findChannelList();
    }
  }

  @Override
  public void findChannelListSuccess(List<Channel> channels) {
    // Hidden first, then shown again below only when the result is empty, for example after the
    // last channel is deleted.
    promptText.setVisibility(View.GONE);
    dismiss();
    data.clear();
    data.addAll(channels);
    adapter.notifyDataSetChanged();
    if (channels.size() == 0) {
      promptText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void findChannelListFailure(String tip) {
    dismiss();
    // The tip text is not displayed; a failure only reveals the prompt.
    promptText.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.destroy();
    }
  }
}
