/*
 * Callback contract by which a download worker reports a pause, byte progress and the end of its
 * own range.
 */
package com.ellelor.dems.common.downloadapp.callback;

import com.ellelor.dems.entity.offline.ThreadBean;

/**
 * Same methods as the offline-download callback, minus its exception hook.
 */
public interface DownloadCallBack
{
    /**
     * 暂停下载回调
     */
    void pauseCallBack(ThreadBean threadBean);
    
    /**
     * 进度更新回调
     */
    void progressCallBack(int finished);
    
    /**
     * 某个线程下载完成回调
     * @param threadBean
     */
    void threadDownLoadFinished(ThreadBean threadBean);
}
