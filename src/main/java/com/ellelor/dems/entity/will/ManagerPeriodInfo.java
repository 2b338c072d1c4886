package com.ellelor.dems.entity.will;

import com.ellelor.dems.entity.workbench.goingcheck.ProjectPeriod;

/**
 * The period of a ManagerProjectInfo: the same thing as ProjectPeriod (id, periodName, buildings).
 */
public class ManagerPeriodInfo extends ProjectPeriod {
}
