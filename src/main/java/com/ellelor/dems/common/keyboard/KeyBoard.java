/*
 * Hides KeyBoardCode's own code field, makes every key view visible and routes all taps to one
 * listener, which edits whichever EditText getTarget resolves at tap time. setCurrentView(view,
 * target) fixes the target, showKeyBoard can set one when none is held, and setCurrentView(view)
 * clears it. With no target set, the focused EditText inside mCurrentView is used. The optional
 * IKeyBoardStatus hears only real changes: show when the keypad was hidden, close when it was
 * showing.
 */
package com.ellelor.dems.common.keyboard;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ellelor.dems.R;

/**
 * The KeyBoardCode keypad typing into the app's own fields instead of its code field: the field
 * given to setCurrentView, else the touched one given to showKeyBoard, else the focused one in
 * the current view. 完成 moves on to the field held in the field's tag, or closes the keypad.
 */
public class KeyBoard extends KeyBoardCode {

    public interface IKeyBoardStatus {
        void show();

        void close();
    }

    private IKeyBoardStatus mStatus;
    private LinearLayout mCurrentView;
    /**
     * Once set, it stays until setCurrentView runs or 完成 moves it to the next field, and
     * showKeyBoard does not replace it.
     */
    private EditText mTarget;

    private final View.OnClickListener mKeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EditText target = getTarget();
            int id = v.getId();
            // Close and 完成 are handled before the null check, so they work even when there is no
            // field to type into.
            if (id == R.id.tv_close_keyboard) {
                close();
            } else if (id == R.id.tv_finish) {
                // Fields form a chain through their tags: if field A's tag is field B, pressing 完成
                // in A moves typing to B, and B stays the target even if focus later moves.
                if (target != null && target.getTag() instanceof EditText) {
                    mTarget = (EditText) target.getTag();
                    mTarget.setFocusable(true);
                    mTarget.setFocusableInTouchMode(true);
                    mTarget.requestFocus();
                } else {
                    close();
                }
            } else if (target == null) {
                return;
            } else if (id == R.id.tv_clear_code) {
                target.setText("");
            } else if (id == R.id.rl_delete) {
                Editable editable = target.getEditableText();
                // With no cursor (selection -1) the last character is deleted; for example, "12.5"
                // with the cursor at 2 deletes range 1 to 2 and leaves "1.5".
                int start = target.getSelectionStart() < 0 ? editable.length() : target.getSelectionStart();
                // A cursor at 0, or an empty field, deletes nothing.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                Editable editable = target.getEditableText();
                int index = target.getSelectionStart();
                // The key's label is the text inserted, so key labels must be exactly the
                // characters to type.
                String key = ((android.widget.TextView) v).getText().toString();
                // Inserts at the cursor and appends when there is no cursor or it is at the end;
                // for example, "15" with the cursor at 1 and key 0 gives "105".
                if (index < 0 || index >= editable.length()) {
                    editable.append(key);
                } else {
                    editable.insert(index, key);
                }
            }
        }
    };

    public KeyBoard(Activity activity, View parentView) {
        super(activity, parentView);
        View keys = mKeyboard.getContentView();
        keys.findViewById(R.id.et_foundation_code).setVisibility(View.GONE);
        int[] ids = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
                R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_point, R.id.tv_minus,
                R.id.rl_delete, R.id.tv_close_keyboard, R.id.tv_finish, R.id.tv_clear_code};
        // Every id must exist in the keypad layout, since each looked-up view is used without a
        // null check.
        for (int id : ids) {
            View key = keys.findViewById(id);
            key.setVisibility(View.VISIBLE);
            key.setOnClickListener(mKeyListener);
        }
    }

    public void setiKeyBoardStatus(IKeyBoardStatus status) {
        mStatus = status;
    }

    public void setCurrentView(LinearLayout currentView) {
        mCurrentView = currentView;
        mTarget = null;
    }

    public void setCurrentView(LinearLayout currentView, EditText target) {
        mCurrentView = currentView;
        mTarget = target;
    }

    /** Shows the keypad for the touched view v. */
    public void showKeyBoard(View v) {
        // Only fills an empty target, so a field given through setCurrentView is kept.
        if (mTarget == null && v instanceof EditText) {
            mTarget = (EditText) v;
        }
        // Captured before show so that mStatus hears show only when the keypad was hidden.
        boolean wasShowing = mKeyboard.isShowing();
        show();
        if (!wasShowing && mStatus != null) {
            mStatus.show();
        }
    }

    private EditText getTarget() {
        if (mTarget != null) {
            return mTarget;
        }
        // The focus search stays inside mCurrentView, so focus elsewhere on screen is not typed
        // into.
        View focus = mCurrentView == null ? null : mCurrentView.findFocus();
        return focus instanceof EditText ? (EditText) focus : null;
    }

    @Override
    public void close() {
        // Captured before super.close so that mStatus hears close only when the keypad was
        // actually open.
        boolean wasShowing = mKeyboard.isShowing();
        super.close();
        if (wasShowing && mStatus != null) {
            mStatus.close();
        }
    }
}
