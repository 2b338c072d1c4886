/*
 * Draws one list row per floor as a strip of equal square cells, one per room slot, each coloured
 * by its room's two check flags. The constructor fixes the slot count and a reference list of room
 * names. getRealView first records the context and screen metrics, then builds or reuses a row
 * holder. The inner holder inflates the cells and sizes them from the screen height divided by the
 * current floor count, so those fields must be set before a holder is built. Helpers parse room
 * names by stripping the floor-number prefix, and two public methods look up generated resource
 * ids by name through reflection.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureFloorInfo;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureRoomInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProcedureProgressAdapter extends MyBaseAdapter {
	/**
	 * Reference room names, compared against each floor's stripped names in getVolidRoom.
	 */
	private String[] roomNames;
	/**
	 * Cells per row; it sizes every holder array, so any index below it is valid.
	 */
	private int roomsPerFloor;
	private int height;
	/**
	 * Screen height in dp, refreshed on every getRealView call and read by roomWidth's
	 * non-density-3 branch.
	 */
	private int devHeight;
	private ArrayList<ProcedureFloorInfo> mProcedureFloorList;

	private int DeviceHeight;
	/**
	 * Truncated to int, so a density of 2.75 becomes 2 and only an exact 3 takes the pixel branch
	 * in roomWidth.
	 */
	private int density;
	/**
	 * Context of the latest parent; the holder constructor and roomWidth use it, so it is set
	 * before any holder is created.
	 */
	private Context mConent;
	/**
	 * Shared by the whole adapter and overwritten by each new holder, so it always holds the most
	 * recently computed size.
	 */
	private int cellHeight;

	public ProcedureProgressAdapter(Context context, int roomsPerFlor, String[] roomsName) {
		super();
		// 15 dp converted to pixels at the device density.
		height = (int) (15 * TDevice.getDensity(context));
		roomsPerFloor = roomsPerFlor;
		roomNames = roomsName;
	}

	@Override
	protected android.view.View getRealView(int position,
			android.view.View convertView, android.view.ViewGroup parent) {
		// The metrics are stored on every call because a new holder built below reads them through
		// roomWidth.
		mConent = parent.getContext();

		DeviceHeight = TDevice.getHeightPixels(parent.getContext());
		devHeight = px2dip(parent.getContext(), DeviceHeight);
		density = (int) TDevice.getDensity(parent.getContext());
		ViewHolder viewHolder = null;
		// A missing tag means the view was not built by this adapter, so it is inflated again. A row
		// built for a different floor count is inflated again as well.
		if (convertView == null || (convertView != null && convertView.getTag() == null)
				|| (_data != null && ((ViewHolder) convertView.getTag()).dataSize != _data.size())) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_procedureprogress, null);
			// The holder reads _data.size(), so data must be set before the first row is created.
			viewHolder = new ViewHolder(convertView,roomsPerFloor);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 加载数据
		if (_data != null && _data.size() > 0) {
			ProcedureFloorInfo procedureFloorInfo = (ProcedureFloorInfo) _data.get(position);
			if (procedureFloorInfo != null) {
				String[] currRoomNames = getRoomNames(procedureFloorInfo);
				getVolidRoom(currRoomNames);
				int currPosition = position;
				if (currPosition < _data.size() - 1) {
					ProcedureFloorInfo currfloorInfo = (ProcedureFloorInfo) _data.get(currPosition + 1);
					if (currfloorInfo != null) {
						String[] currRoomNames1 = getRoomNames(currfloorInfo);
						getVolidRoom(currRoomNames1);
					}
				}
					List<ProcedureRoomInfo> procedureRoomInfos = procedureFloorInfo.getRooms();
					if (procedureRoomInfos != null && procedureRoomInfos.size() > 0) {
						// Cells beyond this floor's room count are reset to a new row's blank cell.
						for (int j = procedureRoomInfos.size(); j < roomsPerFloor; j++) {
							viewHolder.viewSides[j].setVisibility(View.VISIBLE);
							viewHolder.viewBottoms[j].setVisibility(View.VISIBLE);
							viewHolder.roomStatus[j].setVisibility(View.VISIBLE);
							viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.white));
							viewHolder.roomIvStatus[j].setVisibility(View.INVISIBLE);
						}
						// Assumes a floor has no more rooms than roomsPerFloor, since the holder
						// arrays are sized by it.
						for (int j = 0; j < procedureRoomInfos.size(); j++) {
						ProcedureRoomInfo procedureRoomInfo = procedureRoomInfos.get(j);
						viewHolder.viewSides[j].setVisibility(View.VISIBLE);
						viewHolder.viewBottoms[j].setVisibility(View.VISIBLE);
						viewHolder.roomStatus[j].setVisibility(View.VISIBLE);
						// The icon is hidden first so a recycled cell does not keep the previous
						// floor's icon.
						viewHolder.roomIvStatus[j].setVisibility(View.INVISIBLE);
						if (procedureRoomInfo != null) {
							// A "0" on either flag shows the status icon; otherwise it stays
							// hidden from the reset above.
							if (StringUtils.equals(procedureRoomInfo.getConstructionInspectorChecked(), "0")|| StringUtils.equals(procedureRoomInfo.getSupervisorChecked(), "0")) {
								viewHolder.roomIvStatus[j].setVisibility(View.VISIBLE);
								if (StringUtils.equals(procedureRoomInfo.getSupervisorChecked(), "0")) {
									viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.progress_supervisor_accepted));
								}else if(StringUtils.equals(procedureRoomInfo.getSupervisorChecked(), "1")){
									viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.progress_qualifier_accepted));
								}
								else {
									viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.white));
								}
							}							
							// This chain always sets a colour, so it decides the final background.
							// Both flags "1" give the combined colour, only the supervisor's "1"
							// gives the supervisor colour, only the inspector's "1" gives the
							// qualifier colour, and anything else gives white. For example,
							// inspector "0" with supervisor "1" shows the icon and ends with the
							// supervisor colour.
							if (StringUtils.equals(procedureRoomInfo.getConstructionInspectorChecked(), "1")&& StringUtils.equals(procedureRoomInfo.getSupervisorChecked(), "1")) {
								viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.progress_qualifiersupervisor_accepted));
							} else if (StringUtils.equals(procedureRoomInfo.getSupervisorChecked(), "1")) {
								viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.progress_supervisor_accepted));
							} else if (StringUtils.equals(procedureRoomInfo.getConstructionInspectorChecked(), "1")) {
								viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.progress_qualifier_accepted));
							} else {
								viewHolder.roomStatus[j].setBackgroundColor(AppContext.mResource.getColor(R.color.white));
							}
							}
						// Made visible again because a basement row may have hidden it on this
						// recycled holder.
						viewHolder.lineView.setVisibility(View.VISIBLE);
						
						}	
					}
					// 无房间的地下楼层只显示一格
					else{
						// A basement with no rooms shows the first cell, keeps only the side
						// border of the second, and hides the rest and the closing line. A floor
						// at or above zero with no rooms leaves the holder unchanged.
						if (procedureFloorInfo.getFloor() < 0) {
							for (int j = 0; j < roomsPerFloor; j++) {
								if (j==0) {
									viewHolder.viewSides[j].setVisibility(View.VISIBLE);
									viewHolder.viewBottoms[j].setVisibility(View.VISIBLE);
									viewHolder.roomStatus[j].setVisibility(View.VISIBLE);
									viewHolder.roomIvStatus[j].setVisibility(View.INVISIBLE);
								}
								else if (j==1) {
									viewHolder.viewSides[j].setVisibility(View.VISIBLE);
									viewHolder.viewBottoms[j].setVisibility(View.GONE);
									viewHolder.roomStatus[j].setVisibility(View.GONE);
									viewHolder.roomIvStatus[j].setVisibility(View.GONE);
								}
								else{
									viewHolder.viewSides[j].setVisibility(View.GONE);
									viewHolder.viewBottoms[j].setVisibility(View.GONE);
									viewHolder.roomStatus[j].setVisibility(View.GONE);
									viewHolder.roomIvStatus[j].setVisibility(View.GONE);
									viewHolder.lineView.setVisibility(View.GONE);
								}
							}
						}
					}

			}
		}
		return convertView;
	};

	/**
	 * Strips as many leading characters as the floor number has, so floor 12 with "1203" gives
	 * "03", and floor -1 strips two. Null entries leave null slots. The result is null for a null
	 * floor or a floor with no rooms.
	 */
	private String[] getRoomNames(ProcedureFloorInfo floorInfo) {
		String[] rooms = null;
		if (floorInfo == null) {
			return rooms;
		}
		int currFloor = floorInfo.getFloor();
		List<ProcedureRoomInfo> procedureRoomInfos = floorInfo.getRooms();
		if (procedureRoomInfos == null || procedureRoomInfos.size() == 0) {
			return rooms;
		}
		rooms = new String[procedureRoomInfos.size()];
		for (int i = 0; i < procedureRoomInfos.size(); i++) {
			ProcedureRoomInfo roomMap = procedureRoomInfos.get(i);
			if (roomMap == null) {
				continue;
			}
			String currRoom = roomMap.getRoomName();
			// Each name must be at least as long as the floor string, or substring throws
			// StringIndexOutOfBoundsException.
			String roomNameStr = currRoom.substring(String.valueOf(currFloor).length(), currRoom.length());
			rooms[i] = roomNameStr;
		}

		return rooms;
	}

	/**
	 * Returns the indexes, as strings, of reference names absent from the given floor. For
	 * example, reference {"01","02","03"} and floor {"01","03"} give ["1"]. The result is null for
	 * empty input, for equal lengths, or when the floor has more names than the reference.
	 */
	private ArrayList<String> getVolidRoom(String[] currRoomNames) {
		if (currRoomNames == null || currRoomNames.length == 0) {
			return null;
		}
		if (roomNames.length == currRoomNames.length) {
			return null;
		}
		ArrayList<String> rooms = null;
		if (roomNames.length > currRoomNames.length) {
			rooms = new ArrayList<String>();
			for (int i = 0; i < roomNames.length; i++) {
				int j = 0;
				for (j = 0; j < currRoomNames.length; j++) {
					if (StringUtils.equals(roomNames[i], currRoomNames[j])) {
						break;
					}
				}
				if (j == currRoomNames.length) {
					rooms.add(i + "");
				}
			}
		}
		return rooms;
	}

	/**
	 * Only names containing "户" count: the last character, then the floor prefix, are removed and
	 * the rest is parsed. Floor 3 with "302户" gives 2. Starting at 10, it returns 10 when no such
	 * name holds a smaller number. Non-digit remainders throw NumberFormatException.
	 */
	private int getMinRoom(int currFloor, List<ProcedureRoomInfo> roomInfos) {
		int roomMin = 10;
		for (int i = 0; i < roomInfos.size(); i++) {
			ProcedureRoomInfo roomMap = (ProcedureRoomInfo) roomInfos.get(i);
			if (roomMap == null) {
				continue;
			}
			String currRoom = roomMap.getRoomName();
			if (currRoom.contains("户")) {
				String lastRoom = currRoom.substring(0, currRoom.length() - 1);

				String roomStr = lastRoom.substring(String.valueOf(currFloor).length(), lastRoom.length());
				if (roomMin > Integer.parseInt(roomStr)) {
					roomMin = Integer.parseInt(roomStr);
				}
			}
		}
		return roomMin;
	}

	/**
	 * Same parsing as getMinRoom, but it keeps the largest number and returns -1 when no name
	 * contains "户".
	 */
	private int getMaxRoom(int currFloor, List<ProcedureRoomInfo> roomInfos) {
		int roomMax = -1;
		for (int i = 0; i < roomInfos.size(); i++) {
			ProcedureRoomInfo roomMap = (ProcedureRoomInfo) roomInfos.get(i);
			if (roomMap == null) {
				continue;
			}
			String currRoom = roomMap.getRoomName();
			if (roomMap != null && currRoom.contains("户")) {
				String lastRoom = currRoom.substring(0, currRoom.length() - 1);

				String roomStr = lastRoom.substring(String.valueOf(currFloor).length(), lastRoom.length());
				if (roomMax < Integer.parseInt(roomStr)) {
					roomMax = Integer.parseInt(roomStr);
				}
			}
		}
		return roomMax;
	}

	/**
	 * Parses one room's number the same way, or returns -1 when its name lacks "户".
	 */
	private int gerRoomNum(int currFloor, ProcedureRoomInfo roomMap) {
		int rooms = -1;
		String currRoom = roomMap.getRoomName();
		if (roomMap != null && currRoom.contains("户")) {
			String lastRoom = currRoom.substring(0, currRoom.length() - 1);
			String roomStr = lastRoom.substring(String.valueOf(currFloor).length(), lastRoom.length());
			rooms = Integer.parseInt(roomStr);
		}
		return rooms;
	}

	private int roomWidth(int adapterfloor) {
		int bHeight = 0;
		// At density 3 each margin is converted to pixels separately, so the result can differ
		// from the other branch only by rounding.
		if (density == 3) {
			bHeight = DeviceHeight - dp2px(mConent, 50) - dp2px(mConent, 41) - dp2px(mConent, 60) - dp2px(mConent, 22)
					- dp2px(mConent, 22) - dp2px(mConent, 59) - dp2px(mConent, 10) - dp2px(mConent, 48);
		} else {
			// The same in dp, turned into pixels. For example, 1920 px at density 2 gives 960, minus
			// 312 leaves 648 dp, 1296 px, and 20 floors give a cell of 64.
			bHeight = dp2px(mConent, devHeight - 50 - 41 - 60 - 22 - 22 - 59 - 10 - 48);
		}
		// Integer division; a floor count of zero throws ArithmeticException, so a holder must not
		// be built over empty data.
		int cellH = bHeight / adapterfloor;
		TLog.log("bHeight -- >" + bHeight + "adapterfloor -->" + adapterfloor + "roomWidth -->" + cellH);
		return cellH;
	}

	private int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to the nearest pixel, e.g. 41 dp at 2.75 gives 112.75
		// + 0.5, truncated to 113.
		return (int) (dpValue * scale + 0.5f);
	}

	private int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 1920 px at density 3 gives 640 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Non-static, so it reads the adapter's _data, mConent and cellHeight directly.
	 */
	public class ViewHolder {
		LinearLayout llRoomAdd;
		View lineView;
		View[] viewSides;
		View[] viewBottoms;
		RelativeLayout[] roomStatus;
		View[] roomIvStatus;
		View llRoom;
		/**
		 * Floor count when this holder was built; getRealView compares it to decide reuse.
		 */
		int dataSize;

		public ViewHolder(View view,int roomsPerFloor) {
			llRoomAdd = (LinearLayout) view.findViewById(R.id.ll_room_add);
			
			viewSides = new View[roomsPerFloor];
			viewBottoms = new View[roomsPerFloor];
			roomStatus = new RelativeLayout[roomsPerFloor];
			roomIvStatus = new View[roomsPerFloor];
			// The cell size is fixed when the holder is built, from the floor count at that
			// moment. That count is kept so a row built for another count is not reused.
			dataSize = _data.size();
			cellHeight = roomWidth(_data.size());
			// 加载房间
			for (int i = 0; i < roomsPerFloor; i++) {
				// Each cell is its own inflated layout; llRoom ends up pointing at the last cell.
				llRoom = getLayoutInflater(mConent).inflate(R.layout.item_procedureprogress_room, null);
				viewSides[i] = llRoom.findViewById(R.id.room_left1);
				viewBottoms[i] = llRoom.findViewById(R.id.room_bottom1);
				roomStatus[i] = (RelativeLayout) llRoom.findViewById(R.id.room_status1);
				roomIvStatus[i] = llRoom.findViewById(R.id.room_iv_status1);
				ViewGroup.LayoutParams paramsll;
				// Above 25 floors, cells become twice as wide as they are tall. For example, 30
				// floors over 1296 px give 43 px high and 86 px wide.
				if (_data.size()>25) {
					 paramsll = new ViewGroup.LayoutParams(cellHeight*2, cellHeight);
					 llRoom.setLayoutParams(paramsll);
				}
				else{
					 paramsll = new ViewGroup.LayoutParams(cellHeight, cellHeight);
					 llRoom.setLayoutParams(paramsll);
				}
				ViewGroup.LayoutParams params = viewSides[i].getLayoutParams();
				// The side border is a 1 px vertical line the full cell height; the bottom border
				// below is 1 px tall.
				params.width = 1;
				params.height = cellHeight;
				viewSides[i].setLayoutParams(params);
				params = viewBottoms[i].getLayoutParams();
				if (_data.size()>25) {
					params.width = cellHeight*2;
				}
				else{
					params.width = cellHeight;
				}
				
				params.height = 1;
				viewBottoms[i].setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_bottom_line));
				viewBottoms[i].setLayoutParams(params);
				params = roomStatus[i].getLayoutParams();
				if (_data.size()>25) {
					params.width = cellHeight*2;
				}
				else{
					params.width = cellHeight;
				}
				params.height = cellHeight;
				roomStatus[i].setLayoutParams(params);
				params = roomIvStatus[i].getLayoutParams();
				if (_data.size()>25) {
					params.width = cellHeight*2;
				}
				else{
					params.width = cellHeight;
				}
				params.height = cellHeight;
				roomIvStatus[i].setLayoutParams(params);
				llRoomAdd.addView(llRoom);
				// After the last cell, a 1 px closing vertical line is appended at the row's right
				// edge.
				if (i == roomsPerFloor - 1) {
					lineView = new View(mConent);
					ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(1, cellHeight);
					lineView.setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_bottom_line));
					lineView.setLayoutParams(params1);
					llRoomAdd.addView(lineView);
				}
			}

		}
	}

	/**
	 * Reads a static field of R$layout named "item_procedureprogress_room" plus the suffix. For
	 * any exception, such as a missing field, it prints the trace and falls back to the room5
	 * layout. Field.get ignores the instance for static fields.
	 */
	public int getRoomId(String bufferLayout) {
		int rid = R.layout.item_procedureprogress_room5;
		try {
			Class taskStackManagerClass = Class.forName("com.ellelor.dems.R$layout");
			Object taskStackManager = taskStackManagerClass.newInstance();

			Field Money = taskStackManagerClass.getDeclaredField("item_procedureprogress_room" + bufferLayout);
			Money.setAccessible(true);
			rid = (Integer) Money.get(taskStackManager);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rid;
	}

	/**
	 * Same lookup in R$id for "room_" + divider + count; ("left", 3) looks up room_left3, with
	 * room_left5 as the fallback.
	 */
	public int getViewId(String divider, int viewCount) {
		int rid = R.id.room_left5;
		try {
			Class taskStackManagerClass = Class.forName("com.ellelor.dems.R$id");
			Object taskStackManager = taskStackManagerClass.newInstance();

			Field Money = taskStackManagerClass.getDeclaredField("room_" + divider + viewCount);
			Money.setAccessible(true);
			rid = (Integer) Money.get(taskStackManager);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rid;
	}
}
