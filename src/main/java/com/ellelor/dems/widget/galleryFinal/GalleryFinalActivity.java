/*
 * Shows a translucent chooser that lets the user take a photo or pick one from the gallery through
 * GalleryFinal, and returns the chosen file path to the caller. onCreate configures GalleryFinal
 * with a Glide-based loader and pause-on-scroll listener before any button can open the camera or
 * gallery. Every exit path sets RESULT_OK with a "url" extra. That extra holds the first photo's
 * path on success. It is an empty string when the user cancels, taps the background or presses
 * back, so callers tell a cancel apart by the empty value.
 */
package com.ellelor.dems.widget.galleryFinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinalActivity extends Activity implements View.OnClickListener {
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    RelativeLayout rlMainContent;

    private TextView takePhotoTv;
    private TextView selectPhotoTv;
    private TextView cancelTv;
    private List<String> uploadPhoto;

    private List<PhotoInfo> mPhotoList;
    private ChoosePhotoListAdapter mChoosePhotoListAdapter;

    ImageLoader imageLoader;
    /**
     * The builder is built into functionConfig during field initialisation, before onCreate runs,
     * with a multi-select limit of 3. That built object is what CoreConfig receives.
     */
    FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder().setMutiSelectMaxSize(3);
    final FunctionConfig functionConfig = functionConfigBuilder.build();
    ThemeConfig themeConfig = null;
    PauseOnScrollListener pauseOnScrollListener = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_select_photo);
        initView();
        takePhotoTv.setOnClickListener(this);
        selectPhotoTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        rlMainContent.setOnClickListener(this);
        // Leaves the backdrop slightly see-through over the calling screen.
        rlMainContent.setAlpha(Float.parseFloat("0.9"));
        themeConfig = ThemeConfig.DEFAULT;
        imageLoader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        uploadPhoto = new ArrayList<>();
        File mcroCacheDir = null;
        functionConfigBuilder.setMutiSelectMaxSize(3);
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setEditPhotoCacheFolder(mcroCacheDir)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setTakePhotoFolder(mcroCacheDir)
                .build();
        // GalleryFinal keeps this configuration globally, so the openCamera and openGallerySingle
        // calls in onClick depend on it having run first.
        GalleryFinal.init(coreConfig);

        mPhotoList = new ArrayList<>();
        mChoosePhotoListAdapter = new ChoosePhotoListAdapter(this, mPhotoList);
    }

    public void initView() {
        rlMainContent = (RelativeLayout) findViewById(R.id.rl_main_content);
        takePhotoTv = (TextView) findViewById(R.id.take_photo);
        selectPhotoTv = (TextView) findViewById(R.id.select_photo);
        cancelTv = (TextView) findViewById(R.id.cancel);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo:
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
                break;
            case R.id.select_photo:
                //打开单选
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);

                break;
            case R.id.cancel:
                Intent result = new Intent();
                result.putExtra("url", "");
                setResult(RESULT_OK, result);
                finish();
                break;
            // Tapping outside the option buttons behaves like cancel.
            case R.id.rl_main_content:
                Intent result1 = new Intent();
                result1.putExtra("url", "");
                setResult(RESULT_OK, result1);
                finish();
                break;
        }
    }
    /**
     * 图片信息监听
     **/
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result leaves the activity open. Otherwise only the first photo's path is
            // returned, which matches the single-select gallery and camera modes used here.
            if (resultList != null) {
                mPhotoList.addAll(resultList);
                mChoosePhotoListAdapter.notifyDataSetChanged(); // 通知适配器更新
                Intent result = new Intent();
                result.putExtra("url", resultList.get(0).getPhotoPath());
                setResult(RESULT_OK, result);
                finish();
                for (int i = 0; i < resultList.size(); i++) {
                    BitmapFactory.decodeFile(resultList.get(i).getPhotoPath()); //转bitmap

                }
            }
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            AppContext.showToast(errorMsg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is turned into the same empty-url result as cancel rather than the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            result.putExtra("url", "");
            setResult(RESULT_OK, result);
            finish();
        }
        return false;
    }

}
