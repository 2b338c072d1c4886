/*
 * Download state of one project period. url and phone identify the download, and length and
 * finished track its progress. ThreadDao saves the object and updates finished keyed by url, id
 * and phone. Progress is finished divided by length: for example, finished 512 of length 2048 is
 * one quarter. Compute the fraction only when length is above 0.
 */
package com.ellelor.dems.entity.offline;

import java.io.Serializable;

/**
 * 可离线下载的项目期及其下载进度；Serializable，可放进 Intent
 */
public class OfflinePeriodInfo implements Serializable {
    private String id;
    private String periodName;//期名称
    private String url;//下载地址
    private String phone;//下载用户的手机号
    /**
     * Both length and finished are int, so neither can exceed Integer.MAX_VALUE.
     */
    private int length;//文件总长度
    private int finished;//已下载长度
    private int position;//列表中的位置
    private int childPosition;//子列表中的位置

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }
}
