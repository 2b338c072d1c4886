/*
 * Wraps one ContractParams object in a single params field that is null until set.
 */
package com.ellelor.dems.entity.reportform;

/**
 * @description 合同
 */
public class ContractParam {
    private ContractParams params;

    public ContractParams getParams() {
        return params;
    }

    public void setParams(ContractParams params) {
        this.params = params;
    }
}
