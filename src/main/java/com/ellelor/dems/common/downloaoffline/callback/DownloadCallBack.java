/*
 * Callback contract that a range worker uses to report a pause, byte progress, the end of its
 * range, or a failure code.
 */
package com.ellelor.dems.common.downloaoffline.callback;

import com.ellelor.dems.entity.offline.ThreadBean;

public interface DownloadCallBack {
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

    /**
     * Receives the numeric failure code; the range worker passes 6, and DownloadTask forwards it
     * unchanged as the event code.
     */
    void exception(int cmd);
}
