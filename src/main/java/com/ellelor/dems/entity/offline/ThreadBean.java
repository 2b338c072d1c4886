/*
 * Record of one download thread's range, saved and updated through ThreadDao and looked up by url
 * and phone. ThreadDao.updateThread also uses the thread id to find the saved row. Only end and
 * finished have setters, so id, url, start and phone keep the values passed to the constructor.
 */
package com.ellelor.dems.entity.offline;

/**
 * 一个下载线程的记录：下载区间 start 到 end，已下载 finished
 */
public class ThreadBean {
    private int id;
    private String url;
    private int start;
    private int end;
    private int finished;
    private String phone;

    public ThreadBean(int id, String url, int start, int end, int finished, String phone) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public String getPhone() {
        return phone;
    }
}
