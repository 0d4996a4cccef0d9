/*
 * Contract for dialogs built from a context, an EntrancePresenter and a caller-supplied Dialog.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.meltevel.parkingmanagement.ui.roadside.entrance.EntrancePresenter;

public interface EscapeFactory {

    Dialog createDialog(Context context, EntrancePresenter presenter, Dialog dialog);

}
