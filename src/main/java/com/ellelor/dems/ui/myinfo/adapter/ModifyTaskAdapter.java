/*
 * Binds Task entries from the inherited _data list to rows built from item_modifytask_child,
 * showing the region name and a formatted procedure and batch text. Tapping a row's notify view
 * passes that task's acceptance note id and id to getSupervisor on the hosting ModifyTaskActivity,
 * so the context given to the constructor must be that activity. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.ellelor.dems.ui.myinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.entity.myinfo.Task;
import com.ellelor.dems.ui.myinfo.ModifyTaskActivity;

public class ModifyTaskAdapter extends MyBaseAdapter {

    private final Context context;

    public ModifyTaskAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected View getRealView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is treated like a missing one and inflated again,
        // so the cast in the else branch always finds a ViewHolder.
        if (contentView == null || contentView.getTag()==null) {
            contentView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_modifytask_child, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The position is used directly as an index into _data; rows are only filled while the
        // list is non-empty.
        if (_data !=null && _data.size() > 0) {
            final Task task = (Task)_data.get(position);
            holder.tvLocation.setText(task.getRegionName());
            // The string resource is a format filled in order with the procedure name and the
            // batch number turned into text.
            holder.tvProcedure.setText(String.format(context.getResources()
                    .getString(R.string.task_proceduce_batch_number),
                    task.getProcedureName(),
                    task.getBatchNo()+""));
            // The listener is set again on every bind so a recycled row captures the task now at
            // its position; the cast of context throws ClassCastException if the adapter was built
            // with any other context.
            holder.tvNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**获取监理*/
                    String acceptanceNoteId = task.getAcceptanceNoteId();
                    String id = task.getId();
                    ((ModifyTaskActivity) context).getSupervisor(acceptanceNoteId,id);
                }
            });
        }
        return contentView;
    }

    /**
     * Caches the three text views of one row, and its constructor already stores itself as the
     * row's tag.
     */
    public class ViewHolder {
        private final TextView tvLocation;
        private final TextView tvProcedure;
        private final TextView tvNotify;

        public ViewHolder(View contentView) {
            tvLocation = (TextView) contentView.findViewById(R.id.tv_task_location);
            tvProcedure = (TextView) contentView.findViewById(R.id.tv_task_procedure);
            tvNotify = (TextView) contentView.findViewById(R.id.tv_task_notify_supervision);
            contentView.setTag(this);
        }
    }
}
