/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenu (com.yanzhenjie.recyclerview.swipe), not
 * the library: the buttons on one side of a row, in the order the app adds them (a button's index
 * is the menu position reported to the click listener). Only addMenuItem is public.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> mMenuItems = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mMenuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mMenuItems;
    }
}
