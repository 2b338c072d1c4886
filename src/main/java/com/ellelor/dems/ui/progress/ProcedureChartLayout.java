/*
 * LinearLayout subclass with a FloorInfo list field; it defines only the Context constructor and
 * never assigns floorInfos.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.widget.LinearLayout;

import com.ellelor.dems.entity.progress.procedureschedule.FloorInfo;

import java.util.List;

public class ProcedureChartLayout extends LinearLayout {

    List<FloorInfo> floorInfos;

    public ProcedureChartLayout(Context context) {
        super(context);

    }


}
