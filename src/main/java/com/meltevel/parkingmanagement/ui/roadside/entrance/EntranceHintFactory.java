/*
 * Lets the entrance screen build its hint dialog from a context, presenter and loading dialog.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.app.Dialog;
import android.content.Context;

public interface EntranceHintFactory {
     Dialog createDialog(Context context, EntrancePresenter presenter, Dialog dialog);
}
