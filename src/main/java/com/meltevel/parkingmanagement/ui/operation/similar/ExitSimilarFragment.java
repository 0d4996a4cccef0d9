/*
 * Shows the exit record being handled, asks the presenter for vehicles with similar plates, and
 * lets the operator pick one and either change its plate or release it. setExitInfoRequest stores
 * the record. Once initData has created the presenter and context, the record triggers the picture
 * load and the similar-plate query, and the result fills the shared data list the adapter renders.
 * A row click moves selectedInt and the isEditPlate flag together. Both action buttons send the
 * selected candidate to the presenter, a successful plate change chains into verifyExit, and
 * verify success is posted on EventBus.
 */
package com.meltevel.parkingmanagement.ui.operation.similar;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseAdapter;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExitSimilarFragment extends BaseFragment implements
        ExitSimilarContact.View, BaseAdapter.OnItemClickListener{

    private static final String TAG = "ExitSimilarFragment";

    @BindView(R.id.bar_back)
    ImageView back;
    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.bar_menu)
    TextView tvMenu;
    @BindView(R.id.near_title)
    View view;
    @BindView(R.id.text)
    TextView tvPlata;
    @BindView(R.id.in_url_img)
    ImageView imgPlate;
    @BindView(R.id.near_list)
    RecyclerView recyclerView;
    @BindView(R.id.near_but)
    TextView nearBut;
    @BindView(R.id.change_now)
    TextView changeNow;

    private View mView;
    private Unbinder mUnbinder;
    private ExitSimilarPresenter presenter;
    /**
     * The record this screen works on. It stays null until setExitInfoRequest is called, and
     * initView does nothing while it is null.
     */
    private ExitInfoRequest exitInfoRequest;
    private ExitSimilarAdapter exitSimilarAdapter;
    /**
     * Backing list that the adapter holds by the same reference. It is only cleared and refilled,
     * never replaced.
     */
    private List<ExitInfoRequest> data = new ArrayList<>();
    private Context context;
    /**
     * Index into data of the chosen candidate. It is reset to 0 on each new query, which matches
     * the presenter marking the first result as selected.
     */
    private int selectedInt = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_exit_similar, null);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void initData() {
        // presenter and context are created before anything else here because initView needs both.
        presenter = new ExitSimilarPresenter(getActivity(), this);
        context = getActivity();
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_back);
        textView.setText("在场相似车辆");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0));
        // 初始化数据
        exitSimilarAdapter = new ExitSimilarAdapter(getActivity(), data, R.layout.item_exit_similar);
        recyclerView.setAdapter(exitSimilarAdapter);
        exitSimilarAdapter.setOnItemClickListener(this);

        // Runs any setup left pending by a setExitInfoRequest call made before the views and
        // presenter existed.
        initView();
    }

    private void initView() {
        // Reached from both initData and setExitInfoRequest. It only proceeds once both the
        // context and the record exist, so whichever of the two calls comes last does the work.
        if (context == null || exitInfoRequest == null){
            return;
        }

        // Uses the card number in the message when the record has no plate.
        if (TextUtils.isEmpty(exitInfoRequest.getPlateNum())){
            tvPlata.setText("该 " + exitInfoRequest.getCardNo() + " 不在场内");
        }else {
            tvPlata.setText("该 " + exitInfoRequest.getPlateNum() + " 不在场内");
        }
        // Uses plateNumPic unless it is empty, in which case picPlateNum is loaded.
        if (TextUtils.isEmpty(exitInfoRequest.getPlateNumPic())){
            Glide.with(getActivity())
                    .load(exitInfoRequest.getPicPlateNum())
                    .placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL)
                    .into(imgPlate);
        }else {
            Glide.with(getActivity())
                    .load(exitInfoRequest.getPlateNumPic())
                    .placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL)
                    .into(imgPlate);
        }
        view.setBackgroundResource(R.color.blue);

        // The result arrives asynchronously in findLikePlateListSuccess. selectedInt is reset
        // right away so that it points at the first row, which the presenter pre-selects.
        if (presenter != null)
            presenter.findLikePlateList(exitInfoRequest.getPlateNum(), exitInfoRequest.getCardNo());
        selectedInt = 0;
    }

    public void setExitInfoRequest(ExitInfoRequest exitInfoRequest) {
        this.exitInfoRequest = exitInfoRequest;
        initView();
    }

    @OnClick({R.id.bar_back, R.id.bar_menu, R.id.near_but, R.id.change_now})
    public void onClick(View view){

        String[] dataStr;

        // All four bound views share this handler, and it dispatches on the view id.
        switch (view.getId()){
            case R.id.bar_back:
                // 返回，回到查询页面
                if (this.exitInfoRequest.getMsgtype() == 0) {

                    // 通知查询
                    dataStr = new String[]{exitInfoRequest.getPicPlateNum(), exitInfoRequest.getPlateNum()
                            , "蓝", ""};
                    EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT_VERIFY, dataStr));
                } else if (this.exitInfoRequest.getMsgtype() == 1) {
                    getActivity().finish();
                }
                break;
            case R.id.bar_menu:
                // 补录车辆
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.INTERPOLATION, exitInfoRequest));
                break;
            case R.id.change_now:
                // Asks the server to change the selected candidate's plate to the scanned plate,
                // with type 0. On success, changeExitSuccess also copies the scanned plate onto
                // the candidate before verifying.
                if (data != null && data.size() > 0) {
                    showLoading();
                    presenter.changeExit(
                            exitInfoRequest.getChannelId()
                            , data.get(selectedInt).getPlateNum()
                            , exitInfoRequest.getPlateNum()
                            , data.get(selectedInt).getId() + ""
                            , 0
                    );
                } else {
                    BaseApp.toast("未有相似车辆，请另行操作");
                }

                break;
            case R.id.near_but:
                if (data != null && data.size() > 0) {
                    // 放行
                    if (!TextUtils.isEmpty(exitInfoRequest.getChannelId())
                            && Integer.parseInt(exitInfoRequest.getChannelId()) > 0){
                        // 修改车牌，离场自动放行
                        showLoading();
                        presenter.changeExit(
                                exitInfoRequest.getChannelId()
                                , exitInfoRequest.getPlateNum()
                                , data.get(selectedInt).getPlateNum()
                                , data.get(selectedInt).getId() + ""
                                , 1
                        );
                    }else {
                        // 手动修改车牌 查看是否是应急放行
                        showLoading();
                        // Without a usable channel id, the change request is skipped and the
                        // candidate is verified directly. First it copies over a picture
                        // (picPlateNum, or plateNumPic when that is empty), the message type and
                        // the log id. The button stays disabled until a verify callback re-enables
                        // it.
                        nearBut.setClickable(false);
                        data.get(selectedInt).setPlateNumPic(TextUtils.isEmpty(exitInfoRequest.getPicPlateNum()) ? exitInfoRequest.getPlateNumPic() : exitInfoRequest.getPicPlateNum());
                        data.get(selectedInt).setMsgtype(exitInfoRequest.getMsgtype());
                        data.get(selectedInt).setLogId(exitInfoRequest.getLogId());
                        presenter.verifyExit(data.get(selectedInt), exitInfoRequest.getChannelId());
                    }
                } else {
                    BaseApp.toast("未有相似车辆，请另行操作");
                }

                break;
        }
    }

    /**
     * 查询相似车牌成功
     */
    @Override
    public void findLikePlateListSuccess(List<ExitInfoRequest> list) {
        // clear and addAll keep the list object the adapter holds. The selection flags come from
        // the presenter, which marks the first item.
        data.clear();
        data.addAll(list);
        exitSimilarAdapter.notifyDataSetChanged();
    }

    @Override
    public void findLikePlateListFailure(String error) {
        BaseApp.toast(error);
    }

    /**
     * 核实离场信息成功
     */
    @Override
    public void verifyExitSuccess(ExitInfoRequest exitInfoRequest) {
        // loadingDialog is inherited from BaseFragment, and this dismisses the one opened by
        // showLoading. The null check covers a response that arrives after onDestroyView has
        // cleared the bound views.
        loadingDialog.dismiss();
        if (nearBut != null)
            nearBut.setClickable(true);
        // Posts the enriched record built by the presenter, not the list item, as an EXIT event.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT, exitInfoRequest));
    }

    @Override
    public void verifyExitFailure(String error) {
        loadingDialog.dismiss();
        if (nearBut != null)
            nearBut.setClickable(true);
        BaseApp.toast(error);
    }

    /**
     * 修改车牌
     */
    @Override
    public void changeExitSuccess(int type) {
        // Continues the chain started by either button. The selected candidate takes the scanned
        // record's picture, message type and log id, and for type 0 it also takes the scanned
        // plate, before going to verifyExit. The dialog and the disabled button last until a
        // verify callback.
        showLoading();
        nearBut.setClickable(false);
        ExitInfoRequest exitInfoRequest1 = data.get(selectedInt);
        exitInfoRequest1.setPlateNumPic(TextUtils.isEmpty(exitInfoRequest.getPicPlateNum()) ? exitInfoRequest.getPlateNumPic() : exitInfoRequest.getPicPlateNum());
        exitInfoRequest1.setMsgtype(exitInfoRequest.getMsgtype());
        exitInfoRequest1.setLogId(exitInfoRequest.getLogId());
        if (type == 0){
            exitInfoRequest1.setPlateNum(exitInfoRequest.getPlateNum());
        }
        presenter.verifyExit(exitInfoRequest1, exitInfoRequest.getChannelId());
    }

    @Override
    public void changeExitFailure(String error) {
        // Dismisses the dialog shown before changeExit so the operator can try again.
        loadingDialog.dismiss();
        changeNow.setClickable(true);
        BaseApp.toast(error);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Only the clicked position keeps the flag, so one check mark shows. For example, clicking
        // position 2 of 4 clears rows 0, 1 and 3.
        for (int i = 0; i < data.size(); i++) {
            if (position == i){
                data.get(i).setIsEditPlate(true);
            }else {
                data.get(i).setIsEditPlate(false);
            }
        }
        // Must match the flagged row, because both action buttons read data.get(selectedInt).
        selectedInt = position;
        exitSimilarAdapter.notifyDataSetChanged();
    }
}
