/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenuItem (com.yanzhenjie.recyclerview.swipe),
 * not the library: one button of a swipe menu. Only the constructor and setters the app calls
 * exist; the stand-in draws no menu, so the look it is given is dropped.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
    }

    public void setText(String text) {
    }

    public void setTextColor(int textColor) {
    }

    public void setTextSize(int textSize) {
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }
}
