/*
 * Same paging shape as CheckRecordInfo, but holding WorkBench results and reusing RecordParams
 * from the checkrecord package.
 */
package com.ellelor.dems.entity.workbench.unacceptance;

import com.ellelor.dems.entity.workbench.checkrecord.RecordParams;

import java.util.List;

public class WorkBenchInfo {
    public List<WorkBench> results;
    public RecordParams params;
    public int totalPage;
    public int totalRecord;
    public int pageNo;
    public int pageSize;
}
