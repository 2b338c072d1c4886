package com.ellelor.dems.storage.downloaddb;

import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.entity.offline.ThreadBean;

import java.util.List;

/**
 * Saved state of the offline downloads: the threads of a download and the progress of each period,
 * both kept by download address and user phone.
 */
public interface ThreadDao {

    void insertThread(ThreadBean threadBean);

    void updateThread(String url, int threadId, int finished, String phone);

    void deleteThread(String url, String phone);

    /** The saved threads; an empty list when there are none. */
    List<ThreadBean> getThreads(String url, String phone);

    void insertPeriod(OfflinePeriodInfo periodInfo);

    void updatePeriod(String url, String periodId, int finished, String phone);
}
