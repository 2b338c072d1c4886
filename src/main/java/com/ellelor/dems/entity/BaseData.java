package com.ellelor.dems.entity;

/**
 * 接口返回结果：code、msg 和一个 data 对象
 */
public class BaseData<T> extends Base {
    private T data;

    public T getData() {
        return data;
    }
}
