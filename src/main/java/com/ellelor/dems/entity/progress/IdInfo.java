/*
 * Single-id bean that BatchIdInfo extends to reuse the same {id} shape.
 */
package com.ellelor.dems.entity.progress;

/**
 * 只有一个 id 的对象（请求参数或返回数据）
 */
public class IdInfo {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
