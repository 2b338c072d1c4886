package com.ellelor.dems.entity.reportform;

/**
 * 合同查询参数（只作 ContractParam.params 的类型出现，没有字段被读写）
 */
public class ContractParams {
}
