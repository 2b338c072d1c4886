/*
 * Groups the downloadable periods under one project name. Both fields are getter-only, and list is
 * null until filled.
 */
package com.ellelor.dems.entity.offline;

import java.util.List;

/**
 * 项目及其可离线下载的期
 */
public class OfflineProjectInfo {
    private String projectName;
    private List<OfflinePeriodInfo> list;

    public String getProjectName() {
        return projectName;
    }

    public List<OfflinePeriodInfo> getList() {
        return list;
    }
}
