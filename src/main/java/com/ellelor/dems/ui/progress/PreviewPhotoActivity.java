/*
 * Shows the images held in BimpProgress.tempSelectBitmap as a swipeable pager with a circle
 * indicator and an "n/total" title. initView reads the start position and status from the intent,
 * copies the images into selectBitmap, finds the views and installs a non-looping
 * PreviewPhotoAdapter. setListener uses ivClose and mViewFlow, so it relies on initView having run
 * first; it then updates the title on each page switch and finishes on the close icon.
 */
package com.ellelor.dems.ui.progress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.photo.utils.ImageItem;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.view.CircleFlowIndicator;
import com.ellelor.dems.common.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoActivity extends BaseActivity {

    private CircleFlowIndicator mFlowIndicator;
    private ViewFlow mViewFlow;

    /**
     * After initView this holds the zero-based start page; the switch listener later stores the
     * one-based page number instead.
     */
    private int mCurrentIndex = 1;

    private ImageView ivClose;
    private TextView tvTitle;
    /**
     * 状态，编辑：edit
     */
    private String mStatus;
    private ArrayList<ImageItem> selectBitmap = new ArrayList<>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_show_photo);
    }

    @Override
    public void setListener() {

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // Negative positions leave the title unchanged; page 0 shows "1/N".
                if (position >= 0) {
                    mCurrentIndex = position + 1;
                    tvTitle.setText(mCurrentIndex + "/" + selectBitmap.size());
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a "position" extra the preview starts on the first image.
        mCurrentIndex = getIntent().getIntExtra("position", 0);
        mStatus = getIntent().getStringExtra("status");
        // Clearing first keeps a repeated initView from duplicating images.
        if (selectBitmap.size() != 0) {
            selectBitmap.clear();
        }
        if (StringUtils.equals(mStatus, "edit")) {
            // In edit mode the first entry of the shared list is skipped, so 4 entries preview 3
            // images; an empty list makes subList(1, 0) throw.
            selectBitmap.addAll(BimpProgress.tempSelectBitmap.subList(1, BimpProgress.tempSelectBitmap.size()));
        } else {
            selectBitmap.addAll(BimpProgress.tempSelectBitmap);
        }
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
        mViewFlow.setFlowIndicator(mFlowIndicator);
        mViewFlow.setTimeSpan(200);

        // The title is one-based, so start position 2 of 5 images shows "3/5".
        tvTitle.setText(mCurrentIndex + 1 + "/" + selectBitmap.size());
        initBannerList(selectBitmap);
    }

    private void initBanner(int[] imageList) {
        mViewFlow.setmSideBuffer(imageList.length); // 实际图片张数
        PreviewPhotoAdapter mAdapter = new PreviewPhotoAdapter(this, imageList).setInfiniteLoop(false);
        mViewFlow.setAdapter(mAdapter);
        mViewFlow.setSelection(mCurrentIndex);// 设置初始位置
    }

    /**
     * Unlike the ImageItem variant, this overload always starts on the first image instead of
     * mCurrentIndex.
     */
    private void initBanner(List<String> imageList) {
        mViewFlow.setmSideBuffer(imageList.size()); // 实际图片张数
        PreviewPhotoAdapter mAdapter = new PreviewPhotoAdapter(this, imageList).setInfiniteLoop(false);
        mViewFlow.setAdapter(mAdapter);
        mViewFlow.setSelection(0);// 设置初始位置
    }

    /**
     * The side buffer is set to the image count, and the pager opens on the position read from the
     * intent.
     */
    private void initBannerList(ArrayList<ImageItem> imageList) {
        mViewFlow.setmSideBuffer(imageList.size()); // 实际图片张数
        PreviewPhotoAdapter mAdapter = new PreviewPhotoAdapter(this, imageList).setInfiniteLoop(false);
        mViewFlow.setAdapter(mAdapter);
        mViewFlow.setSelection(mCurrentIndex);// 设置初始位置
    }

}
