/*
 * Turns floor room lists into room-number suffixes by cutting off as many leading characters as
 * the floor number has digits, and compares suffix arrays. getRoomNamess picks the fullest floor
 * and getRoomNames takes one given floor. getVolidRoom returns, as strings, the indices of names
 * missing from a second array.
 */
package com.ellelor.dems.ui.progress;

import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.progress.projschedule.FloorInfo;
import com.ellelor.dems.entity.progress.projschedule.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class ProgressUtils {
	
	/**
	 * 获取一个房间的房间号，去除层高部分，在房间名字长度一样的前提下
	 */
	public static String[] getRoomNamess(List<FloorInfo> floorInfos) {
		// The strict comparison keeps the first floor among ties for the most rooms.
		int length = 0;
		int position = 0;
		for (int i = 0; i < floorInfos.size(); i++) {
			FloorInfo floorInfo = floorInfos.get(i);
			if (floorInfo != null) {
				List<RoomInfo> roomInfos = floorInfo.getRooms();
				if (roomInfos != null) {
					if (length < roomInfos.size()) {
						length = roomInfos.size();
						position = i;
					}	
				}
			}
		}
		// An empty list returns null; if no floor has rooms, position stays 0.
		if (floorInfos.isEmpty() || floorInfos.get(position) == null) {
			return null;
		}
		FloorInfo floorInfo = floorInfos.get(position);
		int floor = floorInfo.getFloor();
		List<RoomInfo> roomInfos = floorInfo.getRooms();
		if (roomInfos == null || roomInfos.size() == 0 ) {
			return null;
		}else {
			String[] names = new String[roomInfos.size()];
			for (int i = 0; i < roomInfos.size(); i++) {
				RoomInfo roomInfo = roomInfos.get(i);
				if (roomInfo != null) {
					String roomName = roomInfo.getRoomName();
					// Example: on floor 12, room "1203" loses 2 characters and gives "03". Null
					// room entries leave a null in the array.
					String lastName = roomName.substring(String.valueOf(floor).length(), roomName.length());
					names[i] = lastName;
				}
			}
			return names;
		}
	}
	
	/**
	 * 获取一个房间的房间号，去除层高部分，在房间名字长度一样的前提下
	 */
	public static String[] getRoomNames(FloorInfo floorInfo) {
		// Applies the same suffix rule to a single floor; a null floor or an empty room list gives
		// null.
		if (floorInfo != null) {
			int floor = floorInfo.getFloor();
			List<RoomInfo> roomInfos = floorInfo.getRooms();
			if (roomInfos == null || roomInfos.size() == 0 ) {
				return null;
			}else {
				String[] names = new String[roomInfos.size()];
				for (int i = 0; i < roomInfos.size(); i++) {
					RoomInfo roomInfo = roomInfos.get(i);
					if (roomInfo != null) {
						String roomName = roomInfo.getRoomName();
						String lastName = roomName.substring(String.valueOf(floor).length(), roomName.length());
						names[i] = lastName;
					}
				}
				return names;
			}
		}else {
			return null;
		}
	}
	
	/*
	 * 获取到的有效房间
	 */
	public static ArrayList<String> getVolidRoom(String[] roomNames, String[] currRoomNames) {
		
		ArrayList<String> filterRooms = null;
		// Returns null when there are no current names, the lengths match, or roomNames is
		// shorter. Example: {"01","02","03"} against {"01","03"} gives ["1"].
		if (currRoomNames == null || currRoomNames.length == 0 || roomNames.length == currRoomNames.length) {
			return filterRooms;
		}else {
			if (roomNames.length > currRoomNames.length) {
				filterRooms = new ArrayList<String>();
				for (int i = 0; i < roomNames.length; i++) {
					int j = 0;
					for (; j < currRoomNames.length; j++) {
						if (StringUtils.equals(roomNames[i], currRoomNames[j])) {
							break;
						}
					}
					if (j == currRoomNames.length) {
						filterRooms.add(""+i);
					}
				}
				return filterRooms;
			}	
		}
		return null;
	}
}
