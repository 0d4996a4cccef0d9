/*
 * Builds a one-button notice dialog whose message comes from the static hint field. Pressing the
 * button closes it and, for certain messages, also sends the hosting Activity back.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.Commons;

public class HintDialog implements DialogFactory {

    private static final String TAG = "CarImgDialog"; // 车辆信息 界面

    private Dialog dialog;

    @BindView(R.id.text_authorization)
    TextView authorization;
    @BindView(R.id.determine)
    TextView determine;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.cancel)
    TextView cancel;


    private Context mContext;

    /**
     * Static, so all instances share it, and createDialog reads it once: it must hold the message
     * before the dialog is built, and later changes do not reach an existing dialog.
     */
    public static String hint = "";


    @Override
    public Dialog createDialog(Context context) {
        this.mContext = context;

        if (mContext != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_prompt, null);

            // Binding must come before the setText calls below, since the annotated fields stay
            // null until then.
            ButterKnife.bind(this, v);


            authorization.setText(hint);
            determine.setText("确\t定");
            text.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogManager.dismiss(dialog);
                    // Goes back only when isPreservation holds for 盘点 but not for the longer
                    // 盘点到但没有在场车辆信息的为 phrase, so that prompt closes without leaving the screen.
                    // context must be an Activity or the cast throws.
                    if (Commons.isPreservation(authorization.getText().toString().trim(), "盘点")
                            && !Commons.isPreservation(authorization.getText().toString().trim(), "盘点到但没有在场车辆信息的为")) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
            builder.setView(v);
            dialog = builder.create();

        }
        // Null when context is null, because the builder branch is skipped.
        return dialog;

    }
}
