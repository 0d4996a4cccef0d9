/*
 * Looks up the first stored user, reads the vehicle types of that user's parking unit from the
 * local database and shows them in a pick-list dialog.
 */
package com.meltevel.parkingmanagement.view.cartype;

import android.app.Activity;

import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CarTypeCompat {

    /**
     * Offers the vehicle types stored for the logged-in user's parking unit.
     */
    public static void showChooseCarType(Activity activity, ChooseCarTypeDialog.OnConfirmListener listener) {
        List<User> users = UserManager.getInstance(activity).queryUserList();
        // With no stored user the dialog still opens, with an empty list.
        List<CarType> carTypes = users.isEmpty() ? new ArrayList<CarType>()
                : CarTypeManager.getInstance(activity).queryCarTypeList(users.get(0).getPunitId());
        ChooseCarTypeDialog.createDialog(activity, carTypes, listener).show();
    }
}
