/*
 * Drives a screen where the user picks an inspection location, then a procedure, then an
 * inspector, and submits all three as one acceptance request. Each pick happens in a
 * SelectorDialog. onClick sets mMode and opens the dialog, getInitSelecList supplies its first
 * level (fetched from the server when not yet loaded, then pushed in by initSelectorDialog),
 * getNextSelectList supplies deeper levels, and finish stores the result. Chosen names and ids
 * live in the six m*Names/m*Ids lists and in AppContext's cache under the user id, and
 * initViewDatas shows them only when their stored id matches the current project period. Picks
 * must be made in order: a new location or procedure clears everything chosen after it, and a
 * period-switch bus message wipes the cache.
 */
package com.ellelor.dems.ui.workbench.checker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.dialog.SelectorDialog;
import com.ellelor.dems.entity.Base;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.login.LoginInfo;
import com.ellelor.dems.entity.workbench.goingcheck.Building;
import com.ellelor.dems.entity.workbench.goingcheck.Floor;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessFirst;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessInfo;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessSecond;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessThird;
import com.ellelor.dems.entity.workbench.goingcheck.Room;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.progress.SelectInfo;
import com.ellelor.dems.ui.workbench.WorkbenchBaseListFragment;
import com.ellelor.dems.webapi.MainApi;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GoingCheckFragment1 extends WorkbenchBaseListFragment implements
		View.OnClickListener, SelectorDialog.ICallback {
	/**
	 * Clicks that arrive within this many milliseconds of the last accepted click are dropped by
	 * onClick.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private TextView tvProcess, tvLocation, tvInspector;
	private Button btInspection;
	private List<SelectInfo> mPrcessLists = new ArrayList<SelectInfo>();
	/**
	 * Result lists handed to the dialog for the floor and room levels; the matching
	 * getNextSelectList branch clears and refills the same list object on each call.
	 */
	private ArrayList<SelectInfo> mFloors = new ArrayList<SelectInfo>(),
			mRooms = new ArrayList<SelectInfo>();
	/**
	 * Floors of the building last expanded, kept so the room level can index into them by
	 * position.
	 */
	private List<Floor> mFloorList = new ArrayList<Floor>();
	private List<Room> mRoomList = new ArrayList<Room>();
	private ArrayList<SelectInfo> mPrcessFirsts = new ArrayList<SelectInfo>(),
			mPrcessSeconds = new ArrayList<SelectInfo>(),
			mPrcessThirds = new ArrayList<SelectInfo>(),
			mPrcessInfos = new ArrayList<SelectInfo>();
	private ArrayList<PrcessFirst> mPrcessFirstList = new ArrayList<PrcessFirst>();
	private ArrayList<PrcessSecond> mPrcessSecondList = new ArrayList<PrcessSecond>();
	private ArrayList<PrcessThird> mPrcessThirdList = new ArrayList<PrcessThird>();
	private ArrayList<PrcessInfo> mPrcessInfoList = new ArrayList<PrcessInfo>();
	/**
	 * Passed unchanged to every SelectorDialog this fragment opens.
	 */
	private int mSelectCount = 1;
	/**
	 * Which picker is open: location, process or inspector. getInitSelecList, getNextSelectList,
	 * initSelectorDialog and finish all branch on it, so onClick sets it before building the
	 * dialog.
	 */
	private String mMode = "";
	/**
	 * True while the panel sits shifted up out of view; updateView and the handler flip it
	 * together with the animation.
	 */
	private boolean isHided = false;
	/**
	 * Makes setUserVisibleHint schedule the reveal timer only on its first call.
	 */
	private boolean mHasLoadedOnce = false;
	public Bus mBasicBus = MessageBus.getBusInstance();
	/**
	 * Buildings from the region request; when null or empty, the next location click fetches them
	 * again.
	 */
	private ArrayList<Building> mDatas;
	/**
	 * Top-level procedures fetched for the current location; cleared when a new location is
	 * chosen, so the next process click refetches.
	 */
	private ArrayList<PrcessFirst> mPrcessFirst;
	/**
	 * Inspectors fetched for the current location and procedure; cleared when either of those
	 * changes.
	 */
	private ArrayList<LoginInfo> mInspectors;
	private Dialog mDialog;
	private LinearLayout mllGoCheck;
	private Activity activity;
	private Timer mTimer;
	private long lastClickTime = 0;
	private List mSelectedName;
	private List mSelectedId;
	/**
	 * Project period remembered from preferences. It is compared with the stored value after a
	 * period switch and stamped into the ids that getInitSelecList builds.
	 */
	private String mProjectPeriodId;

	private String mUserId;

	/**
	 * Current selections, mirrored in the cache and treated as a path: names are joined level by
	 * level and the last id is the one sent. For location and process the first id is the period
	 * id stamped by getInitSelecList; inspector ids have the form inspectorId>projectPeriodId.
	 */
	List<String> mLocationNames = new ArrayList<String>();
	List<String> mLocationIds = new ArrayList<String>();
	List<String> mProcessNames = new ArrayList<String>();
	List<String> mProcessIds = new ArrayList<String>();
	List<String> mInspNames = new ArrayList<String>();
	List<String> mInspIds = new ArrayList<String>();

	/**
	 * Dialog currently open. finish sets it to null, so network replies that arrive afterwards no
	 * longer touch a closed dialog.
	 */
	private SelectorDialog selectorDialog;

	/**
	 * Bound to the looper of the thread that created the fragment, so the timer's background
	 * thread can move the panel through it. Both cases use an upward offset of 1.2 times the panel
	 * height; for example, a 200 px panel goes to -240 px, which is past its own height.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Hides the panel at once, with no animation.
				isHided = true;
				mllGoCheck.setTranslationY(mllGoCheck.getHeight() * -1.2f);
				break;
			case 1:
				// Slides the panel from the hidden offset back to 0 over 500 ms; this is the
				// message the timer sends.
				isHided = false;
				ObjectAnimator oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", mllGoCheck.getHeight() * -1.2f, 0);
				oa.setDuration(500);
				oa.start();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration pairs with the unregister in onDestroy, so excuteAction hears bus
		// posts for the whole fragment lifetime, whether or not a view exists.
		mBasicBus.register(this);
		activity = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_go_check, container,
				false);
		LinearLayout rlLocation = (LinearLayout) view
				.findViewById(R.id.rl_select_location);
		LinearLayout rlProcess = (LinearLayout) view
				.findViewById(R.id.rl_select_process);
		LinearLayout rlInspector = (LinearLayout) view
				.findViewById(R.id.rl_select_inspector);
		mllGoCheck = (LinearLayout) view.findViewById(R.id.ll_go_check);
		isHided = false;

		tvProcess = (TextView) view.findViewById(R.id.tv_select_check_process);
		tvLocation = (TextView) view
				.findViewById(R.id.tv_select_check_location);
		tvInspector = (TextView) view
				.findViewById(R.id.tv_select_check_inspector);
		btInspection = (Button) view.findViewById(R.id.bt_inspection);

		rlLocation.setOnClickListener(this);
		rlProcess.setOnClickListener(this);
		rlInspector.setOnClickListener(this);
		btInspection.setOnClickListener(this);

		// The period id must be read before clearInitDatas, because initViewDatas compares the
		// first stored id of each selection against it.
		mUserId = SharedPreferencesManager.getString("user_id");
		mProjectPeriodId = SharedPreferencesManager.getString(mUserId
				+ "projectPeriodId1");// 先获取一次用来判断否是切换了projectPeriodId
		clearInitDatas();
		return view;
	}
	 /**
     * 消息总线的回调方法，第一个参数就是传递的内容，这个内容可以随意指定，如果是对象，则应该指定对象的类型
     * ，然后设置成相应的类型就可以获取到内容了,也可以传递一个字符串内容，然后进行判断(如果不需要接收消息则
     * 可以不在其中设置任何内容)
     * @param action ：当前传递的内容，当前只传递了一个字符串
     */
	@Subscribe 
	public void excuteAction(String action){
		// Only the period-switch message is handled; any other string posted on the shared bus is
		// ignored.
		if("switch_period1".equals(action)){
			String projectPeriodId = SharedPreferencesManager
					.getString(mUserId + "projectPeriodId1");
			// With no remembered period there is nothing to compare, so only the new id is stored
			// below.
			if (!StringUtils.isEmpty(mProjectPeriodId)) {
				if(!projectPeriodId.equals(mProjectPeriodId)){//当前projectPeriodId和原先不一致
					// Once all six cache keys are removed, the rebuild below finds nothing to
					// reload, so every label is blanked and the next clicks refetch their lists.
					AppContext.getACache().remove(mUserId + "location_names");
					AppContext.getACache().remove(mUserId + "location_ids");
					AppContext.getACache().remove(mUserId + "process_names");
					AppContext.getACache().remove(mUserId + "process_ids");
					AppContext.getACache().remove(mUserId + "inspector_names");
					AppContext.getACache().remove(mUserId + "inspector_ids");
					clearInitDatas();
				}
			}
			// Updated in every case, so the next switch is compared against the period now in
			// force.
			mProjectPeriodId = projectPeriodId;
		}
	}

	/**
	 * Empties the fetched lists and the in-memory selections, then lets initViewDatas reload
	 * selections from the cache. If the cache still holds them they reappear; if excuteAction
	 * removed them, the labels go blank.
	 */
	private void clearInitDatas() {
		if(mDatas!=null&&mDatas.size()!=0){
			mDatas.clear();
		}
		if(mPrcessFirst!=null&&mPrcessFirst.size()!=0){
			mPrcessFirst.clear();
		}
		if(mInspectors!=null&&mInspectors.size()!=0){
			mInspectors.clear();
		}
		if(mLocationNames.size() != 0){
			mLocationNames.clear();
			mLocationIds.clear();
		}
		if(mProcessNames.size() != 0){
			mProcessNames.clear();
			mProcessIds.clear();
		}
		if(mInspNames.size() != 0){
			mInspNames.clear();
			mInspIds.clear();
		}
		initViewDatas();
	}

	/**
	 * Fills the three labels. A selection is shown only when its stored id matches
	 * mProjectPeriodId, so picks saved under another period display as empty text.
	 */
	private void initViewDatas() {
		initLocationNames();
		initProcessNames();
		initInspNames();

		String location = "";
		if (mLocationNames != null && mLocationNames.size() != 0&&mLocationIds.get(0)!=null) {
			String locationid = mLocationIds.get(0);
			if(mProjectPeriodId.equals(locationid)){//只有当前project一致才进行展示
				for (int i = 0; i < mLocationNames.size(); i++) {
					location += mLocationNames.get(i) + " > ";
				}
				// Strips the trailing separator: names A, 2F and 201 give 'A > 2F > 201 > ', which
				// becomes 'A > 2F > 201'.
				location = location.substring(0, location.length() - 3);
				if(!StringUtils.isEmpty(location)){
					tvLocation.setText(location);
				}
			}else{
				tvLocation.setText(location);
			}
		} else {
			tvLocation.setText(location);
		}

		String process = "";
		if (mProcessNames != null && mProcessNames.size() != 0 &&mProcessIds.get(0)!=null) {
			String processid = mProcessIds.get(0);
			if(mProjectPeriodId.equals(processid)){//只有当前project一致才进行展示
				// Only the deepest procedure picked is shown.
				process = mProcessNames.get(mProcessNames.size() - 1);
				if(!StringUtils.isEmpty(process)){
					tvProcess.setText(process);
				}
			}else{
				tvProcess.setText(process);
			}
		} else {
			tvProcess.setText(process);
		}

		String inspector = "";
		if (mInspIds != null && mInspIds.size() != 0) {
			// getInitSelecList builds inspector ids as inspectorId>projectPeriodId, so the last
			// piece is the period; for example, u42>p7 yields p7.
			String[] strs = mInspIds.get(0).split(">");
			String inspecid = strs[strs.length - 1];
			if (mInspNames != null && mInspNames.size() != 0) {
				if(mProjectPeriodId.equals(inspecid)){//只有当前project一致才进行展示
					// The loop leaves the last name in inspector, so with several names only the
					// final one is shown.
					for (int i = 0; i < mInspNames.size(); i++) {
						inspector = mInspNames.get(i);
					}
					if(!StringUtils.isEmpty(inspector)){
						tvInspector.setText(inspector);
					}
				}else{
					tvInspector.setText(inspector);
				}
			} else {
				tvInspector.setText(inspector);
			}
		} else {
			tvInspector.setText(inspector);
		}
	}

	@SuppressWarnings("unchecked")
	private void initInspNames() {
		if(mInspNames.size() == 0){
			 List<String> inspNames = (List<String>) AppContext
				.getACache().getAsObject(mUserId + "inspector_names");
		 List<String> inspIds = (List<String>) AppContext
				.getACache().getAsObject(mUserId + "inspector_ids");
		 if(inspNames != null){
			 mInspNames.addAll(inspNames);
			 mInspIds.addAll(inspIds);
		 }
		}
		
	}

	@SuppressWarnings("unchecked")
	private void initProcessNames() {
		if(mProcessNames.size() == 0){
			 List<String> processNames = (List<String>) AppContext
				.getACache().getAsObject(mUserId + "process_names");
		 List<String> processIds = (List<String>) AppContext
				.getACache().getAsObject(mUserId + "process_ids");
		 if(processNames != null){
			 mProcessNames.addAll(processNames);
			 mProcessIds.addAll(processIds);
		 }
		}
	}

	@SuppressWarnings("unchecked")
	private void initLocationNames() {
		if(mLocationNames.size() == 0){
			List<String> locationNames = (List<String>) AppContext
					.getACache().getAsObject(mUserId + "location_names");
			List<String> locationIds = (List<String>) AppContext
					.getACache().getAsObject(mUserId + "location_ids");
			if (locationNames != null) {
				mLocationNames.addAll(locationNames);
				mLocationIds.addAll(locationIds);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				switch (id) {
				case R.id.rl_select_location:
					mMode = "location";
					selectorDialog = new SelectorDialog();
					selectorDialog.setTitle("请选择报验部位");
					selectorDialog.setCallBack(this);
					if(mLocationNames==null){
						mLocationNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_names");
					}
					if(mLocationIds==null){
						mLocationIds = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_ids");
					}
					selectorDialog.setSingleSelectName(mLocationNames);
					selectorDialog.setSingleSelectId(mLocationIds);
					selectorDialog.setSelectCount(mSelectCount);
					selectorDialog.setmType("snl");
					// Buildings already fetched are shown at once. Otherwise the request runs, and
					// initSelectorDialog fills the open dialog when the reply arrives.
					if (mDatas != null && mDatas.size() != 0) {
						selectorDialog.setInitSelecList(getInitSelecList(), "");
					}else{
						initSelectDatas();
					}
					selectorDialog.show(getFragmentManager(), "tag");
					break;
				case R.id.rl_select_process:
					mMode = "process";
					// The procedure list depends on the chosen location, so a location must exist
					// in memory or in the cache first.
					initLocationNames();
					if(mLocationNames.size() == 0){
						AppContext.showToast(R.string.going_check_no_select_location);
					}else{
						selectorDialog = new SelectorDialog();
						selectorDialog.setTitle("请选择报验工序");
						selectorDialog.setCallBack(this);
						if(mProcessNames==null){
							mProcessNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "process_names");
						}
						if(mProcessIds==null){
							mProcessIds = (List<String>) AppContext.getACache().getAsObject(mUserId + "process_ids");
						}
						selectorDialog.setSingleSelectName(mProcessNames);
						selectorDialog.setSingleSelectId(mProcessIds);
						selectorDialog.setSelectCount(mSelectCount);
						selectorDialog.setmType("snl");
						if (mPrcessFirst != null && mPrcessFirst.size() != 0) {
							selectorDialog.setInitSelecList(getInitSelecList(), "");
						}else{
							// The request uses the deepest location name to choose regionType.
							getProcessDatas(mLocationNames);
						}
						selectorDialog.show(getFragmentManager(), "tag");
					}
					break;
				case R.id.rl_select_inspector:
					mMode = "inspector";
					initLocationNames();
					initProcessNames();
					if(mLocationNames.size() == 0){
						AppContext.showToast(R.string.going_check_no_select_location);
					}else if(mProcessNames.size() == 0){
						AppContext.showToast(R.string.going_check_no_select_process);
					}else{
						selectorDialog = new SelectorDialog();
						selectorDialog.setTitle("请选择质检员");
						selectorDialog.setCallBack(this);
						if(mInspNames==null){
							mInspNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "inspector_names");
						}
						if(mInspIds==null){
							mInspIds = (List<String>) AppContext.getACache().getAsObject(mUserId + "inspector_ids");
						}
						selectorDialog.setSingleSelectName(mInspNames);
						selectorDialog.setSingleSelectId(mInspIds);
						selectorDialog.setSelectCount(mSelectCount);
						selectorDialog.setmType("snl");
						if (mInspectors != null && mInspectors.size() != 0) {
							selectorDialog.setInitSelecList(getInitSelecList(), "");
						}else{
							// The request reads the last location id and name and the last
							// procedure id, which the checks above ensure are present.
							getInspectorListDatas();
						}
						selectorDialog.show(getFragmentManager(), "tag");
					}
					break;
				case R.id.bt_inspection:
					initLocationNames();
					initProcessNames();
					initInspNames();
					if(mLocationNames.size() == 0){
						AppContext.showToast(R.string.going_check_no_select_location);
					}else if(mProcessNames.size() == 0){
						AppContext.showToast(R.string.going_check_no_select_process);
					}else if(mInspNames.size() == 0){
						AppContext.showToast(R.string.going_check_no_select_inspector);
					}else{
						// The request is sent only after the user confirms in showDialog.
						showDialog();
					}
					break;
				default:
					break;
				}
			}
	}

	/**
	 * Confirm submits and then closes; cancel only closes. A new dialog is built on every call.
	 */
	private void showDialog() {
		mDialog = new Dialog(activity, R.style.select_dialog);
		mDialog.setContentView(R.layout.alert_dialog);
		mDialog.findViewById(R.id.confirm_inspect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitGoingCheck();
						mDialog.dismiss();
					}
				});
		mDialog.findViewById(R.id.cancel_inspect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	/**
	 * 获取选择部位信息
	 */
	public void initSelectDatas() {
		// The body has the form {params:{projectPeriodId:...}}, encoded as UTF-8; if building it
		// fails, no request is made.
		JSONObject obj = new JSONObject();
		JSONObject obj0;
		HttpEntity entity = null;
		try {
			obj0 = new JSONObject();
			obj.put("projectPeriodId", mProjectPeriodId);
			obj0.put("params", obj);
			String str = obj0.toString();
			entity = new StringEntity(str, "UTF-8");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		getSelectDatas(entity);
	}

	// 获取报验部位数据
	private void getSelectDatas(HttpEntity entity) {
		// On a reply with code 0 the buildings are stored and pushed to the dialog by
		// initSelectorDialog. An unparsable reply, a null parse or another code gives the dialog a
		// null list, and another code also toasts the server message. A network failure passes
		// null with the failure_internet tag.
		MainApi.requestCommon(getActivity(), "client/projectTree/getRegionsTreeByUser",
				entity, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
							byte[] response) {
						try {
							String strResponse = new String(response);
							TLog.log("getRegionsTreeGoingCheck : "
									+ strResponse);
							Type resultType = new TypeToken<BaseListData<Building>>() {
							}.getType();
							BaseListData<Building> data = new Gson().fromJson(
									strResponse, resultType);
							if (data == null || StringUtils.equals(data.getCode(), "0")) {
								if (data != null) {
									mDatas = data.getData();
									initSelectorDialog();
								} else {
									if (selectorDialog != null) {
										selectorDialog.setInitSelecList(null, "");
									}
								}
							} else {
								if (selectorDialog != null) {
									selectorDialog.setInitSelecList(null, "");
								}
								AppContext.showToast(data.getMsg());
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							if (selectorDialog != null) {
								selectorDialog.setInitSelecList(null, "");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (selectorDialog != null) {
							selectorDialog.setInitSelecList(null,
									"failure_internet");
						}
					}
				});
	}

	// 获取报验工序数据
	private void getProcessDatas(List<String> locationNames) {
		// The deepest location name decides regionType. The three fixed names map to 1, 2 and 3;
		// any other name maps to the number of levels plus one, so a path of two names gives 3.
		String regionName = locationNames.get(locationNames.size() - 1);
		JSONObject obj = new JSONObject();
		JSONObject obj0;
		try {
			obj0 = new JSONObject();
			obj.put("projectPeriodId", mProjectPeriodId);
			if ("本期".equals(regionName)) {
				obj.put("regionType", "1");
			} else if ("本栋".equals(regionName)) {
				obj.put("regionType", "2");
			} else if ("本层".equals(regionName)) {
				obj.put("regionType", "3");
			} else {
				obj.put("regionType", "" + (locationNames.size() + 1));
			}
			obj0.put("params", obj);
			String str = obj0.toString();
			HttpEntity entity = new StringEntity(str, "UTF-8");
			requestProcess(entity);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void requestProcess(HttpEntity entity) {
		MainApi.requestCommon(getActivity(), "client/procedureInfo/getListByRegionAndUser",
				entity, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
							byte[] response) {
						try {
							// Every occurrence of procedureTypeName in the raw text becomes
							// procedureName before parsing, so entries carrying that key are read
							// through getProcedureName like the others. The rest of the reply
							// handling matches getSelectDatas.
							String strResponse = new String(response).replace("procedureTypeName","procedureName");
							TLog.log("getGoingCheckPrecess : " + strResponse);
							Type resultType = new TypeToken<BaseListData<PrcessFirst>>() {
							}.getType();
							BaseListData<PrcessFirst> data = new Gson().fromJson(
									strResponse, resultType);
							if (data == null || StringUtils.equals(data.getCode(), "0")) {
								if (data != null) {
									mPrcessFirst = data.getData();
									initSelectorDialog();
								} else {
									if (selectorDialog != null) {
										selectorDialog.setInitSelecList(null, "");
									}
								}
							} else {
								if (selectorDialog != null) {
									selectorDialog.setInitSelecList(null, "");
								}
								AppContext.showToast(data.getMsg());
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							if (selectorDialog != null) {
								selectorDialog.setInitSelecList(null, "");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (selectorDialog != null) {
							selectorDialog.setInitSelecList(null,
									"failure_internet");
						}
					}
				});
	}

	// 获取质检员列表
	private void getInspectorListDatas() {
		initProcessNames();
		initProcessNames();
		// The deepest location and procedure picked identify what the inspectors are listed for;
		// regionType follows the same mapping as getProcessDatas.
		String regionId = mLocationIds.get(mLocationIds.size() - 1);
		String regionName = mLocationNames.get(mLocationNames.size() - 1);
		String procedureId = mProcessIds.get(mProcessIds.size() - 1);
		JSONObject obj = new JSONObject();
		JSONObject obj0;
		try {
			obj0 = new JSONObject();
			obj.put("projectPeriodId", mProjectPeriodId);
			obj.put("regionId", regionId);
			if ("本期".equals(regionName)) {
				obj.put("regionType", "1");
			} else if ("本栋".equals(regionName)) {
				obj.put("regionType", "2");
			} else if ("本层".equals(regionName)) {
				obj.put("regionType", "3");
			} else {
				obj.put("regionType", "" + (mLocationNames.size() + 1));
			}
			obj.put("procedureId", procedureId);
			obj0.put("params", obj);
			HttpEntity entity = new StringEntity(obj0.toString(), "UTF-8");
			requestInspector(entity);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void requestInspector(HttpEntity entity) {
		// The reply handling matches getSelectDatas, storing the result in mInspectors.
		MainApi.requestCommon(getActivity(), "client/user/getInspectorList", entity,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
							byte[] response) {
						try {
							String strResponse = new String(response);
							TLog.log("getInspectorList : " + strResponse);
							Type resultType = new TypeToken<BaseListData<LoginInfo>>() {
							}.getType();
							BaseListData<LoginInfo> data = new Gson().fromJson(
									strResponse, resultType);
							if (data == null || StringUtils.equals(data.getCode(), "0")) {
								if (data != null) {
									mInspectors = data.getData();
									initSelectorDialog();
								} else {
									if (selectorDialog != null) {
										selectorDialog.setInitSelecList(null, "");
									}
								}
							} else {
								if (selectorDialog != null) {
									selectorDialog.setInitSelecList(null, "");
								}
								AppContext.showToast(data.getMsg());
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							if (selectorDialog != null) {
								selectorDialog.setInitSelecList(null, "");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (selectorDialog != null) {
							selectorDialog.setInitSelecList(null,
									"failure_internet");
						}
					}
				});
	}

	/**
	 * 提交报验
	 */
	private void submitGoingCheck() {
		// Builds the request from the stored selections, reloading each from the cache first in
		// case memory is empty.
		initLocationNames();
		String projectPeriodName = SharedPreferencesManager
				.getString(mUserId + "projectPeriodName1");
		if (projectPeriodName == null) {
			projectPeriodName = "";
		}
		// The region name is the period name followed by every location name, joined with '>'.
		// Period P with names A and 2F gives P>A>2F; a missing period name becomes an empty
		// string, giving >A>2F.
		String regionName = "";
		for (int i = 0; i < mLocationNames.size(); i++) {
			regionName += mLocationNames.get(i) + ">";
		}
		regionName = regionName.substring(0, regionName.length() - 1);
		regionName = projectPeriodName + ">" + regionName;

		// The last location id identifies the region; the last name is used only to pick
		// regionType.
		String regionId = mLocationIds.get(mLocationIds.size() - 1);
		String regionType = mLocationNames.get(mLocationNames.size() - 1);

		initProcessNames();
		String procedureId = mProcessIds.get(mProcessIds.size() - 1);
		String procedureName = mProcessNames.get(mProcessNames.size() - 1);

		initInspNames();
		String constructionInspectorId = "";
		if (mInspIds != null) {
			// Takes the piece before the period: u42>p7 gives u42, the id that getInitSelecList
			// joined to the period.
			String inspectors = mInspIds.get(0);
			String[] inspctrs = inspectors.split(">");
			constructionInspectorId = inspctrs[inspctrs.length - 2];
		}
		// The first inspector name is sent as the inspector's display name.
		String constructionInspector = mInspNames.get(0);

		JSONObject obj = new JSONObject();
		JSONObject obj0;
		try {
			obj0 = new JSONObject();
			obj.put("projectPeriodId", mProjectPeriodId);
			obj.put("regionId", regionId);
			obj.put("regionName", regionName);
			if ("本期".equals(regionType)) {
				obj.put("regionType", "1");
			} else if ("本栋".equals(regionType)) {
				obj.put("regionType", "2");
			} else if ("本层".equals(regionType)) {
				obj.put("regionType", "3");
			} else {
				obj.put("regionType", "" + (mLocationNames.size() + 1));
			}
			obj.put("constructionInspectorId", constructionInspectorId);
			obj.put("constructionInspector", constructionInspector);
			obj.put("procedureId", procedureId);
			obj.put("procedureName", procedureName);
			// The current user, read from preferences, is sent as the team inspector.
			obj.put("teamInspector", SharedPreferencesManager.getString("realname"));
			obj.put("teamInspectorId", SharedPreferencesManager.getString("user_id"));
			obj0.put("params", obj);
			String str = obj0.toString();
			HttpEntity entity = new StringEntity(str, "UTF-8");
			goingCheck(entity);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void goingCheck(HttpEntity entity) {
		// Code 0 posts refresh_check_record_list on the shared bus so subscribers can reload their
		// records, then toasts success. A null parse, a parse error or a network failure toasts
		// failure; any other code toasts the server message.
		MainApi.requestCommon(getActivity(), "client/acceptanceNote/add", entity,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
							byte[] response) {
						try {
							String strResponse = new String(response);
							TLog.log("getGoingCheck : " + strResponse);
							Base base = new Gson().fromJson(strResponse,
									Base.class);
							if (base == null) {
								AppContext.showToast(R.string.going_check_failed);
							} else if (StringUtils.equals(base.getCode(), "0")) {
								mBasicBus.post("refresh_check_record_list");
								AppContext.showToast(R.string.going_check_success);
							} else {
								AppContext.showToast(base.getMsg());
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							AppContext.showToast(R.string.going_check_failed);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
							AppContext.showToast(R.string.going_check_failed);
					}
				});
	}

	/**
	 * Called from the network callbacks. Gives the open dialog the first-level list for the
	 * current mode, or null when the fetched data is empty; with no dialog open it does nothing.
	 */
	private void initSelectorDialog() {
		if ("location".equals(mMode)) {
			if (selectorDialog != null) {
				if (mDatas != null && mDatas.size() > 0) {
					selectorDialog.setInitSelecList(getInitSelecList(), "");
				} else {
					selectorDialog.setInitSelecList(null, "");
				}
			}
		} else if ("process".equals(mMode)) {
			if (selectorDialog != null) {
				if (mPrcessFirst != null && mPrcessFirst.size() > 0) {
					selectorDialog.setInitSelecList(getInitSelecList(), "");
				} else {
					selectorDialog.setInitSelecList(null, "");
				}
			}
		} else if ("inspector".equals(mMode)) {
			if (selectorDialog != null) {
				if (mInspectors != null && mInspectors.size() > 0) {
					selectorDialog.setInitSelecList(getInitSelecList(), "");
				} else {
					selectorDialog.setInitSelecList(null, "");
				}
			}
		}
	}

	/**
	 * 生成第一层级数据
	 */
	private ArrayList<SelectInfo> getInitSelecList() {
		// Builds the top level for the current mode. Buildings and top procedures get the current
		// period id as their id, which initViewDatas later checks against. Inspectors get
		// inspectorId>projectPeriodId, set only when both parts are non-null. Null entries are
		// skipped, and a null name leaves the name unset.
		ArrayList<SelectInfo> selectInfoList = new ArrayList<SelectInfo>();
		if ("location".equals(mMode)) {
			if (mDatas != null) {
				for (int j = 0; j < mDatas.size(); j++) {
					Building building = mDatas.get(j);
					if (building != null) {
						SelectInfo selectBean = new SelectInfo();
						if (mProjectPeriodId != null) {
							selectBean.setId(mProjectPeriodId);
						}
						if (building.getBuildingName() != null) {
							selectBean.setName(building.getBuildingName());
						}
						selectInfoList.add(selectBean);
					}
				}
			}
		} else if ("process".equals(mMode)) {
			if (mPrcessFirst != null) {
				for (int j = 0; j < mPrcessFirst.size(); j++) {
					PrcessFirst prcessFirst = mPrcessFirst.get(j);
					if (prcessFirst != null) {
						SelectInfo selectBean = new SelectInfo();
						if (mProjectPeriodId != null) {
							selectBean.setId(mProjectPeriodId);
						}
						if (prcessFirst.getProcedureName() != null) {
							selectBean.setName(prcessFirst.getProcedureName());
						}
						selectInfoList.add(selectBean);
					}
				}
			}
		} else if ("inspector".equals(mMode)) {
			if (mInspectors != null) {
				for (int j = 0; j < mInspectors.size(); j++) {
					LoginInfo inspector = mInspectors.get(j);
					if (inspector != null) {
						SelectInfo selectBean = new SelectInfo();
						if (mInspectors.get(j).getId() != null && mProjectPeriodId!=null) {
							selectBean.setId(mInspectors.get(j).getId() +">"+ mProjectPeriodId);
						}
						if (inspector.getRealName() != null) {
							selectBean.setName(inspector.getRealName());
						}
						selectInfoList.add(selectBean);
					}
				}
			}
		}
		return selectInfoList;
	}

	@Override
	public void finish(List selcectedName, List selectedId, String mode) {
		mSelectedName = selcectedName;
		mSelectedId = selectedId;
		// Dropping this reference keeps late network replies from reaching the closed dialog.
		selectorDialog = null;
		List<String> selectedNames = new ArrayList<String>();
		List<String> selectedIds = new ArrayList<String>();
		if (mSelectedName != null && mSelectedName.size() > 0) {
			selectedNames.clear();
			selectedNames.addAll(mSelectedName);
		}
		if (mSelectedId != null && mSelectedId.size() > 0){
			selectedIds.clear();
			selectedIds.addAll(mSelectedId);
		}
		if ("location".equals(mMode)) {
			if(mLocationNames.size() != 0){
				mLocationNames.clear();
				mLocationIds.clear();
			}
			if(mProcessNames.size() != 0){
				mProcessNames.clear();
				mProcessIds.clear();
			}
			if(mInspNames.size() != 0){
				mInspNames.clear();
				mInspIds.clear();
			}
			mLocationNames.addAll(selectedNames);
			mLocationIds.addAll(selectedIds);
			AppContext.getACache().put(mUserId + "location_names",
					(Serializable) selectedNames);
			AppContext.getACache().put(mUserId + "location_ids",
					(Serializable) selectedIds);
			AppContext.getACache().remove(mUserId+ "process_names");
			AppContext.getACache().remove(mUserId+ "process_ids");
			AppContext.getACache().remove(mUserId+ "inspector_names");
			AppContext.getACache().remove(mUserId+ "inspector_ids");
			// Clearing the fetched procedures and inspectors makes the next process or inspector
			// click fetch lists for the new location.
			if(mPrcessFirst != null && mPrcessFirst.size() != 0){
				mPrcessFirst.clear();
			}
			if(mInspectors != null && mInspectors.size() != 0){
				mInspectors.clear();
			}
		}else if("process".equals(mMode)){
			if(mProcessNames.size() != 0){
				mProcessNames.clear();
				mProcessIds.clear();
			}
			if(mInspNames.size() != 0){
				mInspNames.clear();
				mInspIds.clear();
			}
			mProcessNames.addAll(selectedNames);
			mProcessIds.addAll(selectedIds);
			AppContext.getACache().put(mUserId
					+ "process_names", (Serializable) selectedNames);
			AppContext.getACache().put(mUserId
					+ "process_ids", (Serializable) selectedIds);
			AppContext.getACache().remove(mUserId+ "inspector_names");
			AppContext.getACache().remove(mUserId+ "inspector_ids");
			if(mInspectors != null && mInspectors.size() != 0){
				mInspectors.clear();
			}
		}else if ("inspector".equals(mMode)) {
			if(mInspNames.size() != 0){
				mInspNames.clear();
				mInspIds.clear();
			}
			mInspNames.addAll(selectedNames);
			mInspIds.addAll(selectedIds);
			AppContext.getACache().put(mUserId
					+ "inspector_names", (Serializable) selectedNames);
			AppContext.getACache().put(mUserId
					+ "inspector_ids", (Serializable) selectedIds);
		}
		initViewDatas();
	}

	@Override
	public void finish(List selcectorNames, List selectorIds,
			List selectedNames, List selectedIds, String mode) {

	}

	@Override
	public ArrayList<SelectInfo> getNextSelectList(int currentPostion,
			String currentSelectName) {
		return null;
	}

	/**
	 * Returns the children of the item picked at level currentPostion. Locations go building,
	 * floor, room: level 0 indexes mDatas and keeps the floors in mFloorList, and level 1 indexes
	 * mFloorList. Procedures go three levels deep the same way, through mPrcessFirst,
	 * mPrcessSecondList and mPrcessThirdList. Each call therefore indexes the list the previous
	 * level's call filled. Other levels or modes return null.
	 */
	@Override
	public ArrayList<SelectInfo> getNextSelectList(int currentPostion,
			int selectedPosition, String currentSelectName) {
		if ("location".equals(mMode)) {
			if (currentPostion == 0) {// 第一位置,返回第2层级
				mFloors.clear();
				if (mFloorList != null && mFloorList.size() != 0) {
					mFloorList.clear();
				}
				if (mDatas.get(selectedPosition).getFloors() != null) {
					mFloorList.addAll(mDatas.get(selectedPosition).getFloors());
					for (int j = 0; j < mFloorList.size(); j++) {
						SelectInfo bean = new SelectInfo();
						// Floors carry their display name in the roomName field.
						bean.setName(mFloorList.get(j).getRoomName());
						bean.setId(mFloorList.get(j).getId());
						mFloors.add(bean);
					}
				}
				return mFloors;
			} else if (currentPostion == 1) {// 第2位置,返回第3层级
				mRooms.clear();
				if (mRoomList != null && mRoomList.size() != 0) {
					mRoomList.clear();
				}
				if (mFloorList.get(selectedPosition).getRooms() != null) {
					mRoomList.addAll(mFloorList.get(selectedPosition).getRooms());
					for (int i = 0; i < mRoomList.size(); i++) {
						SelectInfo bean = new SelectInfo();
						bean.setName(mRoomList.get(i).getRoomName());
						bean.setId(mRoomList.get(i).getId());
						mRooms.add(bean);
					}
				}
				return mRooms;
			}
		} else if ("process".equals(mMode)) {
			if (currentPostion == 0) {// 第一位置,返回第2层级
				mPrcessSeconds.clear();
				if (mPrcessSecondList != null && mPrcessSecondList.size() != 0) {
					mPrcessSecondList.clear();
				}
				if (mPrcessFirst.get(selectedPosition).getList() != null) {
					mPrcessSecondList
							.addAll(mPrcessFirst.get(selectedPosition)
									.getList());
					for (int j = 0; j < mPrcessSecondList.size(); j++) {
						SelectInfo bean = new SelectInfo();
						bean.setName(mPrcessSecondList.get(j).getProcedureName());
						bean.setId(mPrcessSecondList.get(j).getId());
						mPrcessSeconds.add(bean);
					}
				}
				return mPrcessSeconds;
			} else if (currentPostion == 1) {// 第2位置,返回第3层级
				mPrcessThirds.clear();
				if (mPrcessThirdList != null && mPrcessThirdList.size() != 0) {
					mPrcessThirdList.clear();
				}
				if (mPrcessSecondList.get(selectedPosition).getList() != null) {
					mPrcessThirdList.addAll(mPrcessSecondList.get(
							selectedPosition).getList());
					for (int i = 0; i < mPrcessThirdList.size(); i++) {
						SelectInfo bean = new SelectInfo();
						bean.setName(mPrcessThirdList.get(i).getProcedureName());
						bean.setId(mPrcessThirdList.get(i).getId());
						mPrcessThirds.add(bean);
					}
				}
				return mPrcessThirds;
			} else if (currentPostion == 2) {// 第3位置,返回第4层级
				mPrcessInfos.clear();
				if (mPrcessInfoList != null && mPrcessInfoList.size() != 0) {
					mPrcessInfoList.clear();
				}
				if (mPrcessThirdList.get(selectedPosition).getList() != null) {
					mPrcessInfoList.addAll(mPrcessThirdList.get(
							selectedPosition).getList());
					for (int j = 0; j < mPrcessInfoList.size(); j++) {
						SelectInfo bean = new SelectInfo();
						bean.setName(mPrcessInfoList.get(j).getProcedureName());
						bean.setId(mPrcessInfoList.get(j).getId());
						mPrcessInfos.add(bean);
					}
				}
				return mPrcessInfos;
			}
		}
		return null;
	}

	@Override
	protected void updateView(boolean isHideForceOpen) {
		if (mllGoCheck != null) {
			if (mllGoCheck.getVisibility() != View.VISIBLE) {
				mllGoCheck.setVisibility(View.VISIBLE);
			}
			ObjectAnimator oa = null;
			if (isHideForceOpen) {
				if (isHided) {
					oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", mllGoCheck.getHeight() * -1.2f, 0);
				}
			} else {
				if (!isHided) {
					oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", 0, mllGoCheck.getHeight() * -1.2f);
				} else {
					oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", mllGoCheck.getHeight() * -1.2f, 0);
				}
			}
			if (oa != null) {
				oa.setDuration(500);
				oa.start();
				isHided = !isHided;
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The first call, visible or not, schedules the reveal; later calls add nothing.
		if (!mHasLoadedOnce) {
			mHasLoadedOnce = true;
			setTimer();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	// 延时3秒后展开选择区域
	private void setTimer() {
		// Reuses the existing timer if there is one. The task runs once, 3000 ms later, sending
		// message 1 from the timer's thread to the handler.
		if (mTimer == null) {
			mTimer = new Timer();
		}
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 3000);
	}

	private void cancelTimer() {
		// Cancelling also drops any pending reveal, and nulling the field makes setTimer build a
		// new timer.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops a pending reveal from reaching the handler after the panel's view is gone.
		cancelTimer();
	}

	@Override
	protected View getAnimatorView() {
		// Hands the base class the selection panel that the handler and updateView move.
		return mllGoCheck;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mBasicBus.unregister(this);
	}

	@Override
	public void clearData() {
		
	}
}
