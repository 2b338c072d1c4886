/*
 * Wraps one page of tasks. results has no setter and is null until filled.
 */
package com.ellelor.dems.entity.myinfo;

import java.util.ArrayList;

/**
 * 一页修改任务书（未通知监理的验收批）
 */
public class TaskInfo {
    private ArrayList<Task> results;

    public ArrayList<Task> getResults() {
        return results;
    }
}
