package com.ellelor.dems.entity.will;

import com.ellelor.dems.entity.workbench.acceptrecord.Point;

/**
 * A measured point of a general item: the same thing as acceptrecord.Point (realVal, checkedResult).
 */
public class PointModel extends Point {
}
