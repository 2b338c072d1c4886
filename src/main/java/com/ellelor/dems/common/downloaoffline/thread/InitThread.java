/*
 * Asks the server for a period file's size before any range download begins. It POSTs the period
 * id with the same session headers the range threads use and decodes the file length from the
 * start of the reply. With a positive length it creates the folder chain under the user's download
 * path, pre-sizes the target file and posts event 1 with the length stored on the period. An
 * exception posts event 6 instead.
 */
package com.ellelor.dems.common.downloaoffline.thread;

import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.downloaoffline.event.EventMessage;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class InitThread extends Thread {

    private OfflinePeriodInfo periodBean;

    public InitThread(OfflinePeriodInfo periodBean) {
        this.periodBean = periodBean;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(periodBean.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            //设置请求连接状态
            conn.setRequestProperty("Connection", "Keep-Alive");
            //设置字符集
            conn.setRequestProperty("Charset", "UTF-8");
            //设置提交信息请求头
            conn.setRequestProperty("application1", SharedPreferencesManager.getString("token"));
            conn.setRequestProperty("application2", SharedPreferencesManager.getString("company_code"));
            conn.setRequestProperty("application3", "android-v1.0");
            conn.setRequestProperty("application4", SharedPreferencesManager.getString("phone"));
            conn.setRequestProperty("application5", SharedPreferencesManager.getString("user_id"));
            //拼接提交信息
            String content = "projectPeriodId=" + URLEncoder.encode(periodBean.getId(), "UTF-8");
            conn.connect();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            //将信息写入链接
            dos.writeBytes(content);
            dos.flush();
            dos.close();
            // A non-200 reply leaves this at -1, so the method ends without creating files or
            // posting any event.
            int fileLength = -1;
            //通过这个判断请求状态，是否成功
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[20];
                int len = 0;
                // Reads at most 20 bytes at a time until at least 5 bytes have arrived or the
                // stream ends. Fewer than 5 bytes in total makes the copy below throw and code 6 is posted.
                try {
                    while(out.size() < 5 && (len = in.read(buffer)) != -1){
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.close();
                in.close();
                //取得服务器返回的信息
                byte[] array = out.toByteArray();
                // Byte 0 of the reply is skipped, and bytes at indexes 1 to 4 are copied out for
                // decoding.
                byte[] buffer1 = new byte[4];
                int j = 0;
                for (int i = 1; i < 5; i++) {
                    buffer1[j] = array[i];
                    j++;
                }
                //保存接收到的文件长度（第2到第5个字节，大端序）
                fileLength = (buffer1[0] & 0xff) << 24
                        | (buffer1[1] & 0xff) << 16
                        | (buffer1[2] & 0xff) << 8
                        | buffer1[3] & 0xff;
            }
            // A length whose top bit is set decodes as negative and is rejected here along with -1
            // and 0.
            if (fileLength > 0) {
                //创建根目录
                File  projectDir = new File(ConfigPath.demsPath);
                // mkdir creates a single level only, so the folders are made parent first: DEMS,
                // then downloads, then the user folder, then the period folder.
                if (!projectDir.exists()) {
                    projectDir.mkdir();
                }
                //创建文件路经
                File  oFfLineDownLoadRootDir= new File(ConfigPath.downLoadPathRoot);
                if (!oFfLineDownLoadRootDir.exists()) {
                    oFfLineDownLoadRootDir.mkdir();
                }
                //创建文件路经
                File  oFfLineDownLoadDir= new File(ConfigPath.downLoadPath);
                if (!oFfLineDownLoadDir.exists()) {
                    oFfLineDownLoadDir.mkdir();
                }
                //创建文件夹（下载离线文件路径 DEMS/downloads/用户名/期名)
                File  downLoadPathDir = new File(oFfLineDownLoadDir, periodBean.getPeriodName());
                if (!downLoadPathDir.exists()) {
                    downLoadPathDir.mkdir();
                }
                // The file has the same name as its period folder, which matches the path
                // DownloadThread opens.
                File file = new File(downLoadPathDir, periodBean.getPeriodName());
                //设置文件可读可写模式
                RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
                try {
                    // Pre-sizing lets each range thread seek to its own offset and write in any
                    // order.
                    accessFile.setLength(fileLength);
                } finally {
                    accessFile.close();
                }
                //保存
                periodBean.setLength(fileLength);
                EventMessage eventMessage = new EventMessage(1, periodBean);
                EventBus.getDefault().post(eventMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventMessage eventMessage = new EventMessage(6, periodBean);
            EventBus.getDefault().post(eventMessage);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
