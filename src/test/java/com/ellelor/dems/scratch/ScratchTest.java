package com.ellelor.dems.scratch;

import static com.ellelor.dems.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppTestSupport;
import com.ellelor.dems.R;
import com.ellelor.dems.server.StandInServer;
import com.ellelor.dems.server.Store;
import com.ellelor.dems.ui.archivesofhousehold.MeasureRecordsActivity;
import com.ellelor.dems.ui.archivesofhousehold.ProcedureRecordsActivity;
import com.ellelor.dems.ui.progress.willtext.ProofListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void screens() {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.loginAs("U3", "3", "质检员", "13900000003");
        Store store = server.getStore();
        synchronized (store) {
            JsonObject r = new JsonParser().parse("{\"batchId\":\"BATCH1\",\"userId\":\"U3\",\"inspectorRole\":\"3\",\"checkTime\":\"2024-05-07 10:00:00\",\"totalCheckResult\":\"0\",\"totalCheckScore\":\"75\",\"constructionTeamId\":\"TM4\",\"contractingProId\":\"CO3\",\"acceptanceAttach\":[{\"attachPath\":\"charts/C1.png\"}],\"acceptanceDominantItem\":[{\"dominantItemId\":\"D41\",\"eligible\":\"1\"},{\"dominantItemId\":\"D42\",\"eligible\":\"0\"}],\"acceptanceGeneralItem\":[{\"generalItemId\":\"G41\",\"score\":\"50\",\"checkPointSize\":\"2\",\"checkPointMaxDiff\":\"6\",\"eligible\":\"0\",\"acceptancePoint\":[{\"orderNo\":1,\"realVal\":3,\"checkedResult\":\"1\"},{\"orderNo\":2,\"realVal\":6,\"checkedResult\":\"0\"}]}]}").getAsJsonObject();
            store.add("acceptanceRecords", r);
        }
        Intent i = new Intent(AppContext.getInstance(), MeasureRecordsActivity.class);
        i.putExtra("regionId", "F11"); i.putExtra("regionType", "3"); i.putExtra("regionName", "滨江花园>一期>1栋>1层");
        MeasureRecordsActivity m = Robolectric.buildActivity(MeasureRecordsActivity.class, i).setup().get();
        LinearLayout studio = (LinearLayout) m.findViewById(R.id.studio);
        waitFor(() -> studio.getChildCount() > 0);
        System.out.println("rows " + studio.getChildCount());
        Intent i2 = new Intent(AppContext.getInstance(), ProcedureRecordsActivity.class);
        i2.putExtra("regionId", "R1101"); i2.putExtra("regionType", "4"); i2.putExtra("regionName", "滨江花园>一期>1栋>1层"); i2.putExtra("homeName", "101");
        ProcedureRecordsActivity p = Robolectric.buildActivity(ProcedureRecordsActivity.class, i2).setup().get();
        ListView lv = (ListView) p.findViewById(R.id.lv_content);
        waitFor(() -> lv.getAdapter() != null);
        View row = lv.getAdapter().getView(0, null, lv);
        System.out.println("zj1 " + ((TextView) row.findViewById(R.id.tv_totalCheckSocreZJ1)).getText() + " time " + ((TextView) row.findViewById(R.id.tv_constructionCheckTime)).getText() + " team " + ((TextView) row.findViewById(R.id.tv_constructionTeam)).getText()+ " header " + ((TextView) p.findViewById(R.id.tv_regionName)).getText());
        Intent i3 = new Intent(AppContext.getInstance(), ProofListActivity.class);
        i3.putExtra("id", "BATCH1");
        ProofListActivity f = Robolectric.buildActivity(ProofListActivity.class, i3).setup().get();
        TextView t = (TextView) f.findViewById(R.id.tv_batchNo);
        waitFor(() -> t.getText().length() > 0);
        System.out.println("title " + t.getText());
        server.stop();
    }
}
