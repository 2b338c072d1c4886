/*
 * Downloads one byte range of a period file. It POSTs the period id and the resume offset with the
 * session headers, seeks the local file to that offset and copies the response into it in 512-byte
 * chunks. A pause flag set from another thread stops the loop after the current chunk and passes
 * the range state to pauseCallBack. Reaching the end of the range calls threadDownLoadFinished,
 * while a non-200 reply or any exception calls exception(6).
 */
package com.ellelor.dems.common.downloaoffline.thread;

import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.downloaoffline.callback.DownloadCallBack;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.entity.offline.ThreadBean;
import com.ellelor.dems.storage.SharedPreferencesManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DownloadThread extends Thread {
    private OfflinePeriodInfo periodBean;
    private ThreadBean threadBean;
    private DownloadCallBack callback;
    /**
     * Volatile so a pause set by DownloadTask on another thread is seen by the read loop on its
     * next pass.
     */
    private volatile Boolean isPause = false;

    public DownloadThread(OfflinePeriodInfo periodBean, ThreadBean threadBean, DownloadCallBack callback) {
        this.periodBean = periodBean;
        this.threadBean = threadBean;
        this.callback = callback;
    }

    public void setPause(Boolean pause) {
        this.isPause = pause;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        try {
            URL url = new URL(threadBean.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            //设置请求方式
            connection.setRequestMethod("POST");
            //设置是否向连接输出
            connection.setDoOutput(true);
            //设置是否从连接读入
            connection.setDoInput(true);
            //设置否使用缓存
            connection.setUseCaches(false);
            //设置请求连接状态
            connection.setRequestProperty("Connection", "Keep-Alive");
            //设置字符集
            connection.setRequestProperty("Charset", "UTF-8");
            //设置提交信息请求头
            connection.setRequestProperty("application1", SharedPreferencesManager.getString("token"));
            connection.setRequestProperty("application2", SharedPreferencesManager.getString("company_code"));
            connection.setRequestProperty("application3", "android-v1.0");
            connection.setRequestProperty("application4", SharedPreferencesManager.getString("phone"));
            connection.setRequestProperty("application5", SharedPreferencesManager.getString("user_id"));
            // Resume offset: e.g. range start 333 with 1024 bytes already finished gives 1357,
            // which is both sent to the server and used as the file seek position.
            int start = threadBean.getStart() + threadBean.getFinished();
            TLog.log("第一次start" + start);
            String content = "projectPeriodId=" + URLEncoder.encode(periodBean.getId(), "UTF-8");
            content +="&len=" + URLEncoder.encode(String.valueOf(start), "UTF-8");
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            //将参数写入到连接中
            dos.writeBytes(content);
            dos.flush();
            dos.close();
            // Same folder-and-file layout that InitThread creates and pre-sizes, so seeking
            // anywhere inside the length is valid.
            File file = new File(ConfigPath.downLoadPath + periodBean.getPeriodName(), periodBean.getPeriodName());
            // Mode rwd makes each write reach the storage device before it returns, so bytes
            // counted as finished are already on disk.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            //设置断点续传的开始位置
            randomAccessFile.seek(start);//记住文件的位置是从0开始的
            // Any status other than 200 ends the thread and reports code 6.
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                byte[] buffer = new byte[512];
                int len = -1;
                // Progress is reported and finished is updated before the pause check, so the
                // saved state includes the chunk just written. The server answers up to the end of
                // the file, so reading stops at this thread's range end.
                while (threadBean.getStart() + threadBean.getFinished() <= threadBean.getEnd()
                        && (len = is.read(buffer, 0, Math.min(buffer.length, threadBean.getEnd() + 1
                        - threadBean.getStart() - threadBean.getFinished()))) != -1) {
                    randomAccessFile.write(buffer, 0, len);
                    callback.progressCallBack(len);
                    threadBean.setFinished(threadBean.getFinished() + len);
                    //暂停时保存进度并结束
                    if (isPause) {
                        callback.pauseCallBack(threadBean);
                        return;
                    }
                }
                //当前线程下载完成
                callback.threadDownLoadFinished(threadBean);
            } else {
                callback.exception(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures here do not call pauseCallBack, so bytes read since the last saved pause
            // are not stored in the database.
            callback.exception(6);
        } finally {
            // Closes the stream, file and connection on every exit path, including a pause return
            // and an exception.
            try {
                if (is != null) {
                    is.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
