package com.ellelor.dems.entity.progress.procedureschedule;

/**
 * Only ProcedureChartLayout names this type; it is the same floor as projschedule.FloorInfo.
 */
public class FloorInfo extends com.ellelor.dems.entity.progress.projschedule.FloorInfo {
}
