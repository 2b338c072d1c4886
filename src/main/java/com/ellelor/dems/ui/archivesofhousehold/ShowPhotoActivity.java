/*
 * Shows photos full screen in a swipeable pager with a "current/total" title, and picks one of
 * three sources from the intent's "mode" extra. "request" fetches the hidden-acceptance photo URLs
 * from the server. "bitmap" turns local file paths into rotated, compressed, watermarked bitmaps.
 * Any other mode shows a passed list of image URLs. initView fills either mPhotos or mImages and
 * hands that list to an initBanner variant on the ViewFlow. The switch listener then rebuilds the
 * title from the same list the mode chose.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.base.ImagePagerAdapter;
import com.ellelor.dems.base.ImagePagerAdapter2;
import com.ellelor.dems.common.photo.uploadhide.ImageItem3;
import com.ellelor.dems.common.utils.BitmapUtils;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.CommonUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.CircleFlowIndicator;
import com.ellelor.dems.common.view.ViewFlow;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.acceptance.HidePhotosInfo;
import com.ellelor.dems.entity.acceptance.PhotosInfo;
import com.ellelor.dems.webapi.MainApi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐蔽验收的大图展示
 */

public class ShowPhotoActivity extends BaseActivity {
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mFlowIndicator;
    /**
     * One-based index shown in the title; it starts at 1 and is updated only when the pager
     * reports a switch.
     */
    private int mCurrentIndex = 1;
    /**
     * URL list used in "request" mode and in the default mode; its size is the title's total in
     * those modes.
     */
    List<String> mImages = new ArrayList<>();
    ArrayList<ImageItem3> mBitmaps = new ArrayList<>();
    /**
     * Filled only in "bitmap" mode, one entry per element of the intent's photoList, so indices
     * line up with the passed position.
     */
    ArrayList<PhotoInfo> mPhotos = new ArrayList<>();
    private ImageView ivClose;
    private TextView tvTitle;
    private String householdAreaId;
    private String roomId;
    private String mMode;
    /**
     * Zero-based starting page taken from the intent; the title shows it plus one.
     */
    private int position;

    @Override
    public void setView() {
        setContentView(R.layout.activity_show_photo);
    }

    @Override
    public void setListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // ViewFlow reports a zero-based position, so the first page reads "1/n".
                mCurrentIndex = position + 1;
                // The total must come from the same list the mode filled, or the count would read
                // 0.
                if ("bitmap".equals(mMode)) {
                    tvTitle.setText(mCurrentIndex + "/" + mPhotos.size());
                } else {
                    tvTitle.setText(mCurrentIndex + "/" + mImages.size());
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
        mViewFlow.setFlowIndicator(mFlowIndicator);
        mViewFlow.setTimeSpan(200);
        // getExtras() must be non-null here; a missing "mode" gives null, which matches neither
        // string and falls through to the URL-list branch.
        mMode = getIntent().getExtras().getString("mode");
        if ("request".equals(mMode)) {
            householdAreaId = getIntent().getExtras().getString("id");
            roomId = getIntent().getExtras().getString("roomId");
            int photoNum = getIntent().getExtras().getInt("photoNum");
            // With a count of 0 no request is sent, so the pager stays empty and the title keeps
            // its layout text.
            if (photoNum != 0) {
                requestImages();
            }
        } else if ("bitmap".equals(mMode)) {
            String type = getIntent().getExtras().getString("type");
            ArrayList<String> photoList = getIntent().getExtras().getStringArrayList("photoList");
            // A null photoList leaves mPhotos empty; a null entry still adds an empty PhotoInfo so
            // later indices stay aligned.
            if (photoList != null) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    if (photoList.get(i) != null) {
                        photoInfo.setPhotoPath(photoList.get(i));
                        // Paths that already carry the static URL prefix keep only their path and
                        // get no bitmap; any other path is decoded as a local file, rotated by the
                        // degree CommonUtil reports, compressed and watermarked.
                        if (!photoList.get(i).contains("http://203.0.113.10:100/static/")) {
                            Integer bitmapDegree = CommonUtil.getBitmapDegree(photoInfo.getPhotoPath());

                            Bitmap bitmap = BitmapFactory.decodeFile(photoInfo.getPhotoPath());
                            int degree = bitmapDegree.intValue();
                            Bitmap bm = CommonUtil.rotateBitmapByDegree(bitmap, degree);
                            // 调用压缩图片
                            bm = BitmapUtils.compressImage(bm);

                            // 添加水印
                            Bitmap waterBitmap = CommUtil.getInstance().addWaterBitmap(this, bm);
                            photoInfo.setBitmap(waterBitmap);
                        }
                    }
                    mPhotos.add(photoInfo);
                }
            }
            position = getIntent().getExtras().getInt("position");
            // For example, position 2 with five photos gives "3/5".
            tvTitle.setText(position + 1 + "/" + mPhotos.size());
            initBanner2(mPhotos);
        } else {
            // imageList is required in this branch, because addAll of a null list throws
            // NullPointerException.
            ArrayList<String> imageList = getIntent().getStringArrayListExtra("imageList");
            position = getIntent().getExtras().getInt("position");
            mImages.addAll(imageList);
            tvTitle.setText(position + 1 + "/" + mImages.size());
            initBanner(mImages);
        }
    }

    /**
     * 请求图片资源
     */
    public void requestImages() {
        // Clearing first stops a repeated call from appending a second copy of the URLs.
        mImages.clear();
        HttpEntity entity;
        JSONObject obj0;
        JSONObject obj = new JSONObject();
        try {
            obj0 = new JSONObject();
            obj.put("householdAreaId", householdAreaId);
            obj.put("roomId", roomId);
            // The request body is {"params":{"householdAreaId":…,"roomId":…}}.
            obj0.put("params", obj);
            String postData = obj0.toString();
            entity = new StringEntity(postData, "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        MainApi.requestCommon(this, "client/hiddenPhotosRecord/getHiddenPhotos", entity, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, org.apache.http.Header[] headers, byte[] bytes) {
                try {
                    // Bytes are decoded with the platform default charset.
                    String httpResult = new String(bytes);
                    TLog.log("getHidePhoto : " + httpResult);
                    Gson gson = new Gson();
                    BaseData<HidePhotosInfo> basedata = gson.fromJson(httpResult, new TypeToken<BaseData<HidePhotosInfo>>() {}.getType());
                    // Only code "0" counts as success; any other code shows the server's message
                    // as a toast.
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        HidePhotosInfo photosInfo = basedata.getData();
                        List<PhotosInfo> ztPhotos = photosInfo.getZtPhotos();
                        List<PhotosInfo> fbPhotos = photosInfo.getFbPhotos();
                        // ztPhotos are added before fbPhotos, so with 2 and 3 entries the zt URLs
                        // sit at indices 0–1 and the fb URLs at 2–4.
                        if (ztPhotos != null && ztPhotos.size() != 0) {
                            for (int k = 0; k < ztPhotos.size(); k++) {
                                mImages.add("http://203.0.113.10:100/static/" + ztPhotos.get(k).getAttachPath());
                            }
                        }
                        if (fbPhotos != null && fbPhotos.size() != 0) {
                            for (int k = 0; k < fbPhotos.size(); k++) {
                                mImages.add("http://203.0.113.10:100/static/" + fbPhotos.get(k).getAttachPath());
                            }
                        }
                        // mCurrentIndex is normally still 1 here, which matches initBanner
                        // selecting page 0 in this mode.
                        tvTitle.setText(mCurrentIndex + "/" + mImages.size());
                        initBanner(mImages);
                    } else {
                        AppContext.showToast(basedata.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppContext.showToast(R.string.get_hide_photos_failed);
                }
            }

            @Override
            public void onFailure(int i, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                AppContext.showToast(R.string.please_check_network);
            }

        });
    }

    /**
     * Sets the side buffer to the array length, turns off infinite looping and always opens at the
     * first item.
     */
    private void initBanner(int[] arr) {
        mViewFlow.setmSideBuffer(arr.length);
        mViewFlow.setAdapter(new ImagePagerAdapter(this, arr).setInfiniteLoop(false));
        mViewFlow.setSelection(0);
    }

    private void initBanner(List<String> imgs) {
        // The side buffer equals the image count, so every page is kept around the current one.
        mViewFlow.setmSideBuffer(imgs.size());
        mViewFlow.setAdapter(new ImagePagerAdapter(this, imgs).setInfiniteLoop(false));
        // Request mode always opens at the first image; the other modes open at the intent's
        // position.
        if ("request".equals(mMode)) {
            mViewFlow.setSelection(0);
        } else {
            mViewFlow.setSelection(position);
        }

    }

    /**
     * Same setup as initBanner, but ImagePagerAdapter2 takes PhotoInfo items, which may hold
     * prepared bitmaps.
     */
    private void initBanner2(ArrayList<PhotoInfo> photos) {
        mViewFlow.setmSideBuffer(photos.size());
        mViewFlow.setAdapter(new ImagePagerAdapter2(this, photos).setInfiniteLoop(false));
        mViewFlow.setSelection(position);
    }

}
