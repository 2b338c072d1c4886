/*
 * Holds counts for one period, identified by id and periodName: a room total, a photo total, and a
 * person total and a checked total for each of five prefixes (jl, jf, yf, qt, zj). Every count is
 * an int that starts at 0, so an unset count reads as zero rather than missing. The setters accept
 * any int, negative values included.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 验收情况统计分析
 */
public class DataEnterEntity {
    private String id;
    private String periodName;
    /**
     * No total here is derived from the others. Each one is set separately, so any sum, such as
     * all five person totals, must be computed by the caller.
     */
    private int roomTotal;
    /**
     * Each person total pairs by prefix with a checked total, e.g. jlPersonTotal with
     * jlCheckedTotal. The two are independent ints, so nothing stops a checked total from
     * exceeding its person total.
     */
    private int jlPersonTotal;
    private int jfPersonTotal;
    private int yfPersonTotal;
    private int qtPersonTotal;
    private int zjPersonTotal;
    private int photoTotal;
    /**
     * Checked totals are declared in the order jf, zj, jl, yf, qt, which differs from the person
     * totals, so match them by prefix, not by position.
     */
    private int jfCheckedTotal;
    private int zjCheckedTotal;
    private int jlCheckedTotal;
    private int yfCheckedTotal;
    private int qtCheckedTotal;


    public int getJlCheckedTotal() {
        return jlCheckedTotal;
    }

    public void setJlCheckedTotal(int jlCheckedTotal) {
        this.jlCheckedTotal = jlCheckedTotal;
    }

    public int getJfPersonTotal() {
        return jfPersonTotal;
    }

    public void setJfPersonTotal(int jfPersonTotal) {
        this.jfPersonTotal = jfPersonTotal;
    }

    public int getYfPersonTotal() {
        return yfPersonTotal;
    }

    public void setYfPersonTotal(int yfPersonTotal) {
        this.yfPersonTotal = yfPersonTotal;
    }

    public int getYfCheckedTotal() {
        return yfCheckedTotal;
    }

    public void setYfCheckedTotal(int yfCheckedTotal) {
        this.yfCheckedTotal = yfCheckedTotal;
    }

    public int getQtCheckedTotal() {
        return qtCheckedTotal;
    }

    public void setQtCheckedTotal(int qtCheckedTotal) {
        this.qtCheckedTotal = qtCheckedTotal;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public int getRoomTotal() {
        return roomTotal;
    }

    public void setRoomTotal(int roomTotal) {
        this.roomTotal = roomTotal;
    }

    public int getJlPersonTotal() {
        return jlPersonTotal;
    }

    public void setJlPersonTotal(int jlPersonTotal) {
        this.jlPersonTotal = jlPersonTotal;
    }

    public int getQtPersonTotal() {
        return qtPersonTotal;
    }

    public void setQtPersonTotal(int qtPersonTotal) {
        this.qtPersonTotal = qtPersonTotal;
    }

    public int getZjPersonTotal() {
        return zjPersonTotal;
    }

    public void setZjPersonTotal(int zjPersonTotal) {
        this.zjPersonTotal = zjPersonTotal;
    }

    public int getPhotoTotal() {
        return photoTotal;
    }

    public void setPhotoTotal(int photoTotal) {
        this.photoTotal = photoTotal;
    }

    public int getJfCheckedTotal() {
        return jfCheckedTotal;
    }

    public void setJfCheckedTotal(int jfCheckedTotal) {
        this.jfCheckedTotal = jfCheckedTotal;
    }

    public int getZjCheckedTotal() {
        return zjCheckedTotal;
    }

    public void setZjCheckedTotal(int zjCheckedTotal) {
        this.zjCheckedTotal = zjCheckedTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
