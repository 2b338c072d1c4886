/*
 * Builds a two-button dialog entirely in its constructor, from the texts and listeners given,
 * using the dialog_my layout and the select_dialog theme. Either listener may be null, and then
 * that button only closes the dialog. setTitleColor and setTvMsgGravity change the built views
 * afterwards.
 */
package com.ellelor.dems.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelor.dems.R;

/**
 * Title and message with a positive and a negative button; either button closes the dialog and
 * then calls its listener's onClick().
 */
public class MyDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMsg;

    public MyDialog(Context context, String title, String msg, String positive, String negative,
                    final OnMyPositiveListener positiveListener, final OnMyNegativeListener negativeListener) {
        super(context, R.style.select_dialog);
        setContentView(R.layout.dialog_my);
        mTvTitle = (TextView) findViewById(R.id.tv_my_dialog_title);
        mTvMsg = (TextView) findViewById(R.id.tv_my_dialog_msg);
        TextView tvPositive = (TextView) findViewById(R.id.tv_my_dialog_positive);
        TextView tvNegative = (TextView) findViewById(R.id.tv_my_dialog_negative);
        mTvTitle.setText(title);
        mTvMsg.setText(msg);
        tvPositive.setText(positive);
        tvNegative.setText(negative);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs first, so the dialog is already closing when the listener runs.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick();
                }
            }
        });
    }

    /** colorRes: a color resource id such as R.color.red. */
    public void setTitleColor(int colorRes) {
        // getColor throws Resources.NotFoundException when the id does not name a color resource.
        mTvTitle.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setTvMsgGravity(int gravity) {
        // gravity takes android.view.Gravity constants, for example Gravity.CENTER.
        mTvMsg.setGravity(gravity);
    }
}
