package com.ellelor.dems.entity.workbench.goingcheck;

/**
 * 报验筛选中选中的一项：common/view/selector 的接口只以它为类型；读写其字段的只有不参与构建的旧版 GoingCheckFragment
 */
public class SelectBean {
}
