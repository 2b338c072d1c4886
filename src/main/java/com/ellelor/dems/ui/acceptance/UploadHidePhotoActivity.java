/*
 * Shows a floor-plan image with tappable boxes for three area types, "lb" (floor slab), "qt"
 * (wall) and "dp" (ceiling), and opens UploadHideActivity1 for the box the user taps.
 * getChartDatas loads a HouseChartInfo into mDatas, either from a JSON file and a PNG on local
 * storage (mode "offline") or from a server request. refreshView then sizes mRecView to the
 * bitmap, sets the shared scale field and builds the three scaled area lists. clickLb, clickQt and
 * clickDp draw one of those lists as ImageButtons in mFrameLayout, while drawHouseChart sizes that
 * frame and sets its background. A bus event "area_upload_images" triggers a reload; the bus is
 * registered in setView and unregistered in onDestroy.
 */
package com.ellelor.dems.ui.acceptance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.IShowPhoto;
import com.ellelor.dems.common.view.RecView;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.housechart.HouseChart;
import com.ellelor.dems.entity.housechart.HouseChartInfo;
import com.ellelor.dems.entity.housechart.HouseInformation;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.webapi.MainApi;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IShowPhoto; creatRectList and showPhoto(int) both work on mAreaList, and
 * showPhoto(int) uses the same tap debounce as the area buttons.
 */
public class UploadHidePhotoActivity extends BaseActivity implements IShowPhoto {
    /**
     * Shared by both image loads: white placeholders while loading, on empty URI and on failure,
     * memory cache only, RGB_565 decoding and exact scaling.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showStubImage(R.color.white)//设置图片下载期间显示的图片
            .showImageForEmptyUri(R.color.white)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.color.white)//设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
            .cacheOnDisc(false)  //设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();  //构建完成
    private String mRegionName;
    private String mRegionId;
    private TextView mTvLocation;
    private ImageView ivWifiOnOff;
    private RecView mRecView;
    private List<HouseInformation> mAreaList = new ArrayList<HouseInformation>();
    /**
     * Added to each scaled Y origin and height in refreshView; nothing in this class changes it
     * from 0, so those values currently get +0.
     */
    private int mOffset=0;
    private int density;
    /**
     * Divisor that maps bitmap pixels to on-screen pixels. refreshView sets it before it scales
     * the area lists, so it must be set first; it starts at 1.
     */
    private float scale = 1.0f;
    private LinearLayout mIvFloorslab,mIvWall,mIvCeiling;
    /**
     * Currently selected area type ("lb", "qt", "dp" or empty). It is sent as the "mode" extra,
     * and refreshView redraws the matching list after a reload.
     */
    private String mMode1="";
    public Bus mBasicBus = MessageBus.getBusInstance();
    private FrameLayout mFrameLayout;
    /**
     * These three lists stay null until refreshView first runs; the click methods treat null the
     * same as empty.
     */
    private List<HouseInformation> mLbAreaList;
    private List<HouseInformation> mQtAreaList;
    private List<HouseInformation> mDpAreaList;
    private RelativeLayout rlPhoto;
    /**
     * Chart data from the last successful load, read by refreshView and drawHouseChart.
     */
    private HouseChartInfo mDatas;
    private String mBgPic;
    /**
     * Background URL and its pixel size, stored by the online path for the drawHouseChart call
     * made after the image loads.
     */
    private float mBgWidth,mBgHeight;
    private String mHouseholdChartId;

    @Override
    public void setView() {

        // Register with the bus only after the content is set, so that excuteAction can reach the
        // views; onDestroy unregisters.
        houseChartView= View.inflate(UploadHidePhotoActivity.this,R.layout.activity_upload_hide_photo,null);
        setContentView(houseChartView);
        //注册，注意解绑
        mBasicBus.register(this);
    }
    /**
     * 防止快速点击
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * 记录上一次点击的时间
     */
    private long lastClickTime = 0;
    //监听到返回图片上传成功方法
    @Subscribe
    public void excuteAction(String action) {
        // Any other string posted on the bus is ignored. A reload fetches fresh photo counts, so
        // box colours show newly uploaded photos.
        if ("area_upload_images".equals(action)) {
            //上传图片成功后,重新获取接口、重新画图刷新界面
            getChartDatas();
        }
    }

    private View houseChartView;
    private String mMode2,mPeriodName;
    private String mNetworkState;

    @Override
    protected void initView() {

        // Read from the device here but not used by the layout math below, which reads density
        // again itself.
        density = (int) TDevice.getDensity(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.upload_hide_photo_title);
        // getExtras() must be non-null. Only the exact value "offline" selects the local-file
        // path; any other value, including a missing extra, goes online.
        mMode2 = getIntent().getExtras().getString("mode");
        if("offline".equals(mMode2)){
            // The chart id is only read in offline mode; online requests send regionId instead.
            mHouseholdChartId = getIntent().getExtras().getString("householdChartId");
        }
        mRegionId = getIntent().getExtras().getString("regionId");
        mRegionName = getIntent().getExtras().getString("regionName");
        mNetworkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
        ivWifiOnOff = (ImageView) findViewById(R.id.iv_wifi_onff);
        ivWifiOnOff.setVisibility(View.GONE);
        mTvLocation = (TextView) findViewById(R.id.tv_detail_location);
        mTvLocation.setText(mRegionName);
        mIvFloorslab = (LinearLayout) findViewById(R.id.iv_floorslab);
        mIvWall = (LinearLayout) findViewById(R.id.iv_wall);
        mIvCeiling = (LinearLayout) findViewById(R.id.iv_ceiling);
        mRecView = (RecView) findViewById(R.id.div_build);
        rlPhoto = (RelativeLayout) findViewById(R.id.rl_photo);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_housechart);
        mPostId = SharedPreferencesManager.getString("postid");
        // Post ids "1", "2" and "3" mark a checker; every other value, including null, gives
        // false.
        if (StringUtils.equals(mPostId, "3") || StringUtils.equals(mPostId, "2")|| StringUtils.equals(mPostId, "1")) {
            mCheckerStatus = true;
        } else if (StringUtils.equals(mPostId, "4") || StringUtils.equals(mPostId, "5")) {
            mCheckerStatus = false;
        } else {
            mCheckerStatus = false;
        }
        String userId = SharedPreferencesManager.getString("user_id");
        if(mCheckerStatus){
            // Checkers take the period name from preferences under the user id plus a fixed
            // suffix.
            mPeriodName = SharedPreferencesManager.getString(userId+"projectPeriodName2");
        } else {
            // Others use the text before the first ">", so "P1>B2>R3" gives "P1", and a name with
            // no ">" is used whole; regionName must be non-null here.
            String[] split = mRegionName.split(">");
            mPeriodName = split[0];
        }
        /**
         * 获取数据
         */
        getChartDatas();
    }

    /**
     * Loads the chart for the current mode and leads to refreshView (bitmap sizing and area lists)
     * and drawHouseChart (frame sizing). It is also rerun on the bus reload event.
     */
    private void getChartDatas() {
        if("offline".equals(mMode2)){
            if(mHouseholdChartId!=null){
                //获取所有的户型图信息
                String content = FileUtils.readTxtFile(ConfigPath.downLoadPath + mPeriodName, mPeriodName + SysCode.OFF_HOUSECHART);
                Gson gson = new Gson();
                // Gson returns null for empty content, and the loop guard below then skips the
                // search, which leads to the "no chart" toast.
                ArrayList<HouseChartInfo> houseCharts = gson.fromJson(content, new TypeToken<ArrayList<HouseChartInfo>>(){}.getType());
                //获取需要的户型图信息
                for(int i = 0;houseCharts != null && i<houseCharts.size();i++){
                    // The first chart whose id equals the requested one wins; every id in the file
                    // must be non-null for equals to work.
                    if(houseCharts.get(i).getId().equals(mHouseholdChartId)){
                        mDatas = houseCharts.get(i);
                        break;
                    }
                }
                if(mDatas != null){
                    //获取户型图片
                    String path = ConfigPath.downLoadPath + mPeriodName +File.separator+"户型图片"+File.separator;
                    String pathName;
                    File[] files = new File(path).listFiles();
                    File file = null;
                    Bitmap bitmap = null;
                    try {
                        // Sizes the frame from the image at mDatas' chart path through
                        // ImageLoader; this runs before the local PNG lookup and does not use that
                        // file.
                        drawHouseChart("http://203.0.113.10:100/static/"+mDatas.getUnitChartImagePath(),mDatas.getImageWidth(),mDatas.getImageHeight());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    for(int i=0;files != null && i<files.length;i++){
                        file = files[i];
                        pathName=file.getName();
                        // Cuts the last four characters, a dot and "png", so "A101.png" becomes
                        // "A101". Any name shorter than four characters would make substring
                        // throw.
                        pathName = pathName.substring(0, pathName.length() - "\u002e".length() - "png".length());
                        // The household name must match the file's base name exactly; the first
                        // match stops the scan.
                        if(mDatas.getHouseholdName().equals(pathName)){
                            // decodeFile returns null for a file it cannot decode, and that null
                            // leads to the toast below.
                            bitmap = BitmapFactory.decodeFile(String.valueOf(file));
                            break;
                        }
                    }
                    if(bitmap==null){
                        AppContext.showToast("没有户型图信息");
                        return;
                    }
                    mRecView.setImageBitmap(bitmap);
                    // mDatas is non-null on this path, which refreshView needs to build the area
                    // lists.
                    refreshView(bitmap);
                } else {
                    AppContext.showToast("没有户型图信息");
                }
            } else {
                AppContext.showToast("没有户型图信息");
            }
        } else {
            // Request body has the form {"params":{"id":regionId}}, sent as a UTF-8 string entity.
            JSONObject obj = new JSONObject();
            JSONObject obj1;
            String str;
            HttpEntity entity;
            try {
                // The loading indicator shown here is hidden in each callback branch and in both
                // catch blocks.
                initLoading("数据加载中...");
                obj1 = new JSONObject();
                obj.put("id", mRegionId);
                obj1.put("params", obj);
                str = obj1.toString();
                entity = new StringEntity(str, "UTF-8");
                getHouseholdChart(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                hideLoading();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                hideLoading();
            }
        }
    }

    @Override
    protected boolean hasLoading() {
        return true;
    }


    //请求户型图信息接口
    private void getHouseholdChart(HttpEntity entity) {
        // The response is parsed as BaseData<HouseChartInfo>. Only code "0" counts as success; any
        // other code shows the server's message.
        MainApi.requestCommon(this, "client/householdChart/getHouseholdChartInfo", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    Gson gson = new Gson();
                    BaseData<HouseChartInfo> basedata = gson.fromJson(httpResult, new TypeToken<BaseData<HouseChartInfo>>() {
                    }.getType());
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        mDatas = basedata.getData();
                        // Loading is hidden before the image fetch starts, so the image download
                        // runs with no indicator.
                        hideLoading();
                        if (mDatas != null) {
                            // Stores the background URL and size for the drawHouseChart call made
                            // once the image has loaded.
                            mBgPic = "http://203.0.113.10:100/static/" + mDatas.getUnitChartImagePath();
                            mBgWidth = mDatas.getImageWidth();
                            mBgHeight = mDatas.getImageHeight();
                            // Loads the chart into mRecView. On completion, refreshView lays out
                            // the view and the boxes, then drawHouseChart loads the same path
                            // again, which the memory cache can serve.
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:100/static/" + mDatas.getUnitChartImagePath(), mRecView, mOption, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String url, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String url, View view, FailReason failReason) {
                                    // A failed image load only shows a toast; mRecView keeps the
                                    // white fail image from mOption.
                                    failReason.getCause();
                                    AppContext.showToast(R.string.get_house_chart_error);
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                                    ((RecView) view).setImageBitmap(bitmap);
                                    // The bitmap's own pixel size, not the server's width and
                                    // height, sets scale and the box positions.
                                    refreshView(bitmap);
                                    try {
                                        drawHouseChart(mBgPic,mBgWidth,mBgHeight);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                }
                            });
                        }
                    } else {
                        hideLoading();
                        AppContext.showToast(basedata.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON hides loading and shows the generic chart error.
                    e.printStackTrace();
                    hideLoading();
                    AppContext.showToast(R.string.get_house_chart_error);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Any HTTP or network failure ends the same way as a parse error.
                hideLoading();
                AppContext.showToast(R.string.get_house_chart_error);
            }
        });
    }

    /**
     * The Thread object only serves as a Runnable that runOnUiThread runs on the UI thread, so no
     * extra thread is started. The image URL comes from mDatas, and imgWidth and imgHeight decide
     * only the frame's aspect ratio.
     */
    private void drawHouseChart(final String url, final float imgWidth, final float imgHeight) throws MalformedURLException {

        final float finalImgWidth = imgWidth;
        final float finalImgHeight = imgHeight;
        runOnUiThread(new Thread(){
            @Override
            public void run() {
                ImageLoader.getInstance().displayImage("http://203.0.113.10:100/static/" + mDatas.getUnitChartImagePath(), mRecView, mOption, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String url, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String url, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        ((RecView) view).setImageBitmap(bitmap);
                        //获取image缩略图
                        DisplayMetrics dm = new DisplayMetrics();
                        // Screen width caps the frame width; the visible height comes from
                        // getVisiableHouseChartHeight.
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;//自适应屏幕,重绘制缩略图框架的宽度

                        int vsHeight = getVisiableHouseChartHeight();//参考高度
                        // 根据底图的宽和高，算出缩放比例，调整底图内的矩形框。
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, vsHeight);
                        // Frame width is the image aspect ratio times the visible height, centred
                        // by an equal left margin. Example: an 800x1000 image with vsHeight 1000
                        // on a 1080-pixel screen gives width 800 and a left margin of 140. An
                        // image that would be wider than the screen is fitted to the screen width.
                        params.width = (int) (getHouseChartImgScale(finalImgWidth, finalImgHeight) * vsHeight);
                        params.height = vsHeight;
                        // Width-capped example: a 2000x1000 image with vsHeight 1000 gives width
                        // 2000, which exceeds a 1080 screen, so the size becomes 1080 by 1080 / 2
                        // = 540.
                        if (params.width > screenWidth) {
                            params.width = screenWidth;
                            params.height = (int) (screenWidth / getHouseChartImgScale(finalImgWidth, finalImgHeight));
                        }
                        // The left margin centres the frame horizontally; on the capped path it is
                        // 0.
                        int mLeft = (screenWidth - params.width) / 2;
                        params.setMargins(mLeft, 0, 0, 0);
                        mFrameLayout.setLayoutParams(params);
                        // The decoded bitmap becomes the frame's background, so the area buttons
                        // added later sit on top of the plan.
                        mFrameLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
        });
    }

    //根据底图的宽和高，算出缩放比例
    private float getHouseChartImgScale(float width, float height) {
        // Returns width over height, for example 800 / 1000 = 0.8. A zero height gives Infinity or
        // NaN, because float division does not throw.
        float tempScale = width / height;
        return tempScale;
    }

    private int getVisiableHouseChartHeight() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;//自适应屏幕,重绘制缩略图框架的宽度
        int screenHeight = dm.heightPixels;
        float density1 = getResources().getDisplayMetrics().density;
        // Screen height minus 271 dp and the status bar. Example: 1920 px at density 3 with a 72
        // px status bar gives 1920 - (813 + 72) = 1035.
        int visiableHeight = screenHeight - (int) (271 * density1 + TDevice.getStatusBarHeight(UploadHidePhotoActivity.this));
        return visiableHeight;
    }
    /**
     * Replaces all children of mFrameLayout with one ImageButton per area. The area values are
     * already in screen pixels from refreshView and are cast straight to int sizes and left/top
     * margins.
     */
    private void drawSingleAreas(List<HouseInformation> list) {
        mFrameLayout.removeAllViews();
        TLog.log("lbList -->" + new Gson().toJson(list));
        for (int i = 0; i < list.size(); i++) {
            final HouseInformation lbInfo = list.get(i);
            ImageButton ib = new ImageButton(UploadHidePhotoActivity.this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)lbInfo.getWidth(),(int)lbInfo.getHeight());
            params.width=(int)lbInfo.getWidth();
            params.height=(int)lbInfo.getHeight();
            params.setMargins((int)lbInfo.getOriginX(), (int)lbInfo.getOriginY(), 0, 0);
            // Areas with at least one photo use the uploaded shape; zero or negative counts use
            // the not-uploaded shape.
            if(lbInfo.getPhotoNum()>0){
                ib.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_house_uploaded_photo));
            }else{
                ib.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_house_no_upload_photo));
            }
            ib.setLayoutParams(params);
            // Only ACTION_DOWN opens the upload screen. The other actions do nothing, and
            // returning false lets the button handle the event as usual.
            ib.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
                        //防止快速点击
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // lastClickTime is shared with showPhoto(int) and only changes on an
                        // accepted tap. For example, taps at 0 and 600 ms open one screen, and a
                        // tap at 1200 ms opens another.
                        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = currentTime;
                            // The opened screen gets the area id, the region id as roomId, the
                            // region name, the photo count, the area type and the offline/online
                            // mode.
                            Intent intent = new Intent(UploadHidePhotoActivity.this, UploadHideActivity1.class);
                            intent.putExtra("id", lbInfo.getId());
                            intent.putExtra("roomId", lbInfo.getRoomId());
                            intent.putExtra("locationName", mRegionName);
                            intent.putExtra("photoNum", lbInfo.getPhotoNum());
                            intent.putExtra("mode", mMode1);
                            intent.putExtra("type", mMode2);
                            startActivity(intent);
                        }
                    }
                    else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                    }
                    else if (motionEvent.getAction()==MotionEvent.ACTION_POINTER_2_UP) {

                    }
                    else if(motionEvent.getAction()==MotionEvent.ACTION_POINTER_2_DOWN){

                    }
                    return false;
                }

            });
            mFrameLayout.addView(ib);
        }
    }
    /**
     * Fits the bitmap into a box as wide as the screen and as tall as getVisiableHouseChartHeight,
     * scaling by whichever side overflows more. Example: a 2000x1500 bitmap in a 1080x1035 box
     * gives height ratio 1.45 and width ratio 1.85, so scale is 1.85 and the view is 1080x810.
     */
    private void refreshView(Bitmap bitmap) {

        // 获取image缩略图
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 自适应屏幕,重绘制缩略图框架的宽度

        int screenHeight = dm.heightPixels;
        float density1 = getResources().getDisplayMetrics().density;

        // Same visible-height formula as getVisiableHouseChartHeight, repeated inline.
        int rlHeight = screenHeight - (int) (271 * density1 + TDevice.getStatusBarHeight(UploadHidePhotoActivity.this));
        int rlWidth = screenWidth;

        /**
         * rlHeight:rlWidth=iHeight:iWidt
         * uW=rlHeight * iWidt/iHeight;
         */
        float iHeight = bitmap.getHeight();
        float iWidt = bitmap.getWidth();

        // This cast needs mRecView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRecView
                .getLayoutParams();
        if ((iHeight / rlHeight) > (iWidt / rlWidth)) {
            scale = iHeight / rlHeight;
            lp.width = (int) (iWidt / scale);
            // -1 is RelativeLayout.TRUE, which turns on centring.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            lp.height = rlHeight;
        } else {
            scale = iWidt / screenWidth;
            lp.width = screenWidth;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            lp.height = (int) (iHeight / scale);

        }
        mRecView.setLayoutParams(lp);

        // Each area stores its box as a JSON string in bitmap pixels, and dividing by scale maps
        // it to view pixels, so originX 400 at scale 2 becomes 200. The lists from mDatas must be
        // non-null.
        List<HouseChart> lbAreaList = mDatas.getLbHouseholdChartAreaList();
        mLbAreaList = new ArrayList<>();
        for (int j = 0; j < lbAreaList.size(); j++) {
            HouseInformation houseInformation = new Gson().fromJson(lbAreaList.get(j).getHouseholdAreaInformation(), HouseInformation.class);
            houseInformation.setId(lbAreaList.get(j).getId());
            houseInformation.setOriginX(houseInformation.getOriginX() / scale);
            houseInformation.setOriginY(houseInformation.getOriginY() / scale + mOffset);
            houseInformation.setWidth(houseInformation.getWidth() / scale);
            houseInformation.setHeight(houseInformation.getHeight() / scale + mOffset);
            // roomId is set to the region id, not taken from the area JSON.
            houseInformation.setRoomId(mRegionId);
            houseInformation.setPhotoNum(lbAreaList.get(j).getPhotoNum());
            // The photo list is copied only when present, so a null leaves the parsed value
            // unchanged.
            if (lbAreaList.get(j).getPhotosRecordList() != null) {
                houseInformation.setPhotosRecordList(lbAreaList.get(j).getPhotosRecordList());
            }
            mLbAreaList.add(houseInformation);
        }
        // Wall areas get the same parsing and scaling as the floor-slab list.
        List<HouseChart> qtAreaList = mDatas.getQtHouseholdChartAreaList();
        mQtAreaList = new ArrayList<>();
        for (int j = 0; j < qtAreaList.size(); j++) {
            HouseInformation houseInformation = new Gson().fromJson(qtAreaList.get(j).getHouseholdAreaInformation(), HouseInformation.class);
            houseInformation.setId(qtAreaList.get(j).getId());
            houseInformation.setOriginX(houseInformation.getOriginX() / scale);
            houseInformation.setOriginY(houseInformation.getOriginY() / scale + mOffset);
            houseInformation.setWidth(houseInformation.getWidth() / scale);
            houseInformation.setHeight(houseInformation.getHeight() / scale + mOffset);
            houseInformation.setRoomId(mRegionId);
            houseInformation.setPhotoNum(qtAreaList.get(j).getPhotoNum());
            if (qtAreaList.get(j).getPhotosRecordList() != null) {
                houseInformation.setPhotosRecordList(qtAreaList.get(j).getPhotosRecordList());
            }
            mQtAreaList.add(houseInformation);
        }
        // Ceiling areas get the same parsing and scaling as well.
        List<HouseChart> dpAreaList = mDatas.getDpHouseholdChartAreaList();
        mDpAreaList = new ArrayList<>();
        for (int j = 0; j < dpAreaList.size(); j++) {
            HouseInformation houseInformation = new Gson().fromJson(dpAreaList.get(j).getHouseholdAreaInformation(), HouseInformation.class);
            houseInformation.setId(dpAreaList.get(j).getId());
            houseInformation.setOriginX(houseInformation.getOriginX() / scale);
            houseInformation.setOriginY(houseInformation.getOriginY() / scale + mOffset);
            houseInformation.setWidth(houseInformation.getWidth() / scale);
            houseInformation.setHeight(houseInformation.getHeight() / scale + mOffset);
            houseInformation.setRoomId(mRegionId);
            houseInformation.setPhotoNum(dpAreaList.get(j).getPhotoNum());
            if (dpAreaList.get(j).getPhotosRecordList() != null) {
                houseInformation.setPhotosRecordList(dpAreaList.get(j).getPhotosRecordList());
            }
            mDpAreaList.add(houseInformation);
        }
        //判断传入参数显示对应的画框
        if ("lb".equals(mMode1)) {
            clickLb();
        } else if ("qt".equals(mMode1)) {
            clickQt();
        } else if ("dp".equals(mMode1)) {
            clickDp();
        }
    }
    /**
     * Each tab stores its type in mMode1 before drawing, so a later reload redraws the same type.
     */
    @Override
    public void setListener() {
        //楼板
        mIvFloorslab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode1 = "lb";
                clickLb();
            }
        });
        //墙体
        mIvWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode1 = "qt";
                clickQt();
            }
        });
        //顶棚
        mIvCeiling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode1 = "dp";
                clickDp();
            }
        });
        rlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo area only reacts when no type tab is selected, and then shows a
                // prompt.
                if(!mIvFloorslab.isSelected()&&!mIvCeiling.isSelected()&&!mIvWall.isSelected()){
                    AppContext.showTextToast("请选择项目类型！");
                }
            }
        });
    }
    /**
     * 楼板(区域类型)
     */
    private void clickLb() {
        // Exactly one tab ends up selected; an empty or null list shows a toast and skips
        // drawSingleAreas.
        mIvFloorslab.setSelected(true);
        mIvWall.setSelected(false);
        mIvCeiling.setSelected(false);
        if (mLbAreaList == null || mLbAreaList.size() == 0) {
            AppContext.showToast("没有该区域信息！");
            return;
        }
        drawSingleAreas(mLbAreaList);
    }

    /**
     * 墙体(区域类型)
     */
    private void clickQt() {
        // Same steps as clickLb for the wall list.
        mIvWall.setSelected(true);
        mIvFloorslab.setSelected(false);
        mIvCeiling.setSelected(false);
        if (mQtAreaList == null || mQtAreaList.size() == 0) {
            AppContext.showToast("没有该区域信息！");
            return;
        }
        drawSingleAreas(mQtAreaList);
    }
    /**
     * 顶棚(区域类型)
     */
    private void clickDp() {
        // Same steps as clickLb for the ceiling list.
        mIvCeiling.setSelected(true);
        mIvFloorslab.setSelected(false);
        mIvWall.setSelected(false);
        if (mDpAreaList == null || mDpAreaList.size() == 0) {
            AppContext.showToast("没有该区域信息！");
            return;
        }
        drawSingleAreas(mDpAreaList);
    }
    private String mUpType, mPostId;
    /**
     * True only for post ids "1" to "3" (see initView); it decides where the period name comes
     * from.
     */
    private boolean mCheckerStatus;
    @Override
    public List<HouseInformation> creatRectList() {
        // Returns mAreaList, the same list showPhoto(int) indexes into.
        return mAreaList;
    }

    @Override
    public void showPhoto() {

    }

    /**
     * position must be a valid index into mAreaList. The debounce and extras match the touch
     * handler in drawSingleAreas.
     */
    @Override
    public void showPhoto(int position) {
        //防止快速点击
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            Intent intent = new Intent(UploadHidePhotoActivity.this, UploadHideActivity1.class);
            intent.putExtra("id", mAreaList.get(position).getId());
            intent.putExtra("roomId", mAreaList.get(position).getRoomId());
            intent.putExtra("locationName", mRegionName);
            intent.putExtra("photoNum", mAreaList.get(position).getPhotoNum());
            intent.putExtra("mode", mMode1);
            intent.putExtra("type", mMode2);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the bus stops reload events from reaching this destroyed activity.
        mBasicBus.unregister(this);
    }
}
