/*
 * Second level of the procedure tree with public, getter-exposed fields. list holds PrcessThird
 * nodes, and those in turn hold PrcessInfo leaves.
 */
package com.ellelor.dems.entity.workbench.goingcheck;

import java.util.List;

/**
 * 工序树的第二级，list 为第三级
 */
public class PrcessSecond {
    public String id;//id
    public String procedureName;//名称
    public List<PrcessThird> list;

    public String getId() {
        return id;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public List<PrcessThird> getList() {
        return list;
    }
}
