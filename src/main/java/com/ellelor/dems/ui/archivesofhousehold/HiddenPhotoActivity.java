/*
 * Shows one household's floor plan for the region passed in the launching intent, then overlays
 * tappable areas on it by category. initView reads regionId and regionName, initWebData posts the
 * id to the server, and the response handler loads the plan image into mRecView2. Once the image
 * has loaded, the handler sizes mRecView2 and the overlay frame to the same on-screen box, stores
 * the shrink factor in scale, and converts every area of the three categories into view pixels.
 * Picking a radio button then lays that category's areas into mFrameLayout, and tapping an area
 * that has photos opens ShowPhotoActivity.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.IShowPhoto;
import com.ellelor.dems.common.view.RecView2;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.housechart.HouseChart;
import com.ellelor.dems.entity.housechart.HouseChartInfo;
import com.ellelor.dems.entity.housechart.HouseInformation;
import com.ellelor.dems.webapi.MainApi;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HiddenPhotoActivity extends BaseActivity implements IShowPhoto {
    private RecView2 mRecView2;
    /**
     * Added to each converted top edge and height; at 0 only the division by scale applies.
     */
    private int mOffset = 0;
    /**
     * Plan pixels per on-screen pixel. It is written in onLoadingComplete before the three area
     * lists are built, and each of those lists divides every area coordinate by it. It stays 1
     * until an image has loaded.
     */
    private float scale = 1;// 图像缩放比例
    /**
     * List handed out by creatRectList and indexed by showPhoto(position); the response handler
     * fills the three category lists rather than this one.
     */
    private List<HouseInformation> mAreaList = new ArrayList<>();
    /**
     * White is shown while loading, for an empty URI and on failure. Images are cached in memory
     * only, RGB_565 stores two bytes per pixel, and EXACTLY decodes the image down to the target
     * view size, so the bitmap can be smaller than the plan's stated size.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder().showStubImage(R.color.white)
            .showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white).cacheInMemory(true).cacheOnDisc(false)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    private String mRegionId;
    private String mRegionName;
    private TextView mTvLocation;
    private RadioGroup mRadioGroup;
    private RadioButton mRbLb;
    private RadioButton mRbQt;
    private RadioButton mRbDp;
    /**
     * Per-category areas already converted to view pixels; each is null until the plan image has
     * loaded, which the radio handler checks before drawing.
     */
    private List<HouseInformation> mLbAreaList;
    private List<HouseInformation> mQtAreaList;
    private List<HouseInformation> mDpAreaList;
    private LinearLayout mLineHouseChart;
    private FrameLayout mFrameLayout;
    private View houseChartView;
    private int density;

    @Override
    public void setView() {
        setContentView(R.layout.activity_hiddenphoto);
    }

    @Override
    protected void initView() {
        super.initView();
        this.setTitle(AppContext.mResource.getString(R.string.hiddenphoto));
        mRecView2 = (RecView2) findViewById(R.id.div_build);
        // getExtras() returns null when the intent carries no extras, so the launching screen must
        // supply regionId and regionName.
        mRegionId = this.getIntent().getExtras().getString("regionId");
        mRegionName = this.getIntent().getExtras().getString("regionName");
        mTvLocation= (TextView) findViewById(R.id.tv_detail_location);
        mTvLocation.setText(mRegionName);
        mRadioGroup= (RadioGroup) findViewById(R.id.rg_house_part);
        mRbLb= (RadioButton) findViewById(R.id.rb_lb);
        mRbQt= (RadioButton) findViewById(R.id.rb_qt);
        mRbDp= (RadioButton) findViewById(R.id.rb_dp);
        mFrameLayout= (FrameLayout) findViewById(R.id.fl_housechart);
    }

    @Override
    protected void initWebData() {
        // The request body is {"params":{"id":regionId}}, sent as a UTF-8 string entity.
        JSONObject params = new JSONObject();
        try {
            JSONObject root = new JSONObject();
            params.put("id", mRegionId);
            root.put("params",params);
            String json = root.toString();
            HttpEntity entity = new StringEntity(json,"UTF-8");
            //网络请求获取单件户型图信息
            getHouseholdChart(entity);
        } catch (JSONException e) {
            // On either exception the request is never sent and the screen stays empty.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单间户型图信息（主要获取单间户型图信息）
     */

    private void getHouseholdChart(HttpEntity entity) {
        // Runs asynchronously: both callbacks arrive after initWebData returns. The plan and its
        // areas exist only after the image load started inside onSuccess completes.
        MainApi.requestCommon(this, "client/householdChart/getHouseholdChartInfo", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try{
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String httpResult = new String(bytes);
                    TLog.log("getHouseholdChart : " + httpResult);
                    BaseData<HouseChartInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseData<HouseChartInfo>>() {
                    }.getType());
                    // Only code "0" counts as success; any other code shows the server's msg. A
                    // success with null data leaves the screen blank without a message.
                    if (StringUtils.equals(basedata.getCode(),"0")) {
                        if (basedata.getData() != null) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:100/static/" + basedata.getData().getUnitChartImagePath(), mRecView2, mOption, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    // drawHouseChart sizes the overlay frame and loads the same
                                    // URL again as its background; it posts that work to the UI
                                    // thread.
                                    try {
                                        //绘制户型图
                                        drawHouseChart("http://203.0.113.10:100/static/" + basedata.getData().getUnitChartImagePath(), basedata.getData().getImageWidth(), basedata.getData().getImageHeight());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    ((RecView2) view).setImageBitmap(bitmap);
                                    DisplayMetrics dm = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                                    int rlWidth1 = dm.widthPixels;// 整个屏幕的宽度
                                    int rlHeight1 = dm.heightPixels;// 整个屏幕的高度
                                    //获取正常尺寸下的（标准）的像素密度
                                    float scale1 = getResources().getDisplayMetrics().density;
                                    //屏幕高度减去271dp和状态栏高度，得到有效显示区域高度（与户型图框架同高，区域才落在图上）
                                    int rlHeight = rlHeight1 - (int) (271 * scale1 + TDevice.getStatusBarHeight(HiddenPhotoActivity.this));
                                    int rlWidth = rlWidth1;
                                    // The plan's own size, as the areas are given in its pixels (the
                                    // bitmap shown may have been decoded smaller).
                                    float imageHeight = basedata.getData().getImageHeight();
                                    float imageWidth = basedata.getData().getImageWidth();
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecView2.getLayoutParams();
                                    // The larger of the two ratios decides which side fills its
                                    // box. Example: a 1080x1920 px screen at density 3 with a 72
                                    // px status bar gives rlHeight = 1920 - 885 = 1035. A
                                    // 2000x1500 plan gives 1.45 against 1.85, so the width wins,
                                    // scale is about 1.85 and the view becomes about 1080x810. A
                                    // 1000x2000 plan gives 1.93 against 0.93, so scale is about
                                    // 1.93 and the view becomes 517x1035.
                                    if ((imageHeight / rlHeight) > (imageWidth / rlWidth)) {
                                        scale = imageHeight / rlHeight;
                                        layoutParams.width = (int) (imageWidth / scale);
                                        // -1 is RelativeLayout.TRUE, which centers the view both
                                        // ways.
                                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                        layoutParams.height = rlHeight;
                                    } else {
                                        // rlWidth1 equals rlWidth, so this is the same ratio
                                        // tested above.
                                        scale = imageWidth / rlWidth1;
                                        layoutParams.width = rlWidth1;
                                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                        layoutParams.height = (int) (imageHeight / scale);
                                    }
                                    mRecView2.setLayoutParams(layoutParams);
                                    //获取lb的区域集合
                                    List<HouseChart> lbAreaList = basedata.getData().getLbHouseholdChartAreaList();
                                    mLbAreaList = new ArrayList<>();
                                    for (int j = 0; j < lbAreaList.size(); j++) {
                                        HouseInformation houseInformation = new Gson().fromJson(lbAreaList.get(j).getHouseholdAreaInformation(), HouseInformation.class);
                                        houseInformation.setId(lbAreaList.get(j).getId());
                                        houseInformation.setOriginX(houseInformation.getOriginX() / scale);
                                        houseInformation.setOriginY((houseInformation.getOriginY() / scale+mOffset));
                                        houseInformation.setWidth(houseInformation.getWidth() / scale);
                                        houseInformation.setHeight((houseInformation.getHeight() / scale+mOffset));
                                        houseInformation.setRoomId(mRegionId);
                                        houseInformation.setPhotoNum(lbAreaList.get(j).getPhotoNum());
                                        mLbAreaList.add(houseInformation);
                                    }

                                    //获取其他的区域集合
                                    List<HouseChart> qtAreaList = basedata.getData().getQtHouseholdChartAreaList();
                                    mQtAreaList = new ArrayList<>();
                                    for (int j = 0; j < qtAreaList.size(); j++) {
                                        HouseInformation houseInformation = new Gson().fromJson(qtAreaList.get(j).getHouseholdAreaInformation(), HouseInformation.class);
                                        houseInformation.setId(qtAreaList.get(j).getId());
                                        houseInformation.setOriginX(houseInformation.getOriginX() / scale);
                                        houseInformation.setOriginY((houseInformation.getOriginY() / scale+mOffset));
                                        houseInformation.setWidth(houseInformation.getWidth() / scale);
                                        houseInformation.setHeight((houseInformation.getHeight() / scale+mOffset));
                                        houseInformation.setRoomId(mRegionId);
                                        houseInformation.setPhotoNum(qtAreaList.get(j).getPhotoNum());
                                        mQtAreaList.add(houseInformation);
                                    }
                                    //获取dp的区域集合
                                    List<HouseChart> dpAreaList = basedata.getData().getDpHouseholdChartAreaList();
                                    mDpAreaList = new ArrayList<>();
                                    for (int j = 0; j < dpAreaList.size(); j++) {
                                        HouseInformation houseInformation = new Gson().fromJson(dpAreaList.get(j).getHouseholdAreaInformation(), HouseInformation.class);
                                        houseInformation.setId(dpAreaList.get(j).getId());
                                        houseInformation.setOriginX(houseInformation.getOriginX() / scale);
                                        houseInformation.setOriginY((houseInformation.getOriginY() / scale+mOffset));
                                        houseInformation.setWidth(houseInformation.getWidth() / scale);
                                        houseInformation.setHeight((houseInformation.getHeight() / scale+mOffset));
                                        houseInformation.setRoomId(mRegionId);
                                        houseInformation.setPhotoNum(dpAreaList.get(j).getPhotoNum());
                                        mDpAreaList.add(houseInformation);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        }

                    } else {
                        AppContext.showToast(basedata.getMsg());
                    }
                }catch (JsonSyntaxException e){
                    // A malformed response body shows the generic load-error toast.
                    e.printStackTrace();
                    AppContext.showToast(R.string.get_house_chart_error);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure shows the same toast as a parse error.
                AppContext.showToast(R.string.get_house_chart_error);
            }
        });
    }


    //绘制户型图
    private void drawHouseChart(String url, final float imgWidth, final float imgHeight) throws MalformedURLException {
        // Copies go into finals so the anonymous Runnable can read them.
        final String finalImgUrl = url;
        final float finalImgWidth = imgWidth;
        final float finalImgHeight = imgHeight;
        // The Thread is used only as a Runnable: runOnUiThread runs its run method on the UI
        // thread and never starts it as a separate thread.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                DisplayMetrics dm = new DisplayMetrics();
                HiddenPhotoActivity.this.getWindowManager().getDefaultDisplay()
                        .getMetrics(dm);
                //获取屏幕宽度
                int screenWidth = dm.widthPixels;
                //得到有效显示区域高度
                int vsHeight = getVisiableHouseChartHeight();
                //设置显示区域宽高，宽度需要自动计算
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, vsHeight);
                //设置自动计算的宽度
                layoutParams.width = (int) (vsHeight * getHouseChartImgScale(finalImgWidth, finalImgHeight));
                // Height fills the visible area and width follows the plan's aspect ratio. With
                // vsHeight 1035, a 1000x2000 plan gives width 517. A 2000x1500 plan gives 1380,
                // which exceeds a 1080 screen and drops to 1080x810. These are the same boxes
                // onLoadingComplete gives mRecView2, which keeps the areas aligned with the image.
                layoutParams.height = vsHeight;
                // A plan too wide for the screen fits the screen's width instead, as its areas do.
                if (layoutParams.width > screenWidth) {
                    layoutParams.width = screenWidth;
                    layoutParams.height = (int) (screenWidth / getHouseChartImgScale(finalImgWidth, finalImgHeight));
                }
                //得到水平居中的左边距
                int mLeft = (screenWidth - layoutParams.width) / 2;
                layoutParams.setMargins(mLeft, 0, 0, 0);
                mFrameLayout.setLayoutParams(layoutParams);
                //加载图片
                ImageLoader.getInstance().loadImage(finalImgUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The frame shows the plan as its own background, so the area buttons
                        // added later sit on the image.
                        mFrameLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                    }
                });
            }
        });
    }

    /**
     * Width over height, e.g. 2000/1500 ≈ 1.33; a zero height gives Infinity or NaN under float
     * division, not an exception.
     */
    private float getHouseChartImgScale(float width, float height) {
        float tempScale = ((float) width / (float) height);
        return tempScale;
    }

    /**
     * Uses the same 271 dp plus status bar subtraction as onLoadingComplete; the two must stay
     * equal, or the frame and mRecView2 get different heights.
     */
    private int getVisiableHouseChartHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //获取正常尺寸下的（标准）的像素密度
        float scale = getResources().getDisplayMetrics().density;
        //屏幕高度减去271dp和状态栏高度，得到有效显示区域高度
        int visiableHeight = screenHeight - (int) (271 * scale + TDevice.getStatusBarHeight(HiddenPhotoActivity.this));
        return visiableHeight;
    }

    @Override
    public void setListener() {
        // A tap on the plan itself only reminds the user to choose a category when none is
        // checked.
        mRecView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRbLb.isChecked() || mRbQt.isChecked() || mRbDp.isChecked()) {//项目类型已经选择
                } else {
                    AppContext.showToast("请选择项目类型！");
                }
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case draws its category only when that list was built and holds at least
                // one area; before the image loads, all three lists are null.
                switch (checkedId) {
                    case R.id.rb_lb: {
                        if (mLbAreaList==null||mLbAreaList.size()==0){
                            AppContext.showToast("没有该区域信息！");
                        }else {
                                drawSingleAreas(mLbAreaList);
                        }
                    }
                    break;
                    case R.id.rb_qt: {
                        if (mQtAreaList==null||mQtAreaList.size()==0){
                            AppContext.showToast("没有该区域信息！");
                        }else {
                                drawSingleAreas(mQtAreaList);
                        }
                    }
                    break;
                    case R.id.rb_dp: {

                        if (mDpAreaList==null|| mDpAreaList.size()==0){
                            AppContext.showToast("没有该区域信息！");
                        }else {
                                drawSingleAreas(mDpAreaList);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    private void drawSingleAreas(List<HouseInformation> list) {
        // Clears the previous category's buttons, badges and counts before adding the new set.
        mFrameLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final HouseInformation lbInfo = list.get(i);
            ImageButton ib = new ImageButton(HiddenPhotoActivity.this);
            ImageView iv = new ImageView(HiddenPhotoActivity.this);
            TextView tv = new TextView(HiddenPhotoActivity.this);
            // Size and margins come straight from the converted area, so each button lands on its
            // area, measured from the frame's top-left corner.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) lbInfo.getWidth(), (int) lbInfo.getHeight());
            layoutParams.width = (int) lbInfo.getWidth();
            layoutParams.height =(int) lbInfo.getHeight();
            layoutParams.setMargins((int) lbInfo.getOriginX(), (int) lbInfo.getOriginY(), 0, 0);
            // The 60 px badge is centered horizontally on the area, and its bottom edge sits on
            // the area's center line. An area at (270, 100) sized 200x120 gives a badge at (340,
            // 100).
            int templeft = ((int) lbInfo.getOriginX()) + ((int) lbInfo.getWidth()) / 2 - 30;
            int tempTop = ((int) lbInfo.getOriginY()) + ((int) lbInfo.getHeight()) / 2 - 60;
            // The background shows whether the area has any photos.
            if (lbInfo.getPhotoNum()>0){
                ib.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_house_uploaded_photo));
            }else{
                ib.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_house_no_upload_photo));
            }
            ib.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(60, 60);
            imgParams.setMargins(templeft, tempTop, 0, 0);
            iv.setLayoutParams(imgParams);
            iv.setImageResource(R.drawable.behalf_pic_no_empty_icon);
            FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(60, 60);
            tParams.setMargins(templeft, tempTop, 0, 0);
            // A count of zero or below is shown as "0".
            if (lbInfo.getPhotoNum()>0){
                tv.setText(""+lbInfo.getPhotoNum());
            }else {
                tv.setText("0");
            }
            tv.setTextSize(10);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(tParams);
            // A tap opens the photos only when the count is positive; lbInfo is final, so each
            // listener keeps its own area.
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lbInfo.getPhotoNum()>0){
                        Intent intent = new Intent(HiddenPhotoActivity.this, ShowPhotoActivity.class);
                        intent.putExtra("id", lbInfo.getId());
                        intent.putExtra("roomId", lbInfo.getRoomId());
                        intent.putExtra("photoNum", lbInfo.getPhotoNum());
                        intent.putExtra("mode","request");
                        startActivity(intent);
                    }else{
                        AppContext.showToast("没有该区域图片！");
                    }
                }
            });
            // Added in this order so FrameLayout draws the count over the icon and the icon over
            // the button.
            mFrameLayout.addView(ib);
            mFrameLayout.addView(iv);
            mFrameLayout.addView(tv);
        }
    }

    @Override
    public List<HouseInformation> creatRectList() {
        // Returns the field itself, not a copy, so callers see and change the same list that
        // showPhoto reads.
        return mAreaList;
    }

    @Override
    public void showPhoto(int position) {
        // position must be a valid index into mAreaList; the extras match those sent when an area
        // button is tapped.
        Intent intent = new Intent(HiddenPhotoActivity.this, ShowPhotoActivity.class);
        intent.putExtra("id", mAreaList.get(position).getId());
        intent.putExtra("roomId", mAreaList.get(position).getRoomId());
        intent.putExtra("photoNum", mAreaList.get(position).getPhotoNum());
        intent.putExtra("mode","request");
        startActivity(intent);
    }

    @Override
    public void showPhoto() {

    }
}
