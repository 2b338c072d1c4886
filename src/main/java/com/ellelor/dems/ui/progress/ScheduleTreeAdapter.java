/*
 * Draws one row of a building progress chart for each FloorInfo in _data, each row a strip of
 * coloured blocks, one per room slot. setRoomsPerFloor gives the slot count, and each ViewHolder
 * creates that many blocks of the given pixel size, so rows built before that call get no blocks.
 * A floor whose getZxSchedule or getTjSchedule value is "1" starts every block in that colour.
 * Each RoomInfo is then matched by name to a column in roomNames and coloured from its own flags,
 * and the slots listed by ProgressUtils.getVolidRoom are hidden. Floors without rooms show one
 * labelled block below ground and transparent blocks above it, and each block's tag mirrors its
 * colour.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.progress.projschedule.FloorInfo;
import com.ellelor.dems.entity.progress.projschedule.RoomInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*项目进度树* */
public class ScheduleTreeAdapter extends MyBaseAdapter {

    private int DeviceHeight;//屏幕高度
    /**
     * Screen height in dp, recomputed with DeviceHeight and density on every getRealView call.
     */
    private int devHeight;
    private int floorNum;//节点个数
    /**
     * Number of blocks per row; stays 0 until setRoomsPerFloor is called.
     */
    private int roomsPerFloor;
    /**
     * Reference names whose index gives a room's column.
     */
    private String[] roomNames;
    /**
     * Block height in pixels; a quarter of it is also the block's top margin.
     */
    private int roomHeight;//布局高度
    /**
     * Block width in pixels; a quarter of it is also the block's left margin.
     */
    private int roomWidth;//布局宽度
    /**
     * Above 25, basement labels shrink to text size 5.
     */
    private int maxBuildings;
    private float density;


    /**
     * The context is not stored; everything that needs one reads it from the parent view when a
     * row is bound.
     */
    public ScheduleTreeAdapter(Context context, String[]
            roomNames, int roomWidth, int roomHeight, int maxBuildings) {
        this.roomNames = roomNames;
        this.roomHeight = roomHeight;
        this.roomWidth = roomWidth;
        this.maxBuildings = maxBuildings;
    }


    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {


        DeviceHeight = TDevice.getHeightPixels(parent.getContext());
        devHeight = px2dip(parent.getContext(), DeviceHeight);
        density = TDevice.getDensity(parent.getContext());
        LayoutInflater inflater = getLayoutInflater(parent.getContext());

        // The row is inflated with no parent and convertView is ignored, so every row gets new
        // blocks sized by the current roomsPerFloor.
        View v = inflater.inflate(R.layout.item_scheduletree_floor, null);
        TLog.log("roomsPerFloor -->" + roomsPerFloor);
        ViewHolder holder = new ViewHolder(v, roomsPerFloor);
        v.setTag(holder);
        // With null or empty _data, the row keeps its default unacceptance blocks.
        if (_data != null && _data.size() > 0) {

            _data.size();
            FloorInfo item = (FloorInfo) _data.get(position);
            if (item != null) {
                initViews(holder);
                //做回字形处理
                String[] rooms = ProgressUtils.getRoomNames(item);
                // Holds slot indexes as strings, which is why each slot h is tested as h + "".
                ArrayList<String> splitformulate = ProgressUtils.getVolidRoom(roomNames, rooms);
                //判断当前楼层的进度状态
                if (StringUtils.equals(item.getZxSchedule(), "1")) {
                    for (int j = 0; j < roomsPerFloor; j++) {
                        holder.rooms[j].setBackgroundResource(R.drawable.shape_progress_decoacceptance);
                        holder.rooms[j].setTag("decoacceptance");
                    }
                } else if (StringUtils.equals(item.getTjSchedule(), "1")) {
                    for (int j = 0; j < roomsPerFloor; j++) {
                        holder.rooms[j].setBackgroundResource(R.drawable.shape_progress_ctrctiondecoration);
                        holder.rooms[j].setTag("ctrctiondecoration");
                    }
                }
                //处理回字形
                for (int h = 0; h < roomsPerFloor; h++) {
                    if (splitformulate != null && splitformulate.contains(h + "")) {
                        holder.rooms[h].setVisibility(View.INVISIBLE);
                    }
                }


                List<RoomInfo> rms = item.getRooms();
                if (rms != null && rms.size() > 0) {
                    // A room is painted in the cell of its name among the widest floor's rooms,
                    // the index the gaps above are hidden by (its list index if the name is not
                    // there).
                    for (int i = 0; i < rms.size(); i++) {
                        RoomInfo room = rms.get(i);
                        // Example: with roomNames {"01","02","03"}, a room named "03" gets c = 2,
                        // and a name not found falls back to c = i; columns at or beyond the block
                        // count are skipped.
                        int c = Arrays.asList(roomNames).indexOf(rooms[i]);
                        c = c < 0 ? i : c;
                        if (room != null && c < holder.rooms.length) {
                            // Branch order: all four flags "0" gives unacceptance; otherwise floor
                            // zx "0" with room zx "1" gives decoacceptance; otherwise floor tj "0"
                            // with room tj "1" gives ctrctiondecoration; any other mix keeps the
                            // colour already set.
                            if (StringUtils.equals(item.getZxSchedule(), "0") && StringUtils.equals(item.getTjSchedule(), "0") && StringUtils.equals(room.getTjSchedule(), "0") && StringUtils.equals(room.getZxSchedule(), "0")) {
                                holder.rooms[c].setBackgroundResource(R.drawable.shape_progress_unacceptance);
                                holder.rooms[c].setTag("unacceptance");
                            } else if (StringUtils.equals(item.getZxSchedule(), "0") && StringUtils.equals(room.getZxSchedule(), "1")) {
                                holder.rooms[c].setBackgroundResource(R.drawable.shape_progress_decoacceptance);
                                holder.rooms[c].setTag("decoacceptance");
                            } else if (StringUtils.equals(item.getTjSchedule(), "0") && StringUtils.equals(room.getTjSchedule(), "1")) {
                                holder.rooms[c].setBackgroundResource(R.drawable.shape_progress_ctrctiondecoration);
                                holder.rooms[c].setTag("ctrctiondecoration");
                            }
                        }
                    }
                } else {
                    // A basement floor (negative number) keeps only block 0 and shows its label,
                    // e.g. floor -2 reads "-2F".
                    if (item.getFloor() < 0) {
                        for (int i = 1; i < roomsPerFloor; i++) {
                            holder.rooms[i].setVisibility(View.GONE);
                        }
                        if (maxBuildings > 25) {
                            //超过25楼，地下室字体缩小为5
                            holder.tvFloor.setText(item.getFloor() + "F");
                            holder.tvFloor.setTextSize(5);
                        } else {
                            //不超过25楼，地下室字体使用默认大小
                            holder.tvFloor.setText(item.getFloor() + "F");
                        }
                        holder.tvFloor.setVisibility(View.VISIBLE);
                        // The roomsPerFloor guard avoids indexing an empty block array when
                        // setRoomsPerFloor was never called.
                        if (roomsPerFloor > 0 && StringUtils.equals(item.getZxSchedule(), "1")) {
                            holder.rooms[0].setBackgroundResource(R.drawable.shape_progress_decoacceptance);
                            holder.rooms[0].setTag("decoacceptance");
                        } else if (roomsPerFloor > 0 && StringUtils.equals(item.getTjSchedule(), "1")) {
                            holder.rooms[0].setBackgroundResource(R.drawable.shape_progress_ctrctiondecoration);
                            holder.rooms[0].setTag("ctrctiondecoration");
                        }
                    } else {
                        // Above-ground floors without rooms keep their blocks in the layout but
                        // draw them transparent, tagged "no room".
                        for (int i = 0; i < roomsPerFloor; i++) {
                            holder.rooms[i].setBackgroundResource(R.color.transparent);
                            holder.rooms[i].setTag("no room");
                        }
                    }
                }
            }
        }


        return v;
    }

    /**
     * Resets blocks 1 onward to visible unacceptance and hides the floor label; block 0 is not
     * touched, and the tag check skips blocks already tagged unacceptance.
     */
    private void initViews(ViewHolder holder) {
        if (roomsPerFloor > 0) {
            for (int j = 1; j < roomsPerFloor; j++) {
                holder.rooms[j].setVisibility(View.VISIBLE);
                if (!StringUtils.equals((String) holder.rooms[j].getTag(), "unacceptance")) {
                    holder.rooms[j].setBackgroundResource(R.drawable.shape_progress_unacceptance);
                    holder.rooms[j].setTag("unacceptance");
                }
            }
        }
        holder.tvFloor.setVisibility(View.GONE);
    }

    /**
     * Builds the row's blocks in code and appends them to the schedule_rooms container.
     */
    public class ViewHolder {
        LinearLayout llViews;
        View[] rooms;
        TextView tvFloor;

        public ViewHolder(View v, int adRooms) {
            llViews = (LinearLayout) v.findViewById(R.id.schedule_rooms);
            rooms = new View[adRooms];
            List<Integer> arrFloor = new ArrayList<>();
            // This reads _data.size(), so _data must be set before any row is built.
            arrFloor.add(_data.size());
            TLog.log("adroomsFloor -->" + adRooms);
            if (adRooms > 0) {
                for (int i = 0; i < adRooms; i++) {
                    rooms[i] = new View(v.getContext());
                    rooms[i].setTag("unacceptance");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins are a quarter of the block size; e.g. a 40 x 20 block gets 10 px on
                    // the left and 5 px on top.
                    lp.setMargins(roomWidth / 4, roomHeight / 4, 0, 0);// 4个参数按顺序分别是左上右下
                    lp.width = roomWidth;
                    lp.height = roomHeight;
                    rooms[i].setBackgroundResource(R.drawable.shape_progress_unacceptance);
                    rooms[i].setLayoutParams(lp);
                    llViews.addView(rooms[i]);
                }
            }
            tvFloor = (TextView) v.findViewById(R.id.tv_floor);
        }
    }

    /**
     * 根据房间位置获取view的ID
     */
    public int getViewId(int roomPosition) {
        // Looks up R.id.schedule_room<roomPosition> by reflection, so roomPosition 3 reads field
        // schedule_room3; a missing field or failed lookup prints the exception and returns
        // schedule_room5.
        int id = R.id.schedule_room5;
        try {
            Class id_class = Class.forName("com.ellelor.dems.R$id");
            // The instance only fills getInt's argument, since a static field read ignores the
            // object.
            Object idObj = id_class.newInstance();
            Field field = null;
            field = id_class.getDeclaredField("schedule_room" + roomPosition);
            field.setAccessible(true);
            id = field.getInt(idObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 设置每层房间数
     */

    public void setRoomsPerFloor(int roomsPerFloor) {
        // Affects only rows built after the call, because each ViewHolder sizes its block array
        // from this value.
        this.roomsPerFloor = roomsPerFloor;
    }

    /**
     * 根据每层房间数获取布局的ID
     */
    public int getRoomId(String roomPosition) {
        // Reflects on R.layout for item_scheduletree_room<roomPosition>, falling back to
        // item_scheduletree_room5 when the field is missing or the lookup fails.
        int id = R.layout.item_scheduletree_room5;
        try {
            Class id_class = Class.forName("com.ellelor.dems.R$layout");
            Object idObj = id_class.newInstance();
            Field field = null;
            field = id_class.getDeclaredField("item_scheduletree_room" + roomPosition);
            field.setAccessible(true);
            id = field.getInt(idObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncation rounds to the nearest dp: 961 px at density 2 gives 480.5 +
        // 0.5 = 481.
        return (int) (pxValue / scale + 0.5f);
    }


}
