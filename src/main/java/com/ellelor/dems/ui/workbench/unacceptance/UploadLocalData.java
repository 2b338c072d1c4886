/*
 * Uploads locally stored acceptance records and household archive photos to the server one record
 * at a time, reporting results only through toasts. init picks the offline or online acceptance
 * database and opens it. queryUpload reads the first acceptance row together with its dominant
 * items, general items with their points, and attachments. uploadPhoto then uploads the record's
 * photos, uploadData posts the JSON, the local rows are deleted, and queryUpload runs again. Once
 * the acceptance table is empty, uploadOneArchivesImages, submitToWeb and sumitAreaData work
 * through table_one_archives the same way. Each step is started from a network callback, and all
 * state lives in fields of one shared instance, so init must run before queryUpload.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.CommonUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.config.AppConfig;
import com.ellelor.dems.entity.Base;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.acceptance.params.AcceptanceAttachParam;
import com.ellelor.dems.entity.acceptance.params.AcceptanceParam;
import com.ellelor.dems.entity.acceptance.params.AcceptanceParams;
import com.ellelor.dems.entity.acceptance.params.AcceptancePointParam;
import com.ellelor.dems.entity.acceptance.params.DominantItemParam;
import com.ellelor.dems.entity.acceptance.params.GeneralItemParam;
import com.ellelor.dems.entity.acceptance.params.UploadParam;
import com.ellelor.dems.entity.acceptance.params.UploadParams;
import com.ellelor.dems.storage.db.AcceptanceDatabase;
import com.ellelor.dems.storage.db.AcceptanceOfflineDatabase;
import com.ellelor.dems.webapi.MainApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 本地数据批量上传，没有进度显示，只用提示框显示提交结果
 */
public class UploadLocalData{

	/**
	 * The single shared instance returned by getInstance; every field below is shared by all
	 * callers and by every callback in an upload chain.
	 */
	public static UploadLocalData uploadLocalData = new UploadLocalData();

	/**
	 * Attachments of the record being uploaded. queryUpload fills it from
	 * table_acceptanceattachparam, and a successful photo upload replaces it with the paths the
	 * server returns.
	 */
	private List<AcceptanceAttachParam> acceptanceAttachList = new ArrayList<AcceptanceAttachParam>();
	private Context context;

	private AcceptanceDatabase acceptanceDatabase; //验收数据库
	/**
	 * Only the value "offline" is tested. It selects the offline database in init and, at the end
	 * of a chain, the image-folder cleanup and the choice of toasts.
	 */
	private String dataBaseType;

	/**
	 * Server paths of the current household's overall photos, which sumitAreaData sends as
	 * ZtPhotos; mBranchList on the next line goes out as FbPhotos.
	 */
	private ArrayList<AcceptanceAttachParam> mWholeList = new ArrayList<AcceptanceAttachParam>();
	private ArrayList<AcceptanceAttachParam> mBranchList = new ArrayList<AcceptanceAttachParam>();

	String roomId; //房间id
	String householdAreaId; //户id
	/**
	 * Counts the acceptance records and archive rows started in the current chain.
	 * uploadOneArchivesImages reads it at the end to choose between a success toast and a no-data
	 * toast, then resets it to 0.
	 */
	int times = 0;

	public static UploadLocalData getInstance() {
		return uploadLocalData;
	}

	/**
	 * Private so that the static instance above is the only one.
	 */
	private UploadLocalData () {
	}

	/**
	 * @param context
	 * @param dataBaseType : offline时使用离线数据库，其他使用在线数据库
	 */
	public void init(Context context,String dataBaseType) {
		this.dataBaseType = dataBaseType;
		if(StringUtils.equals(dataBaseType, "offline")){//离线验收数据
			this.acceptanceDatabase = new AcceptanceOfflineDatabase(context);
		}
		else{//在线验收数据
			this.acceptanceDatabase = new AcceptanceDatabase(context);
		}
		// The database must be open before queryUpload, isAcceptanced or uploadOneArchivesImages
		// query it.
		this.acceptanceDatabase.open();

		this.context = context;

	}

	/**
	 * @param dataBaseType
	 * @param periodName	离线数据库的标识
	 */
	public void init(Context context,String dataBaseType,String periodName) {
		// Same as the two-argument init, except that the offline database is opened with
		// periodName.
		this.dataBaseType = dataBaseType;
		if(StringUtils.equals(dataBaseType, "offline")){//离线验收数据
			this.acceptanceDatabase = new AcceptanceOfflineDatabase(context,periodName);
		}
		else{//在线验收数据
			this.acceptanceDatabase = new AcceptanceDatabase(context);
		}
		this.acceptanceDatabase.open();
		
		this.context = context;
		
	}
	
	/**
	 * These hold the record currently in flight between the asynchronous steps. acceptanceId keeps
	 * the local id so the rows can be deleted after the server accepts them.
	 */
	AcceptanceParams acceptanceParams;
	AcceptanceParam acceptanceParam;
	String acceptanceId;

	/**
	 * 先读取主表数据
	 */
	public void queryUpload() {
		Cursor cursor = null;
		try{
			// Only the first row is read. After a successful upload that row is deleted, so the
			// next call to queryUpload reaches the next record.
			cursor = acceptanceDatabase.queryAll("table_acceptanceparam");
			// With no acceptance rows left, the chain moves on to the household archive photos.
			if(cursor==null ||cursor.getCount()==0){//验收表没有数据
				if(cursor != null){
					cursor.close();
				}
				//直接验证是否上传了户的档案图片
				uploadOneArchivesImages();
				return;
			}
			
			times = times + 1;
			cursor.moveToFirst();
			acceptanceParams = new AcceptanceParams();

			acceptanceParam = new AcceptanceParam();
			acceptanceParam.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			acceptanceParam.setTotalCheckScore(cursor.getString(cursor.getColumnIndex("totalCheckScore")));
			acceptanceParam.setEligibleRate(cursor.getString(cursor.getColumnIndex("eligibleRate")));
			acceptanceParam.setTotalCheckResult(cursor.getString(cursor.getColumnIndex("totalCheckResult")));
			acceptanceParam.setGeneralItemCheckScore(cursor.getString(cursor.getColumnIndex("generalItemCheckScore")));
			acceptanceParam.setGeneralItemCheckResult(cursor.getString(cursor.getColumnIndex("generalItemCheckResult")));
			acceptanceParam.setDominantItemCheckResult(cursor.getString(cursor.getColumnIndex("dominantItemCheckResult")));
			acceptanceParam.setConstructionTeamId(cursor.getString(cursor.getColumnIndex("constructionTeamId")));
			acceptanceParam.setContractingProId(cursor.getString(cursor.getColumnIndex("contractingProId")));
			acceptanceParam.setSupervisorCompanyId(cursor.getString(cursor.getColumnIndex("supervisorCompanyId")));
			acceptanceParam.setBatchNo(cursor.getInt(cursor.getColumnIndex("batchNo")));
			cursor.getString(cursor.getColumnIndex("id"));
			// For these five columns a null value is turned into an empty string; the other
			// columns are passed through as read.
			acceptanceParam.setProjectPeriodId(cursor.getString(cursor.getColumnIndex("projectPeriodId")) == null ? "" : cursor.getString(cursor.getColumnIndex("projectPeriodId")));
			acceptanceParam.setProcedureId(cursor.getString(cursor.getColumnIndex("procedureId")) == null ? "" : cursor.getString(cursor.getColumnIndex("procedureId")));
			acceptanceParam.setRegionType(cursor.getString(cursor.getColumnIndex("regionType")) == null ? "" : cursor.getString(cursor.getColumnIndex("regionType")));
			acceptanceParam.setRegionId(cursor.getString(cursor.getColumnIndex("regionId")) == null ? "" : cursor.getString(cursor.getColumnIndex("regionId")));
			acceptanceParam.setInspectorRole(cursor.getString(cursor.getColumnIndex("inspectorRole")) == null ? "" : cursor.getString(cursor.getColumnIndex("inspectorRole")));
			acceptanceParam.setId(cursor.getString(cursor.getColumnIndex("id")));

			//mAcceptanceType用于判断验收是使用老接口还是新接口
			mAcceptanceType = cursor.getString(cursor.getColumnIndex("acceptanceType"));

			// Child rows are selected by the acceptance id, so a record's items travel with it.
			Cursor itemCursor = acceptanceDatabase.query("table_dominantitemparam",acceptanceParam.getId());
			List<DominantItemParam> dominantItemParamList = new ArrayList<DominantItemParam>();
			if (itemCursor != null&&itemCursor.getCount()>0){
				itemCursor.moveToFirst();
				while (!itemCursor.isAfterLast()) {
					DominantItemParam dominantItemParam = new DominantItemParam();
					dominantItemParam.setDominantItemId(itemCursor.getString(itemCursor.getColumnIndex("dominantItemId")));
					dominantItemParam.setEligible(itemCursor.getString(itemCursor.getColumnIndex("eligible")));
					dominantItemParam.setIsSelected(itemCursor.getString(itemCursor.getColumnIndex("isSelected")));
					dominantItemParamList.add(dominantItemParam);
					itemCursor.moveToNext();
				}
			}
			if (itemCursor != null){
				itemCursor.close();
			}
			acceptanceParam.setAcceptanceDominantItem(dominantItemParamList);

			itemCursor = acceptanceDatabase.query("table_generalitemparam",acceptanceParam.getId());
			List<GeneralItemParam> generalItemParamList = new ArrayList<GeneralItemParam>();
			if (itemCursor != null&&itemCursor.getCount()>0){
				itemCursor.moveToFirst();
				while (!itemCursor.isAfterLast()) {
					GeneralItemParam generalItemParam = new GeneralItemParam();
					generalItemParam.setEligible(itemCursor.getString(itemCursor.getColumnIndex("eligible")));
					generalItemParam.setMinPassRatio(itemCursor.getString(itemCursor.getColumnIndex("minPassRatio")));
					generalItemParam.setScore(itemCursor.getString(itemCursor.getColumnIndex("score")));
					generalItemParam.setEligibleRate(itemCursor.getString(itemCursor.getColumnIndex("eligibleRate")));
					generalItemParam.setCheckPointSize(itemCursor.getString(itemCursor.getColumnIndex("checkPointSize")));
					generalItemParam.setCheckPointMaxDiff(itemCursor.getString(itemCursor.getColumnIndex("checkPointMaxDiff")));
					generalItemParam.setGeneralItemId(itemCursor.getString(itemCursor.getColumnIndex("generalItemId")));
					generalItemParam.setUnit(itemCursor.getString(itemCursor.getColumnIndex("unit")));
					generalItemParam.setIsSelected(itemCursor.getString(itemCursor.getColumnIndex("isSelected")));

					// Measurement points are selected by both the acceptance id and the general
					// item id, so each general item gets only its own points.
					Cursor cursorPoint = acceptanceDatabase.query("table_acceptancepointparam", acceptanceParam.getId(),generalItemParam.getGeneralItemId());
					List<AcceptancePointParam> acceptancePointParamList = new ArrayList<AcceptancePointParam>();
					if (cursorPoint != null&&cursorPoint.getCount()>0){
						cursorPoint.moveToFirst();
						while (!cursorPoint.isAfterLast()) {
							AcceptancePointParam acceptancePointParam = new AcceptancePointParam();
							acceptancePointParam.setRealVal(cursorPoint.getString(cursorPoint.getColumnIndex("realVal")));
							acceptancePointParam.setDeviationVal(cursorPoint.getString(cursorPoint.getColumnIndex("deviationVal")));
							acceptancePointParam.setCheckedResult(cursorPoint.getString(cursorPoint.getColumnIndex("checkedResult")));
							acceptancePointParam.setOrderNo(cursorPoint.getString(cursorPoint.getColumnIndex("orderNo")));
							acceptancePointParamList.add(acceptancePointParam);
							cursorPoint.moveToNext();
						}
					}
					if (cursorPoint != null){
						cursorPoint.close();
					}

					generalItemParam.setAcceptancePoint(acceptancePointParamList);
					generalItemParamList.add(generalItemParam);
					itemCursor.moveToNext();
				}
			}
			if (itemCursor != null){
				itemCursor.close();
			}
			acceptanceParam.setAcceptanceGeneralItem(generalItemParamList);

			itemCursor = acceptanceDatabase.query("table_acceptanceattachparam",acceptanceParam.getId());
			List<AcceptanceAttachParam> acceptanceAttachParamList = new ArrayList<AcceptanceAttachParam>();

			if (itemCursor != null&&itemCursor.getCount()>0){
				itemCursor.moveToFirst();
				while (!itemCursor.isAfterLast()) {
					AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
					acceptanceAttachParam.setAttachPath(itemCursor.getString(itemCursor.getColumnIndex("attachPath")));
					acceptanceAttachParamList.add(acceptanceAttachParam);
					itemCursor.moveToNext();
				}
			}
			if (itemCursor != null){
				itemCursor.close();
			}
			// Kept so that uploadPhoto's branch without photos can send the locally stored
			// attachments.
			acceptanceAttachList = acceptanceAttachParamList;

			// urls holds comma-separated local image paths. uploadPhoto starts an asynchronous
			// request, so the cursor is closed before the server answers.
			String urls = cursor.getString(cursor.getColumnIndex("urls"));
			uploadPhoto(urls);
			cursor.close();
		}
		catch(Exception e){
			// An exception here only prints a trace: no toast is shown and the chain stops.
			e.printStackTrace();
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}

	/**
	 * 通过验收id检测是否上传了网络数据
	 * 避免验收表中盛放多份相同id的数据
	 * @param acceptanceId
	 * @return
	 */
	public boolean isAcceptanced(String acceptanceId) {
		// Scans every row of table_acceptanceparam and returns true at the first id equal to
		// acceptanceId. It returns false for an empty table or when no row matches, and closes the
		// cursor on every path.
		boolean bRet = false;
		List<Long> ids = new ArrayList<Long>();
		Cursor cursor = acceptanceDatabase.queryAll("table_acceptanceparam");
		if(cursor==null ||cursor.getCount()==0){//验收表没有数据
			if(cursor != null){
				cursor.close();
			}
			return bRet;
		}
		cursor.moveToFirst();

		while(!cursor.isAfterLast()){			
			String strID = cursor.getString(cursor.getColumnIndex("id"));
			if(StringUtils.equals(acceptanceId, strID)){
				cursor.close();
				return true;
			}

			cursor.moveToNext();
		}

		cursor.close();
		return false;
	}


	/**
	 * Read from the acceptance row's acceptanceType column. Only the value "add_new_acceptance"
	 * selects the addNewBatchAcceptance endpoint in uploadData.
	 */
	private String mAcceptanceType;
	private long mDataSize;
	/**
	 * Byte counters fed by the photo-upload handler's onProgress.
	 */
	private long mCurrentDataSize,mLastDataSize;

	private void uploadPhoto(String filePath){
		
		if(!StringUtils.isEmpty(filePath)){
			// Example: "a.jpg,b.jpg" gives two paths and a two-element file array. An entry stays
			// null if its bitmap cannot be loaded or saving it throws.
			String path[] = filePath.split(",");
			File file[] = new File[path.length];
			for(int i=0;i<path.length;i++){
				Bitmap bitmap = CommonUtil.getInstance().getBitmap(path[i]);
				if(bitmap != null){
					// Each loaded bitmap goes through addWaterBitmap and is saved under
					// ConfigPath.downloadImagePath with its original file name before upload.
					bitmap = CommUtil.getInstance().addWaterBitmap(context, bitmap);
					try {
						file[i] = CommonUtil.saveFile(bitmap,ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(path[i]));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// initWebApiUploadImg switches the web API to its image-upload setup, and every
			// outcome of this handler calls reinitWebApi afterwards.
			AppContext.getInstance().initWebApiUploadImg();
			MainApi.uploadFile(file, "client/img/uploadImgs", new AsycHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						String httpResult = new String(responseBody);
						TLog.log("getUploadPortrait : " + httpResult);
						BaseListData<String> basedata = new Gson().fromJson(httpResult,new TypeToken<BaseListData<String>>() {}.getType());
						// Only code "0" continues the chain. Any other code, an unparsable body or
						// a network failure ends it with the commit-error toast.
						if (StringUtils.equals(basedata.getCode(), "0")) {  //请求成功
							TLog.log("getUploadPortrait : " + basedata.getData());
							// The server-side paths replace the local attachment list, one
							// AcceptanceAttachParam per returned string, in the order returned.
							acceptanceAttachList = new ArrayList<AcceptanceAttachParam>();
							ArrayList<String> attchList = (ArrayList<String>) basedata.getData();
							if(attchList != null){
								for(int i=0;i<attchList.size();i++){
									AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
									acceptanceAttachParam.setAttachPath(attchList.get(i));
									acceptanceAttachList.add(acceptanceAttachParam);
								}
							}

							AppContext.getInstance().reinitWebApi();
							acceptanceParam.setAcceptanceAttach(acceptanceAttachList);
							
							//保留本地id，上传成功后按此id删除本地记录
							acceptanceId = acceptanceParam.getId();
							if(acceptanceParam.getId() != null && acceptanceParam.getId().startsWith("abc")){
								acceptanceParam.setId("");//本地生成的id不传给接口
							}

							acceptanceParams.setParams(acceptanceParam);
							uploadData();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					AppContext.getInstance().reinitWebApi();
					AppContext.showToast(R.string.error_commit_acceptance);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					AppContext.getInstance().reinitWebApi();
					AppContext.showToast(R.string.error_commit_acceptance);
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);

					// The first time this handler reports bytesWritten equal to totalSize,
					// totalSize is added to mLastDataSize. mCurrentDataSize is that running sum
					// plus this request's bytes so far.
					if(isCalculated == false){
						if(bytesWritten == totalSize){
							isCalculated = true;
							mLastDataSize += totalSize;
						}
					}

					mCurrentDataSize = mLastDataSize + bytesWritten;

				}

			});
		}
		else{
			// With no photo paths, the attachments read from the local table are sent as they are
			// and the id is not cleared.
			acceptanceId = acceptanceParam.getId();
			acceptanceParam.setAcceptanceAttach(acceptanceAttachList);
			acceptanceParams.setParams(acceptanceParam);
			uploadData();
		}
	}

	/**
	 * Base handler with empty callbacks, so the anonymous subclass in uploadPhoto overrides only
	 * what it needs. isCalculated is per instance, so each upload adds its total only once.
	 */
	private class AsycHandler extends  AsyncHttpResponseHandler{
		protected boolean isCalculated = false;

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {

		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
		}

	};

	/**
	 * 上传本地验收的数据
	 */
	private void uploadData()  {
		HttpEntity entity;
		try {
			Gson gson = new Gson();
			// The whole AcceptanceParams wrapper is serialized with Gson and sent as a UTF-8
			// string body.
			String params = gson.toJson(acceptanceParams);
			entity = new StringEntity(params,"UTF-8");
		} catch (Exception e) { 
			e.printStackTrace();
			AppContext.showToast(R.string.error_commit_acceptance);
			return;
		}
		String url;
		// The endpoint follows the acceptanceType of the row being sent, so records of both kinds
		// can be in one batch.
		if (StringUtils.equals(mAcceptanceType, "add_new_acceptance")) { //新接口
			url = "client/acceptanceBatch/addNewBatchAcceptance";
		} else {
			url = "client/acceptanceBatch/addAcceptanceBatchRecord";
		}
		MainApi.requestCommon(context, url,entity, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] responseBody) {
				try {
					String httpResult = new String(responseBody);
					TLog.log("getStyleList : " + httpResult);
					Gson gson = new Gson();
					Base base = gson.fromJson(httpResult, Base.class);
					// Either code "0" or "5004" counts as accepted and leads to deletion of the
					// local rows.
					if (StringUtils.equals(base.getCode(), "0")||StringUtils.equals(base.getCode(), "5004")) {  //请求成功
						boolean bRet = false;
						
						// The rows are deleted by acceptanceId, the local id kept before it may
						// have been cleared. A failed delete only shows a toast and the remaining
						// deletes still run.
						bRet = acceptanceDatabase.deleteById("table_acceptanceparam", acceptanceId);
						if(!bRet){
							AppContext.showToast("删除验收数据失败");
						}
						
						bRet = acceptanceDatabase.delete("table_dominantitemparam", acceptanceId);
						if(!bRet){
							AppContext.showToast("删除主控数据失败");
						}
						
						bRet = acceptanceDatabase.delete("table_generalitemparam", acceptanceId);
						if(!bRet){
							AppContext.showToast("删除一般数据失败");
						}
						
						bRet = acceptanceDatabase.delete("table_acceptancepointparam", acceptanceId);
						if(!bRet){
							AppContext.showToast("删除验收点数据失败");
						}
						
						// After the deletes, queryUpload reads the next acceptance row, so the
						// batch goes on one record per request until the table is empty.
						acceptanceDatabase.delete("table_acceptanceattachparam", acceptanceId);
						
						//继续读取数据库的下一条记录，并且上传
						queryUpload();
					}
					else{
						// On any other code the server message is shown and the chain stops,
						// leaving this record's rows in place.
						AppContext.showToast(base.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] responseBody,
					Throwable error) {
				// A network failure stops the chain with a toast and leaves the local rows
				// untouched.
				AppContext.showToast(R.string.error_commit_acceptance);
			}
		});

	}
	
	/**
	 * 验收数据上传完之后，上传户档案中的整体和分部图片
	 */
	private void uploadOneArchivesImages() {
		Cursor imgCursor;
		// Reached only when the acceptance table is empty. Archive rows are handled one at a time,
		// again always from the first row.
		imgCursor = acceptanceDatabase.queryAll("table_one_archives");
		if(imgCursor==null ||imgCursor.getCount()==0){//户档案拍照数据表没有数据
			if(imgCursor != null){
				imgCursor.close();
			}
			// Example: two acceptance records were uploaded and no archive rows remain. times is
			// 2, so the success toast is shown, and for the offline database both image folders
			// are deleted first. With times at 0, only the offline database shows the no-data
			// toast.
			if(times != 0){
				times = 0;
				
				if(StringUtils.equals(dataBaseType, "offline")){//离线数据
					CommonUtil.getInstance().deleteDir(ConfigPath.downloadImagePath);
					CommonUtil.getInstance().deleteDir(AppConfig.PICTURE_PATH);
					AppContext.showToast(R.string.upload_offline_data_success);
				}
				else{//在线数据
					AppContext.showToast("上传数据成功！");
				}
			}
			else{
				if(StringUtils.equals(dataBaseType, "offline")){//离线数据
					AppContext.showToast(R.string.no_offline_data_upload);
				}
			}
		} 
		else{
			// The row's values are copied into fields and the cursor is closed before any upload,
			// because later callbacks need roomId and householdAreaId.
			times = times + 1;
			imgCursor.moveToFirst();
			
			roomId = imgCursor.getString(imgCursor.getColumnIndex("roomId"));
			householdAreaId = imgCursor.getString(imgCursor.getColumnIndex("householdAreaId"));
			String wholeImages = imgCursor.getString(imgCursor.getColumnIndex("wholeImages"));
			String branchImages = imgCursor.getString(imgCursor.getColumnIndex("branchImages"));
			imgCursor.close();
			
			String[] whole = null, branch = null;
			// An empty string leaves the array null so it counts as zero photos.
			if(!"".equals(wholeImages) ){
				whole = wholeImages.split(",");
			}
			if(!"".equals(branchImages) ){
				branch = branchImages.split(",");
			}
			
			int wholeSize = 0, spotSize = 0, filesSize = 0; 
			int j = 0;
			
			if(whole != null)
				wholeSize = whole.length;
			
			if(branch != null)
				spotSize = branch.length;
			
			// Example: whole "a,b" and branch "c" give wholeSize 2 and filesSize 3. If both are
			// empty, nothing is sent, the row stays in table_one_archives and the chain ends here.
			filesSize = wholeSize + spotSize;
			if(filesSize==0){
				//没有图片，不进入上传拍照数据
			}
			else{
				File file[] = new File[filesSize];

				if(whole != null){
					for(int i = 0; i < whole.length;i++){
						if(whole[i] == null)
							continue;
						
						// j runs across both loops, so overall photos fill file[0..wholeSize-1]
						// and branch photos follow. With "a,b" and "c", c lands in file[2].
						j++;
						
						Bitmap bitmap = CommonUtil.getInstance().getBitmap(whole[i]);
						if(bitmap != null){
							bitmap = CommUtil.getInstance().addWaterBitmap(context, bitmap);
							try {
								file[j - 1] = CommonUtil.saveFile(bitmap,ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(whole[i]));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}
				}
				
				if(branch != null){
					for(int i = 0; i < branch.length;i++){
						if(branch[i] == null) {
							continue;
						}
						j++;
						
						Bitmap bitmap = CommonUtil.getInstance().getBitmap(branch[i]);
						if(bitmap != null){
							bitmap = CommUtil.getInstance().addWaterBitmap(context, bitmap);
							try {
								file[j - 1] = CommonUtil.saveFile(bitmap,ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(branch[i]));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}

				// Switched back by reinitWebApi in every outcome of submitToWeb's handler.
				AppContext.getInstance().initWebApiUploadImg();
				
				submitToWeb(file,wholeSize);
			}
		
			
		}
	}
	

	/**
	 * Uploads all the archive photos in one request, then splits the returned paths by position.
	 * This requires the server to answer with one path per file, in upload order.
	 */
	private void submitToWeb(File[] file,int wholeSize) {		
		MainApi.uploadFile(file, "client/img/uploadImgs", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String httpResult = new String(responseBody);
					TLog.log("getUploadImages : " + httpResult);
					BaseListData<String> basedata = new Gson().fromJson(httpResult,new TypeToken<BaseListData<String>>() {}.getType());
					if (StringUtils.equals(basedata.getCode(), "0")) {
						ArrayList<String> attchList = (ArrayList<String>) basedata.getData();
						mWholeList.clear();
						mBranchList.clear();
						//前wholeSize个为整体图片，其余为分部图片
						if(attchList != null){
							int i;
							// Example: with wholeSize 2 and five returned paths, indexes 0 to 1 go
							// to mWholeList and 2 to 4 go to mBranchList.
							for(i = 0; i < wholeSize; i++){
								AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
								acceptanceAttachParam.setAttachPath(attchList.get(i));
								// Both lists are cleared before each fill and again after the
								// server accepts the household record.
								mWholeList.add(acceptanceAttachParam);
							}
							for(i = wholeSize; i < attchList.size(); i++){
								AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
								acceptanceAttachParam.setAttachPath(attchList.get(i));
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
				// Any code other than "0", or a parsing error, ends the chain here without a
				// toast.
				AppContext.getInstance().reinitWebApi();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				AppContext.getInstance().reinitWebApi();

			}

		});
	}
	
	/**
	 * 提交户档案的图片记录
	 */
	private void sumitAreaData(){
		
		try{
			// Builds the household photo record from the fields set in uploadOneArchivesImages and
			// the two path lists filled by submitToWeb.
			UploadParam dataArea = new UploadParam();
			dataArea.setHouseholdAreaId(householdAreaId);
			dataArea.setRoomId(roomId);
			dataArea.setZtPhotos(mWholeList);
			dataArea.setFbPhotos(mBranchList);
			
			UploadParams param = new UploadParams();
			param.setParam(dataArea);

			HttpEntity entity;
			try {
				Gson gson = new Gson();
				String dataAreas = gson.toJson(param);
				entity = new StringEntity(dataAreas,"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				AppContext.showToast(R.string.error_commit_acceptance);
				return;
			}

			MainApi.requestCommon(context, "client/hiddenPhotosRecord/addHiddenPhotos",entity, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] responseBody) {
					try {
						String httpResult = new String(responseBody);
						TLog.log("getUploadDatas : " + httpResult);
						Gson gson = new Gson();
						Base base = gson.fromJson(httpResult, Base.class);
						if (StringUtils.equals(base.getCode(), "0")) {
							// The archive row is deleted by householdAreaId. The fields are then
							// reset and uploadOneArchivesImages is called again for the next row,
							// or for the final message once the table is empty.
							acceptanceDatabase.deleteOneArchives("table_one_archives", householdAreaId);
							//reset param for next times
							
							roomId = "";//房间id
							householdAreaId = "";//户id
							mWholeList.clear();
							mBranchList.clear();
							
							uploadOneArchivesImages();
						}
						else{
							// On a non-zero code the server message is shown, the chain stops and
							// the archive row stays.
							AppContext.showToast(base.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppContext.showToast(R.string.failed_commit_acceptance_images);
					}
				}

				@Override
				public void onFailure(int i, Header[] headers, byte[] responseBody,
						Throwable error) {
					AppContext.showToast(R.string.failed_commit_acceptance_images);
				}
			});
		}
		catch(Exception e){
			e.printStackTrace();
			AppContext.showToast(R.string.failed_commit_acceptance_images);
		}
	}
}
