/*
 * Lets the user collect two groups of photos for one room and household area: a "whole" group (zt)
 * and a "branch" group (fb). Photos come from the camera or an album screen. Both groups live in
 * the shared static lists Bimp.tempSelectBitmap and Bimp2.tempSelectBitmap, which the two grid
 * adapters display. In offline mode the upload button only stores the photo paths in the local
 * acceptance database. Online, it writes the local photos to files, uploads them, splits the
 * returned paths back into the two groups and posts the area record. On success a timer and
 * handler post a bus event and close the screen. Photos already on the server are fetched on entry
 * and can be deleted one at a time through the server.
 */
package com.ellelor.dems.ui.acceptance;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.photo.AlbumActivity;
import com.ellelor.dems.common.photo.adapter.GridBranchAdapter;
import com.ellelor.dems.common.photo.adapter.GridWholeAdapter;
import com.ellelor.dems.common.photo.uploadhide.AlbumActivity2;
import com.ellelor.dems.common.photo.uploadhide.Bimp2;
import com.ellelor.dems.common.photo.uploadhide.ImageItem2;
import com.ellelor.dems.common.photo.utils.Bimp;
import com.ellelor.dems.common.photo.utils.ImageItem;
import com.ellelor.dems.common.photo.utils.PublicWay;
import com.ellelor.dems.common.photo.utils.Res;
import com.ellelor.dems.common.utils.BitmapUtils;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.CommonUtil;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.MyGridView;
import com.ellelor.dems.config.AppConfig;
import com.ellelor.dems.entity.Base;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.acceptance.HiddenPhotoInfo;
import com.ellelor.dems.entity.acceptance.HidePhotosInfo;
import com.ellelor.dems.entity.acceptance.ImageIdInfo;
import com.ellelor.dems.entity.acceptance.PhotosInfo;
import com.ellelor.dems.entity.acceptance.params.AcceptanceAttachParam;
import com.ellelor.dems.entity.acceptance.params.ImageIdParams;
import com.ellelor.dems.entity.acceptance.params.UploadParam;
import com.ellelor.dems.entity.acceptance.params.UploadParams;
import com.ellelor.dems.receiver.NetworkConnectChangeReceiver;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.db.AcceptanceDatabase;
import com.ellelor.dems.storage.db.AcceptanceOfflineDatabase;
import com.ellelor.dems.ui.archivesofhousehold.ShowPhotoActivity;
import com.ellelor.dems.webapi.MainApi;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadHideActivity extends BaseActivity {

    private TextView mTvProgressCount;
    private RelativeLayout mRlBack;

    private ImageView ivWifiOnOff;
    /**
     * True when the stored post id is "1", "2" or "3". It decides whether the period name comes
     * from shared preferences or from the location name.
     */
    private boolean mCheckerStatus;

    private GridWholeAdapter mWholeAdapter;
    private GridBranchAdapter mBranchAdapter;

    /**
     * Decoded from the upload placeholder drawable on each initView call. Being public and static,
     * it outlives this activity instance.
     */
    public static Bitmap bimap;
    /**
     * Root view inflated in setView. It is kept because the photo-source popup needs a parent view
     * to anchor to at the bottom of the screen.
     */
    private View parentView;
    private PopupWindow mPopupWindow;
    private LinearLayout llPopup;
    private Button btnCamera;
    private Button btnPhoto;
    private Button btnCancel;
    private Button mBtUploadImages;

    /**
     * Created lazily by basicBusTimer and cancelled in onDestroy, so at most one Timer exists per
     * activity at a time.
     */
    private Timer mTimer;

    private MyGridView gvWholePhoto;
    private MyGridView gvBranchPhoto;

    /**
     * The request codes pair up by group. TAKE_PIC (2) and PICTURE_SELECT (1) feed the whole
     * group; TAKE_PIC_TWO (3) and PICTURE_SELECT_TWO (4) feed the branch group. onActivityResult
     * switches on these values.
     */
    private static final int TAKE_PIC = 2;
    /**
     * Set to the current time in milliseconds when the camera is launched. onActivityResult
     * rebuilds the photo path from it, so it must not change between launch and result. Being
     * static, it is shared by every instance in the process.
     */
    private static String PICTURE_NAME = "";
    private static final int PICTURE_SELECT = 1;
    private static final int TAKE_PIC_TWO = 3;
    private static final int PICTURE_SELECT_TWO = 4;
    private String roomId;
    private String householdAreaId;
    private String mPostId;
    private Dialog mDialog;
    /**
     * Holds "whole" or "branch", set by showPopupWindow. The camera and album buttons read it to
     * pick the group; any other value makes those buttons only dismiss the popup.
     */
    private String mMode;
    private static final int SCALE = 98;
    private String mPeriodName;
    private Dialog mProgressDialog;
    private ProgressBar mProgress;
    private NetworkConnectChangeReceiver netBroadcastReceiver;
    private long mAllSize;
    /**
     * Server paths returned by the file upload. submitToWeb appends to these two lists and
     * sumitAreaData sends them as ztPhotos and fbPhotos.
     */
    private ArrayList<AcceptanceAttachParam> mWholeList = new ArrayList<>();
    private ArrayList<AcceptanceAttachParam> mBranchList = new ArrayList<>();
    /**
     * Registered in setView and unregistered in onDestroy. The "area_upload_images" string is
     * posted on it when the area's photos change.
     */
    public Bus mBasicBus = MessageBus.getBusInstance();
    /**
     * The extra "type"; the value "offline" switches both loading and saving to the local database
     * instead of the web API.
     */
    private String type;
    /**
     * Only assigned and opened when type is "offline", so it stays null online and only offline
     * branches touch it.
     */
    AcceptanceDatabase acceptanceDatabase;
    private ArrayList<AcceptanceAttachParam> acceptanceAttachList = new ArrayList<>();
    /**
     * The view is inflated by hand, not passed as a layout id, so the root can be kept in
     * parentView for the popup. The bus registration here is undone in onDestroy.
     */
    @Override
    public void setView() {
        parentView = getLayoutInflater().inflate(R.layout.activity_upload_hide, null);
        setContentView(parentView);

        mBasicBus.register(this);
    }
    /**
     * The camera permission is checked on every resume, not just once. A denial is handled in
     * doNext under request code 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1 );
        }
    }
    /**
     * Passes the outcome to doNext once the framework has handled the callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }
    /**
     * Only request code 1 is handled. A grant needs no action, while a denial shows a hint and
     * closes the screen with RESULT_CANCELED, because the screen cannot take photos without the
     * camera.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意使用相机
            } else {
                //用户不同意，向用户展示该权限作用
                Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
    @Override
    protected void initView() {
        // Reads the extras "type", "id", "roomId", "locationName" and "photoNum". The stored post
        // id picks the source of mPeriodName, which in turn names the offline database.
        TextView tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText(R.string.upload_hide_photo_title);

        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        mPostId = SharedPreferencesManager.getString("postid");
        householdAreaId = getIntent().getExtras().getString("id");
        roomId = getIntent().getExtras().getString("roomId");

        String locationName = getIntent().getExtras().getString("locationName");
        // Post ids "1", "2" and "3" set the flag, and every other id, including "4", "5" and null,
        // clears it; the middle branch gives the same result as the final else.
        if (StringUtils.equals(mPostId, "3") || StringUtils.equals(mPostId, "2") || StringUtils.equals(mPostId, "1")) {
            mCheckerStatus = true;
        } else if (StringUtils.equals(mPostId, "4") || StringUtils.equals(mPostId, "5")) {
            mCheckerStatus = false;
        } else {
            mCheckerStatus = false;
        }

        String userId = SharedPreferencesManager.getString("user_id");

        if (mCheckerStatus) {
            // The preference key is the user id with "projectPeriodName2" appended, so each user
            // keeps a separate period name.
            mPeriodName = SharedPreferencesManager.getString(userId + "projectPeriodName2");
        } else {
            // For other posts the period name is the second ">" segment of the location. For
            // example, "A>B>C" gives "B". The location needs at least two segments here.
            String[] split = locationName.split(">");
            mPeriodName = split[1];
        }
        if ("offline".equals(type)) {
            // One offline database is opened per period name; upload later writes one row per room
            // into it.
            acceptanceDatabase = new AcceptanceOfflineDatabase(UploadHideActivity.this, mPeriodName);
            acceptanceDatabase.open();
        }

        TextView tv_1 = (TextView) findViewById(R.id.tv_detail_location);
        tv_1.setText(locationName);
        int photoNum = bundle.getInt("photoNum");
        ivWifiOnOff = (ImageView) findViewById(R.id.iv_wifi_onff);
        ivWifiOnOff.setVisibility(View.GONE);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBtUploadImages = (Button) findViewById(R.id.bt_upload_images);
        gvWholePhoto = (MyGridView) findViewById(R.id.gv_whole_photo);
        gvWholePhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvBranchPhoto = (MyGridView) findViewById(R.id.gv_branch_photo);
        gvBranchPhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both shared lists are emptied before the adapters are bound, so photos left from an
        // earlier visit do not reappear in the grids.
        Bimp.tempSelectBitmap.clear();
        Bimp2.tempSelectBitmap.clear();
        Res.init(this);
        PublicWay.activityList.add(this);

        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_acceptance_upload_pictures);

        mWholeAdapter = new GridWholeAdapter(this);
        mWholeAdapter.setData(Bimp.tempSelectBitmap);
        gvWholePhoto.setAdapter(mWholeAdapter);

        mBranchAdapter = new GridBranchAdapter(this);
        mBranchAdapter.setData(Bimp2.tempSelectBitmap);
        gvBranchPhoto.setAdapter(mBranchAdapter);

        // The popup offers camera, album or cancel. The background drawable is set together with
        // outside-touchable, so a tap outside the popup can dismiss it.
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(view);
        // 已有照片时从服务器获取
        if (photoNum != 0) {
            getHidePhoto();
        }
    }

    /**
     * A first back press (repeat count 0) sets RESULT_CANCELED and finishes. The event is still
     * passed to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Online, posts {"params":{"householdAreaId":..., "roomId":...}} to the server. Each returned
     * ztPhotos entry is appended to the whole list and each fbPhotos entry to the branch list,
     * with the static-file URL prefix in front of the attach path and the server id kept as image
     * id. The offline branch does nothing.
     */
    private void getHidePhoto() {
        if ("offline".equals(type)) {

        } else {
            JSONObject obj = new JSONObject();
            HttpEntity entity;
            try {
                JSONObject obj0 = new JSONObject();
                obj.put("householdAreaId", householdAreaId);
                obj.put("roomId", roomId);
                obj0.put("params", obj);
                String s = obj0.toString();
                entity = new StringEntity(s, "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            MainApi.requestCommon(UploadHideActivity.this, "client/hiddenPhotosRecord/getHiddenPhotos", entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        String httpResult = new String(bytes);
                        TLog.log("getHidePhoto : " + httpResult);
                        Gson gson = new Gson();
                        BaseData<HidePhotosInfo> basedata = gson.fromJson(httpResult, new TypeToken<BaseData<HidePhotosInfo>>() {
                        }.getType());
                        // Code "0" means success; any other code shows the server's message and
                        // leaves the lists as they were.
                        String code = basedata.getCode();
                        if (StringUtils.equals(code, "0")) {
                            HidePhotosInfo photosInfo = basedata.getData();
                            List<PhotosInfo> ztPhotos = photosInfo.getZtPhotos();
                            if (ztPhotos != null&&ztPhotos.size()!=0) {
                                for (int k = 0; k < ztPhotos.size(); k++) {
                                    ImageItem imageItem = new ImageItem();
                                    // The static-file prefix marks an item as already on the
                                    // server. The upload button uses it to skip these items, and
                                    // delete relies on the server id stored next to it.
                                    imageItem.setImagePath("http://203.0.113.10:100/static/" + ztPhotos.get(k).getAttachPath());
                                    imageItem.setImageId(ztPhotos.get(k).getId());
                                    Bimp.tempSelectBitmap.add(imageItem);
                                }
                                mWholeAdapter.notifyDataSetChanged();
                            }
                            List<PhotosInfo> fbPhotos = photosInfo.getFbPhotos();
                            if (fbPhotos != null&&fbPhotos.size()!=0) {
                                for (int k = 0; k < fbPhotos.size(); k++) {
                                    ImageItem2 imageItem2 = new ImageItem2();
                                    imageItem2.setImagePath("http://203.0.113.10:100/static/" + fbPhotos.get(k).getAttachPath());
                                    imageItem2.setImageId(fbPhotos.get(k).getId());
                                    Bimp2.tempSelectBitmap.add(imageItem2);
                                }
                                mBranchAdapter.notifyDataSetChanged();
                            }

                        } else {
                            AppContext.showToast(basedata.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppContext.showToast(R.string.get_hide_photos_failed);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    AppContext.showToast(R.string.get_hide_photos_failed);
                }
            });
        }
    }

    @Override
    public void setListener() {
        // Leaving through the back area always reports RESULT_CANCELED, the same as the hardware
        // back key.
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button routes by mMode, so showPopupWindow must have run first to set
                // the group.
                if ("whole".equals(mMode)) {
                    takePic();
                } else if ("branch".equals(mMode)) {
                    takePic2();
                }
                mPopupWindow.dismiss();
                llPopup.clearAnimation();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two album screens report back under different request codes, which is how
                // onActivityResult knows which adapter to refresh.
                if ("whole".equals(mMode)) {
                    Intent intent = new Intent(UploadHideActivity.this, AlbumActivity.class);
                    startActivityForResult(intent, PICTURE_SELECT);
                } else if ("branch".equals(mMode)) {
                    Intent intent = new Intent(UploadHideActivity.this, AlbumActivity2.class);
                    startActivityForResult(intent, PICTURE_SELECT_TWO);
                }
                // Applies the slide-in transition to the album screen. The popup is then dismissed
                // and its animation cleared, as for the other buttons.
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                mPopupWindow.dismiss();
                llPopup.clearAnimation();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                llPopup.clearAnimation();
            }
        });

        mBtUploadImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens except a toast when both groups are empty.
                if (Bimp.tempSelectBitmap.size() != 0 || Bimp2.tempSelectBitmap.size() != 0) {
                    if ("offline".equals(type)) {
                        // Joins the paths of each group with a trailing comma. For example, paths
                        // a and b give "a,b,". One row is then inserted for this room and area.
                        // The screen finishes whether or not the insert worked; the toast appears
                        // only when the result is not -1.
                        String ztPhtoto = "";
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            String imagePath = Bimp.tempSelectBitmap.get(i).getImagePath();
                            ztPhtoto += imagePath + ",";
                        }
                        String fbPhtoto = "";
                        for (int i = 0; i < Bimp2.tempSelectBitmap.size(); i++) {
                            String imagePath2 = Bimp2.tempSelectBitmap.get(i).getImagePath();
                            fbPhtoto += imagePath2 + ",";
                        }
                        long result = acceptanceDatabase.insertOneArchives(roomId, householdAreaId, ztPhtoto, fbPhtoto);
                        if (result != -1) {
                            AppContext.showToast("保存该区域数据成功！");
                        }
                        finish();
                    } else if (!"offline".equals(type)) {
                        // First counts the local photos in each group, meaning those without the
                        // server URL prefix, as z and f. The array then holds whole files in slots
                        // 0 to z-1 and branch files after them. For example, with z=2 and f=1,
                        // slots 0 and 1 are whole and slot 2 is branch. submitToWeb relies on this
                        // order to split the returned paths.
                        int z = 0;
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            if (Bimp.tempSelectBitmap.get(i) != null && !Bimp.tempSelectBitmap.get(i).getImagePath().contains("http://203.0.113.10:100/static/")) {
                                z++;
                            }
                        }
                        int f = 0;
                        for (int i = 0; i < Bimp2.tempSelectBitmap.size(); i++) {
                            if (Bimp2.tempSelectBitmap.get(i) != null && !Bimp2.tempSelectBitmap.get(i).getImagePath().contains("http://203.0.113.10:100/static/")) {
                                f++;
                            }
                        }
                        // j is the running index into files, shared by both loops, so the branch
                        // photos continue right after the whole photos.
                        int j = 0;
                        File[] files = new File[z + f];
                        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                            if (Bimp.tempSelectBitmap.get(i) != null && !Bimp.tempSelectBitmap.get(i).getImagePath().contains("http://203.0.113.10:100/static/")) {
                                j++;
                                String path = Bimp.tempSelectBitmap.get(i).getImagePath();
                                Bitmap bitmap = Bimp.tempSelectBitmap.get(i).getBitmap();
                                try {
                                    // The in-memory bitmap is written into the download image
                                    // directory under the file name taken from its original path,
                                    // and that file is what gets uploaded.
                                    files[j - 1] = CommonUtil.saveFile(bitmap, ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(path));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        for (int i = 0; i < Bimp2.tempSelectBitmap.size(); i++) {
                            if (Bimp2.tempSelectBitmap.get(i) != null && !Bimp2.tempSelectBitmap.get(i).getImagePath().contains("http://203.0.113.10:100/static/")) {
                                j++;
                                String path = Bimp2.tempSelectBitmap.get(i).getImagePath();
                                Bitmap bitmap = Bimp2.tempSelectBitmap.get(i).getBitmap();
                                try {
                                    files[j - 1] = CommonUtil.saveFile(bitmap, ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(path));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Switches the web API to its upload setup before sending files. Every
                        // later path back, including the no-file case below, calls reinitWebApi to
                        // restore the normal setup.
                        AppContext.getInstance().initWebApiUploadImg();
                        // A zero-length array means every photo in both groups came from the
                        // server, so there is nothing new to upload and the dialog is shown
                        // instead.
                        if (files.length != 0){
                            submitToWeb(files, z);
                        } else {
                            AppContext.getInstance().reinitWebApi();
                            showDeleteDialog();
                        }
                    }
                } else {
                    AppContext.showToast("您还没有选择图片！");
                }
            }
        });
    }

    /**
     * The dialog's own variable shadows the field of the same name. The confirm button, labelled
     * "更新", only closes the dialog; the cancel button closes the screen with RESULT_CANCELED.
     */
    private void showDeleteDialog() {
        final Dialog mDialog = new Dialog(this, R.style.select_dialog);
        mDialog.setContentView(R.layout.alert_dialog_delete_photo);
        TextView tv_info = (TextView) mDialog.findViewById(R.id.tv_info);
        tv_info.setText(R.string.submit_photo_dialog);
        TextView tv_confirm_inspect = (TextView) mDialog.findViewById(R.id.confirm_inspect);
        tv_confirm_inspect.setText("更新");
        TextView tv_cancel_inspect = (TextView) mDialog.findViewById(R.id.cancel_inspect);
        tv_confirm_inspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_cancel_inspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 提交图片
     *
     * @param files
     * @param filesSize
     */
    private void submitToWeb(File[] files, final int filesSize) {
        MainApi.uploadFile(files, "client/img/uploadImgs", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getUploadImages : " + httpResult);
                    Gson gson = new Gson();
                    BaseListData<String> basedata = gson.fromJson(httpResult, new TypeToken<BaseListData<String>>() {
                    }.getType());
                    String code = basedata.getCode();
                    if (StringUtils.equals(code, "0")) {
                        acceptanceAttachList = new ArrayList<>();
                        ArrayList<String> attchList = basedata.getData();
                        if (attchList != null) {
                            for (int k = 0; k < filesSize; k++) {
                                AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
                                acceptanceAttachParam.setAttachPath(attchList.get(k));
                                mWholeList.add(acceptanceAttachParam);
                            }
                            for (int k = filesSize; k < attchList.size(); k++) {
                                AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
                                acceptanceAttachParam.setAttachPath(attchList.get(k));
                                mBranchList.add(acceptanceAttachParam);
                            }
                        }
                        AppContext.getInstance().reinitWebApi();

                        sumitAreaData();
                        // This return skips the error toast and reinit below, which run only when
                        // the code is not "0" or parsing failed.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppContext.showToast(R.string.error_uploadphoto);
                AppContext.getInstance().reinitWebApi();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppContext.getInstance().reinitWebApi();
                AppContext.showToast(R.string.error_uploadphoto);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // The progress is a percentage of bytes written; for example, 512 of 1024 bytes
                // gives 50. It is capped at 98 because showProgressDialog closes the dialog at
                // 100, and the dialog has to stay open for the area request that follows.
                int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                if (progress > 98) {
                    progress = 98;
                }
                showProgressDialog(progress);
            }
        });
    }

    /**
     * 提交区域数据，获取result
     */
    private void sumitAreaData() {
        try {
            UploadParam uploadParam = new UploadParam();
            uploadParam.setHouseholdAreaId(householdAreaId);
            uploadParam.setRoomId(roomId);
            uploadParam.setZtPhotos(mWholeList);
            uploadParam.setFbPhotos(mBranchList);
            UploadParams params = new UploadParams();
            params.setParam(uploadParam);
            HttpEntity entity;
            try {
                String s = new Gson().toJson(params);
                entity = new StringEntity(s, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                AppContext.showToast(R.string.error_commit_acceptance);
                progressDismiss();
                return;
            }
            MainApi.requestCommon(UploadHideActivity.this, "client/hiddenPhotosRecord/addHiddenPhotos", entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        String httpResult = new String(bytes);
                        TLog.log("getUploadDatas : " + httpResult);
                        Gson gson = new Gson();
                        Base base0 = gson.fromJson(httpResult, Base.class);
                        String code = base0.getCode();
                        if (StringUtils.equals(code, "0")) {
                            // Both directories are removed once the record is saved: the one
                            // holding the re-saved upload files and the one the camera wrote to.
                            CommonUtil.getInstance().deleteDir(ConfigPath.downloadImagePath);
                            CommonUtil.getInstance().deleteDir(AppConfig.PICTURE_PATH);
                            AppContext.showToast(R.string.success_commit_acceptance_images);
                            // Closing goes through the timer and handler so it happens 300 ms
                            // later on the main thread, after the success toast.
                            basicBusTimer();
                        } else {
                            AppContext.showToast(base0.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppContext.showToast(R.string.failed_commit_acceptance_images);
                        progressDismiss();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    AppContext.showToast(R.string.failed_commit_acceptance_images);
                    progressDismiss();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // While the upload's dialog is still open, values below 98 are raised to 98,
                    // so the bar never moves back from where the file upload stopped. Reaching 100
                    // then closes the dialog in showProgressDialog.
                    int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                    if (mProgressDialog != null && progress < 98) {
                        progress = 98;
                    }
                    showProgressDialog(progress);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast(R.string.failed_commit_acceptance_images);
            progressDismiss();
        }
    }

    /**
     * The TimerTask runs on the Timer's own background thread, so it only sends message 1 to the
     * handler, which finishes the activity on the thread that created the handler.
     */
    private void basicBusTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 300);
    }

    /**
     * Timer.cancel drops any task still scheduled, so a pending close cannot fire after this; the
     * field is nulled so basicBusTimer would build a new one.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Setting the field to null makes the next showProgressDialog call build a fresh dialog rather
     * than update a dismissed one.
     */
    private void progressDismiss() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The first call builds and shows the dialog. If that first value is already 100, message 0
     * closes it after 500 ms. Later calls update the bar and label, and close the dialog as soon
     * as 100 arrives. Callers keep values at or below 100.
     */
    private void showProgressDialog(int progress) {
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.select_dialog);
                mProgressDialog.setContentView(R.layout.loading_dialog);
                mProgress = (ProgressBar) mProgressDialog.findViewById(R.id.progressBar);
                mTvProgressCount = (TextView) mProgressDialog.findViewById(R.id.tv_progress_count);
                mProgress.setMax(100);
                mProgress.setProgress(progress);
                mTvProgressCount.setText(progress + "%");
                mProgressDialog.show();
                if (progress == 100) {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            } else {
                mProgress.setProgress(progress);
                mTvProgressCount.setText(progress + "%");
                if (progress == 100) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    // 0：关闭进度框；1：通知刷新并关闭页面
    private Handler handler = new Handler() {
        // Created in a field initializer without a Looper argument, so it binds to the looper of
        // the thread that constructs the activity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;
                case 1:
                    // The bus event lets registered subscribers know the area's photos changed;
                    // the screen then closes with RESULT_CANCELED.
                    mBasicBus.post("area_upload_images");
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    };

    /**
     * Unregistering pairs with the registration in setView, and cancelling the timer stops a
     * scheduled close from reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBasicBus.unregister(this);
        cancelTimer();
    }

    /**
     * 显示选择框
     */
    public void showPopupWindow(String mode) {
        mMode = mode;
        //加载动画
        llPopup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        //呈现在最下部
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击图片作缩放
     *
     * @param position
     */
    public void startGallery(int position) {
        // Opens the photo viewer at the tapped position in bitmap mode for the whole group;
        // startGalleryBranch does the same for the branch group.
        Intent intent = new Intent(UploadHideActivity.this, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("mode", "bitmap");
        intent.putExtra("type", "whole");
        startActivity(intent);
    }

    public void startGalleryBranch(int position) {
        Intent intent = new Intent(this, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("mode", "bitmap");
        intent.putExtra("type", "branch");
        startActivity(intent);
    }

    /**
     * adapter更新数据
     *
     * @param positon
     */
    public void updatePhoto(int positon) {
        Bimp.tempSelectBitmap.remove(positon);
        Bimp.max--;
        mWholeAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the server id of the one photo at the given position, from the whole list when mode is
     * "whole" and otherwise from the branch list. The local item is removed only when the server
     * answers code "0". If both groups are then empty, "area_upload_images" is posted so
     * subscribers can react to the area having no photos.
     */
    public void deletePhoto(final int positon, final String mode) {
        HiddenPhotoInfo hiddenPhotoInfo = new HiddenPhotoInfo();
        List<ImageIdInfo> imageIdList = new ArrayList<ImageIdInfo>();
        imageIdList.clear();
        ImageIdInfo imageIdInfo = new ImageIdInfo();
        if ("whole".equals(mode)) {
            imageIdInfo.setId(Bimp.tempSelectBitmap.get(positon).getImageId());
            imageIdList.add(imageIdInfo);
            hiddenPhotoInfo.setHiddenPhotos(imageIdList);
        } else {
            imageIdInfo.setId(Bimp2.tempSelectBitmap.get(positon).getImageId());
            imageIdList.add(imageIdInfo);
            hiddenPhotoInfo.setHiddenPhotos(imageIdList);
        }

        ImageIdParams params = new ImageIdParams();
        params.setParams(hiddenPhotoInfo);
        HttpEntity entity;
        try {
            String s = new Gson().toJson(params);
            entity = new StringEntity(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast(R.string.error_commit_acceptance);
            progressDismiss();
            return;
        }
        MainApi.requestCommon(UploadHideActivity.this, "client/hiddenPhotos/deleteList", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getDeleteHidePhoto : " + httpResult);
                    Gson gson = new Gson();
                    Base base0 = gson.fromJson(httpResult, Base.class);
                    String code = base0.getCode();
                    if (StringUtils.equals(code, "0")) {
                        AppContext.showToast(R.string.delete_hide_photo_success);
                        if ("whole".equals(mode)) {
                            updatePhoto(positon);
                        } else {
                            updatePhotoBranch(positon);
                        }
                        if (Bimp.tempSelectBitmap.size() == 0 && Bimp2.tempSelectBitmap.size() == 0) {
                            mBasicBus.post("area_upload_images");
                        }
                    } else {
                        AppContext.showToast(base0.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppContext.showToast(R.string.delete_hide_photo_failed);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppContext.showToast(R.string.delete_hide_photo_failed);
            }
        });
    }

    /**
     * Branch counterpart of updatePhoto: removes the item, lowers Bimp2.max and refreshes the
     * branch grid.
     */
    public void updatePhotoBranch(int positon) {
        Bimp2.tempSelectBitmap.remove(positon);
        Bimp2.max--;
        mBranchAdapter.notifyDataSetChanged();
    }

    /**
     * 拍照
     */
    private void takePic() {
        //外部存储是否处于挂载状态
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Builds the capture intent only when external storage is mounted. Otherwise it shows
            // a dialog asking the user to check the storage card.
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            //创建目录
            File path = new File(AppConfig.PICTURE_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }
            // The time in milliseconds names the file, and onActivityResult reads the same name
            // back to find the photo.
            PICTURE_NAME = String.valueOf(System.currentTimeMillis());
            //照片全路径
            File photo = new File(path, PICTURE_NAME + ".jpg");
            if (TDevice.getOSVersion() < 24) {
                Uri fileUri = Uri.fromFile(photo);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(openCameraIntent, TAKE_PIC);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(openCameraIntent, TAKE_PIC);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请检查SD卡是否可用")
                    .setIcon(android.R.drawable.stat_sys_warning)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 拍照
     */
    private void takePic2() {
        //外部存储是否处于挂载状态
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Same as takePic, but for the branch group: it reports under TAKE_PIC_TWO so the
            // result lands in readPicture2.
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            //创建目录
            File path = new File(AppConfig.PICTURE_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }
            PICTURE_NAME = String.valueOf(System.currentTimeMillis());
            //照片全路径
            File photo = new File(path, PICTURE_NAME + ".jpg");
            if (TDevice.getOSVersion() < 24) {
                Uri fileUri = Uri.fromFile(photo);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(openCameraIntent, TAKE_PIC_TWO);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(openCameraIntent, TAKE_PIC_TWO);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请检查SD卡是否可用")
                    .setIcon(android.R.drawable.stat_sys_warning)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Album results refresh a grid only when the result code is 20 and the matching list is
     * non-empty; any other code is ignored. Camera results are read only on RESULT_OK, from the
     * file path rebuilt out of PICTURE_PATH and PICTURE_NAME.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICTURE_SELECT:
                switch (resultCode) {
                    case 20:
                        if (Bimp.tempSelectBitmap.size() != 0) {
                            mWholeAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;

            case PICTURE_SELECT_TWO:
                switch (resultCode) {
                    case 20:
                        if (Bimp2.tempSelectBitmap.size() != 0) {
                            mBranchAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;

            case TAKE_PIC:
                if (resultCode == RESULT_OK) {
                    readPicture(AppConfig.PICTURE_PATH + PICTURE_NAME + ".jpg");
                    TLog.log("after");
                    TLog.log("finished");
                }
                break;

            case TAKE_PIC_TWO:
                if (resultCode == RESULT_OK) {
                    readPicture2(AppConfig.PICTURE_PATH + PICTURE_NAME + ".jpg");
                    TLog.log("after2");
                    TLog.log("finished2");
                }
        }
    }

    /**
     * Adds the photo only while the whole list holds fewer than 100 items. It reads the EXIF
     * rotation, decodes at a quarter of the width and height in RGB_565 (for example, 4000x3000
     * becomes 1000x750), then rotates, compresses and watermarks the bitmap. The result overwrites
     * the original file and is added with its path. A missing file returns with nothing added.
     */
    private void readPicture(String path) {
        if (Bimp.tempSelectBitmap.size() < 100) {
            // The rotation is read before the file is overwritten below, because the re-saved file
            // is written without the camera's orientation data.
            int degree = CommonUtil.getBitmapDegree(path);
            InputStream is = null;
            try {
                is = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            TLog.log("before");
//                    压缩图片
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Gives the decoder a 100 KB scratch buffer instead of letting it allocate its own for
            // each decode.
            opts.inTempStorage = new byte[100 * 1024];
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            int SCALE = 4;// 照片缩小比例
            opts.inSampleSize = SCALE;
            opts.inInputShareable = true;
            // The stream is closed right after decoding, since only the bitmap is used from here
            // on.
            Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bm = BitmapUtils.compressImage(CommonUtil.rotateBitmapByDegree(bm, degree));
            bm = CommUtil.getInstance().addWaterBitmap(UploadHideActivity.this, bm);
            saveBitmap(path, bm);
            ImageItem takePhoto = new ImageItem();
            takePhoto.setBitmap(bm);
            takePhoto.setImagePath(path);
            Bimp.tempSelectBitmap.add(takePhoto);
            mWholeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same steps as readPicture, but for the branch list: it keeps its own limit of 100 items and
     * adds an ImageItem2 to Bimp2.tempSelectBitmap.
     */
    private void readPicture2(String path) {
        if (Bimp2.tempSelectBitmap.size() < 100) {
            int degree = CommonUtil.getBitmapDegree(path);
            InputStream is = null;
            try {
                is = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            TLog.log("before");
//                    压缩图片
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTempStorage = new byte[100 * 1024];
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            int SCALE = 4;// 照片缩小比例
            opts.inSampleSize = SCALE;
            opts.inInputShareable = true;
            Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bm = BitmapUtils.compressImage(CommonUtil.rotateBitmapByDegree(bm, degree));
            bm = CommUtil.getInstance().addWaterBitmap(UploadHideActivity.this, bm);

            saveBitmap(path, bm);
            ImageItem2 takePhoto2 = new ImageItem2();
            takePhoto2.setBitmap(bm);
            takePhoto2.setImagePath(path);
            Bimp2.tempSelectBitmap.add(takePhoto2);
            mBranchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存压缩后的图片
     *
     * @param path
     * @param bm
     */
    public void saveBitmap(String path, Bitmap bm) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
