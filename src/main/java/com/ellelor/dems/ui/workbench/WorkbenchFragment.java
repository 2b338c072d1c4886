package com.ellelor.dems.ui.workbench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ellelor.dems.R;
import com.ellelor.dems.base.HomeBaseFragment;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.ui.myinfo.ModifyTaskActivity;
import com.ellelor.dems.ui.workbench.checker.GoingCheckFragment1;
import com.ellelor.dems.ui.workbench.reacceptance.ReacceptanceFragment1;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceFragment;

/**
 * The workbench tab of the home page: its period and online/offline switch in the title (keys
 * ending in 1: <user_id>projectPeriodId1, NETWORKSTATE1; a switch posts "switch_period1" and
 * reloads the lists), and a pager of 报验 (GoingCheckFragment1), 待验收 (UnacceptanceFragment)
 * and 待复验 (ReacceptanceFragment1). The tabs show the counts the lists report
 * (action_reload_data_success); jump_currentIndex (from the acceptance screens, or handed on by
 * the home page from its workbenchCurrentIndex extra) shows that page and reloads the lists; a push
 * notice (action_jpush_notification_received, re-broadcast by MyReceiver) reloads them too.
 * Beside the tabs, 修改任务书 opens the task book (ModifyTaskActivity).
 */
public class WorkbenchFragment extends HomeBaseFragment {

    public static final int PAGE_GOING_CHECK = 0;
    public static final int PAGE_UNACCEPTANCE = 1;
    public static final int PAGE_REACCEPTANCE = 2;

    /** True while the pager is built the first time; its list pages then slide in after 3 s. */
    public static boolean isFisrtLoadedVP = true;

    private static final int[] TITLES = {R.string.workbench_going_check,
            R.string.workbench_unacceptance, R.string.workbench_reacceptance};

    private final Fragment[] mPages = {new GoingCheckFragment1(), new UnacceptanceFragment(),
            new ReacceptanceFragment1()};
    private TabLayout mTabs;
    private ViewPager mViewPager;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("jump_currentIndex".equals(intent.getAction())) {
                mViewPager.setCurrentItem(intent.getIntExtra("currentIndex", PAGE_GOING_CHECK));
                reloadLists();
            } else if ("action_jpush_notification_received".equals(intent.getAction())) {
                reloadLists();
            } else {
                int page = "reacceptance".equals(intent.getStringExtra("type"))
                        ? PAGE_REACCEPTANCE : PAGE_UNACCEPTANCE;
                mTabs.getTabAt(page).setText(getString(R.string.workbench_tab_count,
                        getString(TITLES[page]), intent.getIntExtra("totalSize", 0)));
            }
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_workbench;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTabs = (TabLayout) view.findViewById(R.id.tl_title);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(mPages.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(getActivity().getIntent().getIntExtra("workbenchCurrentIndex",
                PAGE_GOING_CHECK));
        // The pages are built at the pager's first layout; later ones show their lists at once.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                isFisrtLoadedVP = false;
            }
        });
        view.findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModifyTaskActivity.class));
            }
        });
        IntentFilter filter = new IntentFilter("jump_currentIndex");
        filter.addAction("action_reload_data_success");
        filter.addAction("action_jpush_notification_received");
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    protected String getProjIdKey() {
        return "projectPeriodId1";
    }

    @Override
    protected String getProjNameKey() {
        return "projectPeriodName1";
    }

    @Override
    protected String getNetworkStateKey() {
        return ResultStatus.NETWORKSTATE1;
    }

    @Override
    protected void postMsg() {
        mBasicBus.post("switch_period1");
        reloadLists();
    }

    /** The lists ask for their first page again (after an acceptance, a notice or a period switch). */
    private void reloadLists() {
        for (Fragment page : mPages) {
            if (page instanceof WorkbenchBaseListFragment && page.getView() != null) {
                ((WorkbenchBaseListFragment) page).refreshWebData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
