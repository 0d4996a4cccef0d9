/*
 * Sends two server requests for the inventory dialogs and reports the results to a
 * DialogContact.View. Each request first reads the stored users and signs its URL with the first
 * user's comm key. When no user exists, the method returns without calling the view at all.
 * Responses are parsed into BaseBean<PlateInfo>. A parse failure is treated like a network error,
 * an ecode of 0 means success, and any other code forwards the server's message.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory.dialog;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class DialogPresenter implements DialogContact.Presenter{

	private static final String TAG="DialogPresenter";
	private DialogContact.View mView;
	private Context context;

	@Override
	public void destroy(){

	}

	public DialogPresenter(Context context, DialogContact.View mView){
		this.context = context;
		this.mView = mView;
	}

    @Override
    public void getCurrentTime() {
        List<User> user= UserManager.getInstance(context).queryUserList();
        if(user == null || user.size() == 0){

        }else{
            // The body is built from the whole first User, unlike updateCheckState, which posts an
            // empty body.
            String data = UrlsPost.getCurrentTime(user.get(0));
            HttpManager.getInstance().postAsync(UrlsPost.getURL("getCurrentTime",data,user.get(0).getCommKey()),data, new StringHttpResultCallback() {

                @Override
                public void onFailure(Request request, Exception e) {
                    mView.getCurrentTimeFailure(context.getResources().getString(R.string.network_errors));
                }

                @Override
                public void onResponse(String response) {
                    Logger.e(TAG,response);
                    BaseBean<PlateInfo> baseBean;
                    try{
                        // A malformed body becomes null here, so the branches below report it as a
                        // network failure instead of throwing inside the callback.
                        baseBean = JSON.parseObject(response, new TypeReference<BaseBean<PlateInfo>>() {});
                    }catch(Exception e){
                        baseBean = null;
                    }
                    // Success needs ecode 0 and a data object, because the time is read from data.
                    // An ecode of 0 with null data takes this first branch and is reported as a
                    // network error.
                    if(baseBean == null || (baseBean.getEcode() == 0 && baseBean.getData() == null)){
                        mView.getCurrentTimeFailure(context.getResources().getString(R.string.network_errors));
                    }else if(baseBean.getEcode() == 0){
                        mView.getCurrentTimeSuccess(baseBean.getData().getTime());
                    }else{
                        mView.getCurrentTimeFailure(baseBean.getMsg());
                    }

                }
            });
        }
    }

    @Override
    public void updateCheckState() {
        List<User> user= UserManager.getInstance(context).queryUserList();
        if(user == null || user.size() == 0){

        }else{
            // The URL is signed over the same empty string that is posted as the body.
            String data ="";
            HttpManager.getInstance().postAsync(UrlsPost.getURL("updateCheckState","",user.get(0).getCommKey()),data, new StringHttpResultCallback() {

                @Override
                public void onFailure(Request request, Exception e) {
                    mView.updateCheckStateFailure(context.getResources().getString(R.string.network_errors));
                }

                @Override
                public void onResponse(String response) {
                    Logger.e(TAG,response);
                    BaseBean<PlateInfo> baseBean;
                    try{
                        baseBean = JSON.parseObject(response, new TypeReference<BaseBean<PlateInfo>>() {});
                    }catch(Exception e){
                        baseBean = null;
                    }
                    // Unlike getCurrentTime, a null data object is accepted here; only the ecode
                    // decides success.
                    if(baseBean == null){
                        mView.updateCheckStateFailure(context.getResources().getString(R.string.network_errors));
                    }else if(baseBean.getEcode() == 0){
                        mView.updateCheckStateSuccess();
                    }else{
                        mView.updateCheckStateFailure(baseBean.getMsg());
                    }

                }
            });
        }
    }


}
