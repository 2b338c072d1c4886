/*
 * Draws the areas supplied by the hosting Context as filled, outlined rectangles on top of the
 * image, and turns a touch inside an area into a photo request. The Context must implement
 * IShowPhoto, because the constructor casts it and takes the area list once from creatRectList.
 * onDraw colours each area by whether it is the pressed one, has uploaded photos, or keeps its own
 * colour. onTouchEvent records the pressed area id in status and redraws, and a press schedules
 * showPhoto for that area's index 300 ms later.
 */
package com.ellelor.dems.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.housechart.HouseInformation;
import com.ellelor.dems.entity.offline.parse.PhotosRecord;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecView extends ImageView{

    private Canvas canvas;

    Paint mPaint = new Paint();
    Paint mPaint2 = new Paint();
    /**
     * Id of the area currently pressed; onDraw highlights the area whose id equals it.
     */
    private String status = "";
    private final Context context;
    private final IShowPhoto iShowPhoto;
    /**
     * Fetched once in the constructor; later redraws use this same list object.
     */
    private List<HouseInformation> mAreaList;

    public RecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        iShowPhoto = (IShowPhoto) context;
        mAreaList = iShowPhoto.creatRectList();

    }

    /**
     * Only invalidates; it does not call creatRectList again.
     */
    public void refreshRecView() {
        invalidate();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;
        mPaint.setAntiAlias(true);//锯齿不显示
        mPaint2.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeWidth(2);
        mPaint2.setColor(context.getResources().getColor(R.color.area_stroke));

        for (int index = 0; index < mAreaList.size(); index++) {
            // The pressed area is filled with a fixed blue and outlined, whatever its upload
            // state.
            if (status.equals(mAreaList.get(index).getId())) {
                mPaint.setColor(Color.parseColor("#0094ff"));
                //计算宽高
                float width = mAreaList.get(index).getWidth();
                float height = mAreaList.get(index).getHeight();
                int originX = (int) mAreaList.get(index).getOriginX();
                int originY = (int) mAreaList.get(index).getOriginY();
                int faceX = (int) (originX + width);
                int faceY = (int) (originY + height);
                //画出来
                canvas.drawRect(new Rect(originX, originY, faceX, faceY), mPaint);
                canvas.drawRect(new Rect(originX, originY, faceX, faceY), mPaint2);


            } else {
                // Without a photo record list, photoNum decides: zero keeps the area's own colour,
                // and anything else uses the uploaded fill. With a list, the uploaded fill is used
                // when any record carries this area's roomId.
                if (mAreaList.get(index).getPhotosRecordList() == null) {
                    if (mAreaList.get(index).getPhotoNum() == 0) {
                        mPaint.setColor(transInt(mAreaList.get(index).getColor()));
                    } else {
                        mPaint.setColor(context.getResources().getColor(R.color.area_fill_uploaded));
                    }
                } else {
                    if (!isUploadPhoto(mAreaList.get(index).getPhotosRecordList(), mAreaList.get(index).getRoomId())) {
                        mPaint.setColor(transInt(mAreaList.get(index).getColor()));
                    } else {
                        mPaint.setColor(context.getResources().getColor(R.color.area_fill_uploaded));
                    }
                }

                //计算宽高
                float width = mAreaList.get(index).getWidth();
                float height = mAreaList.get(index).getHeight();
                // Coordinates are truncated before the width is added: originX 10.7 with width
                // 20.6 gives left edge 10 and right edge (int) 30.6 = 30.
                int originX = (int) mAreaList.get(index).getOriginX();
                int originY = (int) mAreaList.get(index).getOriginY();
                int faceX = (int) (originX + width);
                int faceY = (int) (originY + height);
                //画出来
                canvas.drawRect(new Rect(originX, originY, faceX, faceY), mPaint);
                canvas.drawRect(new Rect(originX, originY, faceX, faceY), mPaint2);

            }

        }


    }

    /**
     * Linear scan that stops at the first non-null record whose roomId equals the given one; a
     * null or empty list gives false.
     */
    private boolean isUploadPhoto(List<PhotosRecord> photosRecordList, String roomId) {
        boolean isUpload = false;
        if (photosRecordList != null) {
            for (int i = 0; i < photosRecordList.size(); i++) {
                PhotosRecord record = photosRecordList.get(i);
                if (record != null && StringUtils.equals(record.getRoomId(), roomId)) {
                    isUpload = true;
                    break;
                }
            }
        }

        return isUpload;
    }

    //点击事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        whichRect(x, y, event);
        invalidate();
        // Returning true on the press keeps ACTION_MOVE and ACTION_UP coming to this view; with no
        // areas the gesture is not consumed.
        return mAreaList != null && mAreaList.size() != 0;
    }

    private void whichRect(float x, float y, final MotionEvent event) {


        // Every area containing the point is handled, edges included. With overlapping areas, the
        // last match's id is left in status and each match schedules its own request.
        for (int i = 0; i < mAreaList.size(); i++) {
            int originX = (int) mAreaList.get(i).getOriginX();
            int originY = (int) mAreaList.get(i).getOriginY();
            int faceX = (int) (originX + mAreaList.get(i).getWidth());
            int faceY = (int) (originY + mAreaList.get(i).getHeight());

            if ((x >= originX) && (x <= faceX) && (y >= originY) && (y <= faceY)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        status = mAreaList.get(i).getId();
                        // A fresh Timer is created for each press. Its task calls showPhoto with
                        // the area's list index after 300 ms and then cancels the timer. Release
                        // does not cancel it, so a short tap still opens the photo.
                        final Timer timer = new Timer();
                        final int finalI = i;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                iShowPhoto.showPhoto(finalI);
                                timer.cancel();
                            }
                        }, 300);
                        break;
                    // Only moves and releases that fall inside an area clear status; outside every
                    // area the highlight stays.
                    case MotionEvent.ACTION_MOVE:
                        status = "";
                        break;
                    case MotionEvent.ACTION_UP:
                        status = "";
                        break;

                }

            }
        }

    }

    /**
     * 颜色字符串转颜色值（默认绿色）
     *
     * @param strColor
     * @return int
     */
    private int transInt(String strColor) {
        // Defaults to pure green (0, 255, 0) when the string is null.
        int red = 0x00;
        int green = 0xFF;
        int blue = 0x00;
        if (strColor == null) {
            return Color.rgb(red, green, blue);
        }
        // Drops the first four characters and the last one, then splits on comma plus space, so
        // "rgb(12, 34, 56)" yields 12, 34 and 56. A string in another form makes the substring,
        // the array indexing or parseInt throw.
        strColor = strColor.substring(4, strColor.length() - 1);
        String[] strTmp = strColor.split(", ");
        red = Integer.parseInt(strTmp[0]);
        green = Integer.parseInt(strTmp[1]);
        blue = Integer.parseInt(strTmp[2]);
        return Color.rgb(red, green, blue);
    }
}
