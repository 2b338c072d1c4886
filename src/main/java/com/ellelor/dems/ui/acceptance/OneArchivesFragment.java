/*
 * Lets the user pick a construction location from a tree in a SelectorDialog, then opens
 * UploadHidePhotoActivity for that location in online or offline mode. A post id from preferences
 * sets mCheckerStatus: posts 1, 2 and 3 browse building > floor > room under the current period,
 * and the rest browse project > period > building > floor > room. The tree loads on the first tap
 * on the location row. When the stored network state is off it comes from a downloaded text file,
 * otherwise from the getAllRegionsTree request. getNextSelectList then walks the tree one level
 * per call. The chosen names and ids are held in mNames and mIds, mirrored into the ACache under
 * user-scoped keys and shown in mTvCheckLocation, and a period switch on the Otto bus or a
 * network-state broadcast clears them.
 */
package com.ellelor.dems.ui.acceptance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseFragment;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.dialog.SelectorDialog;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.workbench.goingcheck.Building;
import com.ellelor.dems.entity.workbench.goingcheck.Floor;
import com.ellelor.dems.entity.workbench.goingcheck.Project;
import com.ellelor.dems.entity.workbench.goingcheck.ProjectPeriod;
import com.ellelor.dems.entity.workbench.goingcheck.Room;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.progress.SelectInfo;
import com.ellelor.dems.webapi.MainApi;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both click handler and SelectorDialog callback: the dialog pulls child levels through
 * getNextSelectList and hands back the final pick through finish.
 */
public class OneArchivesFragment extends BaseFragment implements View.OnClickListener,SelectorDialog.ICallback {
    int deep=1;
    private Button mBtUpload;
    private FragmentActivity activity;
    private SelectorDialog selectorDialog;
    /**
     * Passed to the dialog as its select count and kept at 1 in this class.
     */
    private int mSelectCount=1;
    /**
     * Building roots of the tree in checker mode; null or empty means the next tap on the location
     * row must load the tree again.
     */
    private ArrayList<Building> mDatas;

    /**
     * Child lists kept from the last getNextSelectList call at each level; each level indexes into
     * the list filled by the level above, so the dialog must ask for levels from the top down.
     */
    private List<ProjectPeriod> mProjectPeroidList=new ArrayList<ProjectPeriod>();
    private List<Building> mBuildingList=new ArrayList<Building>();
    private List<Floor> mFloorList=new ArrayList<Floor>();
    private List<Room> mRoomList=new ArrayList<Room>();
    private RelativeLayout mRlSelectLocation;
    private TextView mTvCheckLocation;
    /**
     * Previous pick handed to the dialog to preselect; clearInitData sets it to null and finish
     * replaces it.
     */
    private List mSelectedName;
    private List mSelectedId;
    private String mUserId;
    private String mPostId;
    /**
     * True for posts 1, 2 and 3; it picks the tree shape, the request body and the selection depth
     * the upload button expects (3 levels instead of 5).
     */
    private boolean mCheckerStatus;
    /**
     * Stored network state; a value equal to SysCode.NETWORKSTATE_OFF means offline files are read
     * and the upload screen is opened in offline mode.
     */
    private String mNetworkState;
    private ArrayList<SelectInfo> mProjects=new ArrayList<SelectInfo>();//单位工程
    private ArrayList<SelectInfo> mProjectPeriods=new ArrayList<SelectInfo>();//标段
    private ArrayList<SelectInfo> mBuildings=new ArrayList<SelectInfo>();//楼栋
    private ArrayList<SelectInfo> mFloors=new ArrayList<SelectInfo>();//楼层
    private ArrayList<SelectInfo> mRooms=new ArrayList<SelectInfo>();//房间
    /**
     * Current period id; in checker mode it becomes the id of every top-level building entry,
     * which lets initViewDatas compare it with the first cached id to detect a period change.
     */
    private String mProjectPeriodId;
    /**
     * Project roots of the tree in non-checker mode, loaded from file or network; clearing it
     * forces a reload on the next tap.
     */
    private ArrayList<Project> mProject;
    /**
     * Registered in onCreate and unregistered in onDestroy, so excuteAction receives bus posts
     * only while the fragment exists.
     */
    public Bus mBasicBus = MessageBus.getBusInstance();
    private String mPeriodName;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_one_archives;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so intents can be built and the upload activity started from later callbacks.
        activity = getActivity();
        mBasicBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Otto throws when asked to unregister an object it does not hold, so the call is guarded
        // to keep onDestroy going.
        try {
            mBasicBus.unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Pairs with the registration made in registerBroadcast during initView.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 初始化View
     * @param view
     */
    @Override
    protected void initView(View view) {
        // Read before the row is wired so the first tap already knows whether to read offline
        // files.
        mNetworkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
        mRlSelectLocation= (RelativeLayout) view.findViewById(R.id.rl_select_location);
        mTvCheckLocation= (TextView) view.findViewById(R.id.tv_select_check_location);
        mBtUpload= (Button) view.findViewById(R.id.bt_upload_hide_photo);

        mRlSelectLocation.setOnClickListener(this);
        mBtUpload.setOnClickListener(this);

        //判断网络
        registerBroadcast();

        mPostId=SharedPreferencesManager.getString("postid");
        // Posts 1, 2 and 3 get the period-scoped checker tree; 4, 5 and any other value, including
        // a missing one, get the full project tree.
        if (StringUtils.equals(mPostId,"3")|| StringUtils.equals(mPostId,"2")||StringUtils.equals(mPostId,"1")){
            mCheckerStatus=true;
        }else if (StringUtils.equals(mPostId,"4") || StringUtils.equals(mPostId,"5")){
            mCheckerStatus=false;
        }else {
            mCheckerStatus=false;
        }
        mUserId=SharedPreferencesManager.getString("user_id");
        // Only checker mode needs these: the name builds the offline file path, and the id goes
        // into the request body and into every top-level entry.
        if(mCheckerStatus){
            //当前 projectPeriodId
            mProjectPeriodId = SharedPreferencesManager.getString(mUserId + "projectPeriodId2");
            mPeriodName = SharedPreferencesManager.getString(mUserId + "projectPeriodName2");//标段名称
        }
        // Resets the in-memory selection and redraws the label from the cache.
        clearInitData();
    }

    /**
     * 接收切换标段通知
     * @param action
     */
    @Subscribe
    public void excuteAction(String action){
        // Any other string posted on the bus is ignored.
        if("switch_period2".equals(action))//切换标段
        {
            mPeriodName= SharedPreferencesManager.getString(mUserId + "projectPeriodName2");
            String projectPeriodId = SharedPreferencesManager.getString(mUserId + "projectPeriodId2");
            // With no period known yet, the new id is simply adopted without clearing. With the
            // same id nothing changes. With a different id the cached selection is wiped first.
            if(!StringUtils.isEmpty(mProjectPeriodId)) {
                if (mProjectPeriodId.equals(projectPeriodId)) {
                    return;
                }else {
                    //此时表示切换到了新的标段
                    clearPageData();
                }
            }
            mProjectPeriodId =projectPeriodId ;
        }
    }

    /**
     * 清空数据
     */
    private void clearPageData(){
        // Both cache entries are removed before clearInitData, so initViewDatas finds nothing and
        // shows an empty label.
        AppContext.getACache().remove(mUserId + "location_operation_names2");
        AppContext.getACache().remove(mUserId + "location_operation_ids2");
        clearInitData();
    }
    /**
     * Empties the loaded trees and the held selection so the next tap reloads data, then refreshes
     * the label from whatever is still cached.
     */
    private void clearInitData(){
        if (mProject!=null && mProject.size()!=0){
            mProject.clear();
        }
        if (mNames!=null && mNames.size()!=0){
            mNames.clear();
            mIds.clear();
        } if (mSelectedName!=null){
            mSelectedName = null;
        }
        if (mSelectedId!=null){
            mSelectedId = null;
        }
        if(mDatas!=null && mDatas.size()!=0){
            mDatas.clear();
        }
        initViewDatas();
    }

    /**
     * 注册接受网络状态的广播
     */
    protected void registerBroadcast() {
        // Listens for the app's own state_wifi_change action rather than a system connectivity
        // broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("state_wifi_change");
        getActivity().registerReceiver(receiver, intentFilter);
    }
    /**
     * 接受网络状态改变广播
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.equals("state_wifi_change",intent.getAction())){
                // Re-read from preferences so later taps pick the matching data source.
                mNetworkState= SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
                if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){
                    // Going offline re-reads the stored period id, which the checker tree writes
                    // into every top-level entry.
                    mProjectPeriodId = SharedPreferencesManager.getString(mUserId + "projectPeriodId2");
                }

                // Each network change clears the cached selection, so a pick made under one data
                // source is not reused under the other.
                clearPageData();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_select_location:// 选择部位
                selectorDialog = new SelectorDialog();
                selectorDialog.setCallBack(this);
                // Preselects the dialog with the held pick, falling back to the cached lists when
                // none is held; the cache may return null after a clear.
                if (mSelectedName == null) {
                    if (mNames.size() != 0) {
                        mSelectedName.addAll(mNames);
                    } else {
                        mSelectedName = (List<String>)AppContext.getACache().getAsObject(mUserId + "location_operation_names2");
                    }
                }
                if (mSelectedId == null) {
                    if (mIds.size()!=0) {
                        mSelectedId.addAll(mIds);
                    }else {
                        mSelectedId = (List<String>)AppContext.getACache().getAsObject(mUserId + "location_operation_ids2");
                    }
                }
                selectorDialog.setSingleSelectName(mSelectedName);
                selectorDialog.setSingleSelectId(mSelectedId);
                selectorDialog.setSelectCount(mSelectCount);
                selectorDialog.setmType("snl");
                // The tree is requested only when it is not loaded yet; otherwise the top level is
                // pushed straight into the new dialog.
                if (mCheckerStatus) {
                    if(mDatas==null ||(mDatas!=null && mDatas.size()==0)) {
                        requestCheckerTrue();
                    } else {
                        selectorDialog.setInitSelecList(getInitSelecList(),"");
                    }
                }else {
                    if (mProject==null || mProject.size()==0){
                        requestCheckerFalse();
                    }else {
                        selectorDialog.setInitSelecList(getInitSelecList(),"");
                    }
                }
                // isHaveOffline is set only in requestCheckerFalse. When the offline
                // download is missing, a toast is shown instead of an empty dialog. Online loads
                // are asynchronous, so the dialog opens first and is filled later.
                if(!isHaveOffline) {
                    selectorDialog.show(getFragmentManager(), "tag");
                }
                break;
            case R.id.bt_upload_hide_photo:// 选择隐蔽工程
                // Uses the in-memory pick when there is one, otherwise the cached pick, so a
                // selection can be reused after the fragment is recreated.
                List<String> locationNames=new ArrayList<>();
                List<String> locationIds=new ArrayList<>();
                if (mNames.size()!=0){
                    locationNames.addAll(mNames);
                    locationIds.addAll(mIds);
                }else {
                    locationNames = (List<String>)AppContext.getACache().getAsObject(mUserId + "location_operation_names2");
                    locationIds=(List<String>)AppContext.getACache().getAsObject(mUserId + "location_operation_ids2");
                }
                if (locationNames == null || locationNames.size() == 0) {
                    AppContext.showToast(R.string.going_check_no_select_location);
                    break;
                }
                // The last id belongs to the deepest level, a room, and may carry a household
                // chart id after a '>'.
                String regionId=locationIds.get(locationIds.size()-1);
                String regionName="";
                // A checker pick must be exactly building, floor and room; for example [B1, F3,
                // R302] builds 'B1>F3>R302>' before the trailing '>' is cut.
                if (mCheckerStatus){
                    if (locationNames.size()==3){
                        for (int i=0;i<locationNames.size();i++){
                            regionName=regionName+locationNames.get(i)+">";
                        }

                    }else {
                        AppContext.showToast("该部位没有户型信息！");
                        break;
                    }
                }else {
                    // A non-checker pick must have all five levels, and the project name at index
                    // 0 is left out; for example [P, Period1, B1, F3, R302] gives
                    // 'Period1>B1>F3>R302'.
                    if (locationNames.size()==5){
                        for (int i=0;i<locationNames.size();i++){
                            if (i==0){

                            }else {
                                regionName=regionName+locationNames.get(i)+">";
                            }
                        }
                    }else {
                        AppContext.showToast("该部位没有户型信息！");
                        break;
                    }
                }
                // Drops the trailing '>' added by either loop; at least three names were appended,
                // so the string is never empty here.
                regionName = regionName.substring(0, regionName.length() - 1);

                // Room ids built in getNextSelectList look like 'roomId>chartId': '77>12' splits
                // into regionId '77' and chart id '12', while a plain '77' gives no chart id.
                String[] split = regionId.split(">");
                regionId = split[0];

                // Offline mode also forwards the household chart id. Online mode sends only the
                // room id and name, and starts nothing when the room id is empty.
                if(StringUtils.equals(mNetworkState,SysCode.NETWORKSTATE_OFF)){
                    String householdChartId = split.length > 1 ? split[1] : null;
                    Intent intent = new Intent(activity, UploadHidePhotoActivity.class);
                    intent.putExtra("mode", "offline");
                    intent.putExtra("regionId", regionId);
                    intent.putExtra("householdChartId",householdChartId);
                    intent.putExtra("regionName", regionName);
                    startActivity(intent);
                }else {
                    if (!"".equals(regionId)) {
                        Intent intent = new Intent(activity, UploadHidePhotoActivity.class);
                        intent.putExtra("mode", "line");
                        intent.putExtra("regionId", regionId);
                        intent.putExtra("regionName", regionName);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    /*==========================================
    * 标书模式下区域选择框的数据请求与加载
    * ==========================================*/

    private void requestCheckerTrue(){


        // Offline, the building tree is parsed from a text file in a folder named after the
        // period, whose file name starts with the period name; a null parse result becomes an
        // empty list in initSelectorDialog.
        if (StringUtils.equals(mNetworkState,SysCode.NETWORKSTATE_OFF)){//离线
            //离线部位树数据
            String constructionTeamList = FileUtils.readTxtFile(ConfigPath.downLoadPath + mPeriodName, mPeriodName + "全部部位树");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Building>>() {
            }.getType();
            //楼栋建筑物
            mDatas= (ArrayList<Building>) gson.fromJson(constructionTeamList, type);
            initSelectorDialog();

        }else {
            // Online, the UTF-8 body is {"params":{"projectPeriodId":id,"isContains":"false"}}; a
            // JSON or encoding error returns without touching the dialog.
            JSONObject obj=new JSONObject();
            HttpEntity httpEntity=null;
            try{
                JSONObject obj0=new JSONObject();
                obj.put("projectPeriodId",mProjectPeriodId);
                obj.put("isContains","false");
                obj0.put("params",obj);
                String jsonString=obj0.toString();
                httpEntity = new StringEntity(jsonString,"UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            getSelectDatas(httpEntity);
        }
    }

    /*==========================================
    * 不带标书模式下区域选择框的数据请求与加载
    * ==========================================*/

    private void requestCheckerFalse(){
        // Offline, the whole project tree comes from one shared file; if it parses to nothing, a
        // download prompt is shown and isHaveOffline stops onClick from opening the dialog.
        if (StringUtils.equals(mNetworkState,SysCode.NETWORKSTATE_OFF)){//离线
            String constructionTeamList = FileUtils.readTxtFile(ConfigPath.downLoadPath , "管理岗全部部位树");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Project>>() {
            }.getType();
            mProject= (ArrayList<Project>) gson.fromJson(constructionTeamList, type);
            if (mProject==null || mProject.size()==0){
                AppContext.showToast(R.string.please_download_data);
                isHaveOffline=true;
            }else {
                isHaveOffline=false;
                initSelectorDialog();
            }
        }else {
            JSONObject obj=new JSONObject();
            HttpEntity httpEntity=null;
            try{
                JSONObject obj0=new JSONObject();
                // Reset here so an earlier failed offline load does not block the dialog once the
                // app is online.
                isHaveOffline=false;
                // The body here has no period id, only the two "false" flags wrapped under
                // "params".
                obj.put("isContains","false");
                obj.put("hasProject","false");
                obj0.put("params",obj);
                String jsonString=obj0.toString();
                httpEntity = new StringEntity(jsonString,"UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            getSelectDatas(httpEntity);
        }
    }

    /*==========================================
    * 联网获取部位树数据
    * ==========================================*/

    private void getSelectDatas(HttpEntity httpEntity){
        // Both modes call the same endpoint with different bodies; the reply is parsed as
        // buildings or as projects depending on mCheckerStatus.
        MainApi.requestCommon(getActivity(), "client/projectTree/getAllRegionsTree", httpEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // new String(bytes) decodes with the platform default charset.
                    String httpResult = new String(bytes);
                    if (mCheckerStatus){
                        Type type = new TypeToken<BaseListData<Building>>() {
                        }.getType();
                        TLog.log("data parse start ");
                        BaseListData<Building> datas = new Gson().fromJson(httpResult, type);
                        TLog.log("data parse end ");
                        // Code "0" means success. A null parse result gives the dialog an empty
                        // list, and any other code gives an empty list plus the server message as
                        // a toast.
                        if (datas==null || StringUtils.equals(datas.getCode(),"0")){
                            if (datas!=null){
                                mDatas  =   datas.getData();
                                initSelectorDialog();
                            }else {
                                // finish sets selectorDialog to null, so a reply can arrive after
                                // the dialog is gone; every push is therefore guarded.
                                if(selectorDialog!=null) {
                                    selectorDialog.setInitSelecList(null, "");
                                }
                            }
                        }else {
                            if(selectorDialog!=null) {
                                selectorDialog.setInitSelecList(null, "");
                            }
                            AppContext.showToast(datas.getMsg());
                        }
                    }else {
                        Type type = new TypeToken<BaseListData<Project>>() {
                        }.getType();
                        TLog.log("data parse start ");
                        BaseListData<Project> datas = new Gson().fromJson(httpResult, type);
                        TLog.log("data parse Jackson ");
                        if (datas==null || StringUtils.equals(datas.getCode(),"0")){
                            if (datas!=null){
                                mProject  =   datas.getData();
                                TLog.log("data parse end ");
                                initSelectorDialog();
                            }else {
                                if(selectorDialog!=null) {
                                    selectorDialog.setInitSelecList(null, "");
                                }
                            }
                        }else {
                            if(selectorDialog!=null) {
                                selectorDialog.setInitSelecList(null, "");
                            }
                            AppContext.showToast(datas.getMsg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if(selectorDialog!=null) {
                        selectorDialog.setInitSelecList(null, "");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if(selectorDialog!=null) {
                    // Passes the failure_internet flag, unlike the parse failures above, which
                    // pass an empty flag.
                    selectorDialog.setInitSelecList(null, "failure_internet");
                }
            }
        });
    }
    /**
     * Pushes the loaded top level into the open dialog, or null when nothing was loaded; does
     * nothing once the dialog reference is cleared.
     */
    private void initSelectorDialog() {

        if (mCheckerStatus){
            if (selectorDialog!=null){
                if (mDatas!=null &&mDatas.size()>0){
                    selectorDialog.setInitSelecList(getInitSelecList(),"");
                }else {
                    selectorDialog.setInitSelecList(null,"");
                }
            }
        }else {
            if (selectorDialog!=null){
                if (mProject!=null &&mProject.size()>0){
                    selectorDialog.setInitSelecList(getInitSelecList(),"");
                }else {
                    selectorDialog.setInitSelecList(null,"");
                }
            }
        }

    }




    /*==========================================
    * 初始化界面显示数据
    * ==========================================*/

    private void initViewDatas() {
        List<String> locationNames=new ArrayList<>();
        List<String> locationIds=new ArrayList<>();
        // Prefers the in-memory pick only when both names and ids are present; otherwise it reads
        // the cache, which may return null.
        if (mNames.size() != 0 && mIds.size()!=0) {
            locationNames.addAll(mNames);
            locationIds.addAll(mIds);
        } else {
            locationNames = (List<String>)AppContext.getACache().getAsObject(mUserId + "location_operation_names2");
            locationIds=(List<String>)AppContext.getACache().getAsObject(mUserId + "location_operation_ids2");
        }


        if (mCheckerStatus){
            String address = "";
            // An empty or missing pick, or a null first id, clears the label.
            if (locationNames==null|| locationNames.size()==0||locationIds.get(0)==null){
                mTvCheckLocation.setText(address);
                return;
            }
            // In checker mode the first id of a pick is the period id (see getInitSelecList), so a
            // pick made under another period is hidden; for example a cached first id '8' with
            // current period '9' shows an empty label.
            if (mProjectPeriodId == null || mProjectPeriodId.compareTo(locationIds.get(0)) != 0) {
                //标段发生了变化
                mTvCheckLocation.setText(address);
                return;
            }
            for (int i = 0; i < locationNames.size(); i++) {
                // Joins the names with ' > ' and then removes the last 3 characters; [B1, F3]
                // gives 'B1 > F3'.
                address = address + locationNames.get(i) + " > ";
            }
            address = address.substring(0, address.length() - 3);
            if (!StringUtils.isEmpty(address))
                mTvCheckLocation.setText(address);
        }else {
            String address = "";
            // Non-checker picks skip the period check, because the period is itself one level of
            // the chosen path.
            if (locationNames==null|| locationNames.size()==0){
                mTvCheckLocation.setText(address);
                return;
            }else {
                for (int i = 0; i < locationNames.size(); i++) {
                    address = address + locationNames.get(i) + " > ";
                }
                address = address.substring(0, address.length() - 3);
                if (!StringUtils.isEmpty(address))
                    mTvCheckLocation.setText(address);
            }
        }

    }

    /*=========================================
    * 返回选择框的初始列表
    * =========================================*/
    private ArrayList<SelectInfo> getInitSelecList() {
        // Builds the dialog's first level, buildings in checker mode and projects otherwise; null
        // entries are skipped, and a null name or id leaves that field unset.
        ArrayList<SelectInfo> mSelectedList = new ArrayList<SelectInfo>();
        if (mCheckerStatus){
            if (mDatas != null) {
                for (int j = 0; j < mDatas.size(); j++) {
                    Building temp = mDatas.get(j);
                    if (temp != null) {
                        SelectInfo staffSelectedBean = new SelectInfo();
                        if (mProjectPeriodId!=null){
                            // Every building gets the period id instead of its own id, so the
                            // first id of any checker pick is the period.
                            staffSelectedBean.setId(mProjectPeriodId);
                        }
                        if (temp.getBuildingName()!=null){
                            staffSelectedBean.setName(temp.getBuildingName());
                        }
                        mSelectedList.add(staffSelectedBean);
                    }
                }

            }
        }else {
            if (mProject!=null) {
                for (int j=0;j<mProject.size();j++) {
                    Project temp = mProject.get(j);
                    if (temp != null) {
                        SelectInfo staffSelectedBean = new SelectInfo();
                        if (temp.getId()!=null) {
                            staffSelectedBean.setId(temp.getId());
                        }if (temp.getProjectName()!=null){
                            staffSelectedBean.setName(temp.getProjectName());
                        }
                        mSelectedList.add(staffSelectedBean);
                    }
                }

            }
        }

        return mSelectedList;
    }
    /*=========================================
     * 弹出框选中按钮接口
     * =========================================*/
    @Override
    public void finish(List selcectedName, List selectedId, String mode) {
        // Dropping the dialog reference makes late network callbacks skip it; onClick creates a
        // fresh dialog on the next tap.
        mSelectedName=selcectedName;
        mSelectedId = selectedId;
        selectorDialog = null;
        // Only the 'snl' mode, which onClick sets, copies the pick into mNames and mIds; the cache
        // below is written in every case.
        if ("snl".compareTo(mode) == 0) {
            mNames.clear();
            mNames.addAll(selcectedName);
            mIds.clear();
            mIds.addAll(selectedId);
        }
        // Stored under user-scoped keys; initViewDatas, onClick and the upload button read the
        // pick back from here.
        AppContext.getACache().put(mUserId + "location_operation_names2", (Serializable) mNames);
        AppContext.getACache().put(mUserId + "location_operation_ids2", (Serializable) mIds);
        initViewDatas();
    }

    /**
     * Multi-list form of the callback; this fragment takes no action on it.
     */
    @Override
    public void finish(List selcectorNames, List selectorIds, List selectedNames, List selectedIds, String mode) {

    }

    /**
     * Set true by requestCheckerFalse when the offline project file holds no data; while true,
     * onClick does not show the dialog.
     */
    boolean isHaveOffline=false;
    /**
     * Last confirmed location names and ids, index-aligned, with the top level first.
     */
    List<String> mNames=new ArrayList<>();
    List<String> mIds=new ArrayList<>();

    /*=========================================
     * 弹出框
     * =========================================*/
    @Override
    public ArrayList<SelectInfo> getNextSelectList(int deep, String id) {
        // The index-based overload below supplies the child levels; this one always returns null.
        return null;
    }

    @Override
    public ArrayList<SelectInfo> getNextSelectList(int deep, int index, String id) {
        // deep is the level of the list that was tapped, so deep+1 names the level to build, and
        // index is the position tapped in that list.
        if (mCheckerStatus){
            deep=deep+1;
            switch (deep) {
                // Level 1 of the checker tree lists the floors of the tapped building in mDatas.
                case 1: //1.楼栋
                        mFloors.clear();
                        if (mFloorList== null||mFloorList.size()==0) {
                        } else {
                            mFloorList.clear();
                        }
                        if (mDatas.get(index).getFloors()!=null) {
                            mFloorList.addAll(mDatas.get(index).getFloors());
                            for (int j=0;j<mFloorList.size();j++) {
                                SelectInfo buildingBean = new SelectInfo();
                                // Floor entries take their display text from getRoomName.
                                buildingBean.setName(mFloorList.get(j).getRoomName());
                                buildingBean.setId(mFloorList.get(j).getId());
                                mFloors.add(buildingBean);
                            }
                        }
                    return mFloors;
                case 2:  //楼层
                    mRooms.clear();
                    if (mRoomList== null|| mRoomList.size()==0) {
                    } else {
                        mRoomList.clear();
                    }
                    // Reads from mFloorList as filled by the previous call, so index is valid only
                    // if the dialog asked for floors first.
                    if (mFloorList.get(index).getRooms()!=null) {
                        mRoomList.addAll(mFloorList.get(index).getRooms());
                        for (int i=0;i<mRoomList.size();i++) {
                            SelectInfo modelBean = new SelectInfo();
                            modelBean.setName(mRoomList.get(i).getRoomName());
                            // A household chart id is appended after '>' so the upload button can
                            // split it back out; room 77 with chart 12 becomes '77>12'.
                            if (mRoomList.get(i).getHouseholdChartId()!=null){
                                modelBean.setId(mRoomList.get(i).getId()+">"+mRoomList.get(i).getHouseholdChartId());
                            }else {
                                modelBean.setId(mRoomList.get(i).getId());
                            }

                            mRooms.add(modelBean);
                        }
                    }
                    return mRooms;
                // Rooms are the leaves of the checker tree, so deeper levels return null.
                case 3:
                    return null;
                case 4:
                    return null;
            }
        }else {
            // The project tree is one level deeper: periods, then buildings, floors and rooms.
            deep=deep+1;
            switch (deep) {
                case 1: //标段
                        mProjectPeriods.clear();
                        if (mProjectPeroidList== null || mProjectPeroidList.size()==0) {
                        } else {
                            mProjectPeroidList.clear();
                        }
                        // Periods of the tapped project in mProject.
                        if (mProject.get(index).getPeriods()!=null) {
                            mProjectPeroidList.addAll(mProject.get(index).getPeriods());
                            for (int j=0;j<mProjectPeroidList.size();j++) {
                                SelectInfo buildingBean = new SelectInfo();
                                buildingBean.setName(mProjectPeroidList.get(j).getPeriodName());
                                buildingBean.setId(mProjectPeroidList.get(j).getId());
                                mProjectPeriods.add(buildingBean);
                            }
                        }

                    return mProjectPeriods;
                case 2:  //楼栋
                    mBuildings.clear();
                    if (mBuildingList== null || mBuildingList.size()==0) {
                    } else {
                        mBuildingList.clear();
                    }
                    // Buildings of the tapped period, indexed into the period list filled by the
                    // level-1 call.
                    if (mProjectPeroidList.get(index).getBuildings()!=null) {
                        mBuildingList.addAll(mProjectPeroidList.get(index).getBuildings());
                        for (int j=0;j<mBuildingList.size();j++) {
                            SelectInfo buildingBean = new SelectInfo();//楼栋
                            buildingBean.setName(mBuildingList.get(j).getBuildingName());
                            buildingBean.setId(mBuildingList.get(j).getId());
                            mBuildings.add(buildingBean);
                        }
                    }
                    return mBuildings;
                case 3: //楼层
                    mFloors.clear();
                    if (mFloorList== null|| mFloorList.size()==0) {
                    } else {
                        mFloorList.clear();
                    }
                    // Floors of the tapped building, taken from the list filled by the level-2
                    // call.
                    if (mBuildingList.get(index).getFloors()!=null) {
                        mFloorList.addAll(mBuildingList.get(index).getFloors());
                        for (int j=0;j<mFloorList.size();j++) {
                            SelectInfo buildingBean = new SelectInfo();
                            buildingBean.setName(mFloorList.get(j).getRoomName());
                            buildingBean.setId(mFloorList.get(j).getId());
                            mFloors.add(buildingBean);
                        }
                    }
                    return mFloors;
                case 4: //户型
                    mRooms.clear();
                    if (mRoomList== null || mRoomList.size()==0) {
                    } else {
                        mRoomList.clear();
                    }
                    // Rooms of the tapped floor, using the same id format as in checker mode.
                    if (mFloorList.get(index).getRooms()!=null) {
                        mRoomList.addAll(mFloorList.get(index).getRooms());
                        for (int i=0;i<mRoomList.size();i++) {
                            SelectInfo modelBean = new SelectInfo();
                            modelBean.setName(mRoomList.get(i).getRoomName());
                            if (mRoomList.get(i).getHouseholdChartId()!=null){
                                modelBean.setId(mRoomList.get(i).getId()+">"+mRoomList.get(i).getHouseholdChartId());
                            }else {
                                modelBean.setId(mRoomList.get(i).getId());
                            }

                            mRooms.add(modelBean);
                        }
                    }
                    return mRooms;

            }
        }

        // Any depth outside the handled cases yields null.
        return null;
    }

    @Override
    public void clearData() {

    }
}
