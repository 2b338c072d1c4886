/*
 * Third level of the procedure tree. list holds PrcessInfo leaves directly and is null until
 * filled.
 */
package com.ellelor.dems.entity.workbench.goingcheck;

import java.util.List;

/**
 * 工序树的第三级，list 为工序
 */
public class PrcessThird {
    public String id;//id
    public String procedureName;//名称
    public List<PrcessInfo> list;

    public String getId() {
        return id;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public List<PrcessInfo> getList() {
        return list;
    }
}
