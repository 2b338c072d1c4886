/*
 * Wraps one ProcedureScheduleInfo in a single params field that stays null until set.
 */
package com.ellelor.dems.entity.progress.procedureschedule;

public class ProcedureScheduleParam {
    private ProcedureScheduleInfo params;

    public ProcedureScheduleInfo getParams() {
        return params;
    }

    public void setParams(ProcedureScheduleInfo params) {
        this.params = params;
    }
}
