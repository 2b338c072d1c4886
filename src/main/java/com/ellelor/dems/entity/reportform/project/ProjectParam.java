package com.ellelor.dems.entity.reportform.project;

/**
 * 项目报表查询参数（只作 ProjectParams.params 的类型出现，没有字段被读写）
 */
public class ProjectParam {
}
