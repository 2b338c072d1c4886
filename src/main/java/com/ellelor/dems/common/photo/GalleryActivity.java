package com.ellelor.dems.common.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.photo.utils.Bimp;

/**
 * One picked photo (extra "ID", its index in Bimp.tempSelectBitmap) shown whole. Deleting it
 * removes it from the selection and answers result code 20, on which the caller redraws its grid.
 */
public class GalleryActivity extends Activity {

    public static final int RESULT_CHANGED = 20;

    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mIndex = getIntent().getIntExtra("ID", 0);
        if (mIndex < 0 || mIndex >= Bimp.tempSelectBitmap.size()) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_gallery_photo))
                .setImageBitmap(Bimp.tempSelectBitmap.get(mIndex).getBitmap());
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_gallery_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.tempSelectBitmap.remove(mIndex);
                Bimp.max--;
                setResult(RESULT_CHANGED);
                finish();
            }
        });
    }
}
