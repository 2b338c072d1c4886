/*
 * Records one measured point of a general item: its real value as a float, a deviation and check
 * result as Strings, a unit, an order number, and the ids of its batch, its general item and its
 * tenant. Accessors only copy values in and out, so the deviation is never computed from realVal
 * here and orderNo is not kept unique.
 */
package com.ellelor.dems.entity.workbench.acceptrecord;

public class Point {

    private String id;


    private String deviationVal;

    private String checkedResult;
    private String acceptanceBatchId;
    private String generalItemId;
    /**
     * realVal defaults to 0.0 and orderNo to 0, so an unset measurement reads the same as a zero
     * reading.
     */
    private float realVal;
    private String unit;
    private int orderNo;


    private String tenantId;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAcceptanceBatchId() {
        return acceptanceBatchId;
    }

    public void setAcceptanceBatchId(String acceptanceBatchId) {
        this.acceptanceBatchId = acceptanceBatchId;
    }

    public String getGeneralItemId() {
        return generalItemId;
    }

    public void setGeneralItemId(String generalItemId) {
        this.generalItemId = generalItemId;
    }

    public float getRealVal() {
        return realVal;
    }

    public void setRealVal(float realVal) {
        this.realVal = realVal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviationVal() {
        return deviationVal;
    }

    public void setDeviationVal(String deviationVal) {
        this.deviationVal = deviationVal;
    }

    public String getCheckedResult() {
        return checkedResult;
    }

    public void setCheckedResult(String checkedResult) {
        this.checkedResult = checkedResult;
    }
}
