/*
 * Adds both child pages once, under tags "operation0" and "operation1", and switches between them
 * with show and hide, so neither is destroyed. The number in each tag equals its tab position.
 */
package com.ellelor.dems.ui.acceptance;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseFragment;

/**
 * Page "验收操作" of the acceptance tab: 实测实量 (ActualMesureFragment) and 一户一档
 * (OneArchivesFragment), one shown at a time by the tabs on top. Both stay added, so both hear the
 * period and online/offline changes.
 */
public class OperationPageFragment extends BaseFragment {

    private static final int[] TITLES = {R.string.actual_measure, R.string.one_archives};

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_operation_page;
    }

    @Override
    protected void initView(View view) {
        final FragmentManager fm = getChildFragmentManager();
        // Checking the first tag stops a recreated fragment, whose child manager restores both
        // children, from adding a second pair.
        if (fm.findFragmentByTag("operation0") == null) {
            Fragment oneArchives = new OneArchivesFragment();
            fm.beginTransaction()
                    .add(R.id.fl_operation, new ActualMesureFragment(), "operation0")
                    .add(R.id.fl_operation, oneArchives, "operation1")
                    .hide(oneArchives)
                    .commit();
        }
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tl_operation);
        for (int title : TITLES) {
            // Tab order must match the tag numbers: position 0 shows "operation0".
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment shown = fm.findFragmentByTag("operation" + tab.getPosition());
                // 1 minus the position picks the other tag (0 gives 1, 1 gives 0), so this works
                // only with exactly two tabs.
                Fragment hidden = fm.findFragmentByTag("operation" + (1 - tab.getPosition()));
                fm.beginTransaction().show(shown).hide(hidden).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
