/*
 * Sends a user's feedback text to the server and reports the result to the view. saveFeedback
 * reads the stored users and builds the body with UrlsPost. It posts that body asynchronously
 * through HttpManager. The callback parses the reply as a BaseBean and maps it to the view's
 * success or failure method.
 */
package com.meltevel.parkingmanagement.ui.setting.opinion;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;

import java.util.List;

import okhttp3.Request;

public class OpinionPresenter implements OpinionContact.Presenter {
    private static final String TAG = "RemarkInfoPresenter";
    private OpinionContact.View mView;
    /**
     * Used both for the user database lookup and for reading the network error string inside the
     * callbacks.
     */
    private Context context;

    public OpinionPresenter(Context context, OpinionContact.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void saveFeedback(String info) {
        List<User> users = UserManager.getInstance(context).queryUserList();
        // With no stored user nothing is sent and neither view callback runs.
        if (users == null || users.size() == 0) return;
        // Only the first stored user is used: its auid goes into the body and its commKey into the
        // URL.
        String body = UrlsPost.saveFeedback(users.get(0).getAuid(), info);
        // The same body is passed to getURL and also sent as the post body.
        HttpManager.getInstance().postAsync(UrlsPost.getURL("saveFeedback",
                body, users.get(0).getCommKey()), body, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures show the generic network error string, not the exception
                // text.
                mView.saveFeedbackFailure(context.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                BaseBean<String> baseBean;
                // A parse error is turned into a null bean, so a malformed reply takes the same
                // path as an empty one.
                try {
                    baseBean = JSON.parseObject(response, new TypeReference<BaseBean<String>>(){});
                } catch (RuntimeException e) {
                    baseBean = null;
                }
                if (baseBean == null) {
                    mView.saveFeedbackFailure(context.getResources().getString(R.string.network_errors));
                } else if (baseBean.getEcode() == 0) {
                    mView.saveFeedbackSuccess();
                } else {
                    mView.saveFeedbackFailure(baseBean.getMsg());
                }
            }
        });
    }
}
