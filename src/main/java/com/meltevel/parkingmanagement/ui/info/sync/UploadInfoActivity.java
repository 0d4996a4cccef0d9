/*
 * Hosts two tabs, one listing entry records and one listing exit records, switched by radio
 * buttons that are built at runtime. Each tab's fragment is created and added the first time it is
 * selected. After that the fragments are hidden and shown rather than replaced, so their state is
 * kept. Leaving the screen posts U_MANUAL_END on the default EventBus.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;

import de.greenrobot.event.EventBus;

public class UploadInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private EnterInfoFragment enterInfoFragment;
    private ExitInfoFragment exitInfoFragment;

    public static String TAG = "UploadInfoActivity";
    private FragmentManager fragment;

    @BindView(R.id.title_radioGroup)
    RadioGroup tabRadioGroup;

    // 标题栏按钮所对应的图片
    private static final int[] TAB_DRAWABLE = {R.drawable.slt_bg_vouch_left, R.drawable.slt_bg_vouch_right};

    // 标题栏按钮所对应的文本
    private static final String[] TAB_TEXT = {"入场记录", "出场记录"};

    /**
     * Two tabs, taken from the drawable array, which must stay the same length as TAB_TEXT.
     */
    private int count = TAB_DRAWABLE.length;


    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_account_checking);
    }

    @Override
    protected void initView() {
        isOpen(true, false);
        addRadioGroup();
        // This is assigned after addRadioGroup. That order is safe because the first button is
        // checked before the listener is attached, so no tab switch runs before the manager
        // exists.
        fragment = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        // The first tab is selected explicitly, because checking the first radio button fired no
        // callback.
        setTabSelection(0);
    }


    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragment.beginTransaction();
        // Both existing fragments are hidden first, and then only the chosen one is added or
        // shown, so at most one is visible. An index other than 0 or 1 commits a transaction that
        // leaves both hidden.
        hideFragments(transaction);

        switch (index) {
            case 0:
                if (enterInfoFragment == null) {
                    enterInfoFragment = new EnterInfoFragment();
                    transaction.add(R.id.frame_vouch_container, enterInfoFragment);
                } else {
                    transaction.show(enterInfoFragment);
                }
                break;
            case 1:
                if (exitInfoFragment == null) {
                    exitInfoFragment = new ExitInfoFragment();
                    transaction.add(R.id.frame_vouch_container, exitInfoFragment);
                } else {
                    transaction.show(exitInfoFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (enterInfoFragment != null) {
            transaction.hide(enterInfoFragment);
        }
        if (exitInfoFragment != null) {
            transaction.hide(exitInfoFragment);
        }
    }

    private void addRadioGroup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(
                    R.layout.radio_button_vouch, tabRadioGroup, false);
            rb.setBackgroundResource(TAB_DRAWABLE[i]);
            rb.setText(TAB_TEXT[i]);
            tabRadioGroup.addView(rb);
        }

        // This check is done before the listener is attached, so it changes only the visual state.
        if (count > 0) {
            RadioButton rb = (RadioButton) tabRadioGroup.getChildAt(0);
            rb.setChecked(true);
        }

        tabRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id argument is not used. The buttons are scanned for the checked one, and
        // any position other than 0 selects the exit tab. This local shadows the count field.
        int count = radioGroup.getChildCount();

        for (int j = 0; j < count; j++) {
            RadioButton button = (RadioButton) radioGroup.getChildAt(j);
            if (button.isChecked()) {
                if (j == 0) {
                    setTabSelection(0);
                } else {
                    setTabSelection(1);
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted whenever the screen is destroyed, and also by ParticularsActivity after each
        // upload result.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_MANUAL_END));
    }
}
