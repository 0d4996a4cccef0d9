/*
 * Contract for dialogs built from a context, an InventoryPresenter and a caller-supplied Dialog.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.meltevel.parkingmanagement.ui.setting.inventory.InventoryPresenter;

public interface DialogPresenterFactory {

    Dialog createDialog(Context context, InventoryPresenter presenter, Dialog dialog);

}
