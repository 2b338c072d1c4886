/*
 * Carries a project period id and the list of PathInfo photo entries tied to it.
 */
package com.ellelor.dems.entity.progress.projphoto;

import java.util.ArrayList;

public class PhotoParam {
    private String projectPeriodId;
    /**
     * The field is typed as ArrayList rather than List, so callers must pass an ArrayList. The
     * reference is stored without copying.
     */
    private ArrayList<PathInfo> projectPeriodPhotos;

    public String getProjectPeriodId() {
        return projectPeriodId;
    }

    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
    }

    public ArrayList<PathInfo> getProjectPeriodPhotos() {
        return projectPeriodPhotos;
    }

    public void setProjectPeriodPhotos(ArrayList<PathInfo> projectPeriodPhotos) {
        this.projectPeriodPhotos = projectPeriodPhotos;
    }
}
