/*
 * Bottom-anchored multi-select dialog over a list of SelectEntity candidates, with two tabs that
 * share one adapter and one backing row list. The three-argument constructor builds the views. The
 * caller then passes candidates to setInitSelecList, which checks those whose ids appear in the
 * previously chosen list. It opens the "selected" tab if anything ends up checked, and the "please
 * select" tab otherwise. Row taps and the clear button toggle isSelect on the candidate objects
 * themselves, and finish hands the checked ones to DataListener and dismisses.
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

public class SelectProjectDialog extends Dialog implements View.OnClickListener {


    private TextView tvSelected;
    private TextView tvPleaseSelect;
    private UninterceptableListView mListView;
    /**
     * Rows currently shown. The adapter gets this list once, and each tab switch clears and
     * refills it in place, followed by notifyDataSetChanged.
     */
    private ArrayList<SelectEntity> mSelects = new ArrayList<>();
    /**
     * Empty until a tab is opened, then "please_select" or "selected"; row taps and the finish
     * button branch on it.
     */
    private String mMode = "";
    private SelectTypeAdapter mAdapter;
    private Context context;
    private DataListener listener;
    /**
     * Previously chosen entries; only their ids are compared, to decide which candidates start
     * checked.
     */
    private List<SelectEntity> mSelectProjects;
    private RelativeLayout rlNoData;
    /**
     * Candidate entries from setInitSelecList. Rows in both tabs are these same objects, so
     * toggling a row changes the candidate's flag. While null, clear does nothing and finish only
     * dismisses.
     */
    private List<SelectEntity> selectList;
    private TextView selectTitleTV;

    /**
     * Does not call init, so no content view is set and context, listener and the view fields stay
     * null.
     */
    public SelectProjectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected SelectProjectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Calls init at once, so the views exist before setInitSelecList or setSelectTitleTV is
     * called.
     */
    public SelectProjectDialog(@NonNull Context context, List<SelectEntity> mSelectProjects, DataListener listener) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.listener = listener;
        this.mSelectProjects = mSelectProjects;
        init();
    }


    public void init() {
        setContentView(R.layout.layout_project_dialog);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed 413 dp height converted to pixels; at density 2.0 that is 826 px.
        wl.height = dip2px(context, 413);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        TextView tvClear = findViewById(R.id.tv_clear);
        TextView tvFinish = findViewById(R.id.tv_finish);
        tvSelected = findViewById(R.id.tv_selected);
        tvPleaseSelect = findViewById(R.id.tv_please_select);
        this.rlNoData = findViewById(R.id.rl_no_data);
        selectTitleTV = findViewById(R.id.tv_select_title);
        TextView tvNoContent = findViewById(R.id.tv_no_data);
        ((ImageView) findViewById(R.id.iv_no_data)).setImageResource(R.drawable.pop_window_choose_no_content);
        tvNoContent.setText(R.string.loading_view_no_data);

        tvClear.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        tvSelected.setOnClickListener(this);
        tvPleaseSelect.setOnClickListener(this);

        mListView = findViewById(R.id.listView);
        mAdapter = new SelectTypeAdapter(context);
        mAdapter.setData(mSelects);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 in this tab is the synthetic select-all entry. Tapping it unchecks every
                // row if it was checked, and otherwise checks every row, candidates included.
                if (StringUtils.equals(mMode, "please_select")) {
                    if (position == 0) {
                        if (mSelects.get(position).isSelect()) {
                            for (int i = 0; i < mSelects.size(); i++) {
                                mSelects.get(i).setSelect(false);
                            }
                        } else {
                            for (int i = 0; i < mSelects.size(); i++) {
                                mSelects.get(i).setSelect(true);
                            }
                        }
                    } else {
                        // Unchecking any other row also unchecks select-all; checking one never
                        // re-checks it, even when that completes the set.
                        if (mSelects.get(position).isSelect()) {
                            mSelects.get(position).setSelect(false);
                            mSelects.get(0).setSelect(false);
                        } else {
                            mSelects.get(position).setSelect(true);
                        }
                    }
                }
                // In the selected tab a tap unchecks the first candidate with the same id and
                // drops the row from view. The candidate stays in selectList, just unchecked.
                if (StringUtils.equals(mMode, "selected")) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (StringUtils.equals(mSelects.get(position).getId(), selectList.get(i).getId())) {
                            selectList.get(i).setSelect(false);
                            break;
                        }
                    }
                    mSelects.remove(position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Needs the views from init, so call it on a dialog built with the three-argument constructor.
     */
    public void setSelectTitleTV(String title) {
        selectTitleTV.setText(title);
    }

    /**
     * Null shows the no-data panel and hides the list; otherwise flags are set from
     * mSelectProjects and a tab is opened.
     */
    public void setInitSelecList(List<SelectEntity> selectList) {
        this.selectList = selectList;
        if (selectList != null) {
            this.rlNoData.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // With a non-empty mSelectProjects, matching ids end up checked and every other entry
            // ends up unchecked. An empty one unchecks all, and null leaves the flags
            // as given. Ids in selectList must be non-null.
            if (mSelectProjects != null) {
                if (mSelectProjects.size() != 0) {
                    // Worked case: candidates A, B, C with previous pick B. The first pass leaves
                    // A true, B false, C true; the inversion below turns that into A false, B
                    // true, C false.
                    for (int j = 0; j < selectList.size(); j++) {
                        selectList.get(j).setSelect(true);
                        for (int i = 0; i < mSelectProjects.size(); i++) {
                            if (selectList.get(j).getId().equals(mSelectProjects.get(i).getId())) {
                                selectList.get(j).setSelect(false);
                            }
                        }
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).isSelect()) {
                            selectList.get(i).setSelect(false);
                        } else {
                            selectList.get(i).setSelect(true);
                        }
                    }
                } else {
                    for (int j = 0; j < selectList.size(); j++) {
                        selectList.get(j).setSelect(false);
                    }
                }
            }
            // Opens the selected tab when at least one candidate is checked; an empty list goes to
            // the please-select tab.
            boolean showSelectedTab = isShowSelectedTab(selectList);
            if (showSelectedTab) {
                clickSelected();
            } else {
                clickPleaseSelect();
            }
        } else {
            mListView.setVisibility(View.GONE);
            this.rlNoData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * True at the first checked entry; false for an empty list.
     */
    private boolean isShowSelectedTab(List<SelectEntity> selectList) {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).isSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // Unchecks every row shown, and these rows are the candidate objects. In the
                // please-select tab that includes select-all; in the selected tab the rows are
                // then removed from view too.
                if (selectList != null) {
                    for (int i = 0; i < mSelects.size(); i++) {
                        mSelects.get(i).setSelect(false);
                    }
                    if (StringUtils.equals(mMode, "selected")) {
                        mSelects.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_finish:
                if (selectList != null) {
                    ArrayList<SelectEntity> data = new ArrayList<>();
                    // Only the please-select tab has the synthetic first row.
                    boolean hasSelectAllEntry = !StringUtils.equals(mMode, "selected");
                    // In the selected tab the rows are rebuilt from every candidate, so rows
                    // removed by taps are still counted, now unchecked.
                    if (StringUtils.equals(mMode, "selected")){
                        mSelects.clear();
                        mSelects.addAll(selectList);
                    }
                    for (int i = 0; i < mSelects.size(); i++) {
                        if (mSelects.get(i).isSelect()) {
                            data.add(mSelects.get(i));
                        }
                    }
                    // drop the leading "select all" entry when everything is selected
                    if (hasSelectAllEntry && data.size() == mSelects.size() && data.size() != 0) {
                        // Example: three candidates all checked give four rows and four hits, with
                        // select-all at index 0. With no candidates, the lone select-all row
                        // starts checked, is collected and is removed here, leaving an empty
                        // result. When any candidate is unchecked, select-all is unchecked too and
                        // never collected.
                        data.remove(0);
                    }
                    listener.getData(data);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_selected:
                clickSelected();
                break;
            case R.id.tv_please_select:
                clickPleaseSelect();
                break;
        }
    }

    /**
     * Rebuilds the rows as a fresh select-all entry followed by every candidate. Select-all starts
     * checked only if no candidate is unchecked, so an empty list gives a checked select-all.
     */
    private void clickPleaseSelect() {
        mMode = "please_select";
        tvPleaseSelect.setSelected(true);
        tvSelected.setSelected(false);
        if (this.selectList != null) {
            mSelects.clear();
            SelectEntity entity0 = new SelectEntity();
            entity0.setSelect(true);
            for (int i = 0; i < selectList.size(); i++) {
                if (!selectList.get(i).isSelect()) {
                    entity0.setSelect(false);
                    break;
                }
            }
            entity0.setName("全选");
            mSelects.add(0, entity0);
            mSelects.addAll(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Rows become only the checked candidates, in candidate order.
     */
    private void clickSelected() {
        mMode = "selected";
        tvSelected.setSelected(true);
        tvPleaseSelect.setSelected(false);
        if (this.selectList != null) {
            mSelects.clear();
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).isSelect()) {
                    mSelects.add(selectList.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for positive values: 413 dp at density 1.5
     * is 619.5 + 0.5, giving 620.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the theme-only constructor, so the dialog shown has no content view from init.
     */
    public static SelectProjectDialog show(Context context) {
        SelectProjectDialog dialog = new SelectProjectDialog(context, R.style.bottom_dialog);
        dialog.show();
        return dialog;
    }

    /**
     * Receives the checked candidates when finish is tapped, without the select-all row.
     */
    public interface DataListener {
        void getData(List<SelectEntity> data);
    }
}
