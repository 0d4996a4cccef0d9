/*
 * Builds the dialog for adding or editing a remark. The mode comes from the static remark field.
 * When the adapter has set it, the text is prefilled and confirming updates that remark; when it
 * is null, confirming inserts a new one. Both paths wait 800 ms on a Handler before writing
 * through RemarkManager. They then close the keyboard, dismiss the dialog, and call the static
 * listener that the activity registered through updateRecord, which reloads the list. Cancelling,
 * by button or by back, clears remark so the next dialog opens in add mode.
 */
package com.meltevel.parkingmanagement.ui.setting.remark;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.db.manager.RemarkManager;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

public class RemarkInfoDialog implements DialogFactory {
    private static final String TAG = "RemarkInfoDialog";
    /**
     * Shared across dialog instances. Every path that ends an edit resets it to null; otherwise
     * the next dialog would open in edit mode.
     */
    public static Remark remark;
    @BindView(R.id.text_hint)
    TextView text;
    @BindView(R.id.edit_info)
    EditText editText;
    @BindView(R.id.determine)
    TextView determine;
    private Context mContext;
    private Dialog dialog;
    /**
     * Holds one listener at a time. It must be set before a save finishes, because onResult is
     * called on it without a null check.
     */
    private static RemarkInfoListener remarkInfoListener;

    public interface RemarkInfoListener {
        void onResult();
    }

    @Override
    public Dialog createDialog(Context context) {
        this.mContext = context;
        if (this.mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_remark, null);
            ButterKnife.bind(this, view);
            builder.setView(view);
            text.setText("请输入免费备注信息");
            if (remark != null) {
                editText.setText(remark.getInfo());
                // Puts the cursor after the prefilled text, so typing continues from the end.
                Selection.setSelection(editText.getText(), editText.getText().length());
            }
            dialog = builder.create();
            // A touch outside does not close the dialog; only the buttons or back do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    remark = null;
                }
            });
        }
        return dialog;
    }

    @OnClick({R.id.cancel, R.id.determine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                remark = null;
                break;
            case R.id.determine:
                // Blank or whitespace-only text is rejected. The confirm button stays disabled for
                // the 800 ms delay, so repeated taps cannot queue extra saves.
                if (!editText.getText().toString().trim().isEmpty()) {
                    determine.setEnabled(false);
                    if (remark == null) {
                        saveRemark();
                    } else {
                        updateRemark();
                    }
                } else {
                    BaseApp.toast("备注信息不能为空");

                }
                break;
        }
    }


    private void saveRemark() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Remark remark = new Remark();
                remark.setInfo(editText.getText().toString().trim());
                List<Remark> remarks = RemarkManager.getInstance(mContext).queryRemarkList();   // highest sort first
                // The new remark gets one above the current top sort: a top sort of 4 gives 5, and
                // an empty store gives 0.
                remark.setSort(remarks.isEmpty() ? 0 : remarks.get(0).getSort() + 1);
                RemarkManager.getInstance(mContext).insertRemark(remark);
                Commons.closeKeyboard(mContext, editText);
                BaseApp.toast("新增备注信息成功");
                determine.setEnabled(true);
                dialog.dismiss();
                remarkInfoListener.onResult();
            }
        }, 800);
    }

    private void updateRemark() {
        // Captured now because the static field may be cleared, for example by a cancel, before
        // the delayed runnable runs.
        final Remark target = remark;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                target.setInfo(editText.getText().toString().trim());
                RemarkManager.getInstance(mContext).updateRemark(target);
                Commons.closeKeyboard(mContext, editText);
                BaseApp.toast("更新备注信息成功");
                // Cleared after the update so the next dialog opens in add mode.
                remark = null;
                determine.setEnabled(true);
                dialog.dismiss();
                remarkInfoListener.onResult();
            }
        }, 800);
    }

    /**
     * Replaces any earlier listener; the activity installs a no-op here when it is destroyed.
     */
    public static void updateRecord(RemarkInfoListener listener) {
        remarkInfoListener = listener;
    }
}
