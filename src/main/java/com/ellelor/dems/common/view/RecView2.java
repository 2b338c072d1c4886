/*
 * Draws and handles areas the same way as RecView, and also centres an icon and the area's photo
 * count inside each area. The hosting Context must implement IShowPhoto. The constructor casts it,
 * fetches the area list once, and decodes the icon bitmap once for all draws. Pressing an area
 * with no photos shows a toast instead of scheduling showPhoto; otherwise showPhoto gets the
 * area's index 300 ms later. The pressed area is drawn as a plain blue rectangle without icon or
 * count.
 */
package com.ellelor.dems.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.housechart.HouseInformation;
import com.ellelor.dems.entity.offline.parse.PhotosRecord;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecView2 extends ImageView {

    private Canvas canvas;

    Paint mPaint = new Paint();
    Paint mPaint2 = new Paint();
    /**
     * Text paint for the photo count; antialiasing is enabled at construction.
     */
    Paint mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
    /**
     * Decoded once in the constructor and drawn inside every area that is not pressed.
     */
    private final Bitmap bitmapIcon;

    /**
     * Id of the pressed area; onDraw uses it to pick the highlighted area.
     */
    private String status = "";
    private final Context context;
    private final IShowPhoto iShowPhoto;
    /**
     * Fetched once; refreshRecView redraws this same list object.
     */
    private List<HouseInformation> mAreaList;

    public RecView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        iShowPhoto = (IShowPhoto) context;
        mAreaList = iShowPhoto.creatRectList();
        bitmapIcon = BitmapFactory.decodeResource(context.getResources()
                , R.drawable.behalf_pic_no_empty_icon);

    }

    public void refreshRecView() {
        invalidate();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;
        // Icon size is read on each draw and used to centre the bitmap on each area.
        int bitmapWidth = bitmapIcon.getWidth();
        int bitmapHeight = bitmapIcon.getHeight();
        mPaint.setAntiAlias(true);//锯齿不显示
        mPaint2.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeWidth(2);
        mPaint2.setColor(context.getResources().getColor(R.color.area_stroke));
        mPaint3.setTypeface(Typeface.DEFAULT); // 设置字体
        mPaint3.setStrokeWidth(2); //设置画笔宽度
        for (int index = 0; index < mAreaList.size(); index++) {
            // The pressed area gets only the blue fill and stroke; its icon and count are skipped.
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
                // Same colour rule as RecView: photoNum decides when there is no record list,
                // otherwise a record with this area's roomId selects the uploaded fill.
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
                int originX = (int) mAreaList.get(index).getOriginX();
                // Truncated to int before the width is added, so the right edge is (int)(originX +
                // width) and not the sum of two truncated values.
                int originY = (int) mAreaList.get(index).getOriginY();
                int faceX = (int) (originX + width);
                int faceY = (int) (originY + height);
                // The count comes from photoNum even when photo records decide the fill colour.
                String photoNum = mAreaList.get(index).getPhotoNum() + "";
                // Paint text size is in pixels, so 20 does not scale with screen density.
                mPaint3.setTextSize(20); // 设置字体大小
                mPaint3.setColor(context.getResources().getColor(R.color.common_blue_color)); //设置字体颜色
                // 获取FontMetricsInt，通过它来获取字体高度，以达到居中显示的效果
                Paint.FontMetricsInt fontMetrics = mPaint3.getFontMetricsInt();
                // 重新计算文字显示位置，达到居中显示
                int baseline = (faceY + originY - fontMetrics.bottom - fontMetrics.top) / 2;
                // 设置text居中显示
                mPaint3.setTextAlign(Paint.Align.CENTER);
                //画出来
                canvas.drawRect(new Rect(originX, originY, faceX, faceY), mPaint);
                canvas.drawRect(new Rect(originX, originY, faceX, faceY), mPaint2);
                //把图片绘制到画布中
                canvas.drawBitmap(bitmapIcon, faceX - width / 2 - bitmapWidth / 2, faceY - height / 2 - bitmapHeight / 2, mPaint);
                // Centre alignment places the count at the same horizontal centre as the icon,
                // over it.
                canvas.drawText(photoNum, faceX - width / 2, baseline, mPaint3);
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


        // Every containing area is handled, edges included, so with overlapping areas the last
        // match's id stays in status.
        for (int i = 0; i < mAreaList.size(); i++) {
            int originX = (int) mAreaList.get(i).getOriginX();
            int originY = (int) mAreaList.get(i).getOriginY();
            int faceX = (int) (originX + mAreaList.get(i).getWidth());
            int faceY = (int) (originY + mAreaList.get(i).getHeight());

            if ((x >= originX) && (x <= faceX) && (y >= originY) && (y <= faceY)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        status = mAreaList.get(i).getId();
                        // Areas with zero photos only get the toast; status is still set, so the
                        // area is highlighted.
                        if (mAreaList.get(i).getPhotoNum() == 0) {
                            AppContext.showTextToast("该区域暂无照片！");
                        } else {
                            // A fresh Timer is created for each press. Its task calls showPhoto
                            // with the area's list index after 300 ms and then cancels the timer.
                            // Release does not cancel it.
                            final Timer timer = new Timer();
                            final int finalI = i;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    iShowPhoto.showPhoto(finalI);
                                    timer.cancel();
                                }
                            }, 300);
                        }

                        break;
                    // Only moves and releases inside an area clear status; outside every area the
                    // highlight stays.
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
        // "rgb(12, 34, 56)" yields 12, 34 and 56. Any other form makes the substring, the array
        // indexing or parseInt throw.
        strColor = strColor.substring(4, strColor.length() - 1);
        String[] strTmp = strColor.split(", ");
        red = Integer.parseInt(strTmp[0]);
        green = Integer.parseInt(strTmp[1]);
        blue = Integer.parseInt(strTmp[2]);
        return Color.rgb(red, green, blue);
    }
}
