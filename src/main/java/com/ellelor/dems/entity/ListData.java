package com.ellelor.dems.entity;

/**
 * 请求接口返回的结果集数据，泛型是结果集对象类型
 */

public class ListData<T> {
}
