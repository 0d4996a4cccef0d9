/*
 * Contract for building a carport dialog from a context, a presenter that handles the dialog's
 * actions, and a loading dialog.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltevel.parkingmanagement.ui.roadside.carport.CarportPresenter;

public interface CarportFactory {
    Dialog createDialog(Context context, CarportPresenter presenter,Dialog loadingDialog);
}
