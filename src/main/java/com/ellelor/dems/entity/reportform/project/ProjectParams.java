/*
 * Wraps one ProjectParam query object in a single params field.
 */
package com.ellelor.dems.entity.reportform.project;

public class ProjectParams {
	//查询对象
	private ProjectParam params;

	public ProjectParam getParams() {
		return params;
	}

	public void setParams(ProjectParam params) {
		this.params = params;
	}
	
}
