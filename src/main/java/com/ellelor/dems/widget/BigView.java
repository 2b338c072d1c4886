/*
 * Full-screen activity that pages through attached images, one page per path. actionStart passes
 * the path list in the intent. initView reads the list back, inflates one page view per path and
 * only then attaches the adapter, whose getCount depends on that list. Each page's image is loaded
 * in instantiateItem from a fixed server prefix plus the path, and each page's button closes the
 * activity.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BigView extends BaseActivity {
    private ViewPager viewPager;
    private ImageView imageView;
    private Button button;
    private ImageLoader imageLoader;

    /**
     * Must be present in the starting intent, as actionStart arranges, because initView sizes
     * every page from it.
     */
    ArrayList<String> attachPathList;
    private List<View> viewList;
    private View[] views;

    /**
     * Shows one placeholder while loading, for empty paths and on failure; images are cached in
     * memory only and decoded as RGB_565, which takes two bytes per pixel.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_pho_default_image)
            .showImageForEmptyUri(R.drawable.load_pho_default_image)
            .showImageOnFail(R.drawable.load_pho_default_image).cacheInMemory(true)
            .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public static void actionStart(Context mContext, ArrayList<String> attachPathList) {
        Intent intent = new Intent(mContext, BigView.class);
        intent.putStringArrayListExtra("attachPathList", attachPathList);
        mContext.startActivity(intent);
    }
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // imageView and button are overwritten for each page built, so they refer to the
            // latest page instantiated.
            View view = viewList.get(position);
            container.addView(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
            button = (Button) view.findViewById(R.id.button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            imageLoader.displayImage("http://203.0.113.10:100/static/" + attachPathList.get(position), imageView, mOption);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in viewList, so the same page view is reattached if the pager shows
            // that position again.
            container.removeView(viewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    };

    @Override
    public void setListener() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_big_view);
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        attachPathList = getIntent().getStringArrayListExtra("attachPathList");
        imageLoader = ImageLoader.getInstance();
        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(this);
        viewList = new ArrayList<View>();
        views = new View[attachPathList.size()];
        for (int i = 0; i < attachPathList.size(); i++) {
            views[i] = lf.inflate(R.layout.layout1, null);
            viewList.add(views[i]);
        }
        // The adapter is set after viewList is filled, because getCount reads its size.
        viewPager.setAdapter(pagerAdapter);
    }

}
