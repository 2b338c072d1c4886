package com.ellelor.dems.ui.workbench;

import static com.ellelor.dems.AppTestSupport.waitFor;

import android.widget.ListView;

import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.ui.homepage.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchSmokeTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listShows() {
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> {
            ListView lv = (ListView) home.findViewById(R.id.lv_content);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
        });
        ListView lv = (ListView) home.findViewById(R.id.lv_content);
        System.out.println("COUNT " + lv.getAdapter().getCount());
    }
}
