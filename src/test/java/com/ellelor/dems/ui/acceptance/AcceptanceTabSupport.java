package com.ellelor.dems.ui.acceptance;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.downloaoffline.services.DownloadService;
import com.ellelor.dems.common.utils.CommonUtil;
import com.ellelor.dems.common.utils.InCaseDoubleClickUtil;
import com.ellelor.dems.ui.homepage.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * What the acceptance tab's tests share: the home page as login leaves it with the 验收 tab
 * selected, its pages, the selector dialog, and the download service run as the system would.
 */
final class AcceptanceTabSupport {

    static final String[] CACHE_KEYS = {"location_operation_names", "location_operation_ids",
            "process_operation_names", "process_operation_ids", "mRoomList",
            "location_operation_names2", "location_operation_ids2"};

    ActivityController<HomePageActivity> home;
    private ServiceController<DownloadService> mService;

    /**
     * Files and cached choices of earlier tests are gone, and the double-tap guard is as in a new
     * app process (its last tap was read from an earlier test's clock): the device is fresh.
     */
    AcceptanceTabSupport() {
        ReflectionHelpers.setStaticField(InCaseDoubleClickUtil.class, "mLastClickTime", -1000L);
        CommonUtil.getInstance().deleteDir(ConfigPath.demsPath);
        for (String user : new String[]{"U1", "U2", "U3", "U4", "U5", "U6"}) {
            for (String key : CACHE_KEYS) {
                AppContext.getACache().remove(user + key);
            }
        }
    }

    /** The home page with the 验收 tab selected. */
    AcceptancePageFragment open() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup();
        TabLayout tabs = (TabLayout) home.get().findViewById(R.id.tl_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppContext.mResource.getString(R.string.tab_acceptance).equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AcceptancePageFragment) {
                return (AcceptancePageFragment) f;
            }
        }
        throw new AssertionError("no acceptance tab");
    }

    void close() {
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
        if (mService != null) {
            mService.destroy();
            mService = null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Page 1 (离线下载) of the tab, after a tap on its tab. */
    static <T extends Fragment> T offlinePage(AcceptancePageFragment page, Class<T> type) {
        ((TabLayout) page.getView().findViewById(R.id.tl_title)).getTabAt(1).select();
        idle();
        return child(page, type);
    }

    static ActualMesureFragment mesure(AcceptancePageFragment page) {
        return child(child(page, OperationPageFragment.class), ActualMesureFragment.class);
    }

    static OneArchivesFragment archives(AcceptancePageFragment page) {
        OperationPageFragment operation = child(page, OperationPageFragment.class);
        ((TabLayout) operation.getView().findViewById(R.id.tl_operation)).getTabAt(1).select();
        idle();
        return child(operation, OneArchivesFragment.class);
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** Picks the named items level by level in the open selector dialog, once each level shows. */
    static void pick(String... names) {
        for (String name : names) {
            waitFor(() -> position(name) >= 0);
            ListView list = selectorList();
            int position = position(name);
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            idle();
        }
    }

    static ListView selectorList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : (ListView) dialog.findViewById(R.id.lv_selector);
    }

    private static int position(String name) {
        ListView list = selectorList();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Hands the services that the app started to the download service, as the system does. */
    void runServices() {
        Intent intent;
        while ((intent = shadowOf(AppContext.getInstance()).getNextStartedService()) != null) {
            if (mService == null) {
                mService = Robolectric.buildService(DownloadService.class, intent).create();
            }
            mService.withIntent(intent).startCommand(0, 1);
        }
    }

    static boolean parsed(String period) {
        return new File(ConfigPath.downLoadPath + period, period + "全部部位树").exists();
    }

    /** A checker downloads the first period of the 离线下载 page, then goes back to page 0. */
    void downloadFirstPeriod(AcceptancePageFragment page) {
        ListView list = (ListView) offlinePage(page, OffLineDownloadFragment.class).getView().findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_download_click).performClick();
        runServices();
        waitFor(() -> "更新".equals(text(list.getChildAt(0), R.id.tv_download_click)));
        String period = text(list.getChildAt(0), R.id.tv_period_title);
        waitFor(() -> parsed(period));
        ((TabLayout) page.getView().findViewById(R.id.tl_title)).getTabAt(0).select();
        idle();
    }
}
