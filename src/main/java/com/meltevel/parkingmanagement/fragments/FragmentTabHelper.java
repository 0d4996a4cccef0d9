package com.meltevel.parkingmanagement.fragments;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.meltevel.parkingmanagement.base.BaseFragment;

import java.util.ArrayList;

/**
 * Tabs: the fragment at index i shows in the container while the i-th radio button of the group
 * is checked. A fragment is added on its first showing and only hidden afterwards, so it keeps
 * its state.
 */
public class FragmentTabHelper implements RadioGroup.OnCheckedChangeListener {
    private final FragmentManager fragmentManager;
    private final ArrayList<BaseFragment> fragments;
    private final int containerId;

    public FragmentTabHelper(FragmentManager fragmentManager, ArrayList<BaseFragment> fragments, int containerId,
                             RadioGroup radioGroup, Activity activity) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        radioGroup.setOnCheckedChangeListener(this);
        onCheckedChanged(radioGroup, radioGroup.getCheckedRadioButtonId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
