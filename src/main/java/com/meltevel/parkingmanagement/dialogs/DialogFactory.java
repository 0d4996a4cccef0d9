/*
 * Contract for building a Dialog from a context; CarImgDialog and CarSwitchDialog implement it.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {
    Dialog createDialog(Context context);
}
