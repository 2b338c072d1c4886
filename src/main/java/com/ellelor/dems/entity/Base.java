/*
 * Shared code and message of every wrapped response; both are read-only here.
 */
package com.ellelor.dems.entity;

/**
 * 接口返回结果的外层：code 为 "0" 表示成功，msg 为提示信息
 */
public class Base {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
