/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenuCreator
 * (com.yanzhenjie.recyclerview.swipe), not the library: the app's hook that fills the left and
 * right swipe menus of a row of the given view type.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
