package com.ellelor.dems.entity.workbench.unacceptance;

/**
 * One workbench entry. batchNo and batchTimes are int, so unset values read as 0.
 */
public class WorkBench {
    public String id;//id
    public int batchNo;//批次号
    public int batchTimes;//检查次数
    public String acceptanceNoteId;//验收单id
    public String regionName;//区域名称
    public String procedureName;//工序名称
}
