/*
 * Collects two groups of photos for one room and area, a "whole" group and a "branch" group, and
 * either records their local paths in an offline database or uploads them to the server. initView
 * reads the intent extras and stored preferences, opens the database only in offline mode, and
 * otherwise loads already-stored photos from the server. Photos chosen through the popup and
 * GalleryFinal are rotated, compressed and watermarked, then appended to mWholePhotoList and
 * mBranchPhotoList, which back the two grid adapters. Saving online takes two requests: new images
 * go up as files, and the returned paths, split by position into mWholeList and mBranchList, are
 * then posted as the area record. On success a timer and handler post a bus event and close the
 * screen.
 */
package com.ellelor.dems.ui.acceptance;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.photo.adapter.GridBranchAdapter1;
import com.ellelor.dems.common.photo.adapter.GridWholeAdapter1;
import com.ellelor.dems.common.utils.BitmapUtils;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.CommonUtil;
import com.ellelor.dems.common.utils.InCaseDoubleClickUtil;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.MyGridView;
import com.ellelor.dems.common.view.dialog.MyDialog;
import com.ellelor.dems.common.view.dialog.OnMyNegativeListener;
import com.ellelor.dems.common.view.dialog.OnMyPositiveListener;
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

public class UploadHideActivity1 extends BaseActivity {

	private RelativeLayout mRlBack;
	private String roomId;
	private String householdAreaId;
	/**
	 * Only the value "offline" changes behaviour: it opens the local database in initView, skips
	 * the server fetch in getHidePhoto and makes the save button write paths to the database
	 * instead of uploading.
	 */
	private String type;

	// 广播
	public Bus mBasicBus = MessageBus.getBusInstance();
	private MyGridView gvBranchPhoto;
	private MyGridView gvWholePhoto;
	private GridWholeAdapter1 mWholeAdapter;
	private GridBranchAdapter1 mBranchAdapter;
	private Button mBtUploadImages;

	// whole:整体  branch:分户
	private String mMode;
	/**
	 * Attachment paths returned by the image upload, split between the two groups; sent by
	 * sumitAreaData and emptied by showFailureDialog so a retry starts from nothing.
	 */
	private ArrayList<AcceptanceAttachParam> mWholeList = new ArrayList<AcceptanceAttachParam>();
	private ArrayList<AcceptanceAttachParam> mBranchList = new ArrayList<AcceptanceAttachParam>();
	private ArrayList<AcceptanceAttachParam> acceptanceAttachList = new ArrayList<AcceptanceAttachParam>();

	// 选择上传照片的PopupWindows
	private PopupWindow mPopupWindow;
	private LinearLayout llPopup;
	private Button btnCamera;
	private Button btnPhoto;
	private Button btnCancel;
	private View parentView;

	// 拍照部分
	private static final int REQUEST_CODE_CAMERA_WHOLE = 1001;
	private static final int REQUEST_CODE_WHOLE = 1002;
	private static final int REQUEST_CODE_CAMERA_BRANCH = 1003;
	private static final int REQUEST_CODE_BRANCH = 1004;
	// 进度条
	private Dialog mProgressDialog;
	private Dialog mDialog;
	private Timer mTimer;
	private long mAllSize;
	private ProgressBar mProgress;
	private TextView mTvProgressCount;
	/**
	 * Post id "1", "2" or "3" makes the user a checker, which changes where the period name comes
	 * from in initView.
	 */
	private String mPostId;
	private String mUserId;
	private String  mPeriodName;
	private boolean mCheckerStatus;
	/**
	 * Progress ceiling for the file upload and floor for the data request. For example, a file
	 * upload at 9950 of 10000 bytes gives 99, shown as 98. A data request at 10% is raised to 98,
	 * so the bar does not drop between the two requests. Only 100, reachable in the second
	 * request, closes the dialog.
	 */
	private static final int SCALE = 98;
	/**
	 * Stays null unless type is "offline"; onDestroy checks for null before closing it.
	 */
	AcceptanceDatabase acceptanceDatabase;

	@Override
	public void setView() {
		// The root view is kept because showPopupWindow anchors the popup to it. The bus
		// registration made here is undone in onDestroy.
		parentView = getLayoutInflater().inflate(R.layout.activity_upload_hide,
				null);
		setContentView(parentView);
		mBasicBus.register(this);
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Asked on every resume while the camera permission is missing; request code 1 is the one
		// doNext checks.
		if (ContextCompat.checkSelfPermission(UploadHideActivity1.this,
				Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(UploadHideActivity1.this,
					new String[] { Manifest.permission.CAMERA }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode, grantResults);
	}

	/**
	 * 处理权限回调结果
	 * @param requestCode 申请码
	 * @param grantResult 回调结果
	 */
	private void doNext(int requestCode, int[] grantResult) {
		// Finishes with RESULT_CANCELED only on an explicit denial. An empty result array, as when
		// the request is interrupted, leaves the screen open.
		if (requestCode ==1) {
			if (grantResult.length > 0 && grantResult[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(UploadHideActivity1.this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
				setResult(RESULT_CANCELED);
				finish();
			}

		}
	}


	@Override
	protected void initView() {
		((TextView) findViewById(R.id.tv_title))
				.setText(R.string.upload_hide_photo_title);
		((ImageView) findViewById(R.id.iv_wifi_onff)).setVisibility(View.GONE);
		// Every caller must supply extras; getExtras() is dereferenced with no null check for all
		// of these keys.
		type = getIntent().getExtras().getString("type");
		mPostId = SharedPreferencesManager.getString("postid");
		householdAreaId = getIntent().getExtras().getString("id");
		roomId = getIntent().getExtras().getString("roomId");
		String locationName = getIntent().getExtras().getString("locationName");

		// Post ids 4, 5 and any other value all give false; only 1 to 3 enable checker mode.
		if (StringUtils.equals(mPostId, "3")
				|| StringUtils.equals(mPostId, "2")
				|| StringUtils.equals(mPostId, "1")) {
			mCheckerStatus = true;
		} else if (StringUtils.equals(mPostId, "4")
				|| StringUtils.equals(mPostId, "5")) {
			mCheckerStatus = false;
		} else {
			mCheckerStatus = false;
		}
		mUserId = SharedPreferencesManager.getString("user_id");

		// Checkers read the period name from preferences under the user id plus
		// "projectPeriodName2". Other users take the text before the first '>' in locationName, so
		// "P1>B2>R3" gives "P1".
		if (mCheckerStatus) {
			mPeriodName = SharedPreferencesManager.getString(mUserId+"projectPeriodName2");
		} else {
			String[] split = locationName.split(">");
			mPeriodName = split[0];
		}
		if("offline".equals(type)) {
			// The offline database is keyed by period name and opened here, then closed in
			// onDestroy.
			acceptanceDatabase = new AcceptanceOfflineDatabase(this,mPeriodName);
			//打开数据库
			acceptanceDatabase.open();
		} 
		
		TextView tvLocation = (TextView) findViewById(R.id.tv_detail_location);
		tvLocation.setText(locationName);
		int photoNum =  getIntent().getExtras().getInt("photoNum");

		mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
		mBtUploadImages = (Button) findViewById(R.id.bt_upload_images);

		gvWholePhoto = (MyGridView) findViewById(R.id.gv_whole_photo);
		gvWholePhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvBranchPhoto = (MyGridView) findViewById(R.id.gv_branch_photo);
		gvBranchPhoto.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The photo lists are already built at this point because field initializers run during
		// construction. Each list is handed to its adapter once, and every later change to a list
		// is followed by notifyDataSetChanged.
		mWholeAdapter = new GridWholeAdapter1(this);
		mWholeAdapter.setData(mWholePhotoList);
		gvWholePhoto.setAdapter(mWholeAdapter);

		mBranchAdapter = new GridBranchAdapter1(this);
		mBranchAdapter.setData(mBranchPhotoList);
		gvBranchPhoto.setAdapter(mBranchAdapter);

		// 选择上传图片popup
		View view1 = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		llPopup = (LinearLayout) view1.findViewById(R.id.ll_popup);
		btnCamera = (Button) view1.findViewById(R.id.item_popupwindows_camera);
		btnPhoto = (Button) view1.findViewById(R.id.item_popupwindows_Photo);
		btnCancel = (Button) view1.findViewById(R.id.item_popupwindows_cancel);

		mPopupWindow = new PopupWindow(this);
		mPopupWindow
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background drawable, together with focusable and outside-touchable, lets a tap
		// outside the popup or the back key close it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setContentView(view1);

		// Existing photos are fetched only when the caller reports some; a missing "photoNum"
		// extra reads as 0 and skips the fetch.
		if(photoNum!=0) {
			getHidePhoto(); 
		}
	}


	/*
	 * 监听回退键和手机自带返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press of a held back key cancels and finishes; the event is still passed
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 后台获取隐蔽照片
	 * */
	private void getHidePhoto() {
		// Sends {"params":{"householdAreaId":...,"roomId":...}}. In offline mode nothing is
		// fetched and both lists start empty.
		if (!"offline".equals(type)) {
			JSONObject obj = new JSONObject();
			StringEntity stringEntity = null;
			try {
				JSONObject obj1 = new JSONObject();
				obj.put("householdAreaId", householdAreaId);
				obj.put("roomId", roomId);
				obj1.put("params", obj);
				String r = obj1.toString();
				stringEntity =  new StringEntity(r,
						"UTF-8");


			} catch (JSONException e) {
				e.printStackTrace();
				return;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}

			MainApi.requestCommon(UploadHideActivity1.this,
					"client/hiddenPhotosRecord/getHiddenPhotos", stringEntity,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							try {
								String string = new String(bytes);
								TLog.log("getHidePhoto : " + string);
								Gson gson = new Gson();
								BaseData<HidePhotosInfo> basedata = gson.fromJson(string, new TypeToken<BaseData<HidePhotosInfo>>() {
								}.getType());
								// Code "0" means success. ztPhotos fill the whole list and
								// fbPhotos the branch list. Each path gets the server's static
								// prefix and keeps the server id in photoPathId, which deletePhoto
								// later sends. The save button uses that prefix to skip photos
								// that are already stored.
								if (StringUtils.equals(basedata.getCode(), "0")) {
									HidePhotosInfo photosInfo = basedata.getData();
									List<PhotosInfo> ztPhotos = photosInfo.getZtPhotos();
									if (ztPhotos != null ) {
										if (ztPhotos.size() != 0) {
											for (int k = 0; k < ztPhotos.size(); k++) {
												PhotoInfo photoInfo = new PhotoInfo();
												photoInfo.setPhotoPath("http://203.0.113.10:100/static/" + ztPhotos.get(k).getAttachPath());
												photoInfo.setPhotoPathId(ztPhotos.get(k).getId());
												mWholePhotoList.add(photoInfo);
											}
											mWholeAdapter.notifyDataSetChanged();
										}
									}

									List<PhotosInfo> fbPhotos = photosInfo.getFbPhotos();
									if (fbPhotos != null ) {
										if (fbPhotos.size() != 0) {
											for (int k = 0; k < fbPhotos.size(); k++) {
												PhotoInfo photoInfo = new PhotoInfo();
												photoInfo.setPhotoPath("http://203.0.113.10:100/static/" + fbPhotos.get(k).getAttachPath());
												photoInfo.setPhotoPathId(fbPhotos.get(k).getId());
												mBranchPhotoList.add(photoInfo);
											}
											mBranchAdapter.notifyDataSetChanged();
										}
									}

								} else {
									AppContext.showToast(basedata.getMsg());
								}

							} catch (Exception e) {
								e.printStackTrace();
								AppContext
										.showToast(R.string.get_hide_photos_failed);
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes,
											  Throwable throwable) {
							AppContext
									.showToast(R.string.get_hide_photos_failed);
						}
					});

		}

	}

	@Override
	public void setListener() {
		/*
		 * 监听回退按钮
		 */
		mRlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mMode is set by showPopupWindow. Any other value opens nothing, but the popup is
				// still dismissed.
				if ("whole".equals(mMode)) {
					GalleryFinal.openCamera(REQUEST_CODE_CAMERA_WHOLE, functionConfig, mOnHanlderResultCallback);
				} else if ("branch".equals(mMode)) {
					GalleryFinal.openCamera(REQUEST_CODE_CAMERA_BRANCH, functionConfig, mOnHanlderResultCallback);
				}

				mPopupWindow.dismiss();
				llPopup.clearAnimation();
			}
		});

		btnPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("whole".equals(mMode)) {
					GalleryFinal.openGalleryMuti(REQUEST_CODE_WHOLE, functionConfig, mOnHanlderResultCallback);
				} else if ("branch".equals(mMode)) {
					GalleryFinal.openGalleryMuti(REQUEST_CODE_BRANCH, functionConfig, mOnHanlderResultCallback);
				}
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);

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

		/*
		 * 监听确认保存按钮
		 */
		mBtUploadImages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 防止快速点击 **/
				if (InCaseDoubleClickUtil.isFastClick()) {
					// The save only runs when InCaseDoubleClickUtil.isFastClick() returns true;
					// otherwise the click does nothing.
					if (mWholePhotoList.size() == 0 && mBranchPhotoList.size() == 0) {
						AppContext.showToast("您还没有选择图片！");
						return;
					} else if ("offline".equals(type)) {
						String wholeImages = "";
						for (int i = 0; i < mWholePhotoList.size(); i++) {
							String wholeImagePathStr = mWholePhotoList.get(i).getPhotoPath();
							wholeImages= wholeImages+wholeImagePathStr+",";
						}
						String branchImages = "";
						for (int i = 0; i < mBranchPhotoList.size(); i++) {
							String branchImagePathStr = mBranchPhotoList.get(i).getPhotoPath();
							branchImages = branchImages+branchImagePathStr+",";
						}

						long result = acceptanceDatabase.insertOneArchives(roomId, householdAreaId, wholeImages, branchImages);
						if (result!=-1) {
							AppContext.showToast("保存该区域数据成功！");
						}
						finish();
						return;
					}
					// Counts only photos without the server prefix. For example, a whole list of 2
					// server photos and 3 new ones plus a branch list of 1 new one gives whole=3
					// and branch=1, so the array has 4 slots. Whole files fill slots 0 to 2 and
					// the branch file fills slot 3. submitToWeb relies on that order when it
					// splits the returned paths at index whole.
					int whole = 0;
					int branch = 0;
					for (int i = 0; i < mWholePhotoList.size(); i++) {
						if (mWholePhotoList.get(i) != null && !mWholePhotoList.get(i).getPhotoPath().contains("http://203.0.113.10:100/static/")) {
							whole++;
						}
					}
					for (int i = 0; i < mBranchPhotoList.size(); i++) {
						if (mBranchPhotoList.get(i) != null && !mBranchPhotoList.get(i).getPhotoPath().contains("http://203.0.113.10:100/static/")) {
							branch++;
						}
					}
					int count = 0;
					File[] files = new File[whole + branch];
					for (int i = 0; i < mWholePhotoList.size(); i++) {
						if (mWholePhotoList.get(i) != null && !mWholePhotoList.get(i).getPhotoPath().contains("http://203.0.113.10:100/static/")) {
							count++;
							String imagePath = mWholePhotoList.get(i).getPhotoPath();
							Bitmap bitmap = mWholePhotoList.get(i).getBitmap();
							try {
								// Each bitmap is written to the download image directory under the
								// name taken from its path. If one write fails, the failure dialog
								// deletes that directory and the save stops.
								File file = CommonUtil.saveFile(bitmap, ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(imagePath));
								files[count - 1] = file;

							} catch (IOException e) {
								e.printStackTrace();
								showFailureDialog();
								return;
							}
						}
					}

					for (int i = 0; i < mBranchPhotoList.size(); i++) {
						if (mBranchPhotoList.get(i) != null && !mBranchPhotoList.get(i).getPhotoPath().contains("http://203.0.113.10:100/static/")) {
							count++;
							String imagePath = mBranchPhotoList.get(i).getPhotoPath();
							Bitmap bitmap = mBranchPhotoList.get(i).getBitmap();
							try {

								File file = CommonUtil.saveFile(bitmap, ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(imagePath));
								files[count - 1] = file;
							} catch (IOException e) {
								e.printStackTrace();
								showFailureDialog();
								return;
							}

						}
					}
					// Paired with reinitWebApi, which runs on every outcome of submitToWeb and in
					// the branch below where nothing is uploaded.
					AppContext.getInstance().initWebApiUploadImg();
					// 上传图片
					if (files.length != 0) {
						submitToWeb(files, whole);
					} else {
						AppContext.getInstance().reinitWebApi();
						showDeleteDialog();
					}
				}
			}
		});

	}

	/**
	 * 没有更新图片的提示
	 */
	private void showDeleteDialog() {
		// This local dialog hides the field of the same name. Its confirm button only closes it
		// and keeps the screen open; cancel finishes with RESULT_CANCELED.
		final Dialog mDialog = new Dialog(this, R.style.select_dialog);
		mDialog.setContentView(R.layout.alert_dialog_delete_photo);

		TextView mTvInfo = (TextView) mDialog.findViewById(R.id.tv_info);
		mTvInfo.setText(R.string.submit_photo_dialog);
		final TextView mTvConfirm = (TextView) mDialog
				.findViewById(R.id.confirm_inspect);
		mTvConfirm.setText("更新");
		final TextView mTvConcel = (TextView) mDialog
				.findViewById(R.id.cancel_inspect);
		mTvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
		mTvConcel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(RESULT_CANCELED);
				finish();
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	// 提交图片至服务器
	private void submitToWeb(final File[] files,final int whole) {
		// The server's path list is read in the same order as files. The first whole entries go to
		// mWholeList and the rest to mBranchList; with whole=3 and 4 paths, indexes 0 to 2 are
		// whole and index 3 is branch.
		MainApi.uploadFile(files, "client/img/uploadImgs",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						try {
							String string = new String(bytes);
							TLog.log("getUploadImages : " + string);
							Gson gson = new Gson();
							BaseListData<String> basedata = gson.fromJson(string, new TypeToken<BaseListData<String>>() {
							}.getType());
							// A code other than "0", or any exception, falls through to the
							// failure steps after the try; the return keeps success from reaching
							// them.
							if (StringUtils.equals(basedata.getCode(), "0")) {
								acceptanceAttachList = new ArrayList<AcceptanceAttachParam>();
								ArrayList<String> attchList = basedata.getData();
								
								if (attchList != null) {
									for (int k = 0; k < whole; k++) {
										AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
										acceptanceAttachParam.setAttachPath(attchList.get(k));
										mWholeList.add(acceptanceAttachParam);
									}

									for (int k = whole; k < attchList
											.size(); k++) {
										AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
										acceptanceAttachParam.setAttachPath(attchList.get(k));
										mBranchList.add(acceptanceAttachParam);
									}
								}
								AppContext.getInstance().reinitWebApi();
								sumitAreaData();
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						progressDismiss();
						showFailureDialog();
						AppContext.getInstance().reinitWebApi();

					}
					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes,
							Throwable throwable) {
						AppContext.getInstance().reinitWebApi();
						progressDismiss();
						showFailureDialog();
					}
					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						super.onProgress(bytesWritten, totalSize);
						// Percentage of bytes sent. For example, 5000 of 20000 gives 25. Capping
						// at SCALE keeps this first request from reaching 100, which would close
						// the dialog before the data request.
						int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
						if (count>SCALE) {
							count = SCALE;
						}
						showProgressDialog(count);
					}
				});
	}

	// 提交区域隐蔽照片数据
	private void sumitAreaData() {
		// The body is UploadParam wrapped in UploadParams and turned into JSON by Gson. The upload
		// paths travel only inside this record.
		try {
			UploadParam uploadParam = new UploadParam();
			uploadParam.setHouseholdAreaId(householdAreaId);
			uploadParam.setRoomId(roomId);
			uploadParam.setZtPhotos(mWholeList);
			uploadParam.setFbPhotos(mBranchList);

			UploadParams params = new UploadParams();
			params.setParam(uploadParam);


			HttpEntity httpEntity = null;
			try {
				Gson gson = new Gson();
				String s = gson.toJson(params);
				httpEntity = new StringEntity(s, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				AppContext.showToast(R.string.error_commit_acceptance);
				progressDismiss();
				showFailureDialog();
				return;
			}
			MainApi.requestCommon(UploadHideActivity1.this,
					"client/hiddenPhotosRecord/addHiddenPhotos", httpEntity,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i, Header[] headers, byte[] bytes) {
							try {
								String string = new String(bytes);
								TLog.log("getUploadDatas : " + string);
								Gson gson = new Gson();
								Base base = gson.fromJson(string, Base.class);
								if (StringUtils.equals(base.getCode(), "0")) {
									// On success the temporary image directory is removed and
									// closing is deferred through basicBusTimer so the toast shows
									// first.
									CommonUtil.getInstance().deleteDir(
											ConfigPath.downloadImagePath);
									AppContext
											.showToast(R.string.success_commit_acceptance_images);
									basicBusTimer();
								} else {
									AppContext
											.showToast(base.getMsg());
									progressDismiss();
									showFailureDialog();
								}
							} catch (Exception e) {
								e.printStackTrace();
								progressDismiss();
								showFailureDialog();
							}
						}

						@Override
						public void onFailure(int i, Header[] headers, byte[] bytes,
											  Throwable throwable) {
							progressDismiss();
							showFailureDialog();
						}

						@Override
						public void onProgress(int bytesWritten, int totalSize) {
							super.onProgress(bytesWritten, totalSize);
							int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
							// While the dialog exists, values under SCALE are raised to it. Once
							// the dialog has been dismissed, the raw percentage passes through and
							// a new dialog may open.
							if (mProgressDialog != null) {
								if (count<SCALE) {
									count = SCALE;
								}

							}
							showProgressDialog(count);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			showFailureDialog();
			progressDismiss();

		}
	}

	// 更新失败的提示
	private void showFailureDialog() {
		// Clearing both attachment lists stops a retried upload from appending to paths left by
		// the failed attempt; the saved image files are removed as well.
		if (mWholeList.size() != 0) {
			mWholeList.clear();
		}
		if (mBranchList.size() != 0) {
			mBranchList.clear();
		}
		CommonUtil.getInstance()
				.deleteDir(ConfigPath.downloadImagePath);

		MyDialog updateDialog = new MyDialog(
				UploadHideActivity1.this,
				AppContext.mResource
						.getString(R.string.failure_commit),
				AppContext.mResource
						.getString(R.string.upload_hide_failure_again_upload),
				AppContext.mResource.getString(R.string.makesure),
				AppContext.mResource.getString(R.string.cancel),
				new OnMyPositiveListener() {

					@Override
					public void onClick() {
						super.onClick();
					}
				}, new OnMyNegativeListener() {
			@Override
			public void onClick() {
				super.onClick();
			}
		});
		updateDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void basicBusTimer() {
		// The timer is reused if one exists. After 300 ms the task sends message 1 instead of
		// finishing directly, because Timer runs on a background thread. The handler, created
		// without a Looper argument while the activity is built, handles it on the main thread.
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

	@SuppressWarnings("deprecation")
	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * The reference is cleared so the next showProgressDialog call builds a new dialog.
	 */
	private void progressDismiss() {
		// The reference is dropped whether or not the dialog was showing.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
	}

	private void showProgressDialog(int count) {
		// The first call builds and shows the dialog; if it already starts at 100, closing is
		// deferred 500 ms through message 0. Later calls only update the bar and close it at 100.
		synchronized (this) {
			if (mProgressDialog == null) {
				mProgressDialog = new Dialog(this, R.style.select_dialog);
				mProgressDialog.setContentView(R.layout.loading_dialog);
				mProgress = (ProgressBar) mProgressDialog
						.findViewById(R.id.progressBar);
				mTvProgressCount = (TextView) mProgressDialog
						.findViewById(R.id.tv_progress_count);
				mProgress.setMax(100);

				mProgress.setProgress(count);
				mTvProgressCount.setText(count + "%");
				mProgressDialog.show();
				if (count == 100) {
					handler.sendEmptyMessageDelayed(0, 500);
				}
			} else {
				mProgress.setProgress(count);
				mTvProgressCount.setText(count + "%");
				if (count == 100) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 closes a still-open progress dialog. Message 1 tells bus subscribers the
			// area's images changed and then closes the screen.
			switch (msg.what) {
			case 0:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				break;
			case 1:
				mBasicBus.post("area_upload_images");
				setResult(RESULT_CANCELED);
				finish();
				break;
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		mBasicBus.unregister(this);
		// Cancelling the timer stops a pending TimerTask from sending message 1 after the activity
		// is destroyed.
		cancelTimer();
		if (acceptanceDatabase != null) {
			acceptanceDatabase.closeDatabase();
		}
	}

	public void showPopupWindow(String mode) {
		// The mode stored here decides which request code the camera and gallery buttons pass on.
		mMode = mode;
		llPopup.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}


	/**
	 * Camera, rotation and preview are enabled, and one gallery pick may return at most 40 photos.
	 */
	FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder().setEnableCamera(true)
			.setEnableRotate(true).setEnablePreview(true).setMutiSelectMaxSize(40);
	final FunctionConfig  functionConfig = functionConfigBuilder.build();
	ArrayList<PhotoInfo> mWholePhotoList = new ArrayList<>();
	ArrayList<PhotoInfo> mBranchPhotoList = new ArrayList<>();

	/**
	 * Camera results use only the first item's path. Gallery results are changed in place, each
	 * rotated by its stored orientation, compressed and watermarked, then appended as a block. A
	 * null list or a failure callback changes nothing.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			if ((resultList!=null)) {
				if (reqeustCode == REQUEST_CODE_CAMERA_WHOLE) {

					readPicture(resultList.get(0).getPhotoPath());

				} else if (reqeustCode == REQUEST_CODE_WHOLE) {

					for (int i = 0; i < resultList.size(); i++) {
						int bitmapDegree = CommonUtil.getBitmapDegree(resultList.get(i).getPhotoPath());
						Bitmap bm = CommonUtil.rotateBitmapByDegree(resultList.get(i).getBitmap(), bitmapDegree);
						bm = BitmapUtils.compressImage(bm);
						Bitmap waterBitmap = CommUtil.getInstance().addWaterBitmap(UploadHideActivity1.this, bm);
						resultList.get(i).setBitmap(waterBitmap);
					}
					mWholePhotoList.addAll(resultList);
					mWholeAdapter.notifyDataSetChanged();
				}  else if (reqeustCode == REQUEST_CODE_CAMERA_BRANCH) {
					readPicture2(resultList.get(0).getPhotoPath());
				} else if (reqeustCode == REQUEST_CODE_BRANCH) {
					for (int i = 0; i < resultList.size(); i++) {
						int bitmapDegree = CommonUtil.getBitmapDegree(resultList.get(i).getPhotoPath());
						Bitmap bm = CommonUtil.rotateBitmapByDegree(resultList.get(i).getBitmap(), bitmapDegree);
						bm = BitmapUtils.compressImage(bm);
						Bitmap waterBitmap = CommUtil.getInstance().addWaterBitmap(UploadHideActivity1.this, bm);
						resultList.get(i).setBitmap(waterBitmap);
					}
					mBranchPhotoList.addAll(resultList);
					mBranchAdapter.notifyDataSetChanged();
				}
			}

		}
		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
		 
		}
	};


	/**
	 * The viewer receives paths: URLs for server photos and file paths for new ones, in list
	 * order, so position indexes the same photo.
	 */
	public void startGallery(int position) {
		ArrayList<String> photos = new ArrayList<String>();
		for(int i=0;i<mWholePhotoList.size();i++){
			photos.add(mWholePhotoList.get(i).getPhotoPath());
		}
		Intent intent = new Intent(UploadHideActivity1.this, ShowPhotoActivity.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("photoList", (ArrayList<String>) photos);
		intent.putExtra("mode", "bitmap");
		intent.putExtra("type", "whole");
		startActivity(intent);
	}

	public void startGalleryBranch(int position) {
		ArrayList<String> photos = new ArrayList<String>();
		for(int i=0;i<mBranchPhotoList.size();i++){
			photos.add(mBranchPhotoList.get(i).getPhotoPath());
		}
		Intent intent = new Intent(UploadHideActivity1.this, ShowPhotoActivity.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("photoList", (ArrayList<String>) photos);
		intent.putExtra("mode", "bitmap");
		intent.putExtra("type", "branch");
		startActivity(intent);
	}

	/**
	 * 删除照片
	 * */
	public void updatePhoto(int position) {
		// Also called by deletePhoto after the server confirms, so the grid and the server stay in
		// step.
		mWholePhotoList.remove(position);
		mWholeAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除后台隐蔽照片
	 * */
	public void deletePhoto(int positon,String mode) {
		// Sends a single id in hiddenPhotos. The photo leaves the local list only after the server
		// answers code "0". Any mode other than "whole" is treated as branch.
		HiddenPhotoInfo hiddenPhotoInfo = new HiddenPhotoInfo();

		List<ImageIdInfo> imageIdList = new ArrayList<>();
		imageIdList.clear();
		ImageIdInfo imageIdInfo = new ImageIdInfo();
		if ("whole".equals(mode)) {
			imageIdInfo.setId(mWholePhotoList.get(positon).getPhotoPathId());
			imageIdList.add(imageIdInfo);
			hiddenPhotoInfo.setHiddenPhotos(imageIdList);
		} else {
			imageIdInfo.setId(mBranchPhotoList.get(positon).getPhotoPathId());
			imageIdList.add(imageIdInfo);
			hiddenPhotoInfo.setHiddenPhotos(imageIdList);
		}

		ImageIdParams params = new ImageIdParams();
		params.setParams(hiddenPhotoInfo);
		HttpEntity httpEntity = null;
		try {
			Gson gson = new Gson();
			String s = gson.toJson(params);
			httpEntity = new StringEntity(s, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.showToast(R.string.error_commit_acceptance);
			progressDismiss();
			return;
		}

		MainApi.requestCommon(UploadHideActivity1.this,
				"client/hiddenPhotos/deleteList", httpEntity,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						try {
							String string = new String(bytes);
							TLog.log("getDeleteHidePhoto : " + string);
							Gson gson = new Gson();
							Base base = gson.fromJson(string, Base.class);
							if (StringUtils.equals(base.getCode(), "0")) {
								AppContext.showToast(R.string.delete_hide_photo_success);

								if ("whole".equals(mode)) {
									updatePhoto(positon);
								} else {
									updatePhotoBranch(positon);
								}
								// When both lists become empty, subscribers get the same
								// "area_upload_images" event as after an upload.
								if (mWholePhotoList.size() == 0 && mBranchPhotoList.size() == 0) {
									mBasicBus.post("area_upload_images");
								}

							} else {
								AppContext.showToast(base.getMsg());
							}

						} catch (Exception e) {
							e.printStackTrace();
							AppContext.showToast(R.string.delete_hide_photo_failed);
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes,
										  Throwable throwable) {
						AppContext.showToast(R.string.delete_hide_photo_failed);
					}
				});

	}

	public void updatePhotoBranch(int position) {
		mBranchPhotoList.remove(position);
		mBranchAdapter.notifyDataSetChanged();
	}

	//显示照片
	private void readPicture(String path) {
		// Whole-group camera path: the photo is rotated by its stored orientation, compressed and
		// watermarked before it is added.
		int bitmapDegree = CommonUtil.getBitmapDegree(path);
		PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setPhotoPath(path);
		Bitmap bm = CommonUtil.rotateBitmapByDegree(photoInfo.getBitmap(), bitmapDegree);
		bm = BitmapUtils.compressImage(bm);
		Bitmap waterBitmap = CommUtil.getInstance().addWaterBitmap(UploadHideActivity1.this, bm);
		photoInfo.setBitmap(waterBitmap);
		mWholePhotoList.add(photoInfo);
		mWholeAdapter.notifyDataSetChanged();
	}
	
	private void readPicture2(String path) {
		int bitmapDegree = CommonUtil.getBitmapDegree(path);
		InputStream is = null;
		try {
			is = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		TLog.log("before");
		// The branch camera photo is decoded here at reduced size. inSampleSize 4 quarters each
		// side, so a 4000x3000 image decodes to 1000x750, and RGB_565 uses 2 bytes per pixel. A
		// missing file returns before anything is added.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTempStorage = new byte[100 * 1024];  
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;  
		opts.inSampleSize = 4;
		opts.inInputShareable = true;
		Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 旋转bitmap
		bm = CommonUtil.rotateBitmapByDegree(bm, bitmapDegree);
		bm = BitmapUtils.compressImage(bm);

		Bitmap waterBitmap = CommUtil.getInstance().addWaterBitmap(UploadHideActivity1.this, bm);

		PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setBitmap(waterBitmap);
		photoInfo.setPhotoPath(path);
		mBranchPhotoList.add(photoInfo);
		mBranchAdapter.notifyDataSetChanged();

	}

	// 保存bitmap图片
	public void saveBitmap(String filePath, Bitmap bm) {
		// Any existing file is replaced. PNG is lossless, so the quality value 100 has no effect,
		// and write errors are only logged.
		File f = new File(filePath);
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
