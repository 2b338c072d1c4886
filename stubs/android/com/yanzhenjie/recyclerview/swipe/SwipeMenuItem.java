/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenuItem (com.yanzhenjie.recyclerview.swipe),
 * not the library: one button of a swipe menu. Only the constructor and setters the app calls
 * exist; the stand-in draws no menu, so the look is kept but not shown.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private Drawable mBackground;
    private String mText;
    private int mTextColor;
    private int mTextSize;
    private int mWidth;
    private int mHeight;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
