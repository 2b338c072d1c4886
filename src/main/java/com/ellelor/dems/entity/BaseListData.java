/*
 * Adds a list payload to Base; getData returns the stored list itself.
 */
package com.ellelor.dems.entity;

import java.util.ArrayList;

/**
 * 接口返回结果：code、msg 和 data 列表
 */
public class BaseListData<T> extends Base {
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
