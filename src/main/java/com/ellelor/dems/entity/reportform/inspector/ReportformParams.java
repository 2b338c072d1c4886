/*
 * Wraps a single ReportformParam in the params field, giving the query criteria an outer object.
 */
package com.ellelor.dems.entity.reportform.inspector;

public class ReportformParams {
    //查询对象
    private ReportformParam params;

    public ReportformParam getParams() {
        return params;
    }

    public void setParams(ReportformParam params) {
        this.params = params;
    }
    
    
}
