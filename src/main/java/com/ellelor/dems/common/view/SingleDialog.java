/*
 * Builds a full-width bottom sheet of SelectEntity rows drawn by SelectTypeAdapter. The
 * constructor lays it out; setInitSelecList then ticks rows by id against the entity given at
 * construction, fills the adapter and wires the tap that reports the chosen entity and dismisses.
 */
package com.ellelor.dems.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.ui.reportforms.adapter.SelectTypeAdapter;

import java.util.ArrayList;

/**
 * Bottom sheet with a single choice: the entity with the current one's id is ticked; tapping a row
 * hands that entity to DataBackListener and closes the sheet. A null list shows the no-data view.
 */
public class SingleDialog extends Dialog {
    private SelectEntity mCurrent;
    private DataBackListener mListener;
    private ListView mListView;
    private View mNoData;
    private SelectTypeAdapter mAdapter;

    public SingleDialog(Context context, SelectEntity current, DataBackListener listener) {
        super(context, R.style.bottom_dialog);
        mCurrent = current;
        mListener = listener;
        setContentView(R.layout.layout_report_single_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // dp2px rounds to the nearest pixel: at density 2 this is 826 px.
        params.height = CommUtil.dp2px(context, 413f);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        mNoData = findViewById(R.id.rl_no_data);
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new SelectTypeAdapter(context);
        mListView.setAdapter(mAdapter);
    }

    public void setInitSelecList(final ArrayList<SelectEntity> list) {
        // Returns before touching the adapter or listener, so rows from an earlier call stay in
        // the adapter, only hidden.
        if (list == null) {
            mListView.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            return;
        }
        // An empty list is shown as an empty list, not as the no-data view.
        for (SelectEntity entity : list) {
            // Every entity is rewritten, which clears ticks left from an earlier call; ids compare
            // null-safely, and a null current entity ticks none.
            entity.setSelect(mCurrent != null && StringUtils.equals(entity.getId(), mCurrent.getId()));
        }
        mAdapter.setData(list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list handed to the adapter, so the listener gets the
                // tapped entity object itself.
                mListener.getData(list.get(position));
                dismiss();
            }
        });
    }

    public interface DataBackListener {
        void getData(SelectEntity entity);
    }
}
