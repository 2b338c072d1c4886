/*
 * Recursive node of the procedure tree: list holds children of this same type. A node may carry
 * procedureTypeName or procedureName, so read both. Walk the tree recursively and treat a null
 * list as having no children.
 */
package com.ellelor.dems.entity.progress.procedureschedule;

import java.util.List;

/**
 * 工序树的一个节点（工序选择器用）：类型名或工序名，以及下一级
 */
public class ProcedureMultiInfo {
    private String id;
    private String procedureName;//工序名称
    private String procedureTypeName;//工序类型名称
    private List<ProcedureMultiInfo> list;//下一级

    public String getId() {
        return id;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public String getProcedureTypeName() {
        return procedureTypeName;
    }

    public List<ProcedureMultiInfo> getList() {
        return list;
    }
}
