package com.ellelor.dems.common.view.selector;

/**
 * The selected item entity.
 */
public interface ISelectAble {

    int getId();

    String getName();

    /**
     * The type of this extra value is left to implementers.
     */
    Object getArg();
    
    boolean getChecked();
}
