package com.ellelor.dems.entity.offline.parse;

/**
 * 离线包中工序的一般项（只作列表元素类型出现，没有字段被读取）
 */
public class GeneralItem {
}
