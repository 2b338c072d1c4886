/*
 * One row of counts for a user and company: a total plus four counts with the prefixes qt, zt, dj
 * and zx. All counts are public ints that start at 0. totalCheckedTimes is stored, not computed,
 * so nothing here keeps it equal to the sum of the other four.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 验收组list 的数据
 */
public class ProjectAcceptanceDetailCountListEntity {

    public String companyName;
    public String userName;
    /**
     * Setting a prefixed count does not change totalCheckedTimes. For example, counts of 2, 1, 0
     * and 3 need a total of 6 set separately.
     */
    public int totalCheckedTimes;
    public int qtCheckedTimes;
    public int ztCheckedTimes;
    public int djCheckedTimes;
    public int zxCheckedTimes;

    public int getZxCheckedTimes() {
        return zxCheckedTimes;
    }

    public void setZxCheckedTimes(int zxCheckedTimes) {
        this.zxCheckedTimes = zxCheckedTimes;
    }

    public int getDjCheckedTimes() {
        return djCheckedTimes;
    }

    public void setDjCheckedTimes(int djCheckedTimes) {
        this.djCheckedTimes = djCheckedTimes;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getTotalCheckedTimes() {
        return totalCheckedTimes;
    }

    public void setTotalCheckedTimes(int totalCheckedTimes) {
        this.totalCheckedTimes = totalCheckedTimes;
    }

    public int getQtCheckedTimes() {
        return qtCheckedTimes;
    }

    public void setQtCheckedTimes(int qtCheckedTimes) {
        this.qtCheckedTimes = qtCheckedTimes;
    }

    public int getZtCheckedTimes() {
        return ztCheckedTimes;
    }

    public void setZtCheckedTimes(int ztCheckedTimes) {
        this.ztCheckedTimes = ztCheckedTimes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
