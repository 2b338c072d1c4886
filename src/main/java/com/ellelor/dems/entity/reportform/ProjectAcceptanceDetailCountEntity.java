/*
 * Groups count rows into five lists keyed by prefix (yf, zj, jl, jf, qt), each a list of
 * ProjectAcceptanceDetailCountListEntity. The fields are public, so they can be read or replaced
 * directly as well as through the getters and setters. Every list is null until it is assigned.
 */
package com.ellelor.dems.entity.reportform;

import java.util.List;

/**
 * @description 验收组统计List
 */
public class ProjectAcceptanceDetailCountEntity {
    /**
     * Each setter stores the caller's list reference, so later changes to that list show here. An
     * absent group stays null rather than empty, so readers must check for null.
     */
    public List<ProjectAcceptanceDetailCountListEntity> yfList;
    public List<ProjectAcceptanceDetailCountListEntity> zjList;
    public List<ProjectAcceptanceDetailCountListEntity> jlList;
    public List<ProjectAcceptanceDetailCountListEntity> jfList;
    public List<ProjectAcceptanceDetailCountListEntity> qtList;


    public List<ProjectAcceptanceDetailCountListEntity> getYfList() {
        return yfList;
    }

    public void setYfList(List<ProjectAcceptanceDetailCountListEntity> yfList) {
        this.yfList = yfList;
    }

    public List<ProjectAcceptanceDetailCountListEntity> getZjList() {
        return zjList;
    }

    public void setZjList(List<ProjectAcceptanceDetailCountListEntity> zjList) {
        this.zjList = zjList;
    }

    public List<ProjectAcceptanceDetailCountListEntity> getJlList() {
        return jlList;
    }

    public void setJlList(List<ProjectAcceptanceDetailCountListEntity> jlList) {
        this.jlList = jlList;
    }

    public List<ProjectAcceptanceDetailCountListEntity> getJfList() {
        return jfList;
    }

    public void setJfList(List<ProjectAcceptanceDetailCountListEntity> jfList) {
        this.jfList = jfList;
    }

    public List<ProjectAcceptanceDetailCountListEntity> getQtList() {
        return qtList;
    }

    public void setQtList(List<ProjectAcceptanceDetailCountListEntity> qtList) {
        this.qtList = qtList;
    }
}
