package com.ellelor.dems.entity.offline.parse;

/**
 * 形象进度图表 类型表(离线端json解析)
 */
public class ChartAreaTypes {

}
