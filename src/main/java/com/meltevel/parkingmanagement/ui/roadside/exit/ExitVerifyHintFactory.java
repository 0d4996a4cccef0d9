package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.app.Dialog;
import android.content.Context;

/**
 * Builds a dialog of the roadside exit screen. Each dialog builds through one of the two forms and
 * returns null from the other; the third argument is the loading dialog it shows while its request
 * runs.
 */
public interface ExitVerifyHintFactory {
    Dialog createDialog(Context context, ExitVerifyPresenter presenter);

    Dialog createDialog(Context context, ExitVerifyPresenter presenter, Dialog loadingDialog);
}
