/*
 * Builds the pay URL for PayActivity from the first stored User and a PayBean that carries two
 * base URLs. The PayBean comes from the local database when one exists; otherwise it is fetched
 * from the server and saved before use. Both entry points share the users, payBeans, plate and
 * cardNo fields. getUrl reads plate and cardNo, so getPayUrlPlate stores them first. A finished
 * URL goes to the view, while failures are only toasted or logged.
 */
package com.meltevel.parkingmanagement.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.PayBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.PayManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PayPresenter implements PayContact.Presenter {

    private static final String TAG = "PayPresenter";

    /**
     * These are the query-string pieces used by getUrl: UNIT_KEY opens the query with "?", and the
     * others continue it with "&".
     */
    public static final String CARD_NO = "&cardNo=";
    public static final String PLATE_NUM = "&plateNum=";
    public static final String UNIT_KEY = "?unitKey=";
    public static final String AUID = "&auid=";

    private Context mContext;
    private PayContact.View mView;

    private List<User> users = new ArrayList<>();
    private List<PayBean> payBeans = new ArrayList<>();
    private String plate;
    private String cardNo;

    public PayPresenter(Activity activity, PayContact.View view) {
        mContext = activity;
        mView = view;
    }

    /**
     * Type 0 path. It needs at least one stored User, or it returns without calling the view. It
     * uses the first cached PayBean, or fetches one when the table is empty.
     */
    @Override
    public void getPayUrl() {
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }

        payBeans = PayManager.getInstance(mContext).queryPayBeanList();
        if (payBeans == null || payBeans.size() == 0) {
            httpPay(0);
        } else {
            getUrl(0, payBeans.get(0));
        }
    }

    /**
     * Type 1 path, following the same flow as getPayUrl. The plate and cardNo saved here decide
     * which query key getUrl appends.
     */
    @Override
    public void getPayUrlPlate(String plate, String cardNo) {
        this.plate = plate;
        this.cardNo = cardNo;
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }

        payBeans = PayManager.getInstance(mContext).queryPayBeanList();
        if (payBeans == null || payBeans.size() == 0) {
            httpPay(1);
        } else {
            getUrl(1, payBeans.get(0));
        }
    }


    /**
     * Posts an empty body to the getPayUrl endpoint, keyed by the first user's commKey. On ecode 0
     * the returned PayBean is saved before the URL is built for the given type. Any other ecode
     * shows the server message, and a parse error is only logged.
     */
    private void httpPay(final int type) {
        String url = UrlsPost.getURL("getPayUrl", "", users.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, "", new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e(TAG, String.valueOf(e));
                BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String result) {
                Logger.e(TAG + "----result", result);
                try {
                    BaseBean<PayBean> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<PayBean>>() {});
                    if (baseBean.getEcode() == 0) {
                        savePay(baseBean.getData());
                        getUrl(type, baseBean.getData());
                    } else {
                        BaseApp.toast(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }
        });
    }

    /**
     * Type 0 starts from purl. Type 1 starts from turl and adds plateNum when a plate is set,
     * otherwise cardNo. Example: turl "T", commKey "K", plate "P" and auid "A" give
     * "T?unitKey=K&plateNum=P&auid=A".
     */
    private void getUrl(int type, PayBean data) {
        String url;
        if (type == 0) {
            url = data.getPurl() + UNIT_KEY + users.get(0).getCommKey() + AUID + users.get(0).getAuid();
        } else {
            if (TextUtils.isEmpty(plate)) {
                url = data.getTurl() + UNIT_KEY + users.get(0).getCommKey() + CARD_NO + cardNo + AUID + users.get(0).getAuid();
            } else {
                url = data.getTurl() + UNIT_KEY + users.get(0).getCommKey() + PLATE_NUM + plate + AUID + users.get(0).getAuid();
            }
        }

        mView.getPayUrlSuccess(url);
    }

    /**
     * Inserts the bean when the table is empty. Otherwise it copies only turl and purl onto the
     * first stored row and updates that row, so payBeans.get(0) in later calls sees the new URLs.
     */
    private void savePay(PayBean payBean) {
        List<PayBean> payBeanList = PayManager.getInstance(mContext).queryPayBeanList();
        if (payBeanList == null || payBeanList.size() < 1) {
            PayManager.getInstance(mContext).insertPayBean(payBean);
        } else {
            payBeanList.get(0).setTurl(payBean.getTurl());
            payBeanList.get(0).setPurl(payBean.getPurl());
            PayManager.getInstance(mContext).updatePayBean(payBeanList.get(0));
        }
    }

    @Override
    public void destroy() {

    }
}
