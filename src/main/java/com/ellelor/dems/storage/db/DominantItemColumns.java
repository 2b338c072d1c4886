/*
 * Column names for the dominant-item table. insertDominantItemParam writes them into matching
 * columns, which the helper declares as text.
 */
package com.ellelor.dems.storage.db;

/***
 * 主控项验收数据
 */
public class DominantItemColumns {

    public static final String DOMINANTITEMID = "dominantItemId";// int 主控项ID
    public static final String ELIGIBLE = "eligible";// int
    public static final String ISSELECTED = "isSelected";
    public static final String ACCEPTANCEID = "acceptanceId";
    public static final String TIME = "time"; // date 施工日期
}
