package com.ellelor.dems.storage.db;

/***
 * 验收记录分点数据
 */
public class AcceptancePointColumns {
    /**
     * Column names for table_acceptancepointparam. The int types in the comments are server types;
     * locally these are text columns.
     */
    public static final String ORDERNO = "orderNo"; // int 分点序号
    public static final String REALVAL = "realVal"; // int 实测值
    public static final String DEVIATIONVAL = "deviationVal"; // int 允许偏差
    public static final String CHECKEDRESULT = "checkedResult"; // int 验收结果
    /**
     * Together with acceptanceId, this ties each point to its parent general item row.
     */
    public static final String GENERALITEMID = "generalItemId"; // int 一般项项目ID
    public static final String ACCEPTANCEID = "acceptanceId"; // varchar(32) 关联TB_ACCEPTANCE
    public static final String TIME = "time"; // date 施工日期
}
