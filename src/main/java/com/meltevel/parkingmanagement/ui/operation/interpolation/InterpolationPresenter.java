/*
 * Runs the two network steps for recording a vehicle's entry. uploading posts the entry log; on
 * success it starts a picture upload, posts an entry notice event and tells the view, which then
 * calls verifyOperation to look the parked car up on the server by plate. Both steps first load
 * the stored user list and use the first user's device id, auid and comm key. The list is kept in
 * a field that the picture upload callback reads later. Every outcome reaches the view through its
 * success or failure methods, and HTTP failures and parse exceptions are reported with the network
 * error string.
 */
package com.meltevel.parkingmanagement.ui.operation.interpolation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.handler.AliyOssHandler;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationPresenter;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.FileUtils;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class InterpolationPresenter implements InterpolationContact.Presenter {

  private static final String TAG = "InterpolationPresenter";
  private Context mContext;
  private InterpolationContact.View mView;
  /**
   * Replaced on each request; uploadPic reads the first user from whichever list was loaded last.
   */
  private List<User> users = new ArrayList<>();

  public InterpolationPresenter(Activity activity, InterpolationContact.View view) {
    this.mContext = activity;
    this.mView = view;
  }

  @Override
  public void destroy() {

  }

  @Override
  public void uploading(ExitInfoRequest exitInfoRequest) {
    // With no stored user, the request is not sent and the view gets the no_errors string.
    users = UserManager.getInstance(mContext).queryUserList();
    if (users == null || users.size() == 0) {
      mView.uploadingFailure(mContext.getResources().getString(R.string.no_errors));
      return;
    }
    // Writes the user's device id, auid and real name into the caller's own record before it is
    // serialised, so the view's record carries them as well.
    exitInfoRequest.setControlId(users.get(0).getDeviceId());
    exitInfoRequest.setAuid(users.get(0).getAuid());
    exitInfoRequest.setRealName(users.get(0).getRealName());
    String data = UrlsPost.uploadParkCardInLog(exitInfoRequest);
    // The interface name is chosen by EnterOperationPresenter.getInterfaceName from the picture
    // path, and the URL is built from that name, the payload and the user's comm key.
    HttpManager.getInstance()
        .postAsyncUrl(UrlsPost.getURL(EnterOperationPresenter.getInterfaceName(exitInfoRequest.getPicPlateNum()), data,
                users.get(0).getCommKey()), data,
            null, new StringHttpResultCallback() {
              @Override
              public void onFailure(Request request, Exception e) {
                mView.uploadingFailure(
                    mContext.getResources().getString(R.string.network_errors));
              }

              @Override
              public void onResponse(String result) {
                Logger.e("result", result);
                try {
                  BaseBean<ReturnBean> bb = JSON.parseObject(result,
                      new TypeReference<BaseBean<ReturnBean>>() {
                      });
                  // Only ecode 0 counts as success; any other code passes the server's message to
                  // the view.
                  if (bb.getEcode() == 0) {// 成功

                    // 上传图片
                    uploadPic(exitInfoRequest.getPicPlateNum(), bb.getData().getNewId());

                    // 初始化返回结果
                    initReturn(exitInfoRequest);

                    mView.uploadingSuccess(exitInfoRequest);
                  } else {
                    mView.uploadingFailure(bb.getMsg());
                  }
                } catch (Exception ee) {
                  mView.uploadingFailure(
                      mContext.getResources().getString(R.string.network_errors));
                }
              }
            });
  }

  @Override
  public void verifyOperation(ExitInfoRequest exitInfoRequest) {
    users = UserManager.getInstance(mContext).queryUserList();
    if (users == null || users.size() == 0) {
      mView.verifyOperationFailure(mContext.getResources().getString(R.string.no_errors));
      return;
    }
    // Looks the car up by plate and the user's device id and auid, passing an empty string and 0L
    // for the remaining arguments.
    String data = UrlsPost.findParkingCarInfo(exitInfoRequest.getPlateNum(), "", 0L,
        users.get(0).getDeviceId(), users.get(0).getAuid());
    HttpManager.getInstance()
        .postAsync(
            UrlsPost.getURL("findParkingCarInfo", data, users.get(0).getCommKey()), data,
            null, new StringHttpResultCallback() {
              @Override
              public void onFailure(Request request, Exception e) {
                mView
                    .verifyOperationFailure(mContext.getResources().getString(R.string.network_errors));
              }

              @Override
              public void onResponse(String result) {
                Logger.e("result", result);
                try {
                  BaseBean<ExitInfoRequest> bb = JSON.parseObject(result,
                      new TypeReference<BaseBean<ExitInfoRequest>>() {
                      });
                  // Codes 0 and 11 are both treated as success; any other code fails with the
                  // server's message.
                  if (bb.getEcode() != 11 && bb.getEcode() != 0) {
                    mView.verifyOperationFailure(bb.getMsg());
                  } else {
                    data(exitInfoRequest, bb.getData());
                  }
                } catch (Exception ee) {
                  mView.verifyOperationFailure(
                      mContext.getResources().getString(R.string.network_errors));
                }
              }
            });
  }

  /**
   * Copies the control id, plate and picture path from the uploaded record onto the server's
   * record, then hands that record to the view.
   */
  private void data(ExitInfoRequest exitInfoRequest, ExitInfoRequest info) {
    info.setControlId(exitInfoRequest.getControlId());
    info.setPlateNum(exitInfoRequest.getPlateNum());
    info.setPicPlateNum(exitInfoRequest.getPicPlateNum());
    mView.verifyOperationSuccess(info);
  }

  /**
   * Builds the notice text from the plate and the formatted entry time and posts it as an
   * IN_EIXT_PROMP event.
   */
  private void initReturn(ExitInfoRequest info) {
    String mResult = info.getPlateNum()
        + "于" + Commons.timeFormat(info.getInTime()) + "入场";
    EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IN_EIXT_PROMP, mResult));
  }

  /**
   * Uploads the local file at url under a new object name from AliyOssHandler. On success it links
   * the returned data to the new log id through newUploadParkCardInLogPic, sent as an upload with
   * a blank file. Failures at either stage are only logged.
   */
  private void uploadPic(String url, long id) {
    // 图片上传
    final String objectName = AliyOssHandler.me().getObjectName();
    AliyOssHandler.Excutor excutor = new AliyOssHandler.Excutor();
    excutor.objectUploadRequest(url, objectName, new AliyOssHandler.OnResultListener() {
      @Override
      public void onSuccess(String data) {
        Logger.e(TAG, "图片上传成功:" + data);
        String data2 = UrlsPost.uploadParkCardInLogImg(id, data);
        HttpManager.getInstance()
            .upload(FileUtils.createBlankFile(),
                UrlsPost.getURL("newUploadParkCardInLogPic", data2, users.get(0).getCommKey()), data2,
                null, new StringHttpResultCallback() {
                  @Override
                  public void onFailure(Request request, Exception e) {
                    Logger.e(TAG, request.toString());
                  }

                  @Override
                  public void onResponse(String result) {
                    Logger.e(TAG, result);
                  }
                });
      }

      @Override
      public void onFail() {
        Logger.e(TAG, "图片上传失败");
      }
    });
  }

}
