/*
 * Renders each item of the inherited _data list as a row of roomsPerFloor cells. Each cell has a 1
 * px left line, a status box, a hidden status image and a 1 px bottom line, and a 1 px right line
 * closes the row. getRealView stores the parent's context and screen metrics in fields before it
 * creates a ViewHolder, because the holder's constructor reads them through roomWidth to size
 * every cell from the screen height divided by the number of rows. getRealView then sets the
 * visibility of every cell from the floor's room list, so a recycled row does not keep the state
 * of the floor it showed before. The other helpers parse room names by stripping the floor-number
 * prefix, and look up generated resource ids by name through reflection.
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
import com.ellelor.dems.entity.progress.projschedule.FloorInfo;
import com.ellelor.dems.entity.progress.projschedule.RoomInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProcedureProgressDefaultAdapter extends MyBaseAdapter {

    /**
     * Number of cells built in every row. The holder arrays have this length, so a floor's room
     * list must not be longer than this.
     */
    private int roomsPerFloor;
    /**
     * Room labels for the building, compared against a floor's parsed room numbers in
     * getVolidRoom.
     */
    private String[] roomNames;
    private int height;
    private List<FloorInfo> mFloorList;

    /**
     * Screen height in pixels, refreshed on each getRealView call and read by roomWidth.
     */
    private int DeviceHeight;
    private Context mConent;
    /**
     * The same height converted to dp, used by roomWidth when density does not truncate to 3.
     */
    private int devHeight;
    /**
     * Display density truncated to an int, so 2.625 becomes 2 and 3.5 becomes 3; roomWidth picks
     * its formula from this value.
     */
    private int density;
    /**
     * Cell size in pixels. Each ViewHolder constructor writes it from the current row count, and
     * all holders share it.
     */
    private int cellHeight;


    /**
     * context is not stored. mConent is set only from the parent in getRealView, so no holder can
     * be built before the first getRealView call.
     */
    public ProcedureProgressDefaultAdapter(Context context, int count, String[] roomNames, List<FloorInfo> floorList) {
        this.roomsPerFloor = count;
        this.roomNames = roomNames;
        this.mFloorList = floorList;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // These fields must be set before the holder is created below. Its constructor inflates
        // with mConent and sizes cells through roomWidth, which reads DeviceHeight, devHeight and
        // density.
        mConent = parent.getContext();
        DeviceHeight = TDevice.getHeightPixels(parent.getContext());
        devHeight = px2dip(parent.getContext(), DeviceHeight);
        density = (int) TDevice.getDensity(parent.getContext());
        // A view without a holder tag is treated as new and inflated again, so the holder and its
        // cell arrays are built once per row view.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    com.ellelor.dems.R.layout.item_procedureprogress, null);
            holder = new ViewHolder(convertView, roomsPerFloor, mFloorList.get(position).getRooms());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(_data!=null&&_data.size()>0){
            FloorInfo floor= (FloorInfo) _data.get(position);
            if(floor!=null){
                List<RoomInfo> rooms=floor.getRooms();
                // For a floor with rooms, each index below rooms.size() is shown or hidden
                // depending on whether its entry is null, and indexes from rooms.size() up to
                // roomsPerFloor are shown as blank cells.
                if(rooms!=null&&rooms.size()>0){
                    holder.lineView.setVisibility(View.VISIBLE);
                    // Cells past the floor's own rooms stay visible as empty boxes; with 3 rooms
                    // and roomsPerFloor 5, indexes 3 and 4 take this path.
                    for(int i=rooms.size();i<roomsPerFloor;i++){
                        holder.viewSides[i].setVisibility(View.VISIBLE);
                        holder.viewBottoms[i].setVisibility(View.VISIBLE);
                        holder.roomStatus[i].setVisibility(View.VISIBLE);
                        holder.roomIvStatus[i].setVisibility(View.INVISIBLE);
                    }

                    for(int i=0;i<rooms.size();i++){
                        RoomInfo room=rooms.get(i);
                        if(room!=null){
                            holder.viewSides[i].setVisibility(View.VISIBLE);
                            holder.viewBottoms[i].setVisibility(View.VISIBLE);
                            holder.roomStatus[i].setVisibility(View.VISIBLE);
                            holder.roomIvStatus[i].setVisibility(View.INVISIBLE);
                            holder.lineView.setVisibility(View.VISIBLE);
                        }else{
                            holder.viewSides[i].setVisibility(View.INVISIBLE);
                            holder.viewBottoms[i].setVisibility(View.INVISIBLE);
                            holder.roomStatus[i].setVisibility(View.INVISIBLE);
                            holder.roomIvStatus[i].setVisibility(View.INVISIBLE);
                        }
                    }

                }else{
                    // A floor with no rooms and a negative floor number draws only the first cell
                    // and the left line of the second. Later cells and the right line are GONE and
                    // take no width.
                    if(floor.getFloor()<0){
                        for(int i=0;i<roomsPerFloor;i++){
                            if(i==0){
                                holder.viewSides[i].setVisibility(View.VISIBLE);
                                holder.viewBottoms[i].setVisibility(View.VISIBLE);
                                holder.roomStatus[i].setVisibility(View.VISIBLE);
                                holder.roomIvStatus[i].setVisibility(View.INVISIBLE);
                            }else if(i==1){
                                holder.viewSides[i].setVisibility(View.VISIBLE);
                                holder.viewBottoms[i].setVisibility(View.GONE);
                                holder.roomStatus[i].setVisibility(View.GONE);
                                holder.roomIvStatus[i].setVisibility(View.GONE);
                            }else{
                                holder.viewSides[i].setVisibility(View.GONE);
                                holder.viewBottoms[i].setVisibility(View.GONE);
                                holder.roomStatus[i].setVisibility(View.GONE);
                                holder.roomIvStatus[i].setVisibility(View.GONE);
                                holder.lineView.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        // A floor with no rooms at or above zero shows every cell as an empty box.
                        for(int i=0;i<roomsPerFloor;i++){
                            holder.viewSides[i].setVisibility(View.VISIBLE);
                            holder.viewBottoms[i].setVisibility(View.VISIBLE);
                            holder.roomStatus[i].setVisibility(View.VISIBLE);
                            holder.roomIvStatus[i].setVisibility(View.INVISIBLE);
                            holder.lineView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

        }


        return convertView;
    }






    /**
     * Holds the cell views of one row. The constructor inflates roomsPerFloor cells into
     * ll_room_add and fixes their sizes once, so later getRealView calls only change visibility.
     */
    public class ViewHolder {


        LinearLayout llRoomAdd;

        View [] viewSides;
        View [] viewBottoms;
        RelativeLayout [] roomStatus;
        View [] roomIvStatus;

        View llRoom ;
        View lineView;



        /**
         * Sizing depends on roomsPerFloor and the current number of rows in _data, which must be
         * above zero because roomWidth divides by it.
         */
        public ViewHolder(View view, int roomsPerFloor, List<RoomInfo> rooms) {

            llRoomAdd=(LinearLayout) view.findViewById(R.id.ll_room_add);
            viewSides=new View[roomsPerFloor];
            viewBottoms=new View[roomsPerFloor];
            roomStatus=new RelativeLayout[roomsPerFloor];
            roomIvStatus=new View[roomsPerFloor];

            // Computed per holder from the row count at creation time, so holders built before and
            // after a change in _data size can differ.
            cellHeight = roomWidth(_data.size());
            for (int i=0;i<roomsPerFloor;i++) {
                llRoom=getLayoutInflater(mConent).inflate(R.layout.item_procedureprogress_room, null);
                viewSides[i]=llRoom.findViewById(R.id.room_left1);
                roomStatus[i]=(RelativeLayout) llRoom.findViewById(R.id.room_status1);
                roomIvStatus[i]=llRoom.findViewById(R.id.room_iv_status1);
                viewBottoms[i]=llRoom.findViewById(R.id.room_bottom1);

                // Past 25 rows each cell is twice as wide as it is tall; at 30 rows with
                // cellHeight 32 a cell is 64 by 32 px.
                if(_data.size()>25){
                    ViewGroup.LayoutParams paramsll = new ViewGroup.LayoutParams(cellHeight * 2, cellHeight);
                    llRoom.setLayoutParams(paramsll);
                }else{
                    ViewGroup.LayoutParams paramsll = new ViewGroup.LayoutParams(cellHeight, cellHeight);
                    llRoom.setLayoutParams(paramsll);
                }


                //设置线的宽度和高度
                ViewGroup.LayoutParams params = viewSides[i].getLayoutParams();
                params.width = 1;
                params.height = cellHeight;
                viewSides[i].setLayoutParams(params);
                //设置房间的状态宽度和高度
                params = roomStatus[i].getLayoutParams();
                if(_data.size()>25){
                    params.width = (int) (cellHeight * 2);
                }else{
                    params.width = (int) (cellHeight );
                }
                params.height = (int) (cellHeight);
                roomStatus[i].setLayoutParams(params);
                //设置房间的状态的图片的宽度和高度
                params = roomIvStatus[i].getLayoutParams();
                if(_data.size()>25){
                    params.width = (int) (cellHeight * 2);
                }else{
                    params.width = (int) (cellHeight );
                }
                params.height = (int) (cellHeight);
                // The status image always gets this drawable, but getRealView keeps it INVISIBLE.
                roomIvStatus[i].setBackgroundResource(R.drawable.xm_work_icon_unqualified);
                roomIvStatus[i].setLayoutParams(params);
                //设置房间底部线的宽度和高度
                params = viewBottoms[i].getLayoutParams();
                if(_data.size()>25) {
                    params.width = (int) (cellHeight * 2);
                }else{
                    params.width = (int) (cellHeight);
                }
                params.height = 1;
                viewBottoms[i].setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_bottom_line));
                viewBottoms[i].setLayoutParams(params);

                llRoomAdd.addView(llRoom);

                //设置单元格右边的线宽度不变，高度改变
                if(i==roomsPerFloor-1){

                    // The closing right line is added once, after the last cell, and is the view
                    // getRealView shows or hides as lineView.
                    lineView=new View(mConent);
                    ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(1, cellHeight);
                    lineView.setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_bottom_line));
                    lineView.setLayoutParams(params1);
                    llRoomAdd.addView(lineView);
                }
            }

        }
    }



    /**
     * Turns only INVISIBLE parts back to VISIBLE, so parts set GONE stay gone. It also paints
     * status boxes white and hides visible status images.
     */
    private void initViews(ViewHolder holder) {



        for (int i = 0; i < roomsPerFloor; i++) {
            if (holder.viewSides[i].getVisibility() == View.INVISIBLE) {
                holder.viewSides[i].setVisibility(View.VISIBLE);
            }
            if (holder.viewBottoms[i].getVisibility() == View.INVISIBLE) {
                holder.viewBottoms[i].setVisibility(View.VISIBLE);
            }
            if (holder.roomStatus[i].getVisibility() == View.INVISIBLE) {
                holder.roomStatus[i].setVisibility(View.VISIBLE);
            }
            holder.roomStatus[i].setBackgroundColor(AppContext.mResource.getColor(com.ellelor.dems.R.color.white));

            if (holder.roomIvStatus[i].getVisibility() == View.VISIBLE) {
                holder.roomIvStatus[i].setVisibility(View.INVISIBLE);
            }
        }

        if (holder.viewSides[roomsPerFloor].getVisibility() == View.INVISIBLE) {
            holder.viewSides[roomsPerFloor].setVisibility(View.VISIBLE);
        }

    }


    //获取房间号
    private String[] getRoomNames(FloorInfo floor) {
        if (floor == null) {
            return null;
        }
        // Cuts as many leading characters as the floor number has, so floor 12 with "1203" gives
        // "03" and floor -1 with "-101" gives "01". Null rooms leave null entries, and a null
        // floor or an empty room list returns null.
        String[] roomsStr = null;
        int floorName = floor.getFloor();
        List<RoomInfo> roomsList = floor.getRooms();

        if (roomsList == null || roomsList.size() == 0) {
            return null;
        }
        roomsStr = new String[roomsList.size()];
        for (int i = 0; i < roomsList.size(); i++) {
            RoomInfo room = roomsList.get(i);
            if (room != null) {
                String roomName = room.getRoomName();
                String roomNumber=roomName.substring(String.valueOf(floorName).length(),roomName.length());
                roomsStr[i] = roomNumber;
            }
        }
        return roomsStr;
    }

    //获取楼栋多余出来的房间
    private ArrayList<String> getVolidRoom(String[] roomStrs) {
        // Returns the indexes, as strings, of roomNames entries not found in roomStrs, and only
        // when roomNames is longer. Equal lengths, a shorter roomNames, or null or empty input
        // return null.
        ArrayList<String> numList = null;
        if (roomStrs == null || roomStrs.length == 0) {
            return null;
        }
        if (roomNames.length == roomStrs.length) {
            return null;
        } else if (roomNames.length > roomStrs.length) {
            numList = new ArrayList<String>();
            for (int i = 0; i < roomNames.length; i++) {
                // index reaches roomStrs.length only when the inner loop ends without a match;
                // roomNames {"01","02","03"} against {"01","03"} adds "1".
                int index = 0;
                for (int j = 0; j < roomStrs.length; j++) {
                    if (StringUtils.equals(roomNames[i], roomStrs[j])) {
                        break;
                    }
                    index++;
                }
                if (index == roomStrs.length) {
                    numList.add(i + "");
                }

            }
        }
        return numList;
    }

    //获取每个单位格的宽度
    private int roomWidth(int adapterfloor){
        int bHeightDp=0;
        int roomWidth=0;
        // The heights subtracted below add up to 312 dp. At density 3 a 1920 px screen gives 1920
        // - 936 = 984 px, so 20 floors give 49. Otherwise a 640 dp screen gives 640 - 312 = 328
        // dp, turned into pixels (656 at density 2), so 20 floors give 32.
        if(density==3){
            bHeightDp=DeviceHeight-dp2px(mConent, 50)-dp2px(mConent, 41)-dp2px(mConent, 60)-dp2px(mConent, 22)-dp2px(mConent, 22)-dp2px(mConent, 59)-dp2px(mConent, 10)-dp2px(mConent, 48);

        }else{
            // Here the margins are subtracted in dp from the rounded dp height and converted once,
            // while the density-3 branch rounds each margin separately, so the two results can
            // differ by a few pixels.
            bHeightDp=dp2px(mConent, devHeight-50-41-60-22-22-59-10-48);
        }
        // Integer division truncates, and adapterfloor must be above zero.
        roomWidth=bHeightDp/adapterfloor;
        TLog.log("bHeight -- >"+bHeightDp+"adapterfloor -->"+adapterfloor+"roomWidth -->"+roomWidth);

        return roomWidth;

    }


    private int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.625 is 26.25, giving 26.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public int px2dip(Context context,float pxValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 1920 px at density 3 gives 640 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    //获取最小房间
    private int getMinRoom(int floorName,List<RoomInfo> roomsList){
        // Starts at 10, so 10 is returned when no name containing 户 gives a smaller number.
        int minRoom= 10;
        for (int i=0;i<roomsList.size();i++){
            RoomInfo roomInfo=roomsList.get(i);
            if (roomInfo==null) continue;
            String roomNames = roomInfo.getRoomName();
            // 在有户情况下取最小值
            if (roomNames.contains("户")) {
                // 去除”户“字
                String roomUnused = roomNames.substring(0, roomNames.length() - 1);
                // The floor prefix is cut by its digit count: floor 12 with "1203户" leaves "03",
                // parsed as 3. A non-numeric remainder makes parseInt throw NumberFormatException.
                roomUnused = roomUnused.substring(String.valueOf(floorName).length(), roomUnused.length());
                if((minRoom>Integer.parseInt(roomUnused))){
                    minRoom=Integer.parseInt(roomUnused);
                }
            }
        }
        return minRoom;
    }

    //获取最大房间
    private int getMaxRoom(int floorName,List<RoomInfo> roomsList){
        // Starts at -1, so -1 means no room name contains 户.
        int maxRoom= -1;
        for (int i=0;i<roomsList.size();i++){
            RoomInfo roomInfo=roomsList.get(i);
            if (roomInfo==null) continue;
            String roomNames = roomInfo.getRoomName();
            // 在有户情况下取最大值
            if (roomInfo!=null&&roomNames.contains("户")) {
                // 去除”户“字
                String roomUnused = roomNames.substring(0, roomNames.length() - 1);
                roomUnused = roomUnused.substring(String.valueOf(floorName).length(), roomUnused.length());
                if((maxRoom<Integer.parseInt(roomUnused))){
                    maxRoom=Integer.parseInt(roomUnused);
                }
            }
        }
        return maxRoom;
    }

    /**
     * Parses one room's number the same way as getMinRoom, and returns -1 when the name has no 户.
     */
    private int gerRoomNum(int floorName,RoomInfo roomInfo){
        int roomNum=-1;
        String roomNames = roomInfo.getRoomName();
        // 在有户情况下取房间号
        if (roomInfo!=null&&roomNames.contains("户")) {
            // 去除”户“字
            String roomUnused = roomNames.substring(0, roomNames.length() - 1);
            roomUnused = roomUnused.substring(String.valueOf(floorName).length(), roomUnused.length());
            roomNum=(Integer.parseInt(roomUnused));
        }

        return roomNum;
    }

    /**
     * Looks up, by reflection in the generated R.layout class, the layout named
     * item_procedureprogress_room followed by roomNum, so "3" finds item_procedureprogress_room3.
     * If the field is missing or any step fails, the stack trace is printed and
     * item_procedureprogress_room5 is returned.
     */
    public int getRoomId(String roomNum){
        int roomId= R.layout.item_procedureprogress_room5;
        try {
            Class<?> cl = Class.forName("com.ellelor.dems.R$layout");
            Object ob = cl.newInstance();
            Field f=cl.getDeclaredField("item_procedureprogress_room"+roomNum);
            f.setAccessible(true);
            roomId=(Integer) f.get(ob);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return roomId;
    }


    /**
     * Builds an id name from "room_", viewId and position, so ("left", 1) looks up room_left1 in
     * R.id. Any failure prints the stack trace and falls back to room_left5.
     */
    public int getViewId(String viewId, int position){
        int id=R.id.room_left5;
        try {
            Class<?> cl = Class.forName("com.ellelor.dems.R$id");
            Object ob = cl.newInstance();
            Field f=cl.getDeclaredField("room_"+viewId+position);
            f.setAccessible(true);
            id=(Integer) f.get(ob);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }



}
