/*
 * Loads one project period's buildings from the schedule-tree endpoint and draws each one as a
 * scaled column of floors. actionStart puts the period id and name into the intent. initView reads
 * them back, fills the titles and calls setProjectPeriodId. That posts the request and, on a "0"
 * code, stores the building list in mBuildInfoList and hands it to refreshViews. refreshViews
 * derives one floor height shared by all buildings from the screen height and the tallest
 * building, then inflates and sizes one item view per building. Taps open
 * ProcedureProgressActivity by index into mBuildInfoList, so the drawn views and that list must
 * come from the same response.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.progress.projschedule.BuildInfo;
import com.ellelor.dems.entity.progress.projschedule.FloorInfo;
import com.ellelor.dems.entity.progress.projschedule.RoomInfo;
import com.ellelor.dems.webapi.MainApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 项目进度
 */
public class ProgressActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvProgressMainacceptance;
    private LinearLayout llBuild1, llBuild2,llAddBuilds;
    private TextView tvProj,tvProjrecords;
    private HorizontalScrollView hscroller_view;

    private ArrayList<BuildInfo> mBuildInfoList;
    private String projectPeriodId;
    private String projectPeriodName;
    /**
     * Status bar height in pixels, subtracted from the screen height in getMaxBuildingAreaHeight.
     */
    private int devStatusHeight;
    /**
     * The display values in this field and the next three are refreshed from the display metrics
     * at the start of each refreshViews call.
     */
    private float density;
    private int deviceHeight;
    private int dpHeight;
    private int devDpHeight;
    private int devHeight;
    
    /**
     * One adapter per building, indexed like the building list; refreshViews replaces the whole
     * array on each call.
     */
    private ScheduleTreeAdapter[] scheduleTreeAdapters;

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void actionStart(Context mContext, String projectPeriodId,String projectPeriodName) {
        Intent intent = new Intent(mContext, ProgressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("projectPeriodId", projectPeriodId);
        bundle.putString("projectPeriodName", projectPeriodName);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        tvProgressMainacceptance = (TextView) findViewById(R.id.tv_progress_mainacceptance);
        llBuild1 = (LinearLayout) findViewById(R.id.ll_build1);
        llBuild2 = (LinearLayout) findViewById(R.id.ll_build2);
        llAddBuilds = (LinearLayout) findViewById(R.id.ll_add_builds);
        tvProj = (TextView) findViewById(R.id.tv_title);
        tvProjrecords = (TextView) findViewById(R.id.tv_titlebar_right);
        tvProjrecords.setText("项目实景");
        // The request starts in setProjectPeriodId, so the id and name must be read before it.
        projectPeriodId = getIntent().getStringExtra("projectPeriodId");
        projectPeriodName = getIntent().getStringExtra("projectPeriodName");
        tvProj.setText(projectPeriodName);
        setProjectPeriodId(projectPeriodId);
        tvProjrecords.setOnClickListener(this);
        devStatusHeight = TDevice.getStatusHeight(getApplicationContext());//状态栏的高度
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initWebData() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_progress);
    }

    /**
     * Stores the id and immediately issues a new request, so calling this again reloads the screen
     * for another period.
     */
    public void setProjectPeriodId(String projectPeriodId) {
        this.projectPeriodId = projectPeriodId;
        reloadData(projectPeriodId);
    }

    /**
     * Builds the body {"params":{"projectPeriodId":id}}; if building it throws, no request is
     * sent, so the loading indicator is hidden here instead.
     */
    private void reloadData(String id) {
        initLoading("数据加载中...");
        JSONObject obj = new JSONObject();
        try {
            JSONObject obj0 = new JSONObject();
            obj.put("projectPeriodId", id);
            obj0.put("params", obj);
            HttpEntity entity = new StringEntity(obj0.toString(), "UTF-8");
            getScheduleTree(entity);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    private void getScheduleTree(HttpEntity entity) {
        // The reply parses as BaseListData<BuildInfo>; code "0" means success, and any other code
        // shows the server's message. The finally block hides the loading indicator even when
        // parsing throws.
        MainApi.requestCommon(this, "client/procedureScheduleRelate/getScheduleTree", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getScheduleTree : " + httpResult);
                    Gson gson = new Gson();
                    BaseListData<BuildInfo> datas = gson.fromJson(httpResult, new TypeToken<BaseListData<BuildInfo>>() {
                    }.getType());
                    if (datas != null && StringUtils.equals(datas.getCode(), "0")) {
                        if (datas != null) {
                            mBuildInfoList = datas.getData();
                            refreshViews(mBuildInfoList);
                        }
                    } else if (datas != null) {
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure shows a fixed error string rather than a server message.
                AppContext.showToast(R.string.error_getscheduletree);
                hideLoading();
            }
        });
    }
    
    /*
     * 获取最高建筑的楼层数
     */
    public int getMaxBuildingFloors(List<BuildInfo> buildInfos) {
    	// Largest floor-list size among non-null buildings; null or empty input gives 0. Example:
    	// floor lists of sizes 3, 7 and null give 7.
    	int maxBuildngFloors = 0;
    	if (buildInfos != null && buildInfos.size() > 0) {
    		for (int i = 0; i < buildInfos.size(); i++) {
				if (buildInfos.get(i) != null && buildInfos.get(i).getFloors() != null 
						&& buildInfos.get(i).getFloors().size() > maxBuildngFloors) {
					maxBuildngFloors = buildInfos.get(i).getFloors().size();
				}
			}
    	}
		return maxBuildngFloors;
    }
    
    /**
     * The usable height in pixels: the screen height minus 50dp, 25dp and 35dp and the status bar
     * height.
     */
    public int getMaxBuildingAreaHeight(float density,int deviceHeight,int devDpHeight) {
    	// Example at density 3 with a 1920 px screen and a 72 px status bar: 1920 - 150 - 75 - 72
    	// - 105 = 1518 px.
    	int maxBuildingHeight = 0;
    	if (density == 3.0) {
			maxBuildingHeight = deviceHeight - dp2px(50) - dp2px(25) - devStatusHeight - dp2px(35);
		}else {
			maxBuildingHeight = deviceHeight - dp2px(50) - dp2px(25) - devStatusHeight - dp2px(35);
		}
    	return maxBuildingHeight;
    }
    
    public int getFloorHeight(int buildSize,int maxBuildngFloors,int topBlank) {
    	// With floor height h and a gap of h/4 below, between and above n floors, the total is n*h
    	// + (n+1)*h/4 = (5n+1)*h/4. Solving for h gives this formula. Example: area 1518 - 225 =
    	// 1293 px and n = 10 give 5172/51 = 101 px. With n = 0 the divisor is 1.
    	int floorHeight = 0;
    	int buildingAreaHeight = buildSize - topBlank;
		floorHeight = (buildingAreaHeight *4)  / (5*maxBuildngFloors + 1);
    	return floorHeight;
    }
    
    public int getFloorWidth(int rooms,int roomWidth,int space,int spaceWidth,int crane) {
    	// Room boxes, the gaps between them, then two extra widths at the end. Example: 5 rooms of
    	// 101 px with 25 px gaps give 505 + 100 + 25 + 25 = 655 px.
    	int floorWidth = rooms * roomWidth + (rooms - 1) * space + spaceWidth + crane;
    	return floorWidth;
    }
    
    public int getRoomWidth(int floorheight,int factor,int roomNum) {
    	// A room is as wide as a floor is tall, and twice that when the count passed in exceeds
    	// factor. Example: 30 floors with factor 25 and height 40 give 80.
    	int roomWidth = 0;
		if (roomNum > factor) {
			roomWidth = 2 * floorheight;
		}else {
			roomWidth = floorheight;
		}
		return roomWidth;
    }

    /**
     * Clears and rebuilds llAddBuilds. Buildings with a floor list get a ListView of floors sized
     * to the shared floor height; buildings without one get a fixed placeholder sized from density
     * alone.
     */
    private void refreshViews(List<BuildInfo> buildInfos) {
        if (buildInfos != null) {
            llAddBuilds.removeAllViews();
            int buildSize = buildInfos.size();
            scheduleTreeAdapters = new ScheduleTreeAdapter[buildSize];
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            density = TDevice.getDensity(ProgressActivity.this);
            deviceHeight = TDevice.getHeightPixels(ProgressActivity.this);
            // Screen height in dp, e.g. 1920 px at density 3 gives 640. dpHeight then gives
            // 1920/(640/160) = 480, using integer division.
            devDpHeight = px2dip(ProgressActivity.this, deviceHeight);
            dpHeight = dip2dp(deviceHeight, devDpHeight);
            TLog.log("deviceHeight -->" + devDpHeight + "DeviceHeight -->" + deviceHeight + "density -->" + density);
            int maxBuildngFloors = getMaxBuildingFloors(buildInfos);
            int maxBuildingHeight = getMaxBuildingAreaHeight(density, deviceHeight, devDpHeight);
            int buildingTopBlank = dp2px(25);
            int buildTopHeight = dp2px(50);
            // Floor-count threshold above which getRoomWidth doubles the room width; the dp values
            // around it are converted to pixels once per refresh.
            int factor = 25;
            int bgSpace = dp2px(16);
            int capTop = dp2px(40);
            int buildLeft = dp2px(3);
            int bdCrane = dp2px(60);
            int bdShade = dp2px(19);
            //每层建筑的高度
            int floorHeight = getFloorHeight(maxBuildingHeight, maxBuildngFloors, buildTopHeight+buildingTopBlank);
            //每层分隔的高度
            int routherSeparate = floorHeight/4;
            // Each pass inflates a fresh item view, and the view is appended to llAddBuilds
            // whichever branch runs.
            for (int i = 0; i < buildSize; i++) {
                View view = layoutInflater.inflate(R.layout.item_scheduletree, null);
                ListView lvBuild = (ListView) view.findViewById(R.id.lv_build);
                LinearLayout llBuild = (LinearLayout) view.findViewById(R.id.ll_build);
                FrameLayout flBuild = (FrameLayout) view.findViewById(R.id.fl_build);
                View vBar = view.findViewById(R.id.v_bar);
                TextView tvBuildName = (TextView) view.findViewById(R.id.tv_buildName);
                View buildingBg = view.findViewById(R.id.v_build_bg);
                if (buildInfos.get(i) != null && buildInfos.get(i).getFloors() != null) {
                    List<FloorInfo> list = buildInfos.get(i).getFloors();
                    // Example: 10 floors at 101 px with 25 px gaps give 1010 + 275 = 1285 px, and
                    // adding the 150 px top and 75 px blank at density 3 gives 1510 px. Both
                    // heights use the list size before nulls are dropped and the roof is removed.
                    int buildHeightWithRouther = list.size()*floorHeight + (list.size()+1)*routherSeparate;
                    int buildHeight = buildHeightWithRouther + buildTopHeight + buildingTopBlank;
                    // Reversed copy with null floors dropped, so the ListView shows the last
                    // server entry at the top.
                    list = reverseList(list);
                    // reverseList returns null for an empty list, so an empty list is put back
                    // here.
                    if (list == null) {
                        list = new ArrayList<FloorInfo>();
                    }
                    // Counts floors whose name contains "-"; the title subtracts them from the
                    // floor count.
                    int attic = 0;
                    for (int j = 0; j < list.size(); j++) {
						FloorInfo floorInfo = list.get(j); 
						if (floorInfo.getRoomName().contains("-") | floorInfo.getRoomName().contains("-")) {
							attic++;
						}
						if (floorInfo != null && StringUtils.equals(floorInfo.getRoomName(), AppContext.mResource.getString(R.string.progress_roof))) {
							// Drops the floor named as the roof resource string; j-- keeps the
							// element shifted into slot j from being skipped.
							list.remove(j);
							j--;
						}
					}
                    // Room-number suffixes taken from the floor with the most rooms; null when
                    // there are no floors or that floor has no rooms.
                    String[] roomNames = ProgressUtils.getRoomNamess(list);
                    int fullRooms = 0;
                    if (list.size() > 0) {
                        fullRooms = getRoomsPerFloor(list);
                    }
                    // If no floor has any rooms, the width is computed as if each floor had 5.
                    if (fullRooms<=0) {
                    	fullRooms = 5;
					}
                    
                    int bdLeft = getRoomWidth(floorHeight, factor, list.size());
                    // Gaps and both end widths are each a quarter of the room width, e.g. 25 px
                    // for a 101 px room.
                    int space = bdLeft/4;
                    int spaceWidth = bdLeft/4; 
                    int rightSpace = bdLeft/4;
                    float floorWidth = getFloorWidth(fullRooms, bdLeft, space, spaceWidth, rightSpace);
                    // Narrow buildings are widened to at least 80dp so the column stays visible.
                    if (floorWidth < dp2px(80)) {
						floorWidth = dp2px(80);
					}
                    TLog.log("cellheight -->"+floorHeight+"floor -->"+list.size());
                    // The array was created earlier in this call, so this slot is always empty and
                    // each refresh builds a new adapter.
                    if (scheduleTreeAdapters[i] == null) {
                    	scheduleTreeAdapters[i] = new ScheduleTreeAdapter(this, roomNames, bdLeft, floorHeight,maxBuildngFloors);
					}
                    scheduleTreeAdapters[i].setData(list);
                    scheduleTreeAdapters[i].setRoomsPerFloor(fullRooms);
                    lvBuild.setAdapter(scheduleTreeAdapters[i]);
                    ViewGroup.LayoutParams layoutParams = lvBuild.getLayoutParams();
                    layoutParams.width = (int) floorWidth;
                    // The ListView gets exactly the floors-plus-gaps height, and its top margin
                    // reserves the header and blank above it.
                    layoutParams.height = buildHeightWithRouther;
                    lvBuild.setLayoutParams(layoutParams);
                    setMargins(lvBuild, buildLeft, buildTopHeight+buildingTopBlank, 0, 0);
                    layoutParams = llBuild.getLayoutParams();//建筑背景布局的高
				    // The background column spans the full building height, header and blank
				    // included.
				    layoutParams.height = buildHeight;
                    TLog.log("deviceHeight -->" + layoutParams.height);
                    llBuild.setLayoutParams(layoutParams);
                    setMargins(llBuild, bgSpace, 0, 0, 0);
                    layoutParams = buildingBg.getLayoutParams();
                    // The background extends past the floors by the left offset plus the crane and
                    // shade widths.
                    layoutParams.width = (int) floorWidth + buildLeft + bdCrane + bdShade;
                    TLog.log("deviceHeight -->" + layoutParams.height);
                    buildingBg.setLayoutParams(layoutParams);
                    setMargins(buildingBg, 0, 0, 0, 0);//阴影宽度布局设置
                    ViewGroup.LayoutParams barParams = vBar.getLayoutParams();
                    barParams.width = (int) floorWidth + bgSpace * 2 + bdShade;
                    barParams.height = (int) (85 * density);
                    // The bar is 85dp high unless the building is shorter. Example at density 3:
                    // one 101 px floor gives 101 + 50 + 75 = 226 px, which is below 255 px, so the
                    // bar is cut to 226 px.
                    if (barParams.height > buildHeightWithRouther + buildingTopBlank) {
                    	barParams.height = buildHeightWithRouther + buildingTopBlank;
					}
                    vBar.setLayoutParams(barParams);
                    setMargins(vBar, 0, capTop, 0, 0);
                    // Title reads "name(N floor)", where N counts floors left after roof removal,
                    // minus those named with "-".
                    tvBuildName.setText(buildInfos.get(i).getBuildingName() + "(" + (list.size()-attic) + AppContext.mResource.getString(R.string.floor) + ")");
                    layoutParams = flBuild.getLayoutParams();
                    layoutParams.width = (int) floorWidth + buildLeft + bdCrane + bdShade + bgSpace;
                    flBuild.setLayoutParams(layoutParams);
                    // Each listener captures building index i; the overrides only call the base
                    // behaviour.
                    flBuild.setOnClickListener(new buildOnClickListener(i) {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                        }
                    });
                    lvBuild.setOnItemClickListener(new buildOnItemClick(i) {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            super.onItemClick(parent, view, position, id);
                        }
                    });
                } else {
                    ViewGroup.LayoutParams layoutParams = llBuild.getLayoutParams();
                    // Placeholder sizes derive from 83dp. Example at density 3: 249 px gives width
                    // 388, height 356, bar width 336 and left margin 24.
                    layoutParams.width = (int) ((18 * density + 65 * density) * 1.56);
                    layoutParams.height = (int) (108 * density*1.1);
                    llBuild.setLayoutParams(layoutParams);
                    setMargins(llBuild, (int) ((18 * density + 65 * density) * 0.1), 0, 0, 0);
                    ViewGroup.LayoutParams barParams = vBar.getLayoutParams();
                    barParams.width = (int) ((18 * density + 65 * density) * 1.35);
                    barParams.height = (int) (85 * density);
                    vBar.setLayoutParams(barParams);
                    tvBuildName.setText(buildInfos.get(i).getBuildingName());
                    flBuild.setOnClickListener(new buildOnClickListener(i) {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                        }
                    });
                    lvBuild.setOnItemClickListener(new buildOnItemClick(i) {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            super.onItemClick(parent, view, position, id);
                        }
                    });
                    flBuild.setVisibility(View.VISIBLE);
                }
                llAddBuilds.addView(view);
            }
        }
    }
    
    /**
     * Converts with the platform's dip unit and truncates, e.g. 16dp at density 3 gives 48 px.
     */
    private int dp2px(int dp) {
    	DisplayMetrics metrics = getResources().getDisplayMetrics();
    	int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    	return px;
    }

    public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		TLog.log("scale -->"+scale);
		// Rounds to the nearest dp, e.g. 1920 px at density 3 gives 640.5, which truncates to 640.
		return (int) (pxValue / scale + 0.5f);
	}
    
    public int dip2dp(int devHeight,int devDpHeight) {
		return (int) devHeight/(devDpHeight/160);
	}

    /**
     * Opens the building's procedure screen; the tapped row position is not used, only the
     * building index given to the constructor.
     */
    public class buildOnItemClick implements AdapterView.OnItemClickListener {

        private int mPosition;

        public buildOnItemClick(int position) {
            this.mPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TLog.log("click");
            Intent intent = new Intent(ProgressActivity.this, ProcedureProgressActivity.class);
            intent.putExtra("periodId", projectPeriodId);
            intent.putExtra("projectPeriodName", projectPeriodName);
            // The building id comes from the first floor. A null building or an empty floor list
            // aborts without navigating. An empty mBuildInfoList still navigates, with only the
            // period extras.
            if (mBuildInfoList != null && mBuildInfoList.size() > 0) {
                BuildInfo buildInfo = mBuildInfoList.get(mPosition);
                if (buildInfo == null) {
                    return;
                }
                List<FloorInfo> floorInfos = buildInfo.getFloors();
                if (floorInfos == null || floorInfos.size() == 0) {
                    return;
                }
                intent.putExtra("buildingId", floorInfos.get(0).getBuildingId());
                intent.putExtra("buildingName", buildInfo.getBuildingName());
            }
            startActivity(intent);
        }
    }

    /**
     * Same navigation as buildOnItemClick, triggered by tapping the building frame instead of a
     * floor row.
     */
    public class buildOnClickListener implements View.OnClickListener {
        private int position;

        public buildOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            TLog.log("click me...");
            Intent intent = new Intent(ProgressActivity.this, ProcedureProgressActivity.class);
            intent.putExtra("periodId", projectPeriodId);
            intent.putExtra("projectPeriodName", projectPeriodName);
            if (mBuildInfoList != null && mBuildInfoList.size() > 0) {
                BuildInfo buildInfo = mBuildInfoList.get(position);
                if (buildInfo == null) {
                    return;
                }
                List<FloorInfo> floorInfos = buildInfo.getFloors();
                if (floorInfos == null || floorInfos.size() == 0) {
                    return;
                }
                intent.putExtra("buildingId", floorInfos.get(0).getBuildingId());
                intent.putExtra("buildingName", buildInfo.getBuildingName());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                Intent intent = new Intent(this, ProjRecordsActivity.class);
                intent.putExtra("id",projectPeriodId);
                intent.putExtra("periodName",projectPeriodName);
                startActivity(intent);
                break;
        }
    }
    private void setMargins (View v, int l, int t, int r, int b) {
        // Views whose layout params lack margins are left untouched.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Returns null for null or empty input; otherwise a new list in reverse order without null
     * entries.
     */
    private List<FloorInfo> reverseList(List<FloorInfo> list) {
        if (list != null && list.size() != 0) {
            List<FloorInfo> reverseList = new ArrayList<FloorInfo>();
            for (int i = list.size() - 1; i >= 0; i--) {
                FloorInfo floorInfo = list.get(i);
                if (floorInfo != null) {
                    reverseList.add(floorInfo);
                }
            }
            return reverseList;
        } else {
            return null;
        }
    }

    /**
     * Room count of the fullest floor; 0 when no floor has a room list.
     */
    private int getRoomsPerFloor(List<FloorInfo> floorInfos) {
        int length = 0;
        for (int i = 0; i < floorInfos.size(); i++) {
            FloorInfo floorInfo = floorInfos.get(i);
            if (floorInfo != null) {
                List<RoomInfo> roomInfos = floorInfo.getRooms();
                if (roomInfos != null) {
                    if (length < roomInfos.size()) {
                        length = roomInfos.size();
                    }
                }
            }
        }
        return length;
    }

    @Override
    protected boolean hasLoading() {
        return true;
    }

    protected String getProjNameKey() {
        return "projectPeriodName4";
    }

    protected String getProjIdKey() {
        return "projectPeriodId4";
    }

    protected String getNetworkStateKey() {
        return ResultStatus.NETWORKSTATE4;
    }
}
