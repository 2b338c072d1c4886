/*
 * Feeds a RecyclerView with an optional header, then one row per model. headerCount is 0 or 1, and
 * that count shifts every row position. Rows bind their rank, a name chosen by mType, and the
 * qualified rate as a percentage. addHeaderView can be called at any time; it refreshes the whole
 * list.
 */
package com.ellelor.dems.ui.reportforms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.will.ProjectAcceptanceStatisticsModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The ranking below its first place: the header view (the first place) at position 0, then one
 * row per model with its rank (from 2), its name (the period in "project" mode, else the team)
 * and its qualified rate.
 */
public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    private Context mContext;
    private List<ProjectAcceptanceStatisticsModel> mModels;
    private String mType;
    private View mHeaderView;

    public RankingAdapter(Context context, List<ProjectAcceptanceStatisticsModel> models, String type) {
        mContext = context;
        // The list is kept as given, so later changes to it show only after a notify call.
        mModels = models;
        mType = type;
    }

    public void addHeaderView(View header) {
        mHeaderView = header;
        // Adding the header shifts every row down one position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when one was added.
        return position < headerCount() ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public int getItemCount() {
        // For example, a header and four models give five items.
        return headerCount() + mModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The single header view is wrapped in an anonymous holder, because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_report_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind.
        if (!(holder instanceof RowHolder)) {
            return;
        }
        int index = position - headerCount();
        ProjectAcceptanceStatisticsModel model = mModels.get(index);
        RowHolder row = (RowHolder) holder;
        // Rank numbers start at 2 with or without a header. With a header, position 1 is index 0
        // and rank "2".
        row.tvRank.setText(String.valueOf(index + 2));
        // In "project" mode the row shows the period name; in any other mode, the team name.
        row.tvName.setText(StringUtils.equals(mType, "project") ? model.getPeriodName() : model.getTeamName());
        // The rate is a fraction, multiplied by 100 and shown with at most one decimal: 0.875
        // becomes "87.5%".
        row.tvRate.setText(new DecimalFormat("#.#").format(model.getQualifiedRate() * 100) + "%");
    }

    /**
     * Looks up the three text views once for each inflated row, so binding can reuse them.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        TextView tvName;
        TextView tvRate;

        RowHolder(View view) {
            super(view);
            tvRank = (TextView) view.findViewById(R.id.tv_rank);
            tvName = (TextView) view.findViewById(R.id.tv_rank_name);
            tvRate = (TextView) view.findViewById(R.id.tv_rank_rate);
        }
    }
}
