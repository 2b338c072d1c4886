/*
 * Builds and drives a custom on-screen numeric keypad shown in a PopupWindow anchored near the
 * bottom of a host view. The constructor inflates the layout and wires one shared click listener
 * to every key. Digit keys insert at the cursor of whichever EditText has focus inside the keypad,
 * delete removes the character before the cursor, and the clear, finish and close keys empty the
 * code field and/or dismiss the popup. Callers use show() and close(); on dismiss the host view's
 * vertical offset can be reset.
 */
package com.ellelor.dems.common.keyboard;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.view.MyGridView;

public class KeyBoardCode {
	/**
	 * Popup that hosts the inflated keypad view. It is public, so show() rebuilds everything if a
	 * caller has set it to null.
	 */
	public PopupWindow mKeyboard;

	/** 键盘的最外层的LinearLayout */
	private LinearLayout llKeyboard;

	private MyGridView myGridView;

	/** 输入框 */
	private EditText mEdtCode;


	/** 当前activity */
	private Activity activity;
	/**
	 * Root of the inflated keypad layout; findFocus() on it locates the EditText that the digit
	 * and delete keys edit.
	 */
	private View view;

	/** 每次上移的距离 */
	private int moveDistance;
	/**
	 * View the popup is anchored to at the bottom, and the view whose translationY is reset on
	 * dismiss.
	 */
	private View parentView;

	/**
	 * Shared by every key and created as a field initializer, so it already exists when the
	 * constructor's initKeyboard() attaches it. Finish clears the code field and then dismisses,
	 * clear only empties the field, and close only dismisses.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_one:
					setEditTextValue("1");
					break;
				case R.id.tv_two:
					setEditTextValue("2");
					break;
				case R.id.tv_three:
					setEditTextValue("3");
					break;
				case R.id.tv_four:
					setEditTextValue("4");
					break;
				case R.id.tv_five:
					setEditTextValue("5");
					break;
				case R.id.tv_six:
					setEditTextValue("6");
					break;
				case R.id.tv_seven:
					setEditTextValue("7");
					break;
				case R.id.tv_eight:
					setEditTextValue("8");
					break;
				case R.id.tv_nine:
					setEditTextValue("9");
					break;
				case R.id.tv_finish:
					mEdtCode.setText("");
					if (mKeyboard.isShowing()) {
						mKeyboard.dismiss();
					}
					break;
				case R.id.tv_zero:
					setEditTextValue("0");
					break;
				case R.id.rl_delete:
					deleteEditText();
					break;
				case R.id.tv_close_keyboard:
					if (mKeyboard.isShowing()) {
						mKeyboard.dismiss();
					}
					break;
				case R.id.tv_clear_code:
					mEdtCode.setText("");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Builds the whole popup at once, so the layout is inflated on construction rather than on the
	 * first show().
	 */
	public KeyBoardCode(Activity activity, View parentView) {
		this.activity = activity;
		this.parentView = parentView;
		initKeyboard();// 初始化键盘布局
	}

	/**
	 * 初始化键盘布局
	 */
	private void initKeyboard() {
		view = this.activity.getLayoutInflater().inflate(
				R.layout.layout_keyboard_code, null);
		llKeyboard = (LinearLayout) view.findViewById(R.id.ll_keyboard);
		TextView tvZero = (TextView) view.findViewById(R.id.tv_zero);
		TextView tvOne = (TextView) view.findViewById(R.id.tv_one);
		TextView tvTwo = (TextView) view.findViewById(R.id.tv_two);
		TextView tvThree = (TextView) view.findViewById(R.id.tv_three);
		TextView tvFour = (TextView) view.findViewById(R.id.tv_four);
		TextView tvFive = (TextView) view.findViewById(R.id.tv_five);
		TextView tvSix = (TextView) view.findViewById(R.id.tv_six);
		TextView tvSeven = (TextView) view.findViewById(R.id.tv_seven);
		TextView tvEight = (TextView) view.findViewById(R.id.tv_eight);
		TextView tvNine = (TextView) view.findViewById(R.id.tv_nine);
		mEdtCode = (EditText) view.findViewById(R.id.et_foundation_code);
		RelativeLayout rlDelete = (RelativeLayout) view.findViewById(R.id.rl_delete);
		TextView tvCloseKeyboard = (TextView) view.findViewById(R.id.tv_close_keyboard);
		TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
		TextView tvClear = (TextView) view.findViewById(R.id.tv_clear_code);
		/**
		 * 所有按键共用同一个onClickListener，在onClick()中根据id判断点击的是哪个按键
		 */
		tvCloseKeyboard.setOnClickListener(onClickListener);
		tvZero.setOnClickListener(onClickListener);
		tvOne.setOnClickListener(onClickListener);
		tvTwo.setOnClickListener(onClickListener);
		tvThree.setOnClickListener(onClickListener);
		rlDelete.setOnClickListener(onClickListener);
		tvFour.setOnClickListener(onClickListener);
		tvFive.setOnClickListener(onClickListener);
		tvSix.setOnClickListener(onClickListener);
		tvSeven.setOnClickListener(onClickListener);
		tvEight.setOnClickListener(onClickListener);
		tvNine.setOnClickListener(onClickListener);
		tvFinish.setOnClickListener(onClickListener);
		tvClear.setOnClickListener(onClickListener);
		// The popup uses the application context, fills the screen width and wraps the keypad's
		// height.
		mKeyboard = new PopupWindow(this.activity.getApplicationContext());
		mKeyboard.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 宽
		mKeyboard.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 高
		mKeyboard.setBackgroundDrawable(new BitmapDrawable());
		// Not focusable and not outside-touchable, so the window underneath keeps focus and
		// touches outside the keypad do not close it.
		mKeyboard.setFocusable(false);
		mKeyboard.setOutsideTouchable(false);
		mKeyboard.setContentView(view);
		mKeyboard.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes ACTION_OUTSIDE events; returning false for everything else lets key
				// taps reach their click listener.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return true; // 拦截窗口外的点击
				}

				return false;
			}
		});
		mKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Only when isMoved is set: animates parentView's translationY from moveDistance
				// back to 0 with zero duration, which is an immediate jump, and clears the flag so
				// a second dismiss does nothing.
				if (isMoved) {
					ScrollView view = (ScrollView) parentView
							.findViewById(R.id.sv_content);
					ObjectAnimator oa = ObjectAnimator
								.ofFloat(parentView, "translationY", moveDistance,
										0);
						oa.setDuration(0);
						oa.start();
						isMoved = false;
				}
			}
		});
	}

	/**
	 * 给edittext赋值
	 */
	private void setEditTextValue(String text) {
		try {
			// Edits whichever EditText has focus inside the keypad view; if no EditText has focus,
			// the key does nothing.
			View v = view.findFocus();
			if (v instanceof EditText) {
				int index = ((EditText) v).getSelectionStart();// 获取光标所在位置
				Editable editable = ((EditText) v).getEditableText();// 获取EditText的文字
				// A cursor of -1 or at the end appends; otherwise the digit is inserted in place,
				// e.g. "123" with the cursor at 1 and key 9 gives "1923".
				if (index < 0 || index >= editable.length()) {
					editable.append(text);
				} else {
					editable.insert(index, text);// 光标所在位置插入文字
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除edittext
	 */
	private void deleteEditText() {
		try {
			View v = view.findFocus();
			if (v instanceof EditText) {
				int start = ((EditText) v).getSelectionStart();
				Editable editable = ((EditText) v).getEditableText();
				// Removes the one character before the cursor, e.g. "1923" with the cursor at 2
				// becomes "123". At cursor 0 the range starts at -1, Editable throws, and the
				// catch only logs it, so the text stays unchanged.
				editable.delete(start - 1, start);// 删除文字
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示键盘
	 */
	public void show() {
		if (mKeyboard == null) {
			initKeyboard();
		}
		// Shows only if not already visible, so repeated calls do not restart the slide-in
		// animation.
		if (!mKeyboard.isShowing()) {
			llKeyboard.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.activity_translate_in));// 开启动画
			float scale = activity.getResources().getDisplayMetrics().density;// 获取屏幕密度
			// Lifts the popup 54 dp above the bottom, converted to pixels with rounding: at
			// density 2.0, 54*2+0.5 = 108.5, which truncates to 108 px.
			mKeyboard.showAtLocation(parentView, Gravity.BOTTOM, 0, (int) (54 * scale + 0.5f));
		}
	}

	/**
	 * 关闭键盘
	 */
	public void close() {
		// Dismissing runs the OnDismissListener set in initKeyboard.
		if (mKeyboard.isShowing()) {
			mKeyboard.dismiss();
		}
	}

	private boolean isMoved = false;
}
