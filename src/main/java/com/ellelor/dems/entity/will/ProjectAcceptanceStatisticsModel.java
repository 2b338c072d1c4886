package com.ellelor.dems.entity.will;

import com.ellelor.dems.entity.reportform.ReportformRate;

/**
 * A ranking row: the same thing as ReportformRate (periodName, teamName, qualifiedRate).
 */
public class ProjectAcceptanceStatisticsModel extends ReportformRate {
}
