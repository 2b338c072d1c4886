/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeItemClickListener
 * (com.yanzhenjie.recyclerview.swipe), not the library: the row click callback that
 * SwipeMenuRecyclerView calls with the row view and its adapter position.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

public interface SwipeItemClickListener {

    void onItemClick(View itemView, int position);
}
