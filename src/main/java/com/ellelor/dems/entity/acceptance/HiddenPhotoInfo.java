/*
 * Wraps one list of ImageIdInfo, kept by reference and null until setHiddenPhotos is called.
 */
package com.ellelor.dems.entity.acceptance;

import java.util.List;

public class HiddenPhotoInfo {

    private List<ImageIdInfo> hiddenPhotos;

    public List<ImageIdInfo> getHiddenPhotos() {
        return hiddenPhotos;
    }

    public void setHiddenPhotos(List<ImageIdInfo> hiddenPhotos) {
        this.hiddenPhotos = hiddenPhotos;
    }
}
