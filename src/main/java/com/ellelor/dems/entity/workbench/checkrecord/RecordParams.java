/*
 * Filter and paging values as public fields with no accessors; unset ints stay 0.
 */
package com.ellelor.dems.entity.workbench.checkrecord;

public class RecordParams {

    public String TEAM_INSPECTOR_ID;
    public String IS_SEALED;
    public String STATEMENT_ID;
    public String TENANT_ID;
    public int pageNo;
    public int pageSize;
}
