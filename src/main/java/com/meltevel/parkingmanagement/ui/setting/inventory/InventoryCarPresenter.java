/*
 * Saves an inventory record locally and tells the view it succeeded after a fixed pause. saveData
 * stamps the record with the time, inserts it through InventoryInfoManager, and reports success
 * 800 ms later, so the loading dialog stays up for at least that long.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.content.Context;
import android.os.Handler;

import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;

public class InventoryCarPresenter implements InventoryCarContact.Presenter {
    private static final String TAG = "RemarkInfoPresenter";
    private InventoryCarContact.View mView;
    private Context context;

    public InventoryCarPresenter(Context context, InventoryCarContact.View view) {
        this.context = context;
        mView = view;
    }

    @Override
    public void saveData(final InventoryInfo inventoryInfo) {
        // Time is stored in whole seconds: 12,345 ms becomes 12.
        inventoryInfo.setTime(System.currentTimeMillis()/1000);
        InventoryInfoManager.getInstance(context).insertInventorInfo(inventoryInfo);
        // new Handler() binds to the calling thread's Looper, so saveData must be called from a
        // thread that has one, such as the UI thread where the activity's click calls it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.saveDataSuccess();
            }
        }, 800);
    }

    @Override
    public void destroy() {
    }
}
