/*
 * Shows one period's site photos in a grid backed by the shared BimpProgress list, whose element 0
 * is an add tile. Loading from the server rebuilds that list as the add tile, then the server
 * photos, then local picks not yet uploaded. A photo picked in the gallery is decoded and appended
 * at once, uploaded as a file, and its returned paths are attached to the period. On success the
 * pick is removed and the list reloaded, so the server copy takes its place. Deleting asks the
 * server first and drops the tile only after it confirms.
 */
package com.ellelor.dems.ui.progress;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.photo.IGridViewUpload;
import com.ellelor.dems.common.photo.utils.ImageItem;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.Base;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.progress.projphoto.AddPhotoParam;
import com.ellelor.dems.entity.progress.projphoto.PathInfo;
import com.ellelor.dems.entity.progress.projphoto.PhotoParam;
import com.ellelor.dems.webapi.MainApi;
import com.ellelor.dems.widget.galleryFinal.GalleryFinalActivity;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 项目实景：一期的现场照片。第 0 格添加（拍照或选图后上传），其余格可预览、删除。
 */
public class ProjRecordsActivity extends BaseActivity implements IGridViewUpload {

    private static final String STATIC_URL = "http://203.0.113.10:100/static/";
    /**
     * Request code passed to the gallery and checked in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 291;

    private String mPeriodId;
    private ProjRecordsAdapter mAdapter;

    @Override
    public void setView() {
        setContentView(R.layout.activity_proj_records);
    }

    @Override
    protected void initView() {
        // The period id from the "id" extra is sent with every list and add request.
        mPeriodId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("periodName")
                + getString(R.string.proj_records));
        // In "edit" status element 0 is the add tile.
        BimpProgress.tempSelectBitmap.clear();
        // A blank ImageItem serves as the add tile; showPhotos keeps this object at index 0.
        BimpProgress.tempSelectBitmap.add(new ImageItem());
        mAdapter = new ProjRecordsAdapter(this, this);
        mAdapter.setStatus("edit");
        // The adapter gets this same list object, so changes to it appear after
        // notifyDataSetChanged.
        mAdapter.setData(BimpProgress.tempSelectBitmap);
        ((GridView) findViewById(R.id.gv_photos)).setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void initWebData() {
        initLoading(getString(R.string.data_loading));
        // The body is {"params":{"projectPeriodId":id}}; this runs again after each successful
        // addPhotos.
        MainApi.requestCommon(this, "client/projectPeriodPhoto/getPhotoList", body("projectPeriodId", mPeriodId),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        hideLoading();
                        BaseListData<PathInfo> datas = new Gson().fromJson(new String(bytes),
                                new TypeToken<BaseListData<PathInfo>>() {
                                }.getType());
                        if (StringUtils.equals(datas.getCode(), "0")) {
                            showPhotos(datas.getData());
                        } else {
                            AppContext.showToast(datas.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        hideLoading();
                        AppContext.showToast(R.string.error_getprojphotos);
                    }
                });
    }

    /** The add tile, the period's photos, then photos picked here that are not uploaded yet. */
    private void showPhotos(ArrayList<PathInfo> photos) {
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        // Reuses the existing add-tile object instead of creating a new one.
        items.add(BimpProgress.tempSelectBitmap.get(0));
        if (photos != null) {
            for (PathInfo photo : photos) {
                ImageItem item = new ImageItem();
                // The server path gets the STATIC_URL prefix, the creation time goes into the
                // thumbnail path field, and a non-null imageId marks the item as uploaded.
                item.setImagePath(STATIC_URL + photo.getPhotoPath());
                item.setThumbnailPath(photo.getCreateTime());
                item.setImageId(photo.getId());
                items.add(item);
            }
        }
        // Starting at 1 skips the add tile. Only items with a null imageId, the local picks, are
        // carried over, so a pick still uploading survives a reload, while old server items give
        // way to the fresh copies.
        for (int i = 1; i < BimpProgress.tempSelectBitmap.size(); i++) {
            if (BimpProgress.tempSelectBitmap.get(i).getImageId() == null) {
                items.add(BimpProgress.tempSelectBitmap.get(i));
            }
        }
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // list object.
        BimpProgress.tempSelectBitmap.clear();
        BimpProgress.tempSelectBitmap.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds {"params":{key:value}}; a JSON or encoding exception becomes an unchecked
     * IllegalStateException.
     */
    private static StringEntity body(String key, String value) {
        try {
            JSONObject params = new JSONObject();
            params.put(key, value);
            return new StringEntity(new JSONObject().put("params", params).toString(), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void showPopupWindow() {
        startActivityForResult(new Intent(this, GalleryFinalActivity.class), REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result may carry no data; null data or an empty "url" is ignored.
        String url = data == null ? null : data.getStringExtra("url");
        if (requestCode == REQUEST_PHOTO && !StringUtils.isEmpty(url)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A sample size of 4 decodes at a quarter of the width and height, so a 4000×3000 file
            // becomes 1000×750, one sixteenth of the pixels.
            opts.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(url, opts);
            // A file that cannot be decoded is neither added nor uploaded.
            if (bitmap == null) {
                return;
            }
            ImageItem item = new ImageItem();
            item.setBitmap(bitmap);
            item.setImagePath(url);
            // Appended with no imageId, so showPhotos keeps it until its upload completes.
            BimpProgress.tempSelectBitmap.add(item);
            mAdapter.notifyDataSetChanged();
            // The upload sends the original file at imagePath, not the scaled bitmap.
            upload(item);
        }
    }

    /** Uploads a picked photo, then adds its server path to the period and reloads the list. */
    private void upload(final ImageItem item) {
        initLoading(getString(R.string.photo_uploading));
        // Switches the shared client to its upload setup; both callbacks call reinitWebApi first
        // to switch it back.
        AppContext.getInstance().initWebApiUploadImg();
        MainApi.uploadFile(new File[]{new File(item.getImagePath())}, "client/img/uploadImgs",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        AppContext.getInstance().reinitWebApi();
                        BaseListData<String> datas = new Gson().fromJson(new String(bytes),
                                new TypeToken<BaseListData<String>>() {
                                }.getType());
                        // Needs code "0" and a path list; otherwise loading is hidden, an error is
                        // shown and the picked tile stays.
                        if (StringUtils.equals(datas.getCode(), "0") && datas.getData() != null) {
                            // Loading stays on here; addPhotos or the reload that follows hides
                            // it.
                            addPhotos(item, datas.getData());
                        } else {
                            hideLoading();
                            AppContext.showToast(R.string.error_uploadphoto);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        AppContext.getInstance().reinitWebApi();
                        hideLoading();
                        AppContext.showToast(R.string.error_uploadphoto);
                    }
                });
    }

    private void addPhotos(final ImageItem item, ArrayList<String> paths) {
        // Each returned path becomes a PathInfo with only photoPath set.
        ArrayList<PathInfo> photos = new ArrayList<PathInfo>();
        for (String path : paths) {
            PathInfo photo = new PathInfo();
            photo.setPhotoPath(path);
            photos.add(photo);
        }
        PhotoParam param = new PhotoParam();
        param.setProjectPeriodId(mPeriodId);
        param.setProjectPeriodPhotos(photos);
        AddPhotoParam addPhotoParam = new AddPhotoParam();
        addPhotoParam.setParams(param);
        try {
            StringEntity entity = new StringEntity(new Gson().toJson(addPhotoParam), "UTF-8");
            MainApi.requestCommon(this, "client/projectPeriodPhoto/addPhotos", entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Base data = new Gson().fromJson(new String(bytes), Base.class);
                    if (StringUtils.equals(data.getCode(), "0")) {
                        AppContext.showToast(R.string.success_uploadphoto);
                        // Removed by object rather than position, since the list may have shifted
                        // during the upload; the reload then shows the server copy.
                        BimpProgress.tempSelectBitmap.remove(item);
                        initWebData();
                    } else {
                        hideLoading();
                        AppContext.showToast(data.getMsg());
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    hideLoading();
                    AppContext.showToast(R.string.error_uploadphoto);
                }
            });
        } catch (Exception e) {
            // An exception while building the request only logs and hides the loading view; the
            // tile stays.
            TLog.log("addPhotos : " + e);
            hideLoading();
        }
    }

    /** Deletes an uploaded photo on the server, then drops its tile. */
    public void deletePhoto(final int position, String imageId) {
        // No loading view is shown for deletion.
        MainApi.requestCommon(this, "client/projectPeriodPhoto/deletePhoto", body("id", imageId),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        Base data = new Gson().fromJson(new String(bytes), Base.class);
                        if (StringUtils.equals(data.getCode(), "0")) {
                            AppContext.showToast(R.string.delete_hide_photo_success);
                            // The tile goes only after the server confirms; on any failure it
                            // stays.
                            updatePhoto(position);
                        } else {
                            AppContext.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        AppContext.showToast(R.string.delete_hide_photo_failed);
                    }
                });
    }

    /** Drops the tile at position (a photo not uploaded, or one just deleted on the server). */
    @Override
    public void updatePhoto(int position) {
        // Removes by index, so position must be 1 or more, because 0 is the add tile.
        BimpProgress.tempSelectBitmap.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /** The grid opens the preview itself (ProjRecordsAdapter); nothing else calls this here. */
    @Override
    public void startGallery(int position) {
    }
}
