/*
 * Backs the inventory verification screen with two server calls and one delayed local deletion,
 * and reports each outcome to the view through a paired success or failure callback. Both network
 * methods read the first stored User to get the comm key that signs the request URL. With no
 * stored user, the view gets the no_errors string at once and no request is sent. Responses are
 * parsed with fastjson into BaseBean: an ecode of 0 is success, and any other code passes the
 * server's message to the view.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class InventoryVerifyPresenter implements InventoryVerifyContact.Presenter{

	private static final String TAG="RemarkInfoPresenter";
	private InventoryVerifyContact.View mView;
	private Context context;

	@Override
	public void destroy(){

	}

	public InventoryVerifyPresenter(Context context,InventoryVerifyContact.View mView){
		this.context = context;
		this.mView = mView;

	}
	@Override
	public void findLikePlateList(String plate){
		List<User> user= UserManager.getInstance(context).queryUserList();
		if(user == null || user.size() == 0){
			mView.findLikePlateListFailure(context.getResources().getString(R.string.no_errors));
		}else{
			// The plate search sends an empty second field and the current time in whole seconds;
			// for example, 12345678 ms becomes 12345.
			String data = UrlsPost.findLikePlateList(plate,"",System.currentTimeMillis()/1000);
			HttpManager.getInstance().postAsync(UrlsPost.getURL("findLikePlateList",data,user.get(0).getCommKey()),data,new StringHttpResultCallback(){
				@Override
				public void onFailure(Request request, Exception e){
					mView.findLikePlateListFailure(context.getResources().getString(R.string.network_errors));
				}

				@Override
				public void onResponse(String response){
					Logger.e(TAG,"response=="+response);
					try{
						// A parse failure, or a null bean reaching getEcode, is caught below and
						// reported to the view as a network error.
						BaseBean<List<CarInfo>> baseBean = JSON.parseObject(response,new TypeReference<BaseBean<List<CarInfo>>>(){});
						if(baseBean.getEcode() == 0){
							// Only the first returned car is flagged with setIseditPlate(true),
							// and the verify adapter uses that flag to pick its checkbox image. A
							// null or empty list is passed to the view unchanged.
							if(baseBean.getData()!=null && baseBean.getData().size() > 0) {
								baseBean.getData().get(0).setIseditPlate(true);
							}
							mView.findLikePlateListSuccess(baseBean.getData());
						}else{
							mView.findLikePlateListFailure(baseBean.getMsg());
						}
					}catch (Exception e){
						mView.findLikePlateListFailure(context.getResources().getString(R.string.network_errors));
					}

				}
			});
		}
	}

	@Override
	public void updateParkCarInfoById(long id,String plate){
		List<User> user = UserManager.getInstance(context).queryUserList();
		if(user == null || user.size() == 0){
			mView.updateParkCarInfoByIdFailure(context.getResources().getString(R.string.no_errors));
		}else {
			String data = UrlsPost.updateParkCarInfoById(id,plate,"",null,1);
			HttpManager.getInstance().postAsync(UrlsPost.getURL("updateParkCarInfoById",data,user.get(0).getCommKey()),data,new StringHttpResultCallback(){
				@Override
				public void onFailure(Request request, Exception e){
					mView.updateParkCarInfoByIdFailure(context.getResources().getString(R.string.network_errors));
				}

				@Override
				public void onResponse(String response){
					try{
						BaseBean<String> baseBean = JSON.parseObject(response,new TypeReference<BaseBean<String>>(){});
						if(baseBean.getEcode() == 0){
							// The local inventory record for this plate is removed only after the
							// server accepts the update, so a failed update leaves it in place.
							InventoryInfoManager.getInstance(context).deletePlate(plate);
							mView.updateParkCarInfoByIdSuccess();
						}else{
							mView.updateParkCarInfoByIdFailure(baseBean.getMsg());
						}
					}catch (Exception e){
						mView.updateParkCarInfoByIdFailure(context.getResources().getString(R.string.network_errors));
					}

				}
			});
		}
	}

	@Override
	public void deletePlate(final String plate){
		// The no-argument Handler binds to the calling thread's Looper, so this must be called on
		// a thread that has one, such as the main thread. The deletion and the view callback run
		// about 800 ms later.
		new Handler().postDelayed(new Runnable(){
			public void run(){
				InventoryInfoManager.getInstance(context).deletePlate(plate);
				mView.deletePlateSuccess();
			}
		},800);
	}

}
