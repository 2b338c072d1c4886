package com.ellelor.dems.ui.archivesofhousehold;

import static com.ellelor.dems.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.view.dialog.SelectorDialog;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.ui.progress.SelectInfo;

import org.robolectric.Robolectric;

/** The 档案 tab of the home page as login leaves it, and picking a place in its selector. */
final class ArchivesPages {

    private ArchivesPages() {
    }

    /** Opens the home page, selects the 档案 tab and returns that tab's page. */
    static Fragment openArchivesTab() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tl_home);
        String title = AppContext.mResource.getString(R.string.archives);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return home.getSupportFragmentManager().findFragmentByTag("page" + i);
            }
        }
        throw new AssertionError("no 档案 tab");
    }

    /** Taps the part's location row and picks the names level by level in the selector that opens. */
    static void pickLocation(Fragment page, int partId, String... names) {
        Fragment part = page.getChildFragmentManager().findFragmentById(partId);
        part.getView().findViewById(R.id.rl_select_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectorDialog dialog = (SelectorDialog) page.getChildFragmentManager().findFragmentByTag("tag");
        ListView list = (ListView) dialog.getView().findViewById(R.id.lv_selector);
        for (String name : names) {
            waitFor(() -> position(list, name) >= 0);
            int position = position(list, name);
            list.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int position(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((SelectInfo) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The screen that activity started last, checked to be of the given type and opened. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
