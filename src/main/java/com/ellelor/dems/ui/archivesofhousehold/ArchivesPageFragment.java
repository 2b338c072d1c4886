package com.ellelor.dems.ui.archivesofhousehold;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseFragment;

/**
 * The 档案 tab of the home page: a room's hidden-work photos (ArchivesOfHouseFragment) above the
 * measure records of a region (MeasureRecordsFragment), both placed by the layout.
 */
public class ArchivesPageFragment extends BaseFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_archives_page;
    }
}
