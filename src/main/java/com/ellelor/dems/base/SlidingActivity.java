/*
 * Base for screens that page through fragments supplied by a subclass in a ViewPager. onCreate
 * runs a fixed sequence: layout, the init and initView hooks, initTab, initViewPager, then the
 * initCache, initWebData, back-button and setListener hooks, and finally AppManager registration.
 * initTab must run before initViewPager because it fetches the fragment list and the column count
 * that the pager uses. Each tab view gets an id and a tag equal to its index, which the click
 * handler and the page listener rely on.
 */
package com.ellelor.dems.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.AppManager;
import com.ellelor.dems.R;

import java.util.ArrayList;

/**
 * 带ViewPager的Activity基类
 *
 */
public abstract class SlidingActivity extends FragmentActivity {

	private ImageView iv_underline;
	private ArrayList<String> titles;
	private int columns;
	protected ViewPager mViewPager;
	private LinearLayout ll_tab;
	protected MyFragmentPagerAdapter mAdapter;
	private ArrayList<Fragment> fragments;
	private TextView tv_title;
	/**
	 * Index of the selected page, updated by the page listener.
	 */
	private int currentIndex;
	private int tab_width;
	private boolean clickFlag = false;

	public String addr;
	public String lon;
	public String lat;

	private LinearLayout llLocation;
	private TextView tvLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		init();
		initView();
		initTab();
		initViewPager();
		initCache();
		initWebData();
		setBack();
		setListener();
		AppManager.getAppManager().addActivity(this);
	}

	protected void initCache() {

	}

	protected void setListener() {

	}

	protected void init() {

	}

	protected void initWebData() {

	}

	/**
	 * Looks the title view up on every call; if the layout has no such view, the exception is
	 * caught and printed and the title is skipped.
	 */
	protected void setTitle(String title) {
		try {
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any failure, such as a layout without this view, is swallowed, so such screens simply get no
	 * back handler.
	 */
	protected void setBack() {
		try {
			RelativeLayout mBackLayout = (RelativeLayout) findViewById(R.id.rl_back);
			mBackLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SlidingActivity.this.finish();
				}
			});
		} catch (Exception e) {
		}
	}

	protected void initView() {

	}
	
	protected abstract int getLayoutId();

	protected abstract int getFirstIndex();

	protected abstract ArrayList<Fragment> getFragments();

	protected abstract ArrayList<String> getTitles();

	protected abstract int getSelectColor();

	protected abstract int getTabTitleColor();

	protected abstract int getTabTitleSize();

	/**
	 * Needs the fragments and columns from initTab. With an empty list, no start page or offscreen
	 * limit is set. With the limit equal to the page count, every page stays created.
	 */
	private void initViewPager() {

		mAdapter = new MyFragmentPagerAdapter(
				this.getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		if (fragments.size() > 0) {
			// getFirstIndex must be a valid index into the fragment list.
			mViewPager.setCurrentItem(getFirstIndex());
			mViewPager.setOffscreenPageLimit(columns);
		}
	}

	/**
	 * Serves pages directly from the list it holds; returning POSITION_NONE makes the pager
	 * rebuild every page on notifyDataSetChanged, which setFragments relies on.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private FragmentManager fm;
		private ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {

			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		/**
		 * Removes the old fragments from the FragmentManager and runs that removal at once before
		 * swapping lists, so the pager does not re-attach old instances it finds there.
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}

			this.fragments = fragments;
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the newly selected page in currentIndex; the scroll callbacks do nothing.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

			int i = currentIndex;

			for (int index = 0; index < columns; index++) {
				RelativeLayout layout = (RelativeLayout) ll_tab
						.findViewById(index);
			}
			currentIndex = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Fetches the fragments from the subclass and builds one RelativeLayout per page, so columns
	 * always equals the page count.
	 */
	private void initTab() {

		fragments = getFragments();

		columns = fragments.size();
		ll_tab = new LinearLayout(this);

		for (int i = 0; i < columns; ++i) {
			RelativeLayout rl_tab = new RelativeLayout(this);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					20, 10);
			rl.setMargins(5, 0, 0, 0);
			ll_tab.addView(rl_tab, new RelativeLayout.LayoutParams(20,
					10));
			if (i == getFirstIndex()) {
			}

			rl_tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickFlag = true;
					if (fragments.size() > 0) {
						// The tag holds the tab's index, so a click jumps straight to that page
						// without the swipe animation; the guard above skips clicks when there are
						// no pages.
						mViewPager.setCurrentItem((Integer) v.getTag(), false);
					}

				}
			});
			// The id lets onPageSelected find the tab with findViewById(index), and the click
			// handler reads the index back from the tag.
			rl_tab.setId(i);
			rl_tab.setTag(i);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
