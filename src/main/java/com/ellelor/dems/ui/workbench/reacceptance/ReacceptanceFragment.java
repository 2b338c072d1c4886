/*
 * Shows the re-acceptance batches of the current project period in a swipe-menu list with
 * pull-to-refresh and a shared empty/offline panel. requestList builds a JSON page request and
 * requestReacceptanceList posts it. On success, the handler stores the paging numbers, broadcasts
 * the total, and either passes the rows to executeOnLoadFinish or lets refreshViews swap in the
 * empty panel. A failed request switches that same panel to the offline icon and text. Row taps
 * and the two swipe actions open acceptance screens, passing the batch id and an acceptance_type
 * extra.
 */
package com.ellelor.dems.ui.workbench.reacceptance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseListAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBench;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBenchInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.ui.workbench.WorkbenchBaseListFragment;
import com.ellelor.dems.ui.workbench.unacceptance.LookAcceptRecordActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAdapter;
import com.ellelor.dems.webapi.MainApi;
import com.ellelor.dems.widget.swipeMenuListView.SwipeMenu;
import com.ellelor.dems.widget.swipeMenuListView.SwipeMenuCreator;
import com.ellelor.dems.widget.swipeMenuListView.SwipeMenuItem;
import com.ellelor.dems.widget.swipeMenuListView.SwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReacceptanceFragment extends WorkbenchBaseListFragment {

	/**
	 * Clicks look rows up by list position in this adapter's getData(), so it must hold the rows
	 * that are on screen.
	 */
	private UnacceptanceAdapter adapter;
	private SwipeRefreshLayout srl;
	private SwipeMenuListView lvContent;
	private boolean isHided = false;// 是否手动刷新
	private HomePageActivity homePageActivity;
	private RelativeLayout rlNoData;
	private ImageView ivNoData;
	private TextView tvNoData;
	private boolean mHasLoadedOnce = false;
	/**
	 * Paging numbers are copied from each successful response. totalRecord is also the value that
	 * sendReloadBroadcast sends.
	 */
	private int totalRecord = 0;
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * Set by refreshViews or by a non-empty response. updateView reads it to choose whether the
	 * panel or the list gets the curtain animation.
	 */
	private boolean isNoData = false;
	private List<String> list;

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_reacceptance;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		lvContent = (SwipeMenuListView) view.findViewById(R.id.lv_content);
		rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
		ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);
		tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
		initNoDataView();
		// Created with the view, but attached to the list only when data first arrives or when
		// refreshViews runs.
		adapter = new UnacceptanceAdapter("type_reacceptance");
		// Each row gets two 90dp items: index 0 starts a new acceptance and index 1 opens the
		// acceptance records.
		SwipeMenuCreator creater = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
				openItem.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_workbench_swipemenu_item1));
				openItem.setWidth(dp2px(90));
				openItem.setTitle(AppContext.mResource.getString(R.string.acceptance_newcheck));
				openItem.setTitleSize(15);
				openItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
				menu.addMenuItem(openItem);

				SwipeMenuItem recheckItem = new SwipeMenuItem(getActivity());
				recheckItem.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_workbench_swipemenu_item2));
				recheckItem.setWidth(dp2px(90));
				recheckItem.setTitle(AppContext.mResource.getString(R.string.recheck_readrecord));
				recheckItem.setTitleSize(15);
				recheckItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
				menu.addMenuItem(recheckItem);
			}
		};

		lvContent.setMenuCreator(creater);
		lvContent.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			private Intent intent;

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				String batchId = "";
				// index is the item's position in the order the creator above adds them, so
				// reordering the addMenuItem calls changes which screen opens.
				switch (index) {
				case 0:
					// new acceptance
					if (adapter.getData() != null) {
						batchId = ((WorkBench) adapter.getData().get(position)).id;
					}
					intent = new Intent(getActivity(), UnacceptanceAcceptActivity.class);
					// When the adapter has no data or the id is empty, the screen opens without an
					// "id" extra.
					if (!StringUtils.isEmpty(batchId)) {
						intent.putExtra("id", batchId);
					}
					intent.putExtra("acceptance_type", "add_new_acceptance");
					startActivity(intent);
					break;
				case 1:
					// view acceptance records
					if (adapter.getData() != null) {
						batchId = ((WorkBench) adapter.getData().get(position)).id;
					}
					intent = new Intent(getActivity(), LookAcceptRecordActivity.class);
					if (!StringUtils.isEmpty(batchId)) {
						intent.putExtra("id", batchId);
					}
					// Both swipe actions send "add_new_acceptance", while a plain row tap sends
					// "add_acceptance".
					intent.putExtra("acceptance_type", "add_new_acceptance");
					startActivity(intent);
					break;
				}
				return false;
			}
		});

		srl = (SwipeRefreshLayout) view.findViewById(R.id.srl1);
		srl.setSize(SwipeRefreshLayout.LARGE);
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isHided = true;
				refreshWebData();
			}
		});
		srl.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN);
		srl.setProgressBackgroundColorSchemeColor(AppContext.mResource.getColor(R.color.white));
	}

	/**
	 * rlNoData serves both the empty and the offline state. These two methods swap only its icon
	 * and text, never its visibility.
	 */
	private void initNoDataView() {
		if (ivNoData != null) {
			ivNoData.setImageResource(R.drawable.home_no_review_con);
			tvNoData.setText(AppContext.mResource.getString(R.string.reacceptance_no_data));
		}
	}

	private void initNoInternetView() {
		if (ivNoData != null) {
			ivNoData.setImageResource(R.drawable.no_internet_icon);
			tvNoData.setText(AppContext.mResource.getString(R.string.please_check_network));
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String batchId = "";
				if (adapter.getData() != null) {
					batchId = ((WorkBench) adapter.getData().get(position)).id;
				}
				Intent intent = new Intent(getActivity(), UnacceptanceAcceptActivity.class);
				if (!StringUtils.isEmpty(batchId)) {
					intent.putExtra("id", batchId);
				}
				intent.putExtra("acceptance_type", "add_acceptance");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a HomePageActivity; any other activity makes this cast throw.
		this.homePageActivity = (HomePageActivity) activity;
	}

	private void requestReacceptanceList(HttpEntity entity, final int page) {
		MainApi.requestCommon(getActivity(), "client/acceptanceBatch/getPageByStatus", entity, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The spinner is stopped first so it ends even if the parsing below throws.
				try {
					if (srl != null) {
						srl.setRefreshing(false);
					}
					String httpResult = new String(responseBody);
					TLog.log("getUaccePtanceList : " + httpResult);
					Type type = new TypeToken<BaseData<WorkBenchInfo>>() {
					}.getType();
					BaseData<WorkBenchInfo> datas = new Gson().fromJson(httpResult, type);
					// Only code "0" counts as success. Any other code shows the server's message
					// and leaves the list as it was.
					if (StringUtils.equals(datas.getCode(), "0")) {
						pageSize = datas.getData().pageSize;
						totalPage = datas.getData().totalPage;
						totalRecord = datas.getData().totalRecord;

						// This broadcast also goes out for an empty page, so listeners see a total
						// of 0.
						sendReloadBroadcast(totalRecord);
						List<WorkBench> reacceptanceList = datas.getData().results;
						if (reacceptanceList != null && reacceptanceList.size() != 0) {
							isNoData = false;
							if (lvContent != null) {
								if (lvContent.getAdapter() == null) {
									lvContent.setAdapter(adapter);
								}
								if (lvContent.getVisibility() != View.VISIBLE) {
									lvContent.setVisibility(View.VISIBLE);
								}
								if (rlNoData != null) {
									if (rlNoData.getVisibility() == View.VISIBLE) {
										rlNoData.setVisibility(View.GONE);
									}
								}
								// Gson fills a List field with an ArrayList, so this raw cast
								// holds. Merging of pages is left to the base class's
								// executeOnLoadFinish.
								executeOnLoadFinish(true, (ArrayList) reacceptanceList);
							}
						} else {
							// An empty page re-enables pull-to-refresh, and refreshViews decides
							// by page number whether the empty panel replaces the list.
							if (srl != null) {
								srl.setEnabled(true);
							}
							refreshViews(reacceptanceList, page);
							executeOnLoadFinish(true, (ArrayList) reacceptanceList);
						}
					} else {
						AppContext.showToast(datas.getMsg());

					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// Malformed JSON goes to the one-argument refreshViews, which keeps earlier
					// rows visible if the adapter holds any.
					refreshViews(null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				try {
					if (srl != null) {
						srl.setEnabled(true);
						srl.setRefreshing(false);
					}
					// The panel is switched to the offline message before refreshViews decides
					// whether to show it. If rows are already loaded, the list stays and the panel
					// stays hidden.
					initNoInternetView();
					refreshViews(null);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void sendReloadBroadcast(int totalSize) {
		try {
			Intent intentBroadcast = new Intent();
			intentBroadcast.putExtra("type", "reacceptance");
			// Sends the totalRecord field rather than the totalSize argument. The success handler
			// sets that field just before calling here, so the two carry the same number on that
			// path.
			intentBroadcast.putExtra("totalSize", totalRecord);
			intentBroadcast.setAction("action_reload_data_success");
			// While detached, getActivity() is null and the application context sends the
			// broadcast instead.
			if (getActivity() != null) {
				getActivity().sendBroadcast(intentBroadcast);
			} else {
				AppContext.getInstance().sendBroadcast(intentBroadcast);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The empty panel replaces the list only when the new list is empty and the adapter holds no
	 * rows either. For example, a parse error with 10 rows already loaded keeps those 10 on
	 * screen. Otherwise the adapter is attached again and the list is shown.
	 */
	private void refreshViews(List<WorkBench> list) {
		try {
			if ((list == null || list.size() == 0) && (adapter == null || (adapter != null && adapter.getData().size() == 0))) {
				isNoData = true;
				if (rlNoData != null) {
					if (rlNoData.getVisibility() != View.VISIBLE) {
						rlNoData.setVisibility(View.VISIBLE);
					}
				}
				if (lvContent != null) {
					if (lvContent.getVisibility() == View.VISIBLE) {
						lvContent.setVisibility(View.GONE);
					}
				}
			} else {
				if (adapter == null) {
					adapter = new UnacceptanceAdapter("type_reacceptance");
				}
				if (lvContent != null) {
					lvContent.setAdapter(adapter);
					if (lvContent.getVisibility() != View.VISIBLE) {
						lvContent.setVisibility(View.VISIBLE);
					}
					if (rlNoData != null) {
						if (rlNoData.getVisibility() == View.VISIBLE) {
							rlNoData.setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void refreshViews(List<WorkBench> list, int page) {
		try {
			// Differs from the overload above only by page == 1. An empty first page always shows
			// the empty panel, even if the adapter still holds rows from an earlier load, while an
			// empty later page keeps those rows.
			if ((list == null || list.size() == 0) && (adapter == null || (adapter != null && adapter.getData().size() == 0) || page == 1)) {
				isNoData = true;
				if (rlNoData != null) {
					if (rlNoData.getVisibility() != View.VISIBLE) {
						rlNoData.setVisibility(View.VISIBLE);
					}
				}
				if (lvContent != null) {
					if (lvContent.getVisibility() == View.VISIBLE) {
						lvContent.setVisibility(View.GONE);
					}
				}
			} else {
				if (adapter == null) {
					adapter = new UnacceptanceAdapter("type_reacceptance");
				}
				if (lvContent != null) {
					lvContent.setAdapter(adapter);
					if (lvContent.getVisibility() != View.VISIBLE) {
						lvContent.setVisibility(View.VISIBLE);
					}
					if (rlNoData != null) {
						if (rlNoData.getVisibility() == View.VISIBLE) {
							rlNoData.setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private int dp2px(int dp) {
		// Scales density-independent pixels by the screen density and truncates the result; for
		// example, 90dp at density 2.0 gives 180px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the page is marked visible to the user and the fragment is actually
		// showing.
		if (isVisibleToUser && isVisible()) {
			initWebData();
			if (isVisibleToUser && !mHasLoadedOnce) {
				mHasLoadedOnce = true;
			}
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Runs the visibility hook itself before super, so a fragment outside a pager can still
		// load here, provided isVisible() already holds.
		setUserVisibleHint(true);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void updateView(boolean isHideForceOpen) {
		try {
			// After an empty result the panel is animated; otherwise the list is.
			View view = isNoData ? rlNoData : lvContent;
			if (view != null) {
				if (view.getVisibility() != View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
				}
				curtainAnimator.setViewAnimator(view);
				curtainAnimator.start(isHideForceOpen);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected View getAnimatorView() {
		return lvContent;
	}

	@Override
	public void initWebData() {
		super.initWebData();
	}

	@Override
	public void refreshWebData() {
		super.refreshWebData();
		// Pull-to-refresh lands here and always asks for page 1.
		requestList(1);
	}

	@Override
	public BaseListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public AbsListView getListView() {
		return lvContent;
	}

	@Override
	public void requestList(int page) {
		// Page 1 resets the panel to the empty-list message so an earlier offline message does not
		// linger.
		if (page == 1) {
			initNoDataView();
		}
		JSONObject obj = new JSONObject();
		try {
			JSONObject obj0 = new JSONObject();
			obj.put("pageNo", page);
			// pageSize starts at 0 and is set only from a response. The first request therefore
			// sends 0, and later requests reuse the size the server returned.
			obj.put("pageSize", pageSize);
			String userId = SharedPreferencesManager.getString("user_id");
			obj0.put("projectPeriodId", SharedPreferencesManager.getString(userId + "projectPeriodId1"));// 项目id
			// A fixed filter value sent with every request.
			obj0.put("statementId", "2");
			obj.put("params", obj0);
			// The body is encoded as UTF-8 so non-ASCII stored ids survive. The checked encoding
			// exception still has to be caught.
			StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
			requestReacceptanceList(entity, page);
		} catch (JSONException e) {
			e.printStackTrace();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void setSwipeRefresh(boolean Enable) {
		// srl is assigned in initView, so this must not be called before the view exists.
		srl.setEnabled(Enable);
	}
}
