/*
 * Splits one period file's download into byte ranges, runs one DownloadThread per range and merges
 * their callbacks. On construction it loads the saved ranges for the URL and phone-period key, or
 * creates and stores fresh ones, then submits every thread to the shared executor. Threads report
 * bytes through progressCallBack, save their state on pause through pauseCallBack and report the
 * end of each range; when the last range ends, its saved rows are deleted. Results reach listeners
 * as EventBus messages carrying the period, with codes 2, 3 and 4 or the failure code passed up
 * from a thread.
 */
package com.ellelor.dems.common.downloaoffline.thread;

import android.content.Context;
import android.util.Log;

import com.ellelor.dems.common.downloaoffline.callback.DownloadCallBack;
import com.ellelor.dems.common.downloaoffline.event.EventMessage;
import com.ellelor.dems.common.downloaoffline.services.DownloadService;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.entity.offline.ThreadBean;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.downloaddb.ThreadDao;
import com.ellelor.dems.storage.downloaddb.ThreadDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback methods run on the worker threads, so those that touch the shared counters and list are
 * synchronized.
 */
public class DownloadTask implements DownloadCallBack {
    private ThreadDao dao;
    private OfflinePeriodInfo periodBean;
    /**
     * Ranges still in progress; entries are removed as threads finish, and an empty list means the
     * whole file is done.
     */
    private List<ThreadBean> threads;
    /**
     * Bytes written so far across all ranges, seeded from the saved rows on resume.
     */
    private int finishedProgress = 0;
    private List<DownloadThread> downloadThreads = new ArrayList<>();
    private String mPhone;
    /**
     * Time of the last progress event, used to throttle posts to one per 100 ms.
     */
    private long curTime = 0;


    public DownloadTask(Context context, OfflinePeriodInfo periodBean, int downLoadThread) {
        this.periodBean = periodBean;
        dao = new ThreadDaoImpl(context);
        //没有手机号时使用空字符串
        mPhone = SharedPreferencesManager.getString("phone");
        if (mPhone == null) {
            mPhone = "";
        }
        // Thread rows are kept by url and this key; every period has the same url, so the key
        // also names the period (else a period resumes at another's offsets).
        mPhone = mPhone + "#" + periodBean.getId();
        initDownThreads(downLoadThread);
    }

    /**
     * //下载文件分为几块下载每块线程开始位置
     */
    private void initDownThreads(int downLoadThread) {
        // Saved rows for this URL and key (phone and period) mean a resume. Their finished counts
        // become the starting offsets.
        threads = dao.getThreads(periodBean.getUrl(), mPhone);
        if (threads.size() == 0) {
            Log.w("AAA","第一次下载");
            // downLoadThread must be positive or this division throws; e.g. length 1000 and 3
            // threads give block 333 and ranges 0-332, 333-665 and 666 up to 1000.
            int block = periodBean.getLength() / downLoadThread;
            for (int i = 0; i < downLoadThread; i++) {
                ThreadBean threadBean = new ThreadBean(i, periodBean.getUrl(), i * block, (i + 1) * block - 1, 0,mPhone);
                if (i == downLoadThread - 1) {
                    // The last range's end is moved to the full length, so it absorbs the
                    // remainder left by integer division.
                    threadBean.setEnd(periodBean.getLength());
                }
                dao.insertThread(threadBean);
                threads.add(threadBean);
            }
            // The period row is inserted only on a first download; a resume reuses the stored row.
            dao.insertPeriod(periodBean);
        }
        for (ThreadBean threadBean : threads) {
            // On resume this adds each range's saved byte count, so progress starts where it
            // stopped instead of at zero.
            finishedProgress += threadBean.getFinished();
            DownloadThread thread = new DownloadThread(periodBean, threadBean, this);
            DownloadService.executorService.execute(thread);
            downloadThreads.add(thread);
        }
        Log.w("AAA"," 开始下载："+finishedProgress);
    }

    /**
     * 在暂停下载的时候，这里将线程是否暂停设置为true
     */
    public void pauseDownload() {
        // Only sets the flags; each thread stops after its current chunk and then calls
        // pauseCallBack on its own.
        for (DownloadThread downloadThread : downloadThreads) {
            if (downloadThread != null) {
                downloadThread.setPause(true);
            }
        }
    }

    /**
     * 保存下载的进度
     */
    @Override
    public synchronized void pauseCallBack(ThreadBean threadBean) {
        Log.w("AAA","保存数据:"+threadBean.toString());
        // Runs once per pausing thread, so the period row and event 4 are updated and posted once
        // for each range.
        dao.updateThread(threadBean.getUrl(), threadBean.getId(), threadBean.getFinished(), threadBean.getPhone());
        dao.updatePeriod(periodBean.getUrl(), periodBean.getId(), finishedProgress, periodBean.getPhone());
        EventMessage eventMessage = new EventMessage(4, periodBean);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 这里是不停的调用，所以这里不做更新数据库操作，最多每100毫秒发送一次进度
     */
    @Override
    public synchronized void progressCallBack(int finished) {

        finishedProgress += finished;
        // The equality check makes sure the final byte count is always posted, even when it
        // arrives within 100 ms of the previous event.
        if (System.currentTimeMillis() - curTime > 100 || finishedProgress == periodBean.getLength()) {
            TLog.log("finishedprogress", finishedProgress + "");
            periodBean.setFinished(finishedProgress);
            EventMessage eventMessage = new EventMessage(3, periodBean);
            EventBus.getDefault().post(eventMessage);
            curTime = System.currentTimeMillis();
        }
    }

    @Override
    public synchronized void threadDownLoadFinished(ThreadBean threadBean) {
        for (ThreadBean thread : threads) {
            if (thread.getId() == threadBean.getId()) {
                threads.remove(thread);
                // Breaking right after the removal prevents a ConcurrentModificationException from
                // continuing the iteration over the changed list.
                break;
            }
        }
        if (threads.size() == 0) {
            // Deletes every saved range for this URL and key at once, so a later download of the
            // same period starts fresh.
            dao.deleteThread(periodBean.getUrl(), threadBean.getPhone());
            periodBean.setFinished(periodBean.getLength());
            dao.updatePeriod(periodBean.getUrl(), periodBean.getId(), periodBean.getLength(), periodBean.getPhone());
            EventMessage eventMessage = new EventMessage(2, periodBean);
            EventBus.getDefault().post(eventMessage);
        }
    }

    @Override
    public void exception(int cmd) {
        // The thread's failure code is forwarded as the event code with the period attached.
        EventMessage eventMessage = new EventMessage(cmd, periodBean);
        EventBus.getDefault().post(eventMessage);
    }

    public OfflinePeriodInfo getFileBean() {
        return periodBean;
    }
}
