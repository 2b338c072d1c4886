/*
 * Keeps a stack of levels (mLevels) and the item chosen on each level above the last (mPathNames
 * and mPathIds), so the path is one shorter than the stack once a level exists. Every change (init
 * data, a tap, a tab, clear) edits this state and then calls refresh. refresh redraws the spinner,
 * the empty text, the count, the tabs and the list of the last level from it. Multi-mode picks
 * live in the parallel lists mMultiSelectName and mMultiSelectId. Title, type and title height are
 * read in onCreateView, so they must be set before the dialog is shown.
 */
package com.ellelor.dems.common.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.ui.progress.SelectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cascading list picker. The caller hands in the first level (setInitSelecList, also after show
 * when the data arrives) and each deeper level through ICallback.getNextSelectList.
 * Mode "snl" (single): a tap opens the next level; a tap on an item without one (null or empty)
 * finishes with the names and ids of the path, top level first.
 * Mode "multi": items tagged "finish" are checked (at most setSelectCount of them), others open
 * their level; 确定 finishes with the checked names and ids.
 */
public class SelectorDialog extends DialogFragment {

    /**
     * The callback must be set before any item is tapped. Lists returned by getNextSelectList are
     * copied, so the callback may reuse one list.
     */
    public interface ICallback {
        /** Single mode: the picked path, top level first; mode is the dialog's mType. */
        void finish(List selectedNames, List selectedIds, String mode);

        /** Multi mode: selector* are the groups handed in by setmSelectName/Id with group 0 replaced by the picks. */
        void finish(List selectorNames, List selectorIds, List selectedNames, List selectedIds, String mode);

        /** Multi mode: the level below the item named currentSelectName of level currentPosition. */
        ArrayList<SelectInfo> getNextSelectList(int currentPosition, String currentSelectName);

        /** Single mode: the level below item selectedPosition of level currentPosition; null when none. */
        ArrayList<SelectInfo> getNextSelectList(int currentPosition, int selectedPosition, String currentSelectName);

        /** Multi mode: the user cleared every pick. */
        void clearData();
    }

    /**
     * With this mode and no level loaded, the empty text asks the user to check the network
     * instead of saying there is no data.
     */
    public static final String MODE_FAILURE_INTERNET = "failure_internet";
    private static final String TYPE_MULTI = "multi";
    private static final String TAG_FINISH = "finish";

    private ICallback mCallback;
    private String mTitle;
    /**
     * Any value other than "multi" behaves as single mode; the value is passed back unchanged to
     * finish.
     */
    private String mType = "snl";
    /**
     * Most picks allowed in multi mode; a further pick shows a toast.
     */
    private int mSelectCount = 1;
    private int mTitleHeight;
    /**
     * Names of an earlier path, top level first; single mode highlights the matching item on each
     * level.
     */
    private List mSingleSelectName;
    private List<List<String>> mSelectName;
    private List<List<String>> mSelectId;
    /**
     * Names and ids share indexes; togglePick adds and removes at the same index in both lists.
     */
    private List<String> mMultiSelectName = new ArrayList<String>();
    private List<String> mMultiSelectId = new ArrayList<String>();

    /** The lists shown so far, by level; mPathNames/mPathIds hold the item chosen at each level above the last. */
    private ArrayList<ArrayList<SelectInfo>> mLevels = new ArrayList<ArrayList<SelectInfo>>();
    private List<String> mPathNames = new ArrayList<String>();
    private List<String> mPathIds = new ArrayList<String>();
    /**
     * False until setInitSelecList is called; until then the spinner shows.
     */
    private boolean mInitArrived;
    private String mInitMode = "";
    private boolean mDismissed;

    private TextView mTvTitle;
    private LinearLayout mLlTabs;
    private ListView mListView;
    private TextView mTvEmpty;
    private ProgressBar mPbLoading;
    private TextView mTvCount;
    private ItemAdapter mAdapter;

    public void setCallBack(ICallback callback) {
        mCallback = callback;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setmType(String type) {
        mType = type;
    }

    public void setSelectCount(int count) {
        mSelectCount = count;
    }

    /** Height of the title bar in pixels. */
    public void setDialogTitleHeight(int height) {
        mTitleHeight = height;
    }

    public void setSingleSelectName(List names) {
        mSingleSelectName = names;
    }

    /** The current path is marked by its names (setSingleSelectName); its ids are not needed. */
    public void setSingleSelectId(List ids) {
    }

    public void setmSelectName(List<List<String>> names) {
        mSelectName = names;
    }

    public void setmSelectId(List<List<String>> ids) {
        mSelectId = ids;
    }

    public void setmMultiSelectName(List<String> names) {
        // Copied, so later picks do not change the caller's list; null becomes an empty list.
        mMultiSelectName = names == null ? new ArrayList<String>() : new ArrayList<String>(names);
    }

    public void setmMultiSelectId(List<String> ids) {
        mMultiSelectId = ids == null ? new ArrayList<String>() : new ArrayList<String>(ids);
    }

    /** list null: nothing to pick, or a network failure when mode is "failure_internet". */
    public void setInitSelecList(ArrayList<SelectInfo> list, String mode) {
        // Resets the stack and the path, so any drill-down is lost. It may run before the view
        // exists, because refresh then returns early and onCreateView redraws.
        mInitArrived = true;
        mInitMode = mode;
        mLevels.clear();
        mPathNames.clear();
        mPathIds.clear();
        if (list != null) {
            mLevels.add(new ArrayList<SelectInfo>(list));
        }
        refresh();
    }

    public boolean isDismissed() {
        return mDismissed;
    }

    private boolean isMulti() {
        return TYPE_MULTI.equals(mType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selector, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tv_selector_title);
        mLlTabs = (LinearLayout) view.findViewById(R.id.ll_selector_tabs);
        mListView = (ListView) view.findViewById(R.id.lv_selector);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_selector_empty);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_selector);
        mTvCount = (TextView) view.findViewById(R.id.tv_selector_count);
        mTvTitle.setText(mTitle);
        if (mTitleHeight > 0) {
            mTvTitle.setHeight(mTitleHeight);
        }
        // The multi bar (count, confirm, clear) is shown only when mType is "multi" at this point.
        view.findViewById(R.id.ll_selector_multi).setVisibility(isMulti() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_selector_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishMulti();
            }
        });
        view.findViewById(R.id.tv_selector_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the picks from every level and notifies the callback; the levels and the
                // path stay as they are.
                mMultiSelectName.clear();
                mMultiSelectId.clear();
                if (mCallback != null) {
                    mCallback.clearData();
                }
                refresh();
            }
        });
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onItemPicked(position);
            }
        });
        refresh();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mDismissed = true;
        super.onDismiss(dialog);
    }

    private int currentLevel() {
        // -1 when no level is loaded; ItemAdapter.getCount then returns 0, so no item can be
        // tapped.
        return mLevels.size() - 1;
    }

    private void onItemPicked(int position) {
        // In multi mode a non-"finish" item always opens a level, even an empty one when the
        // callback returns null. In single mode an item with no next level ends the picker: path
        // [A] and item B give names [A, B].
        int level = currentLevel();
        SelectInfo item = mLevels.get(level).get(position);
        if (isMulti()) {
            if (TAG_FINISH.equals(item.getTag())) {
                togglePick(item);
            } else {
                openLevel(item, mCallback.getNextSelectList(level, item.getName()));
            }
            refresh();
            return;
        }
        ArrayList<SelectInfo> next = mCallback.getNextSelectList(level, position, item.getName());
        if (next == null || next.size() == 0) {
            List<String> names = new ArrayList<String>(mPathNames);
            List<String> ids = new ArrayList<String>(mPathIds);
            names.add(item.getName());
            ids.add(item.getId());
            // The dialog is dismissed before the callback hears the result.
            dismiss();
            mCallback.finish(names, ids, mType);
        } else {
            openLevel(item, next);
            refresh();
        }
    }

    /**
     * Adding to the path and to the stack together keeps the path one shorter than the stack.
     */
    private void openLevel(SelectInfo item, ArrayList<SelectInfo> next) {
        mPathNames.add(item.getName());
        mPathIds.add(item.getId());
        // A copy: callers refill the same list instance on their next call.
        mLevels.add(next == null ? new ArrayList<SelectInfo>() : new ArrayList<SelectInfo>(next));
    }

    private void togglePick(SelectInfo item) {
        // Picks are matched by id, so two items with the same id on different levels count as one.
        int index = mMultiSelectId.indexOf(item.getId());
        if (index >= 0) {
            mMultiSelectId.remove(index);
            mMultiSelectName.remove(index);
        } else if (mMultiSelectId.size() >= mSelectCount) {
            AppContext.showToast(getString(R.string.selector_max_count, mSelectCount));
        } else {
            mMultiSelectId.add(item.getId());
            mMultiSelectName.add(item.getName());
        }
    }

    private void finishMulti() {
        // Only the outer lists are copied. Group 0 is replaced, or added when there are no groups:
        // [[x],[y]] with picks [a,b] gives [[a,b],[y]].
        List<List<String>> names = mSelectName == null ? new ArrayList<List<String>>() : new ArrayList<List<String>>(mSelectName);
        List<List<String>> ids = mSelectId == null ? new ArrayList<List<String>>() : new ArrayList<List<String>>(mSelectId);
        setGroup(names, new ArrayList<String>(mMultiSelectName));
        setGroup(ids, new ArrayList<String>(mMultiSelectId));
        dismiss();
        mCallback.finish(names, ids, new ArrayList<String>(mMultiSelectName), new ArrayList<String>(mMultiSelectId), mType);
    }

    private static void setGroup(List<List<String>> groups, List<String> picks) {
        if (groups.size() == 0) {
            groups.add(picks);
        } else {
            groups.set(0, picks);
        }
    }

    /** Back to level `level`: its choice and everything below it are dropped. */
    private void backTo(int level) {
        // Example: path [A, B] with three levels; backTo(0) leaves one level and an empty path, so
        // level 0 shows again with nothing chosen.
        while (mLevels.size() > level + 1) {
            mLevels.remove(mLevels.size() - 1);
            mPathNames.remove(mPathNames.size() - 1);
            mPathIds.remove(mPathIds.size() - 1);
        }
        refresh();
    }

    private boolean isPicked(SelectInfo item) {
        if (isMulti()) {
            return mMultiSelectId.contains(item.getId());
        }
        // Single mode highlights an item when the path above it equals the stored path up to this
        // level and its name matches. With stored [A, B, C] and path [A], item B on level 1 is
        // highlighted; with path [D], nothing is.
        int level = currentLevel();
        return mSingleSelectName != null && mSingleSelectName.size() > level
                && mPathNames.equals(new ArrayList<Object>(mSingleSelectName.subList(0, level)))
                && item.getName() != null && item.getName().equals(mSingleSelectName.get(level));
    }

    private void refresh() {
        // Before onCreateView there are no views to update.
        if (mListView == null) {
            return;
        }
        mPbLoading.setVisibility(mInitArrived ? View.GONE : View.VISIBLE);
        // The empty text shows only after the first level has arrived, when there is no level or
        // the current level is empty.
        boolean empty = mInitArrived && (mLevels.size() == 0 || mLevels.get(currentLevel()).size() == 0);
        mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // An empty deeper level always shows the no-data text.
        mTvEmpty.setText(MODE_FAILURE_INTERNET.equals(mInitMode) && mLevels.size() == 0
                ? R.string.please_check_network : R.string.loading_view_no_data);
        mTvCount.setText(getString(R.string.selector_picked_count, mMultiSelectId.size(), mSelectCount));
        mLlTabs.removeAllViews();
        // One clickable tab per path entry, then a highlighted "choose" tab; with path [A, B] the
        // tabs read A, B, choose. No tabs show when no level is loaded.
        for (int i = 0; i <= mPathNames.size() && mLevels.size() > 0; i++) {
            TextView tab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_selector_tab, mLlTabs, false);
            final int level = i;
            if (i < mPathNames.size()) {
                tab.setText(mPathNames.get(i));
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backTo(level);
                    }
                });
            } else {
                tab.setText(R.string.selector_choose);
                tab.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            mLlTabs.addView(tab);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Always reads the last level, so refresh's notifyDataSetChanged swaps the list after each
     * change.
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLevels.size() == 0 ? 0 : mLevels.get(currentLevel()).size();
        }

        @Override
        public Object getItem(int position) {
            return mLevels.get(currentLevel()).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The item_selector layout must have a TextView as its root, since convertView is
                // cast to one.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selector, parent, false);
            }
            SelectInfo item = (SelectInfo) getItem(position);
            TextView tv = (TextView) convertView;
            boolean picked = isPicked(item);
            // The check mark appears only in multi mode; single mode marks the picked item by its
            // color alone.
            tv.setText(picked && isMulti() ? item.getName() + "  \u2713" : item.getName());
            tv.setTextColor(getResources().getColor(picked ? R.color.colorPrimary : R.color.txt_black));
            return convertView;
        }
    }
}
