package com.ellelor.dems.entity.workbench.goingcheck;

import com.ellelor.dems.entity.will.ManagerProjectInfo;

/**
 * A project of the location tree: the same thing as ManagerProjectInfo (id, projectName, periods).
 */
public class Project extends ManagerProjectInfo {
}
