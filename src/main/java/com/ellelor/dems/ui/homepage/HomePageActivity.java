/*
 * Hosts the app's pages in one container. Each page is created on the first selection of its
 * bottom tab and afterwards only shown or hidden, so it keeps its state while another page is
 * showing. A tab position indexes both PAGES and TITLES and gives the fragment tag "page" plus
 * that position. A new intent carrying a workbench index selects the first tab and broadcasts the
 * index.
 */
package com.ellelor.dems.ui.homepage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.ui.acceptance.AcceptancePageFragment;
import com.ellelor.dems.ui.archivesofhousehold.ArchivesPageFragment;
import com.ellelor.dems.ui.progress.MainFragment;
import com.ellelor.dems.ui.reportforms.ReportFormsFragment;
import com.ellelor.dems.ui.workbench.WorkbenchFragment;

/**
 * The home page: a bottom tab for each page of the app.
 */
public class HomePageActivity extends BaseActivity {

    /** The pages in the order of their tabs; the workbench is the first. */
    private static final Class<?>[] PAGES = {WorkbenchFragment.class, AcceptancePageFragment.class,
            MainFragment.class, ArchivesPageFragment.class, ReportFormsFragment.class};
    /**
     * Must keep the same length and order as PAGES.
     */
    private static final int[] TITLES = {R.string.workbench, R.string.tab_acceptance, R.string.home_tab_progress,
            R.string.archives, R.string.statistics};

    private TabLayout mTabs;

    @Override
    public void setView() {
        setContentView(R.layout.activity_home_page);
    }

    @Override
    protected void initView() {
        mTabs = (TabLayout) findViewById(R.id.tl_home);
        for (int title : TITLES) {
            mTabs.addTab(mTabs.newTab().setText(title));
        }
        // Position 0 is shown directly, so the workbench appears at launch.
        showPage(0);
    }

    @Override
    public void setListener() {
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Back from an acceptance with "workbenchCurrentIndex": the workbench tab shows. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        if (intent.hasExtra("workbenchCurrentIndex")) {
            // Selecting tab 0 runs the listener, which shows the workbench page.
            mTabs.getTabAt(0).select();
            // The index goes out as "currentIndex" on the "jump_currentIndex" broadcast and falls
            // back to 0 if the extra is not an int.
            sendBroadcast(new Intent("jump_currentIndex")
                    .putExtra("currentIndex", intent.getIntExtra("workbenchCurrentIndex", 0)));
        }
    }

    private void showPage(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // One transaction adds the selected page if it is missing, or shows it, and hides every
        // other page that exists; pages never selected are never created.
        for (int i = 0; i < PAGES.length; i++) {
            Fragment page = fm.findFragmentByTag("page" + i);
            if (i == position && page == null) {
                // Fragment.instantiate works from the class name, so each page needs a public
                // no-argument constructor.
                ft.add(R.id.fl_home_content, Fragment.instantiate(this, PAGES[i].getName()), "page" + i);
            } else if (i == position) {
                ft.show(page);
            } else if (page != null) {
                ft.hide(page);
            }
        }
        // commitAllowingStateLoss does not throw when called after the state is saved, for example
        // from onNewIntent, but the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
