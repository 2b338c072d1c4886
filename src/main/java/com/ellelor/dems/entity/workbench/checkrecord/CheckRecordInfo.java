/*
 * One page of check records: the results list, paging counters and a RecordParams value, with
 * accessors only for results.
 */
package com.ellelor.dems.entity.workbench.checkrecord;

import java.util.List;

public class CheckRecordInfo {

    public int pageNo;
    public List<CheckRecord> results;
    public int pageSize;
    public int totalPage;
    public int totalRecord;
    public RecordParams params;

    public List<CheckRecord> getResults() {
        return results;
    }

    public void setResults(List<CheckRecord> results) {
        this.results = results;
    }
}
