/*
 * Has no layout of its own: onCreate opens GalleryFinal's single picker at once and finishes from
 * either callback. Each chosen photo is decoded from its path into a full-size bitmap and appended
 * with that path to the shared Bimp.tempSelectBitmap, and Bimp.max counts up once per photo. On
 * failure it finishes without setting a result, so the caller gets the default RESULT_CANCELED.
 */
package com.ellelor.dems.common.photo;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.ellelor.dems.common.photo.utils.Bimp;
import com.ellelor.dems.common.photo.utils.ImageItem;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Picks a photo from the album (through GalleryFinal) and adds it to Bimp.tempSelectBitmap;
 * answers result code 20 when the selection changed, on which the caller redraws its grid.
 */
public class AlbumActivity extends Activity {

    /**
     * Passed to GalleryFinal and handed back as the callback's request code.
     */
    private static final int REQUEST_ALBUM = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryFinal.openGallerySingle(REQUEST_ALBUM, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                for (PhotoInfo photo : resultList) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(photo.getPhotoPath());
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, so an
                    // item can carry a null bitmap.
                    item.setBitmap(BitmapFactory.decodeFile(photo.getPhotoPath()));
                    Bimp.tempSelectBitmap.add(item);
                    Bimp.max++;
                }
                // Set after all photos are added, so the caller redraws from the complete
                // selection.
                setResult(GalleryActivity.RESULT_CHANGED);
                finish();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                finish();
            }
        });
    }
}
