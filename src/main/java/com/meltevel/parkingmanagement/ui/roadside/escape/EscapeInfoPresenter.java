/*
 * Settles unpaid-fee records with the server and updates the local user's running total. Selected
 * records are joined into an id list and posted with the first stored user's auid, device id and
 * comm key. On ecode 0 in the reply, the selected amounts are added to that user's escape money
 * and saved before the view hears of success. Any other outcome of a sent request goes to the
 * view's failure callback with a message.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.beans.EtcPayBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class EscapeInfoPresenter implements EscapeInfoContact.Presenter
{
    private static final String TAG = "CarportPresenter";

    private Activity mActivity;
    private Context mContext;
    private EscapeInfoContact.View mView;

    public EscapeInfoPresenter(Activity activity, EscapeInfoContact.View view)
    {
        mActivity = activity;
        mContext = activity;
        mView = view;
    }

    @Override
    public void destroy()
    {

    }

    @Override
    public void updateRPEscapePayState(final List<EscapeInfo> data)
    {
        // With no stored user, it returns before any request and without calling the view.
        final List<User> users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0)
            return;

        // Example: records with ids 5, 8 and 9, where only 5 and 9 are selected, give "5,9".
        String ids = getIds(data);

        if (ids == null || ids.isEmpty())
        {
            mView.updateRPEscapePayStateFailure("未选择欠费记录，无法结算");
            return;
        }


        // Only the first stored user is used, both for the request and later for the running
        // total.
        String param = UrlsPost.updateRPEscapePayState(users.get(0).getAuid(), ids,
                users.get(0).getDeviceId());


        // The comm key goes into getURL along with the method name and param, and the same param
        // string is also the post body.
        HttpManager.getInstance().postAsync(UrlsPost.getURL("updateRPEscapePayState", param,
                users.get(0).getCommKey()), param, null, new StringHttpResultCallback()
        {

            @Override
            public void onFailure(Request request, Exception e)
            {
                mView.updateRPEscapePayStateFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response)
            {
                Logger.e(TAG, response);
                try
                {
                    // A reply that does not parse into a BaseBean, or parses to null, throws and
                    // lands in the catch below with the generic error.
                    BaseBean<String> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<String>>()
                    {
                    });
                    if (baseBean.getEcode() == 0)
                    {

                        // Runs before the success callback, so the saved total is already updated
                        // when the view closes.
                        sumEscapeFee(data,users.get(0));

                        mView.updateRPEscapePayStateSuccess();
                    } else
                    {
                        mView.updateRPEscapePayStateFailure(baseBean.getMsg());
                    }
                } catch (Exception e)
                {
                    // Also catches exceptions from sumEscapeFee and from the success callback,
                    // which then surface as a failure message.
                    mView.updateRPEscapePayStateFailure(mContext.getResources().getString(R.string.no_down_errors1));
                }
            }
        });

    }

    /**
     * Settles every record of the list, as OwePayActivity lists and totals them: by cash (etcPayBean
     * null), or after an ETC debit, which ETCPayConsume has already reported.
     */
    public void updateRPEscapePayState(List<EscapeInfo> data, EtcPayBean etcPayBean)
    {
        // Marks every record selected so that the whole list is settled and totalled.
        for (EscapeInfo info : data)
        {
            info.setElect(true);
        }
        updateRPEscapePayState(data);
    }

    /**
     * Adds selected amounts to the user's stored escape money in double arithmetic: selected
     * records of 12.5 and 7.5 on a prior 30.0 give 50.0.
     */
    private void sumEscapeFee(List<EscapeInfo> data, User user)
    {
        double money = 0.0;

        for (EscapeInfo info:data) {
            if (info.isElect())
            {
                money += info.getMoney();
            }
        }

        user.setEscapeMoney(user.getEscapeMoney() + money);

        // Persists the new total so it survives beyond this user object.
        UserManager.getInstance(mContext).updateUser(user);
    }

    // Comma-separated ids of the selected records
    private String getIds(List<EscapeInfo> data)
    {
        // Starts empty so a comma goes only between ids, never before the first one.
        String ids = "";
        for (int l = 0; l < data.size(); l++)
        {
            if(data.get(l).isElect()){
                if (!ids.isEmpty())
                    ids += ",";
                ids += data.get(l).getId();
            }
        }
        return ids;
    }
}
