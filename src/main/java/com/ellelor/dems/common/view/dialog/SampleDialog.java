/*
 * Full-screen dialog that collects up to five number entries through a custom KeyBoard in place of
 * the system soft input. The constructor stores labels, an initial comma-separated value and two
 * listeners. onCreate inflates the layout, prefills the fields and wires a touch handler per field
 * that focuses it and points the keyboard at it. Label setters and setTitleColor take effect only
 * if called before the dialog is first shown, because onCreate and init read them once. Either
 * button dismisses the dialog, calls the matching listener, passing the five field values to the
 * positive one, and closes the keyboard.
 */
package com.ellelor.dems.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.keyboard.KeyBoard;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;

public class SampleDialog extends Dialog implements KeyBoard.IKeyBoardStatus
{
	private RelativeLayout rlPositive,rlNegative;
	private TextView tvTitle, tvCancel, tvCommit, tvDraft;
	private String title;
	private String positive, nagative,msg, neutral, msgTitle;
	private EditText et_num_a, et_num_b, et_num_c, et_num_d, et_num_e;
	public Activity activity;
	private OnMyPositiveListener onMyPositiveListener;// 继承MyDialogListener的接口
	private OnMyNegativeListener onMyNegativeListener;
	public KeyBoard keyBoard;
	private String numsdata;
	private View parentView;
	private LinearLayout sampleLayout;
	/**
	 * Color resource id for the title; 0 keeps the layout's color.
	 */
	private int titleColor;

	/**
	 * numsdata prefills the fields. Both listeners must be non-null, because the click handler
	 * calls them directly.
	 */
	public SampleDialog(Context context, Activity act, String title, String numsdata, String positive
			,String nagative,OnMyPositiveListener onMyPositiveListener ,
	    OnMyNegativeListener onMyNegativeListener  )
	{
		super(context, R.style.FullHeightDialog);
		this.title = title;
		this.activity = act;
		this.positive = positive;
		this.nagative = nagative;
		this.numsdata = numsdata;//初始显示号码
		this.onMyPositiveListener = onMyPositiveListener;
		this.onMyNegativeListener = onMyNegativeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.layout_sample_dialog, null);
		setContentView(parentView);
		// ColorDrawable(0) is fully transparent, so only the inflated layout shows across the
		// full-screen window.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		// The KeyBoard is built on the inflated root view and this dialog is registered as its
		// status callback, close below.
		keyBoard = new KeyBoard(activity, parentView);
		keyBoard.setiKeyBoardStatus(this);

		rlPositive = (RelativeLayout) findViewById(R.id.rl_positive);
		rlNegative = (RelativeLayout) findViewById(R.id.rl_negative);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		sampleLayout = (LinearLayout) findViewById(R.id.sample_layout);
		// titleColor is resolved as a resource id through AppContext.mResource.getColor.
		if (titleColor != 0) {
			tvTitle.setTextColor(AppContext.mResource.getColor(titleColor));
		}
		et_num_a =(EditText) findViewById(R.id.et_num_a);
		et_num_b =(EditText) findViewById(R.id.et_num_b);
		et_num_c =(EditText) findViewById(R.id.et_num_c);
		et_num_d =(EditText) findViewById(R.id.et_num_d);
		et_num_e =(EditText) findViewById(R.id.et_num_e);

		// Tags link each field to the next, a to b through e and e back to a, forming a ring.
		et_num_a.setTag(et_num_b);
		et_num_b.setTag(et_num_c);
		et_num_c.setTag(et_num_d);
		et_num_d.setTag(et_num_e);
		et_num_e.setTag(et_num_a);

		// Each field goes through TDevice.hideSoftInputMethod, leaving input to the custom
		// keyboard opened by the touch handlers below.
		TDevice.hideSoftInputMethod(activity, et_num_a);
		TDevice.hideSoftInputMethod(activity, et_num_b);
		TDevice.hideSoftInputMethod(activity, et_num_c);
		TDevice.hideSoftInputMethod(activity, et_num_d);
		TDevice.hideSoftInputMethod(activity, et_num_e);


		if (numsdata!=null && numsdata.length()>0){
			// The separator is a comma plus two spaces: "1,  2,  3" fills a, b and c. Pieces
			// beyond the fifth are skipped, and a value without that separator lands whole in
			// field a.
			String[] initNums = numsdata.split(",  ");
			int i= 0;
			for (String num:initNums) {
			   if (i==0) et_num_a.setText(num);
			   if (i==1) et_num_b.setText(num);
			   if (i==2) et_num_c.setText(num);
			   if (i==3) et_num_d.setText(num);
			   if (i==4) et_num_e.setText(num);
			   i++;
			}
		}

		//编辑框点击监听
		et_num_a.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				et_num_a.setFocusable(true);
				et_num_a.setFocusableInTouchMode(true);
				et_num_a.requestFocus();
				// The keyboard is pointed at this field before it is shown.
				keyBoard.setCurrentView(sampleLayout, et_num_a);
				keyBoard.showKeyBoard(v);
				// Returning false leaves the touch unconsumed, so the EditText still handles it;
				// fields b to e repeat this handler.
				return false;
			}
		});

		//编辑框点击监听
		et_num_b.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				et_num_b.setFocusable(true);
				et_num_b.setFocusableInTouchMode(true);
				et_num_b.requestFocus();
				keyBoard.setCurrentView(sampleLayout, et_num_b);
				keyBoard.showKeyBoard(v);
				return false;
			}
		});

		//编辑框点击监听
		et_num_c.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				et_num_c.setFocusable(true);
				et_num_c.setFocusableInTouchMode(true);
				et_num_c.requestFocus();
				keyBoard.setCurrentView(sampleLayout, et_num_c);
				keyBoard.showKeyBoard(v);
				return false;
			}
		});


		//编辑框点击监听
		et_num_d.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				et_num_d.setFocusable(true);
				et_num_d.setFocusableInTouchMode(true);
				et_num_d.requestFocus();
				keyBoard.setCurrentView(sampleLayout, et_num_d);
				keyBoard.showKeyBoard(v);
				return false;
			}
		});


		//编辑框点击监听
		et_num_e.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				et_num_e.setFocusable(true);
				et_num_e.setFocusableInTouchMode(true);
				et_num_e.requestFocus();
				keyBoard.setCurrentView(sampleLayout, et_num_e);
				keyBoard.showKeyBoard(v);
				return false;
			}
		});


		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvDraft = (TextView) findViewById(R.id.tv_draft);
		tvCommit = (TextView) findViewById(R.id.tv_commit);
		// init needs the TextViews found just above, and reads the label fields only here.
		init();
		setListener();
	}

	private void init()
	{
		tvTitle.setText(title);
		tvCancel.setText(nagative);
		// An empty neutral label leaves the draft text from the layout.
		if (!StringUtils.isEmpty(neutral))
		{
			tvDraft.setText(neutral);
		}
		tvCommit.setText(positive);
	}

	private void setListener()
	{
		rlPositive.setOnClickListener(onClickListener);
		rlNegative.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The dialog is dismissed before the switch, so it closes on both buttons before their
			// callbacks run.
			SampleDialog.this.dismiss();
			switch (v.getId())
			{
				case R.id.rl_negative:
					SampleDialog.this.onMyNegativeListener.onClick();
					keyBoard.close();
					break;
				case R.id.rl_positive:
					// The positive listener gets the five field values through getNums.
					SampleDialog.this.onMyPositiveListener.onClick(getNums());
					keyBoard.close();
					break;

			}
		}
	};

	/**
	 * Always returns five strings in field order a to e; an empty field yields an empty string.
	 */
	public String[] getNums()
	{
		String[] nums = new String[5];

		String numa = et_num_a.getText().toString();
		if (StringUtils.isEmpty(numa))
		{
			numa = "";
		}

		String numb = et_num_b.getText().toString();
		if (StringUtils.isEmpty(numb))
		{
			numb = "";
		}

		String numc = et_num_c.getText().toString();
		if (StringUtils.isEmpty(numc))
		{
			numc = "";
		}

		String numd = et_num_d.getText().toString();
		if (StringUtils.isEmpty(numd))
		{
			numd = "";
		}

		String nume = et_num_e.getText().toString();
		if (StringUtils.isEmpty(nume))
		{
			nume = "";
		}
		nums[0] = numa;
		nums[1] = numb;
		nums[2] = numc;
		nums[3] = numd;
		nums[4] = nume;
		return nums;
	}


	public String getTitle()
	{
		return title;
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), so it only stores
	 * the text. The text appears only if set before onCreate runs.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getPositive()
	{
		return positive;
	}

	public void setPositive(String positive)
	{
		this.positive = positive;
	}

	public String getNeutral()
	{
		return neutral;
	}

	public void setNeutral(String neutral)
	{
		this.neutral = neutral;
	}

	public String getNagative()
	{
		return nagative;
	}

	public void setNagative(String nagative)
	{
		this.nagative = nagative;
	}

	public String getMsgTitle()
	{
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle)
	{
		this.msgTitle = msgTitle;
	}

	/**
	 * Takes a color resource id, applied once in onCreate.
	 */
	public void setTitleColor(int color) {
		titleColor = color;
	}

	@Override
	public void close() {

	}



}
