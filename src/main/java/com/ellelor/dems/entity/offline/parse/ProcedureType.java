/*
 * Getter-only pair of paths. Splitting either path on ">" gives its levels; for example, "A>B>C"
 * yields three.
 */
package com.ellelor.dems.entity.offline.parse;

/**
 * 离线包中工序所属的工序类型：id 树和名称树，以 ">" 分隔
 */
public class ProcedureType {
    private String idTree;
    private String nameTree;

    public String getIdTree() {
        return idTree;
    }

    public String getNameTree() {
        return nameTree;
    }
}
