/*
 * Column names used by insertGeneralItemParam. Each name must match a column in the helper's
 * general-item table, where every column is declared text whatever type the note beside it gives.
 */
package com.ellelor.dems.storage.db;

public class GeneralItemColumns {
    public static final String GENERALITEMID = "generalItemId"; // int 一般项验收ID
    public static final String ELIGIBLE = "eligible";
    public static final String SCORE = "score"; // int 得分
    public static final String MINPASSRATIO = "minPassRatio"; // int 最小合格率
    public static final String CHECKPOINTSIZE = "checkPointSize"; // int 检查点个数
    public static final String CHECKPOINTMAXDIFF = "checkPointMaxDiff"; // int
    public static final String ELIGIBLERATE = "eligibleRate";
    public static final String UNIT = "unit";
    public static final String ACCEPTANCEID = "acceptanceId"; // varchar(32) 验收记录id-关联TB_ACCEPTANCE
    public static final String EXPRESSIONVALUE = "expressionValue"; // varchar(255)允许偏差
    /**
     * The decimal(22,2) notes describe the source data. Locally these columns have text affinity,
     * so the values are read back as strings.
     */
    public static final String MAXVAL = "maxVal"; // decimal(22,2) 最大值
    public static final String MINVAL = "minVal"; // decimal(22,2)  最小值
    public static final String TIME = "time"; // date 施工日期
    public static final String ISSELECTED = "isSelected";
}
