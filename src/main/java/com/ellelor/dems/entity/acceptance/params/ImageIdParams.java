/*
 * Wraps a single HiddenPhotoInfo in its params field, which stays null until setParams is called.
 */
package com.ellelor.dems.entity.acceptance.params;

import com.ellelor.dems.entity.acceptance.HiddenPhotoInfo;

public class ImageIdParams {
    private HiddenPhotoInfo params;

    public HiddenPhotoInfo getParams() {
        return params;
    }

    public void setParams(HiddenPhotoInfo params) {
        this.params = params;
    }
}
