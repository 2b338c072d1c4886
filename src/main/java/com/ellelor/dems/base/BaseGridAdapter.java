package com.ellelor.dems.base;

/**
 * Grid adapter whose cell count may differ from the data, such as an extra "add" cell.
 */
public abstract class BaseGridAdapter extends MyBaseAdapter {

    protected int getDataSize() {
        return _data.size();
    }

    @Override
    public int getCount() {
        return getDataSize();
    }
}
