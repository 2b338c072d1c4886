/*
 * Mutable bean for one photo record: its attachment path, photo type, upload time, the id of the
 * record it belongs to, and its own id, all held as strings. Each accessor reads or writes one
 * field with no checks, and unset fields are null.
 */
package com.ellelor.dems.entity.acceptance;

public class PhotosInfo {

    private String attachPath;

    private String hiddenPhotoType;

    /**
     * Plain text, so sorting by it is string ordering unless the caller parses it.
     */
    private String uploadTime;

    private String hiddenPhotoRecordId;

    private String id;

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public String getHiddenPhotoRecordId() {
        return hiddenPhotoRecordId;
    }

    public void setHiddenPhotoRecordId(String hiddenPhotoRecordId) {
        this.hiddenPhotoRecordId = hiddenPhotoRecordId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHiddenPhotoType() {
        return hiddenPhotoType;
    }

    public void setHiddenPhotoType(String hiddenPhotoType) {
        this.hiddenPhotoType = hiddenPhotoType;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
