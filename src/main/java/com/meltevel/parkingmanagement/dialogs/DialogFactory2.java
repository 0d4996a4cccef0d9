/*
 * Contract for building a Dialog from a context and an isSyncData flag.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory2 {
    Dialog createDialog(Context context, boolean isSyncData);
}
