/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenuItemClickListener
 * (com.yanzhenjie.recyclerview.swipe), not the library: the callback of a tap on a swipe-menu
 * button, told which button of which row through a SwipeMenuBridge.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
