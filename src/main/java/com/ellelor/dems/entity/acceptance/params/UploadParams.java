/*
 * Wraps one UploadParam in its params field, reached through getParam and setParam.
 */
package com.ellelor.dems.entity.acceptance.params;

public class UploadParams {
    private UploadParam params;

    public UploadParam getParam() {
        return params;
    }

    public void setParam(UploadParam param) {
        params = param;
    }
}
