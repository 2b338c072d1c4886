/*
 * Started service that coordinates offline downloads over EventBus: a start intent hands its
 * period to an InitThread on the shared cached pool. The service itself listens for EventMessages
 * to keep mTasks, a map from period id to DownloadTask. A task is added on event 1 and dropped on
 * events 2, 4 and 6, so a pause intent reaches only a period whose task is in the map; event 3
 * changes nothing here. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.ellelor.dems.common.downloaoffline.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ellelor.dems.common.downloaoffline.event.EventMessage;
import com.ellelor.dems.common.downloaoffline.thread.DownloadTask;
import com.ellelor.dems.common.downloaoffline.thread.InitThread;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the offline package of a period: ACTION_START asks its length (InitThread), and once
 * that is known (event 1) a DownloadTask fetches it; ACTION_PAUSE pauses the period's task.
 */
public class DownloadService extends Service {

    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";

    /**
     * A cached pool creates threads as needed, so several periods can be initialised at the same
     * time.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();

    /** The running task of each period id. */
    private final Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Both actions expect the period under the extra key PeriodBean.
            OfflinePeriodInfo periodBean = (OfflinePeriodInfo) intent.getSerializableExtra("PeriodBean");
            if (ACTION_START.equals(intent.getAction())) {
                executorService.execute(new InitThread(periodBean));
            } else if (ACTION_PAUSE.equals(intent.getAction())) {
                DownloadTask task = mTasks.get(periodBean.getId());
                if (task != null) {
                    task.pauseDownload();
                }
            }
        }
        // START_NOT_STICKY: if the system kills the service it is not restarted, so interrupted
        // downloads need a new start intent.
        return START_NOT_STICKY;
    }

    @Subscribe
    public void onEventMessage(EventMessage eventMessage) {
        OfflinePeriodInfo periodBean = (OfflinePeriodInfo) eventMessage.getObject();
        switch (eventMessage.getType()) {
            case 1:
                // A new task replaces any earlier one stored for the same period id.
                mTasks.put(periodBean.getId(), new DownloadTask(this, periodBean, 1));
                break;
            case 2:
            case 4:
            case 6:
                // A finished, paused or failed period leaves the map, so a later pause for it does
                // nothing.
                mTasks.remove(periodBean.getId());
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
