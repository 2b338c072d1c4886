package com.ellelor.dems.ui.workbench;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.InCaseDoubleClickUtil;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.ui.workbench.checker.GoingCheckFragment1;
import com.ellelor.dems.ui.workbench.reacceptance.ReacceptanceFragment1;
import com.ellelor.dems.ui.workbench.unacceptance.CheckDesActivity;
import com.ellelor.dems.ui.workbench.unacceptance.ConstructionTeamSelectActivity;
import com.ellelor.dems.ui.workbench.unacceptance.ContractingSelectActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceFragment;
import com.ellelor.dems.widget.galleryFinal.GalleryFinalActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Walking the workbench screens in tests: the home page as login leaves it, pages, pickers. */
final class WorkbenchScreens {

    static final String[] U1 = {"U1", "1", "施工员", "13900000001"};
    static final String[] U3 = {"U3", "3", "质检员", "13900000003"};

    /** The home page opened last. */
    private static ActivityController<HomePageActivity> sHome;

    private WorkbenchScreens() {
    }

    /** The intent a screen started for the home page, delivered to it (it is singleTask). */
    static void backHome(Activity from, int workbenchPage) throws PackageManager.NameNotFoundException {
        Intent intent = nextIntent(from, HomePageActivity.class);
        assertEquals(workbenchPage, intent.getIntExtra("workbenchCurrentIndex", -1));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                from.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        sHome.newIntent(intent);
        idle();
    }

    static int currentPage(WorkbenchFragment workbench) {
        return ((ViewPager) workbench.getView().findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The row of the recycler list that shows this text, once it does. */
    static View recyclerRow(RecyclerView list, String contains) {
        View[] row = {null};
        waitFor(() -> {
            layout((Activity) list.getContext());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (rowText(list.getChildAt(i)).contains(contains)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The home page for a seed user, with the workbench's period chosen (the first one, 一期). */
    static WorkbenchFragment openWorkbench(String[] user) {
        AppTestSupport.loginAs(user[0], user[1], user[2], user[3]);
        // The acceptance screen asks for these on every resume; the user has granted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        sHome = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = sHome.get();
        WorkbenchFragment workbench = (WorkbenchFragment) home.getSupportFragmentManager().findFragmentByTag("page0");
        waitFor(() -> "一期".equals(text(workbench.getView(), R.id.tv_home_period)));
        return workbench;
    }

    static <T extends Fragment> T showPage(WorkbenchFragment workbench, int index) {
        ((ViewPager) workbench.getView().findViewById(R.id.viewpager)).setCurrentItem(index);
        idle();
        for (Fragment f : workbench.getChildFragmentManager().getFragments()) {
            if (index == WorkbenchFragment.PAGE_GOING_CHECK && f instanceof GoingCheckFragment1
                    || index == WorkbenchFragment.PAGE_UNACCEPTANCE && f instanceof UnacceptanceFragment
                    || index == WorkbenchFragment.PAGE_REACCEPTANCE && f instanceof ReacceptanceFragment1) {
                @SuppressWarnings("unchecked")
                T page = (T) f;
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return AppContext.mResource.getString(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast and takes it, so that a later check waits for a toast of its own. */
    static void assertToast(int id) {
        waitFor(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Taps the row of the list whose text contains the given text, once the list shows it. */
    static void tapRow(ListView list, String contains) {
        int[] at = {-1};
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (rowText(row).contains(contains)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
    }

    static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(rowText(group.getChildAt(i))).append(' ');
            }
        }
        return out.toString();
    }

    /** Goes down the open selector dialog, tapping the item of each name in turn. */
    static void pick(FragmentManager fm, String... names) {
        for (String name : names) {
            waitFor(() -> {
                Fragment dialog = fm.findFragmentByTag("tag");
                return dialog != null && dialog.getView() != null
                        && rowIndex((ListView) dialog.getView().findViewById(R.id.lv_selector), name) >= 0;
            });
            ListView list = (ListView) fm.findFragmentByTag("tag").getView().findViewById(R.id.lv_selector);
            int i = rowIndex(list, name);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            idle();
        }
    }

    private static int rowIndex(AdapterView<?> list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (rowText(list.getAdapter().getView(i, null, list)).trim().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The screen the activity started, checked by class and built with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextIntent(Activity from, Class<?> type) {
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(started[0].toString(), type.getName(), started[0].getComponent() == null ? null : started[0].getComponent().getClassName());
        return started[0];
    }

    /** The latest dialog's view with this id, clicked. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Lets the next tap through the double-tap guard of the acceptance screen (the clock's). */
    static void allowTap() {
        while (!InCaseDoubleClickUtil.isFastClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    /** Lets the next tap through the going check's guard, which reads the wall clock. */
    static void pauseBetweenTaps() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out (list and grid cells exist only once laid out). */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    /**
     * Taps the row viewId of the screen, which opens a picker for a result (type); in the picker
     * taps the row with this text; hands the picker's answer back to the screen.
     */
    static void pickFor(Activity screen, int viewId, Class<? extends Activity> type, String row) {
        screen.findViewById(viewId).performClick();
        Intent request = nextIntent(screen, type);
        Activity picker = Robolectric.buildActivity(type, request).setup().get();
        tapRow((ListView) picker.findViewById(R.id.lv_content), row);
        answer(screen, request, picker);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void answer(Activity screen, Intent request, Activity finished) {
        waitFor(finished::isFinishing);
        shadowOf(screen).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }
    /**
     * Team and contractors from their pickers, a description, all dominant items qualified, one
     * measured point per general item typed on the keypad, and a photo.
     */
    static void fillAcceptance(UnacceptanceAcceptActivity accept, String region, String... points) {
        waitFor(() -> region.equals(text(accept.getWindow().getDecorView(), R.id.tv_regionname)));
        pickFor(accept, R.id.ll_construction_team, ConstructionTeamSelectActivity.class, "抹灰班组");
        pickFor(accept, R.id.ll_general_contract, ContractingSelectActivity.class, "华建总承包有限公司");
        pickFor(accept, R.id.ll_special_contract, ContractingSelectActivity.class, "安信装饰工程有限公司");

        accept.findViewById(R.id.ll_acceptance_describing).performClick();
        Intent describe = nextIntent(accept, CheckDesActivity.class);
        CheckDesActivity des = Robolectric.buildActivity(CheckDesActivity.class, describe).setup().get();
        ((EditText) des.findViewById(R.id.et_check_content)).setText("墙面平整");
        des.findViewById(R.id.btn_submit).performClick();
        answer(accept, describe, des);
        assertEquals(string(R.string.writed), text(accept.getWindow().getDecorView(), R.id.tv_describe));

        accept.findViewById(R.id.ll_dominant_item_sel).performClick();
        accept.findViewById(R.id.btn_key_qualified).performClick();

        if (points.length > 0) {
            accept.findViewById(R.id.ll_general_item_sel).performClick();
        }
        layout(accept);
        for (int i = 0; i < points.length; i++) {
            GridView cells = (GridView) accept.findViewById(1000 + i).findViewById(R.id.gv_offset);
            touch(cells.getChildAt(0).findViewById(R.id.et_offset));
            View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            keys.findViewById(KEYS[Integer.parseInt(points[i])]).performClick();
            keys.findViewById(R.id.tv_finish).performClick();
            idle();
        }

        GridView photos = (GridView) accept.findViewById(R.id.gv_photo);
        layout(accept);
        photos.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        Intent pick = nextIntent(accept, GalleryFinalActivity.class);
        GalleryFinalActivity gallery = Robolectric.buildActivity(GalleryFinalActivity.class, pick).setup().get();
        gallery.findViewById(R.id.take_photo).performClick();
        answer(accept, pick, gallery);
        layout(accept);
        waitFor(() -> photos.getAdapter().getCount() == 2);
    }

    private static final int[] KEYS = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
            R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};

    /** 提交 and its confirmation. */
    static void commit(UnacceptanceAcceptActivity accept) {
        allowTap();
        accept.findViewById(R.id.bt_commit).performClick();
        idle();
        clickInDialog(R.id.confirm_inspect);
    }

    /**
     * The pull gesture ends in the layout's refresh listener once its spinner animation has run;
     * views are not drawn here, so the listener is called as the animation's end would.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
