/*
 * Wraps one PhotoParam in a single params field that stays null until set.
 */
package com.ellelor.dems.entity.progress.projphoto;

public class AddPhotoParam {
    private PhotoParam params;

    public PhotoParam getParams() {
        return params;
    }

    public void setParams(PhotoParam params) {
        this.params = params;
    }
}
