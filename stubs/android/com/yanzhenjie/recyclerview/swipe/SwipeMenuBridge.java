/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenuBridge (com.yanzhenjie.recyclerview.swipe),
 * not the library: tells a SwipeMenuItemClickListener which button (position) of which side
 * (direction) of which row (adapter position) was tapped. Only the members the app calls exist.
 */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(int direction, int position, int adapterPosition) {
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    /** The stand-in never draws a menu open, so there is nothing to close. */
    public void closeMenu() {
    }

    public int getDirection() {
        return mDirection;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }
}
