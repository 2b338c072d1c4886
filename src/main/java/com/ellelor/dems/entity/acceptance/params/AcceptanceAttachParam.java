/*
 * A one-field bean that AcceptanceImage and zjAcceptanceAttachListModel extend to reuse its
 * attachPath getter and setter.
 */
package com.ellelor.dems.entity.acceptance.params;

/**
 * 验收附件（图片在服务器上的路径）
 */
public class AcceptanceAttachParam {
    private String attachPath;

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }
}
