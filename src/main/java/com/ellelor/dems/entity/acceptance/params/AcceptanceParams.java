/*
 * Wraps one AcceptanceParam in its params field, which is null until setParams is called.
 */
package com.ellelor.dems.entity.acceptance.params;

public class AcceptanceParams {

    private AcceptanceParam params;

    public AcceptanceParam getParams() {
        return params;
    }

    public void setParams(AcceptanceParam params) {
        this.params = params;
    }

}
