/*
 * Centered dialog that pages through drawable resource ids in a ViewFlow with a circle indicator,
 * fed by a looping ImagePagerAdapter. onCreate sizes the window from the screen metrics, then init
 * binds the pager and setListener wires the delete button. Tapping delete dismisses the dialog
 * and, when a negative listener was given, calls its no-argument onClick.
 */
package com.ellelor.dems.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ellelor.dems.R;
import com.ellelor.dems.base.ImagePagerAdapter;
import com.ellelor.dems.common.view.CircleFlowIndicator;
import com.ellelor.dems.common.view.ViewFlow;

public class ShowPhotoDialog extends Dialog
{
	private CircleFlowIndicator mFlowIndicator;
	private ViewFlow mViewFlow;
	private int[] mImgId;
	private RelativeLayout rlNegative;

	private OnMyNegativeListener onMyNegativeListener;// 继承MyDialogListener的接口
	private Context context;

	public ShowPhotoDialog(Context context, int[] imgId
			, OnMyNegativeListener onMyNegativeListener)
	{
		super(context, R.style.FullHeightDialog);
		this.context = context;
		mImgId = imgId;
		this.onMyNegativeListener = onMyNegativeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.layout_provstatforms_showphoto);

		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The MATCH_PARENT width and WRAP_CONTENT height are overwritten below with screen
		// fractions.
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER;

		//获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		// 70% of screen height and 80% of width, truncated: a 1080 x 1920 screen gives 864 x 1344
		// px.
		wl.height = (int) (mScreenHeight*0.7);
		wl.width = (int) (mScreenWidth*0.8);
		window.setAttributes(wl);

		init();
		setListener();
	}

	private void init()
	{
		rlNegative = (RelativeLayout) findViewById(R.id.rl_delete);
		mFlowIndicator = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
		mViewFlow = (ViewFlow)findViewById(R.id.viewflow);
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(200);

		initBanner(mImgId);

	}

	private void initBanner(int[] arr)
	{
		mViewFlow.setmSideBuffer(arr.length);
		mViewFlow.setAdapter(new ImagePagerAdapter(context,arr).setInfiniteLoop(true));
		// Starts far from position 0 at a multiple of the image count, 3000 for three images; an
		// empty array starts at 0.
		mViewFlow.setSelection(arr.length * 1000);
	}


	private void setListener()
	{
		rlNegative.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			ShowPhotoDialog.this.dismiss();
			switch (v.getId())
			{
				case R.id.rl_delete:
					// The listener is optional; without one, delete only dismisses.
					if (ShowPhotoDialog.this.onMyNegativeListener != null)
					{
						ShowPhotoDialog.this.onMyNegativeListener.onClick();
					}
					break;
			}
		}
	};

}
