/*
 * Keeps one shared dialog at a time and builds three kinds of channel dialog into it: a
 * gate-control list, an entry or exit channel picker with one choice, and a version chooser. Each
 * show method first calls dismiss(), which also runs release() to clear the shared context, list
 * view and item list. It then sets those fields again, inflates its layout, sizes it to 90% of
 * screen width and 50% of screen height, and passes it to showDialog(). setAdapter() reads the
 * shared type, context, items and listView, so they must be set before it runs. openRoadGatePark()
 * sends an open or close command for a channel as the first stored user and reports the outcome
 * with toasts.
 */
package com.meltevel.parkingmanagement.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ChannelBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.view.ComDialog;

import java.util.List;

import okhttp3.Request;

/**
 * Dialog Utils
 */
public class DialogUtil {
    /**
     * The dialog currently on screen, or null; showDialog() replaces it and dismiss() clears it.
     */
    public ComDialog dialog;
    private ListView listView;
    private Context context;
    /**
     * Records which dialog last set up the list; setAdapter() and the save button read it to pick
     * the row layout and the storage key.
     */
    private int type = 1;
    public static final int OPEN = 1;
    public static final int CLOSE = 2;
    public static final int CHANNEL_CONTROLLER = 1;
    public static final int CHANNEL_SELECT_EXIST = 2;
    public static final int CHANNEL_SELECT_ENTRY = 3;
    private List<ChannelBean> items;
    private ChannelBean deviceBean;
    /**
     * Adapter of the current list; it is set to null before each list dialog so that setAdapter()
     * builds a new one instead of refreshing the old one.
     */
    public SelectChannelAdapter mChannelAdapter = null;

    private DialogUtil() {
    }

    private static DialogUtil dialogUtil = null;

    /**
     * Creates the single instance on first use; the second null check inside the class lock stops
     * two threads that both saw null from each creating one.
     */
    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            synchronized (DialogUtil.class) {
                if (dialogUtil == null) {
                    dialogUtil = new DialogUtil();
                }
            }
        }
        return dialogUtil;
    }

    /**
     * dialog
     */
    public void showDialog(Context context, View view, boolean canCancle, ViewGroup.LayoutParams params) {
        // Only one dialog is kept, so any earlier one is closed and dropped before the new one is
        // built.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new ComDialog(context, R.style.dialog);
        dialog.createDialog(context, view, canCancle, params);
        dialog.show();
    }

    public void dismiss() {
        // Clears the shared fields first, so after the close button is pressed the context, items
        // and listView stay null until the next show call sets them.
        release();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }


/*--------------------------------------卡口道闸控制---------------------------------------------*/
    /**
     * 通道控制
     */
    public void showControlDialog(Context mContext, List<ChannelBean> channelList) {
        type = CHANNEL_CONTROLLER;
        // The adapter is reset before dismiss(), and context and items are set after it, because
        // dismiss() nulls them through release().
        mChannelAdapter = null;
        dismiss();
        context = mContext;
        items = channelList;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_channel_control, null);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText("通道设备");
        listView = (ListView) dialogView.findViewById(R.id.listview);
        // Control mode has no preselected channel; with type CHANNEL_CONTROLLER, setAdapter()
        // builds the row layout with open and close buttons.
        setAdapter(null);

        //关闭
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置弹框大小
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        int width1 = wm.getDefaultDisplay().getWidth();
        int height1 = wm.getDefaultDisplay().getHeight();
        if (width1 == 0) {
            width1 = 800;
        }
        if (height1 == 0) {
            height1 = 1280;
        }
        // If the display reports zero, 800x1280 is used instead; for example, a 1080x1920 screen
        // gives a 972x960 dialog after the int casts truncate.
        int width = (int) (width1 * 0.9);
        int height = (int) (height1 * 0.5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                height
        );


        //显示弹框
        showDialog(context, dialogView, true, params);
    }

/*-------------------------------------卡口道闸选择通道----------------------------------*/
    /**
     * 选择入口通道
     */
    public void showSelectEntryChannelDialog(Context mContext, List<ChannelBean> channelList) {
        showSelectChannelDialog(mContext, channelList, CHANNEL_SELECT_ENTRY);
    }

    /**
     * 选择出口通道
     */
    public void showSelectExistChannelDialog(Context mContext, List<ChannelBean> channelList) {
        showSelectChannelDialog(mContext, channelList, CHANNEL_SELECT_EXIST);
    }


    /**
     * Shared by the entry and exit pickers: type decides which stored channel is preselected and
     * which key the save button writes, so the two pickers keep separate choices.
     */
    public void showSelectChannelDialog(Context mContext, List<ChannelBean> channelList, int type) {
        this.type = type;
        mChannelAdapter = null;
        dismiss();
        context = mContext;
        items = channelList;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_channel_select, null);
        //关闭
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //title
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        // Stays null for any type other than the two picker types, which leaves the title unset
        // and nothing preselected.
        ChannelBean selectBean = null;
        if (type == CHANNEL_SELECT_EXIST) {
            selectBean = (ChannelBean) SPFUtil.getInstance().getObj("CHANNEL_ITEM_EXIST");
            title.setText("选择手动出口开闸通道");
        } else if (type == CHANNEL_SELECT_ENTRY) {
            selectBean = (ChannelBean) SPFUtil.getInstance().getObj("CHANNEL_ITEM_ENTRY");
            title.setText("选择手动入口开闸通道");
        }


        //listview
        listView = (ListView) dialogView.findViewById(R.id.listview);
        setAdapter(selectBean);

        //确定
        dialogView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores whatever the adapter holds when save is pressed, which is null if the
                // user unticked every row; the type is read from the field at click time.
                ChannelBean channelItem = mChannelAdapter.getSelectedChannel();
                if (DialogUtil.this.type == CHANNEL_SELECT_EXIST){
                    SPFUtil.getInstance().savaObj("CHANNEL_ITEM_EXIST", channelItem);
                }else if (DialogUtil.this.type == CHANNEL_SELECT_ENTRY){
                    SPFUtil.getInstance().savaObj("CHANNEL_ITEM_ENTRY", channelItem);
                }
                dismiss();
            }
        });

        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        int width1 = wm.getDefaultDisplay().getWidth();
        int height1 = wm.getDefaultDisplay().getHeight();
        if (width1 == 0) {
            width1 = 800;
        }
        if (height1 == 0) {
            height1 = 1280;
        }
        int width = (int) (width1 * 0.9);
        int height = (int) (height1 * 0.5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                height
        );
        //显示弹框
        showDialog(context, dialogView, true, params);
    }


    /**
     * 设置适配器
     */
    public void setAdapter(ChannelBean selectBean) {
        // Builds a new adapter only when none exists; otherwise it just refreshes the current one,
        // so a new items list or selectBean is not used until mChannelAdapter has been reset to
        // null.
        if (mChannelAdapter == null) {
            // Control mode uses the three-argument constructor with no selection; the picker modes
            // pass the stored channel so that its row starts ticked.
            if (type == CHANNEL_CONTROLLER) {
                mChannelAdapter = new SelectChannelAdapter(context, items, type);
            } else {
                mChannelAdapter = new SelectChannelAdapter(context, items, type, selectBean);
            }
            listView.setAdapter(mChannelAdapter);
        } else {
            mChannelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择通道版本
     */
    public static final int VERISON_GATEWAY = 0;
    public static final int VERISON_CLOUD = 1;

    public void showChannelVSelectDialog(Context mContext) {
        // Unlike the list dialogs, this one leaves type and the adapter as they are.
        dismiss();
        context = mContext;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_channel_version_select, null);
        //关闭
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //gateway
        dialogView.findViewById(R.id.gateway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the choice at once; the dialog stays open until the close button is
                // pressed.
                SPFUtil.getInstance().put("channelVersion", VERISON_GATEWAY);
            }
        });
        //cloud
        dialogView.findViewById(R.id.cloud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPFUtil.getInstance().put("channelVersion", VERISON_CLOUD);
            }
        });

        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        int width1 = wm.getDefaultDisplay().getWidth();
        int height1 = wm.getDefaultDisplay().getHeight();
        if (width1 == 0) {
            width1 = 800;
        }
        if (height1 == 0) {
            height1 = 1280;
        }
        int width = (int) (width1 * 0.9);
        int height = (int) (height1 * 0.5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                height
        );


        //显示弹框
        showDialog(context, dialogView, true, params);


    }




 /*-------------------------------------------网络服务--------------------------------------*/

    /**
     * 道闸操作
     */
    public static void openRoadGatePark(final Context context, long cid, final int oper, final boolean show) {
        // Requests are sent as the first stored user; with no stored user the method returns
        // without sending anything or showing a toast.
        List<User> users = UserManager.getInstance(context).queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }
        final User user = users.get(0);

        String paramsData = UrlsPost.openRoadGatePark(user.getPunitId(), cid, oper, user.getAuid(), user.getRealName());
        // The URL is built from the same parameter string that is posted as the body, together
        // with the user's comm key.
        String url = UrlsPost.getURL("openRoadGatePark", paramsData, user.getCommKey());
        HttpManager.getInstance().postAsync(url, paramsData, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A transport failure always shows the exception message, even when show is false.
                ToastUtil.showShort(BaseApp.getInstance(), e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                Logger.e("result:" + result);
                try {
                    BaseBean<String> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<String>>() {
                    });
                    // An ecode of 0 means success, and the success toast appears only when show is
                    // true; a nonzero ecode shows the server message whatever show is.
                    if (baseBean.getEcode() == 0) {
                        if (show) {
                            if (oper == OPEN) {
                                ToastUtil.showShort(BaseApp.getInstance(), "开闸命令发送成功");
                            } else {
                                ToastUtil.showShort(BaseApp.getInstance(), "关闸命令发送成功");
                            }
                        }
                    } else {
                        ToastUtil.showShort(BaseApp.getInstance(), baseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or reading the response ends here and shows the
                    // generic network error text from the caller's context.
                    ToastUtil.showShort(BaseApp.getInstance(), context.getResources().getString(R.string.network_errors));
                }

            }

        });
    }

    /**
     * Drops the references to the context, list view, items and deviceBean; the dialog and adapter
     * are handled by dismiss() and the show methods.
     */
    public void release() {
        if (listView != null) {
            listView = null;
        }

        if (items != null) {
            items = null;
        }
        if (context != null) {
            context = null;
        }
        if (deviceBean != null) {
            deviceBean = null;
        }

    }
}
