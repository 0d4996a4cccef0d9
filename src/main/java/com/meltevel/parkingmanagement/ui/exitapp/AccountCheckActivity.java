/*
 * Hosts two list fragments behind a two-button tab bar and switches between them. addRadioGroup
 * builds one RadioButton per TAB_DRAWABLE entry, checks the first and then starts listening. Each
 * later check change is mapped back to a child position and passed to setTabSelection.
 * setTabSelection creates each fragment on first use and adds it to frame_vouch_container. After
 * that it only hides and shows it, so both fragments keep their state while the activity lives.
 * The fragment manager field set in initView must exist before any tab is selected.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;

public class AccountCheckActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static String TAG = AccountCheckActivity.class.getSimpleName();
    /**
     * Backgrounds and labels are read at the same index, so TAB_DRAWABLE and TAB_TEXT must stay
     * the same length. count comes from TAB_DRAWABLE, and reading TAB_TEXT past its end would
     * throw.
     */
    private static final int[] TAB_DRAWABLE = new int[]{R.drawable.slt_bg_vouch_left, R.drawable.slt_bg_vouch_right};
    private static final String TAB_TEXT[] = {"待核对", "已核对"};

    private NoAccountCheckFragment noAccountCheckFragment;//待核对
    private AccountCheckFragment accountCheckFragment;//已核对
    private FragmentManager fragment;
    private int count = TAB_DRAWABLE.length;

    @BindView(R.id.title_radioGroup)
    RadioGroup tabRadioGroup;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_account_checking);
    }

    @Override
    protected void initView() {
        isOpen(true, false);
        addRadioGroup();
        fragment = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        // Shows the first tab directly, because addRadioGroup checks button 0 before the listener
        // is attached, and that check triggers no selection.
        setTabSelection(0);
    }

    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragment.beginTransaction();
        // Everything already added is hidden first, so only the chosen fragment is visible after
        // commit. An index other than 0 or 1 leaves both hidden.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (noAccountCheckFragment == null) {
                    noAccountCheckFragment = new NoAccountCheckFragment();
                    transaction.add(R.id.frame_vouch_container, noAccountCheckFragment);
                } else {
                    transaction.show(noAccountCheckFragment);

                }
                break;
            case 1:
                if (accountCheckFragment == null) {
                    accountCheckFragment = new AccountCheckFragment();
                    transaction.add(R.id.frame_vouch_container, accountCheckFragment);
                } else {
                    transaction.show(accountCheckFragment);
                }
                break;
            default:
                break;
        }

        transaction.commit();


    }


    private void hideFragments(FragmentTransaction transaction) {
        if (noAccountCheckFragment != null) {
            transaction.hide(noAccountCheckFragment);
        }
        if (accountCheckFragment != null) {
            transaction.hide(accountCheckFragment);
        }

    }


    private void addRadioGroup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < count; i++) {
            // Inflated with attachToRoot false so the RadioGroup layout params apply, then added
            // with addView.
            RadioButton radioButton = (RadioButton) inflater.inflate(
                    R.layout.radio_button_vouch, tabRadioGroup, false);
            radioButton.setBackgroundResource(TAB_DRAWABLE[i]);
            radioButton.setText(TAB_TEXT[i]);
            tabRadioGroup.addView(radioButton);
        }
        if (count > 0) {
            RadioButton rb = (RadioButton) tabRadioGroup.getChildAt(0);
            rb.setChecked(true);
        }
        tabRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not used; the checked child's position decides the tab. Position 0 selects
        // tab 0 and any later position selects tab 1. If no child is checked, nothing changes.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.isChecked()) {
                if (i == 0) {
                    setTabSelection(0);
                } else {
                    setTabSelection(1);
                }
                break;
            }
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
