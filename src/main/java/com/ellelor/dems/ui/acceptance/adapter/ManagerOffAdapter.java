/*
 * Renders one row per offline period with its download progress and its download, pause and upload
 * actions, and passes those actions to the download service or the local-data uploader. A static
 * map keyed by period id works as a start gate. notifyDataSetChanged seeds each new id as true. A
 * download tap flips the id to false before it sends the start action, and a pause tap sets it
 * back to true, so repeated download taps on a running period send nothing. Because the map is
 * static, its flags outlive this adapter and every instance shares them. Each action first passes
 * a network check that shows a toast and stops the action when offline.
 */
package com.ellelor.dems.ui.acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.downloaoffline.services.DownloadService;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.NetStateUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.workbench.unacceptance.UploadLocalData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerOffAdapter extends MyBaseAdapter {

    private final Context context;
    /**
     * Maps a period id to a "may start" flag. True lets the next download tap send ACTION_START;
     * false blocks it until a pause tap resets it. Entries are only added or overwritten, never
     * removed.
     */
    public static Map<String,Boolean> offManagerMap = new HashMap<>();

    public ManagerOffAdapter(Context context) {
        super();

        this.context = context;
    }

    /**
     * Runs the base refresh, then adds a true entry for each period id not yet in the map.
     * Existing entries keep their value, so a data refresh does not reopen the gate of a download
     * already started.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        List<OfflinePeriodInfo> maintainInfoList = _data;
        for (int i = 0; i < maintainInfoList.size(); i++) {
            if (offManagerMap.get(maintainInfoList.get(i).getId()) == null){
                offManagerMap.put(maintainInfoList.get(i).getId(),true);
            }
        }

    }

    /**
     * Inflates a fresh row on every call instead of reusing convertView, so listeners and
     * visibility set here never carry over from another position.
     */
    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_manager_off_line_child, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);

        // With no data, the bare inflated row is returned unbound.
        if (_data == null || _data.size() <= 0) {
            return convertView;
        }

        final OfflinePeriodInfo periodBean = (OfflinePeriodInfo) _data.get(position);
        String periodName = periodBean.getPeriodName();
        viewHolder.tvPeriod.setText(periodName);
        //得到百分比
        int progress = (int) (((float) periodBean.getFinished() * 1.0f / (float) periodBean.getLength()) * 100);
        // Progress is the whole percent finished / length * 100, truncated; for example, 30 of 120
        // gives 25. The bar is only set when length is nonzero.
        if (periodBean.getLength() != 0){
            viewHolder.progressBarDownload.setProgress(progress);
        }
        // A partial download shows the download button as "继续" (continue) and hides the
        // upload-pause button.
        if (progress > 0 && progress < 100) {
            viewHolder.tvDownload.setVisibility(View.VISIBLE);
            viewHolder.tvPauseUpload.setVisibility(View.GONE);
            viewHolder.tvDownload.setText("继续");
        }
        // A finished download turns the button into a blue "更新" (update) and clears the bar to 0.
        // It also gives the download block an 86 dp right margin, which leaves room for the upload
        // block made visible beside it.
        if (progress == 100) {
            viewHolder.tvDownload.setVisibility(View.VISIBLE);
            viewHolder.tvPauseUpload.setVisibility(View.GONE);
            viewHolder.tvDownload.setText("更新");
            viewHolder.tvDownload.setTextColor(context.getResources().getColor(R.color.common_blue_color));
            viewHolder.progressBarDownload.setProgress(0);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)
                    viewHolder.rlDownload.getLayoutParams();
            rp.setMargins(0,0, CommUtil.dp2px(context,86), 0);
            viewHolder.rlDownload.setLayoutParams(rp);
            viewHolder.rlUpload.setVisibility(View.VISIBLE);
        }
        viewHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeInternet returns true when the action must be blocked, so each handler
                // returns early on true.
                if (judgeInternet()){
                    return;
                }
                // The start action is sent only while this id's gate is open. The gate is closed
                // first, so a second tap before a pause does nothing. The row position is stored
                // on the bean as childPosition before the bean is sent.
                if (offManagerMap.get(periodBean.getId())){
                    offManagerMap.put(periodBean.getId(),false);
                    periodBean.setChildPosition(position);
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.setAction("ACTION_START");
                    intent.putExtra("PeriodBean",periodBean);
                    context.startService(intent);
                }

            }
        });

        viewHolder.tvPauseDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate is reopened before the network check, so a pause tap re-enables
                // download even when the pause request itself is not sent.
                offManagerMap.put(periodBean.getId(),true);
                if(judgeInternet()){
                    return;
                }
                Intent intent = new Intent(context, DownloadService.class);
                intent.setAction("ACTION_PAUSE");
                intent.putExtra("PeriodBean",periodBean);
                context.startService(intent);
            }
        });
        viewHolder.tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(judgeInternet()){
                    return;
                }

                // The uploader singleton is set up with type "offline" and this period's name,
                // then asked to query and upload.
                UploadLocalData.getInstance().init(context,"offline",periodBean.getPeriodName());
                UploadLocalData.getInstance().queryUpload();
            }
        });
        return convertView;
    }

    /**
     * 判断网络是否连接和是否为离线状态
     */
    private boolean judgeInternet() {
        // Blocking happens in two cases: there is no connection, or the preference stored under
        // NETWORKSTATE2 equals the off code. Each case shows its own toast.
        if (!NetStateUtil.isNetworkConnected(context)) {
            AppContext.showToast("网络未连接，请先连接网络！");
            return true;
        } else {
            String netWorkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
            if (StringUtils.equals(netWorkState, SysCode.NETWORKSTATE_OFF)) {
                AppContext.showToast(R.string.current_be_in_offline_state);
                return true;
            }
            return false;
        }
    }

    /**
     * Holds the row's child views, looked up once per inflation; the holder is not stored as the
     * view's tag.
     */
    public class ViewHolder{
        private final TextView tvPeriod;
        private final RelativeLayout rlDownload;
        private final TextView tvDownload;
        private final TextView tvPauseDownload;
        private final ProgressBar progressBarDownload;
        private final RelativeLayout rlUpload;
        private final TextView tvUpload;
        private final TextView tvPauseUpload;
        private final ProgressBar progressBarUpload;

        public ViewHolder(View view) {
            tvPeriod = view.findViewById(R.id.tv_period_title);
            rlDownload = view.findViewById(R.id.rl_offline_download);
            tvDownload = view.findViewById(R.id.tv_download_click);
            tvPauseDownload = view.findViewById(R.id.tv_pause_click);
            progressBarDownload = view.findViewById(R.id.progressBar);

            rlUpload = view.findViewById(R.id.rl_offline_upload);
            tvUpload = view.findViewById(R.id.tv_upload_click);
            tvPauseUpload = view.findViewById(R.id.tv_pause_upload_click);
            progressBarUpload = view.findViewById(R.id.progressBarUpload);


        }
    }
}
