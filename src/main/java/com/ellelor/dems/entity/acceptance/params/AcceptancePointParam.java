/*
 * Holds one measured check point: its result, order, measured value and deviation, all as strings
 * with no conversion or validation.
 */
package com.ellelor.dems.entity.acceptance.params;

public class AcceptancePointParam {
    private String checkedResult;
    /**
     * orderNo is text, so if points are ever compared by it as strings, "10" sorts before "2".
     */
    private String orderNo;
    private String realVal;
    private String deviationVal;

    public String getCheckedResult() {
        return checkedResult;
    }

    public void setCheckedResult(String checkedResult) {
        this.checkedResult = checkedResult;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRealVal() {
        return realVal;
    }

    public void setRealVal(String realVal) {
        this.realVal = realVal;
    }

    public String getDeviationVal() {
        return deviationVal;
    }

    public void setDeviationVal(String deviationVal) {
        this.deviationVal = deviationVal;
    }
}
