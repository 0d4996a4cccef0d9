/*
 * Contract for building a payment dialog around a presenter and a loading dialog.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.app.Dialog;
import android.content.Context;

public interface PaymentFactory {
    Dialog createDialog(Context context, EscapeInfoPresenter presenter, Dialog loadingDialog);
}
