/*
 * Renders offline-period rows with download progress and download, pause and upload actions, using
 * an instance map keyed by list position as a start gate. notifyDataSetChanged seeds each position
 * not yet present with true. A download tap flips the position to false and sends ACTION_START
 * with the bean, and a pause tap resets it to true and sends ACTION_PAUSE. Upload taps hand the
 * period name to the local-data uploader. Every action passes a network check that shows a toast
 * and stops the action when the device is disconnected or the stored state is offline.
 */
package com.ellelor.dems.ui.acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.downloaoffline.services.DownloadService;
import com.ellelor.dems.common.utils.NetStateUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.workbench.unacceptance.UploadLocalData;

import java.util.HashMap;
import java.util.Map;

public class OfflineAdapter extends MyBaseAdapter {

    private final Context context;
    /**
     * Maps a list position to a "may start" flag. Keys are positions, not ids, so if the list is
     * reordered or shrinks, a flag stays with the slot rather than with the period.
     */
    public Map<Integer, Boolean> offlineMap = new HashMap<>();

    public OfflineAdapter(Context context) {
        super();

        this.context = context;
    }

    /**
     * After the base refresh, adds true for each position from 0 to size - 1 that is missing from
     * the map. Existing flags are kept, and keys beyond the new size stay in the map.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        for (int i = 0; i < _data.size(); i++) {
            if (offlineMap.get(i) == null){
                offlineMap.put(i,true);
            }
        }

    }

    /**
     * A new row is inflated on every call, ignoring convertView, so nothing bound for one position
     * leaks into another.
     */
    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_offline_download, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);

        if (_data == null || _data.size() <= 0) {
            return convertView;
        }

        final OfflinePeriodInfo periodBean = (OfflinePeriodInfo) _data.get(position);
        viewHolder.tvProject.setText(periodBean.getPeriodName());
        //得到百分比
        int progress = (int) (((float) periodBean.getFinished() * 1.0f / (float) periodBean.getLength()) * 100);

        // The percent is finished / length * 100, truncated to an int; for example, 45 of 60 gives
        // 75. The bar is only updated when length is nonzero.
        if (periodBean.getLength() != 0){
            viewHolder.progressBarDownload.setProgress(progress);
        }
        // A partial download shows "继续" (continue) in the pause color and hides the upload-pause
        // button.
        if (progress > 0 && progress < 100) {
            viewHolder.tvDownload.setVisibility(View.VISIBLE);
            viewHolder.tvPauseUpload.setVisibility(View.GONE);
            viewHolder.tvDownload.setText("继续");
            viewHolder.tvDownload.setTextColor(context.getResources().getColor(R.color.off_line_pause));
        }
        // A complete download shows a blue "更新" (update) and resets the bar to 0. The download
        // block's right margin is set to 86 dp so the upload block shown beside it fits.
        if (progress == 100) {
            viewHolder.tvDownload.setVisibility(View.VISIBLE);
            viewHolder.tvPauseUpload.setVisibility(View.GONE);
            viewHolder.tvDownload.setText("更新");
            viewHolder.progressBarDownload.setProgress(0);
            viewHolder.tvDownload.setTextColor(context.getResources().getColor(R.color.common_blue_color));
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)
                    viewHolder.rlDownload.getLayoutParams();
            rp.setMargins(0, 0, dp2px(86), 0);
            viewHolder.rlDownload.setLayoutParams(rp);
            viewHolder.rlUpload.setVisibility(View.VISIBLE);
        }
        viewHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeInternet()) {
                    return;
                }
                // Sends the start action only when this position's gate is open, closing the gate
                // first so repeat taps send nothing until a pause. The position is written to the
                // bean so the service receives it.
                if (offlineMap.get(position)) {
                    offlineMap.put(position, false);
                    periodBean.setPosition(position);
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.setAction("ACTION_START");
                    intent.putExtra("PeriodBean", periodBean);
                    context.startService(intent);
                }

            }
        });

        viewHolder.tvPauseDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate reopens even when the network check below blocks the pause request.
                offlineMap.put(position, true);
                if (judgeInternet()) {
                    return;
                }
                Intent intent = new Intent(context, DownloadService.class);
                intent.setAction("ACTION_PAUSE");
                intent.putExtra("PeriodBean", periodBean);
                context.startService(intent);
            }
        });
        viewHolder.tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeInternet()) {
                    return;
                }
                // The uploader singleton is set up for an "offline" upload of this period by name,
                // then asked to query and upload.
                UploadLocalData.getInstance().init(context, "offline", periodBean.getPeriodName());
                UploadLocalData.getInstance().queryUpload();
            }
        });
        return convertView;
    }


    /**
     * 判断网络是否连接和是否为离线状态
     */
    private boolean judgeInternet() {
        // Returns true to block the action when there is no connection or when the preference
        // under NETWORKSTATE2 equals the off code. Each case shows its own toast.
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
     * dp 转 px
     */
    private int dp2px(int dp) {
        // Scales by the display density and truncates to an int; for example, 86 dp at density 2.0
        // gives 172 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Child views looked up once per inflated row.
     */
    public class ViewHolder {
        private final TextView tvProject;
        private final RelativeLayout rlDownload;
        private final TextView tvDownload;
        private final TextView tvPauseDownload;
        private final ProgressBar progressBarDownload;
        private final RelativeLayout rlUpload;
        private final TextView tvUpload;
        private final TextView tvPauseUpload;
        private final ProgressBar progressBarUpload;

        public ViewHolder(View view) {
            tvProject = view.findViewById(R.id.tv_period_title);
            rlDownload = view.findViewById(R.id.rl_offline_download);
            tvDownload = view.findViewById(R.id.tv_download_click);
            tvPauseDownload = view.findViewById(R.id.tv_pause_click);
            progressBarDownload = view.findViewById(R.id.progressBar);

            rlUpload = view.findViewById(R.id.rl_offline_upload);
            tvUpload = view.findViewById(R.id.tv_upload_click);
            tvPauseUpload = view.findViewById(R.id.tv_pause_upload_click);
            progressBarUpload = view.findViewById(R.id.progressBarUpload);
            view.setTag(this);
        }
    }
}
