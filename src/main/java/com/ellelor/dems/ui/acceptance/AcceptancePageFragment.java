/*
 * Builds the acceptance screen as two tab pages in a pager whose swipe gestures are blocked, so
 * pages change only through the tab bar. The second page is chosen by the user's post id read from
 * SharedPreferencesManager: one offline-download page for one group of ids, a manager offline page
 * for all others. The project-switch title bar of HomeBaseFragment is set up from the same post
 * data. Its key names, bus message and title click handler are supplied here.
 */
package com.ellelor.dems.ui.acceptance;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.HomeBaseFragment;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.view.MyViewPager;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.workbench.ProjectPeroidInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;

import java.util.ArrayList;

public class AcceptancePageFragment extends HomeBaseFragment {
    private TabLayout mTlTitle;//顶部tab布局

    private ManagerOffLineFragment managerFragment;//管理员离线
    private OffLineDownloadFragment offLineFragment;//质检员离线
    private OperationPageFragment operationPageFragment;//验收操作

    private String mPostId;//职务Id
    private boolean mCheckerStatus;//质检员权限判断，true有切换项目，非质检员false没有切换项目

    Fragment[] TAB_FRAGMENTS = {
            new OperationPageFragment(),
            new OffLineDownloadFragment()
    };

    /**
     * Its length is the page count, and its order must match the positions handled in getFragment:
     * operation first, offline second.
     */
    private final int[] TAB_TITLES = new int[]{
            R.string.acceptance_operation,
            R.string.offline_download
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_acceptance_page;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        final MyViewPager viewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        mTlTitle = (TabLayout) view.findViewById(R.id.tl_title);

        final MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());

        // Selecting a tab jumps the pager straight to that page; passing false skips the scroll
        // animation.
        mTlTitle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Keeps the selected tab in step with the pager whenever the page changes in code.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTlTitle));
        // Returning true consumes every touch, so the pager never sees a swipe and only tab
        // selection can change pages.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //屏蔽滑动切换viewpager
                return true;
            }
        });
        // Tabs are created from the adapter's count and getPageTitle, so they match TAB_TITLES one
        // for one.
        mTlTitle.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);

        mPostId = SharedPreferencesManager.getString("postid");
        // Post ids "1", "2" and "3" set mCheckerStatus to true. Every other value, including "4"
        // and "5", leaves it false.
        if (StringUtils.equals(mPostId, "3") || StringUtils.equals(mPostId, "2") || StringUtils.equals(mPostId, "1")) {
            mCheckerStatus = true;
        } else if (StringUtils.equals(mPostId, "4") || StringUtils.equals(mPostId, "5")) {
            mCheckerStatus = false;
        } else {
            mCheckerStatus = false;
        }
        //mCheckerStatus值为true，当前默认为质检员，否则为普通用户
        if (mCheckerStatus) {
            showProj();
        } else {
            hideProj();
        }
    }


    /**
     * Builds page fragments through getFragment, which caches them in fields, so each position
     * reuses a single instance.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getActivity()
                    .getResources()
                    .getString(TAB_TITLES[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }

    /**
     * Position 1 depends on mCheckerStatus. When it is true, the page is the
     * OffLineDownloadFragment; when false, it is the ManagerOffLineFragment. Each fragment is
     * created lazily and kept in its field. Any position above 1 falls back to the offline
     * download fragment.
     */
    private Fragment getFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                if (operationPageFragment == null) {
                    operationPageFragment = new OperationPageFragment();
                }
                fragment = operationPageFragment;
                break;
            case 1:
                if (mCheckerStatus) {
                    if (offLineFragment == null) {
                        offLineFragment = new OffLineDownloadFragment();
                    }
                    fragment = offLineFragment;
                } else {
                    if (managerFragment == null) {
                        managerFragment = new ManagerOffLineFragment();
                    }
                    fragment = managerFragment;
                }
                break;
            default:
                if (offLineFragment == null) {
                    offLineFragment = new OffLineDownloadFragment();
                }
                fragment = offLineFragment;
                break;
        }
        return fragment;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
    }

    @Override
    protected void setWifiListener() {
        super.setWifiListener();
    }

    @Override
    protected void postMsg() {
        // Posts a fixed string on mBasicBus instead of an event object.
        mBasicBus.post("switch_period2");
    }

    @Override
    protected String getProjNameKey() {
        // These key names, ending in "2", identify this screen's project name, project id and
        // network state. The network key is read back from SharedPreferencesManager in the title
        // click handler.
        return "projectPeriodName2";
    }

    @Override
    protected String getProjIdKey() {
        return "projectPeriodId2";
    }

    @Override
    protected String getNetworkStateKey() {
        return ResultStatus.NETWORKSTATE2;

    }

    @Override
    protected void setTitleListener() {
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts whose name contains ResultStatus.POST_MANAGER get no reaction to a click,
                // so they cannot switch projects.
                String postname = SharedPreferencesManager.getString("postname");
                if (!postname.contains(ResultStatus.POST_MANAGER)) {//管理员不能够切换项目
                    String networkstate = SharedPreferencesManager.getString(getNetworkStateKey());
                    // When offline, the period list is reloaded from the period-list file under
                    // the download directory and parsed with Gson into mProjectPeroids. If that is
                    // empty, a toast asks the user to download data first.
                    if (StringUtils.equals(networkstate, SysCode.NETWORKSTATE_OFF)) {
                        String content = FileUtils.readTxtFile(ConfigPath.downLoadPath, SysCode.PERIOD_LIST);
                        mProjectPeroids = (ArrayList<ProjectPeroidInfo>) new Gson().fromJson(content,
                                new TypeToken<ArrayList<ProjectPeroidInfo>>() {
                                }.getType());
                        if (mProjectPeroids == null || (mProjectPeroids != null && mProjectPeroids.size() == 0)) {
                            AppContext.showToast(R.string.please_download_data);
                            return;
                        }
                    } else {
                        // When online, the list already held in mProjectPeroids is used as it is.
                        // A null or empty list shows a no-project toast instead of the popup.
                        if (mProjectPeroids == null || (mProjectPeroids != null && mProjectPeroids.size() == 0)) {
                            AppContext.showToast(R.string.no_proj_data);
                            return;
                        }
                    }
                    // The drop-down arrow switches to its open image before the project popup is
                    // shown.
                    ivSelectPro.setImageResource(R.drawable.home_toolbar_icon_drop_down_open);
                    popupWindowProj(v);
                }
            }
        });
    }
}
