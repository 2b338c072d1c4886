/*
 * Only photoPath has a setter. An object built in code therefore carries just the path, and id and
 * createTime stay null until filled from a list answer.
 */
package com.ellelor.dems.entity.progress.projphoto;

/**
 * 项目实景照片：添加时只带路径；列表里还有 id 和拍摄（上传）时间 "yyyy-MM-dd HH:mm:ss"
 */
public class PathInfo {
    private String id;
    private String photoPath;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getCreateTime() {
        return createTime;
    }
}
