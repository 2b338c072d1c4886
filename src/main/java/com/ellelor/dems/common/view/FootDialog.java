/*
 * A bottom-sheet multi-select list. The caller passes earlier choices and a result listener, then
 * supplies the full list through setInitSelecList, which decides which rows start checked and
 * whether the select-all header is on. Row taps, the clear button and the header change the select
 * flags on the shared mSelectList entries and refresh the adapter. The finish button hands every
 * entry still flagged to DataBackListener and dismisses the dialog. Views are bound by init, which
 * only the three-argument constructor calls, so setInitSelecList and setTitle depend on that
 * constructor.
 */
package com.ellelor.dems.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.view.selector.widget.UninterceptableListView;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.ui.reportforms.adapter.SelectTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FootDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout rlNoData;
    private UninterceptableListView mListView;
    private RelativeLayout mRlAllSelect;
    /**
     * Entries shown by the adapter; every click handler flips these same objects in place, and
     * finish filters them.
     */
    private List<SelectEntity> mSelectList = new ArrayList<>();
    private DataBackListener listener;
    /**
     * Earlier choices from the caller, matched to list entries by id in setInitSelecList; may be
     * null.
     */
    private ArrayList<SelectEntity> mSelectTypes;
    private SelectTypeAdapter mAdapter;
    private ImageView mIvSelect;

    public FootDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public FootDialog(@NonNull Context context, ArrayList<SelectEntity> mSelectTypes, DataBackListener listener) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.listener = listener;
        this.mSelectTypes = mSelectTypes;
        init();
    }

    protected FootDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init() {
        setContentView(R.layout.layout_foot_dialog);
        Window window = FootDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed 413 dp height; at density 2.0 this is (int)(826 + 0.5) = 826 px.
        params.height = dip2px(context, 413);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        initView();
    }

    /**
     * initView reads this once during construction; later changes go through setTitle.
     */
    private String title;

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_select_title);

        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        TextView tvNoData = (TextView) findViewById(R.id.tv_no_data);
        ImageView ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        ivNoData.setImageResource(R.drawable.pop_window_choose_no_content);
        tvNoData.setText(R.string.loading_view_no_data);

        TextView tvClear = (TextView) findViewById(R.id.tv_clear);
        TextView tvFinish = (TextView) findViewById(R.id.tv_finish);
        mRlAllSelect = (RelativeLayout) findViewById(R.id.rl_all_select);
        mIvSelect = (ImageView) findViewById(R.id.imageViewCheckMark);
        // The header starts unselected; setInitSelecList decides its real state.
        mRlAllSelect.setSelected(false);
        tvClear.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        mRlAllSelect.setOnClickListener(this);
        mListView = (UninterceptableListView) findViewById(R.id.listView);
        mAdapter = new SelectTypeAdapter(context);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped row's flag in place.
                if (mSelectList.get(position).isSelect()) {
                    mSelectList.get(position).setSelect(false);
                } else {
                    mSelectList.get(position).setSelect(true);
                }
                // Any unselected row turns the select-all header and its checkmark off. This
                // handler never turns them on; only the header click and setInitSelecList do that.
                for (int i = 0; i < mSelectList.
                        size(); i++) {
                    if (!mSelectList.get(i).isSelect()) {
                        mRlAllSelect.setSelected(false);
                        mIvSelect.setVisibility(View.GONE);
                        break;
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * A null list shows the empty-state view instead of the list and header. Entries are appended
     * to mSelectList, so a second call adds to the rows already shown.
     */
    public void setInitSelecList(ArrayList<SelectEntity> initSelectList) {
        if (initSelectList != null) {
            rlNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mRlAllSelect.setVisibility(View.VISIBLE);
            if (mSelectTypes != null) {
                // Entries whose id matches an earlier choice are cleared here, and then every
                // entry is inverted below. Matches therefore end selected, and the rest end with
                // their incoming flag flipped. Example: A and B arrive unselected and the earlier
                // choice is A. A is cleared and B stays false, then both invert to selected.
                for (int j = 0; j < initSelectList.size(); j++) {
                    for (int i = 0; i < mSelectTypes.size(); i++) {
                        if (initSelectList.get(j).getId().equals(mSelectTypes.get(i).getId())) {
                            initSelectList.get(j).setSelect(false);
                        }
                    }
                }
                for (int i = 0; i < initSelectList.size(); i++) {
                    if (initSelectList.get(i).isSelect()) {
                        initSelectList.get(i).setSelect(false);
                    } else {
                        initSelectList.get(i).setSelect(true);
                    }
                }
            }
            // The header starts on when there were no earlier choices or when their count equals
            // the list size. Only the counts are compared, not the ids.
            if (mSelectTypes == null || mSelectTypes.size() == 0 || mSelectTypes.size() == initSelectList.size()) {
                mRlAllSelect.setSelected(true);
                mIvSelect.setVisibility(View.VISIBLE);
            } else {
                mRlAllSelect.setSelected(false);
                mIvSelect.setVisibility(View.GONE);
            }
            mSelectList.addAll(initSelectList);
            mAdapter.setData(mSelectList);
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setVisibility(View.GONE);
            mRlAllSelect.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);

        }
    }

    public void setTitle(String title) {
        this.title = title;
        // rlNoData is set only after initView has bound the views, so the visible title is updated
        // directly only from then on.
        if (rlNoData != null && !StringUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_select_title)).setText(title);
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel; at density 1.5, 413 dp gives
     * 619.5 + 0.5 = 620 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the dialog with no earlier choices and no listener.
     */
    public static FootDialog show(Context context) {
        FootDialog dialog = new FootDialog(context, null, null);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_finish:
                // Collects flagged entries in list order; the list holds the same entry objects,
                // not copies.
                ArrayList<SelectEntity> selectList = new ArrayList<SelectEntity>();
                for (int i = 0; i < mSelectList.size(); i++) {
                    if (mSelectList.get(i).isSelect()) {
                        selectList.add(mSelectList.get(i));
                    }
                }
                listener.getData(selectList);
                dismiss();
                break;
            case R.id.tv_clear:
                // Clear turns the header off and unflags every row, but leaves the list and header
                // visible.
                if (mRlAllSelect.isSelected()) {
                    mRlAllSelect.setSelected(false);
                    mIvSelect.setVisibility(View.GONE);
                }
                for (int i = 0; i < mSelectList.size(); i++) {
                    mSelectList.get(i).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_all_select:
                // The header click toggles between every row flagged and none flagged, keeping the
                // checkmark icon in step with the header state.
                if (mRlAllSelect.isSelected()) {
                    mRlAllSelect.setSelected(false);
                    mIvSelect.setVisibility(View.GONE);
                    for (int i = 0; i < mSelectList.size(); i++) {
                        mSelectList.get(i).setSelect(false);
                    }
                } else {
                    mRlAllSelect.setSelected(true);
                    mIvSelect.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mSelectList.size(); i++) {
                        mSelectList.get(i).setSelect(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;

        }

    }

    /**
     * Callback for the finish button; it receives a new list holding only the flagged entries,
     * which may be empty.
     */
    public interface DataBackListener {
        void getData(ArrayList<SelectEntity> selectList);
    }
}
