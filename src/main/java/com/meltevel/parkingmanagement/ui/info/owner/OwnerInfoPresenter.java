/*
 * Looks up a car owner by plate over HTTP and reports the outcome to the view. findOwners reads
 * the first stored user for its communication key and builds a request message from the plate. It
 * posts that message asynchronously and maps the reply to success with the parsed owner, or to
 * failure with a message.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.OwnerInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class OwnerInfoPresenter implements OwnerInfoContact.Presenter {
    private static final String TAG = "OwnerInfoPresenter";
    private OwnerInfoContact.View mView;
    private Context context;

    public OwnerInfoPresenter(Context context,OwnerInfoContact.View mView){
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void findOwners(String plate, int page, boolean isRefresh) {
        List<User> users = UserManager.getInstance(context).queryUserList();
        // Without a stored user there is no key to build the URL, so the view gets the generic
        // error text at once and nothing is sent.
        if (users == null || users.size() ==0){
            mView.findOwnersFailure(context.getResources().getString(R.string.no_errors));
            return;
        }
        String msg = UrlsPost.getCarOwnerInfo(plate);
        // The same msg builds the URL, together with the method name and the user's key, and is
        // also sent as the request body.
        HttpManager.getInstance().postAsync(UrlsPost.getURL("getCarOwnerInfo",msg,users.get(0).getCommKey()), msg,new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.findOwnersFailure(context.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG,response);
                try {
                    // The TypeReference keeps the generic parameter, so data is parsed as an
                    // OwnerInfo rather than a plain JSON object.
                    BaseBean<OwnerInfo> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<OwnerInfo>>() {
                    });
                    // An ecode of 0 means success; any other code passes the server's msg on as
                    // the failure tip.
                    if (baseBean.getEcode() == 0) {
                        mView.findOwnersSuccess(baseBean.getData());
                    }else {
                        mView.findOwnersFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.findOwnersFailure(context.getResources().getString(R.string.network_errors));
                }
            }
        } );
    }
}
