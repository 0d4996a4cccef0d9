/*
 * Loads garages from the server for the binding screen and saves the chosen one as the current
 * user's garage. Both operations read the user list from UserManager and use only its first entry.
 * With no stored user they answer the view at once with the no_errors string. Searches post
 * through HttpManager's postAsync and reply through the view's success or failure callbacks, while
 * saveInfo writes the local user record and replies directly.
 */
package com.meltevel.parkingmanagement.ui.setting.garage;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.Garage;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GaragePresenter implements GarageContact.Presenter {
    private static final String TAG = "GaragePresenter";
    private GarageContact.View mView;
    private Context context;
    private List<User> users;

    public GaragePresenter(Context context, GarageContact.View view) {
        this.context = context;
        mView = view;
    }

    @Override
    public void searchGarage(String condition, final int page, final boolean isRefresh) {
        // The first stored user supplies the device id and commKey every request needs.
        List<User> users = UserManager.getInstance(context).queryUserList();
        if (users ==null||users.size() ==0){
            mView.searchGarageFailure(context.getResources().getString(R.string.no_errors));
        }else {
            // The page size of 20 here must match the 20 the activity compares against to decide
            // whether more pages exist.
            String postData = UrlsPost.getGarageList(users.get(0).getDeviceId(),condition,page,20);
            // The URL is built from the method name, this same body and the user's commKey, so the
            // body posted below must be exactly the one passed here.
            String URL = UrlsPost.getURL("getGarageList", postData,users.get(0).getCommKey());
            HttpManager.getInstance().postAsync(URL, postData, null, new StringHttpResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    mView.searchGarageFailure(context.getResources().getString(R.string.network_errors));
                }
                @Override
                public void onResponse(String response) {
                    BaseBean<List<Garage>> baseBean;
                    try {
                        // Parse errors are caught and turned into null, so a malformed body is
                        // reported with the same network_errors message as a failed request.
                        baseBean = JSON.parseObject(response, new TypeReference<BaseBean<List<Garage>>>() {
                        });
                    } catch (RuntimeException e) {
                        baseBean = null;
                    }
                    if (baseBean == null) {
                        mView.searchGarageFailure(context.getResources().getString(R.string.network_errors));
                    } else if (baseBean.getEcode() == 0) {
                        // Only the first page of a refresh gets a synthetic '全部' entry with id 0
                        // ahead of the server rows, so a server page of 20 reaches the view as 21
                        // items; load-more pages pass through unchanged.
                        if (page==1&&isRefresh){
                            List<Garage> garageList = new ArrayList < >();
                            Garage garage = new Garage();
                            garage.setPgName("全部");
                            garage.setId(0);
                            garageList.add(garage);
                            garageList.addAll(baseBean.getData());
                            mView.searchGarageSuccess(garageList,isRefresh);
                        }else {
                            mView.searchGarageSuccess(baseBean.getData(),isRefresh);
                        }
                    } else {
                        mView.searchGarageFailure(baseBean.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void saveInfo(Garage garage) {
        List<User> users = UserManager.getInstance(context).queryUserList();
        if (users!=null&&users.size()>0){
            // Copies the chosen garage's id and name onto the first user and persists it; picking
            // '全部' stores id 0.
            users.get(0).setPgId(garage.getId());
            users.get(0).setPgName(garage.getPgName());
            UserManager.getInstance(context).updateUser(users.get(0));
            mView.saveInfoSuccess("切换管理车库成功");
        }else {
            // With no stored user nothing is saved, yet the view still goes through
            // saveInfoSuccess, carrying the no_errors string as its message.
            mView.saveInfoSuccess(context.getResources().getString(R.string.no_errors));
        }
    }

    @Override
    public void destroy() {
    }
}
