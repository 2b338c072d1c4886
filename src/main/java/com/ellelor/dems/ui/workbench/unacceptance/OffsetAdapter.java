/*
 * Backs one grid of editable offset cells, identified by num, inside the hosting
 * UnacceptanceAcceptActivity. Cells start non-focusable, so a touch only gets them focus after the
 * touch listener checks the checkbox, the currently focused cell and, if the enter row was visible
 * at construction, the variable field. It then records the grid index and the cell's distance to
 * the screen bottom on the activity and opens the custom KeyBoard. Focus on the last cell appends
 * five more cells, and a delayed handler message puts focus back on that cell. Losing focus asks
 * the activity to recheck results.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.keyboard.KeyBoard;
import com.ellelor.dems.common.utils.AcceptanceStandards;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.view.MyGridView;

public class OffsetAdapter extends BaseGridAdapter {
    /**
     * Message code the handler reacts to by restoring focus after the grid has grown.
     */
    private static final int ADD_GRID = 0;
    private Context context;
    private Activity activity;
    public KeyBoard keyBoard;
    /**
     * Grid index handed to the activity's setCurrentGV when a cell of this adapter is touched.
     */
    private int num;
    private CheckBox checkBox;
    /**
     * Snapshot of the enter row's visibility taken once in the constructor; later visibility
     * changes are not seen by the touch check.
     */
    private boolean isVisvible = false;
    private EditText edEnter;
    private boolean isAddGrid = false;

    /**
     * With this constructor checkBox and edEnter stay null, while getRealView reads checkBox
     * whenever data is present.
     */
    public OffsetAdapter(Activity activity, KeyBoard keyBoard, int num) {
        this.activity = activity;
        this.keyBoard = keyBoard;
        this.num = num;
    }

    public OffsetAdapter(Activity activity, KeyBoard keyBoard, int num, CheckBox checkBox, LinearLayout llEnter, EditText edEnter) {
        this.activity = activity;
        this.keyBoard = keyBoard;
        this.num = num;
        this.checkBox = checkBox;
        this.edEnter = edEnter;
        // Decides whether the variable field must be validated before any cell here may take
        // focus.
        if (llEnter.getVisibility() == View.VISIBLE) {
            isVisvible = true;
        } else {
            isVisvible = false;
        }
    }


    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_acceptance_offset, null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (_data != null && _data.size() > 0) {
            holder.etOffset.setOnFocusChangeListener(new offsetFocusChangeListener(holder, position));
            final ViewHolder finalHolder = holder;
            // The hint colour shows whether the row is selected, using the checkbox state at bind
            // time.
            if(checkBox.isChecked()) {
                finalHolder.etOffset.setHintTextColor(ContextCompat.getColor(activity, R.color.txt_gray));
            } else {
                finalHolder.etOffset.setHintTextColor(ContextCompat.getColor(activity, R.color.acceptance_item_unselect));
            }
            // Returning true consumes the touch so the cell neither takes focus nor opens the
            // keyboard. Returning false lets normal handling continue once it has been made
            // focusable.
            holder.etOffset.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (checkBox.isChecked()) {
                        LinearLayout currentView = ((UnacceptanceAcceptActivity) activity).getCurrentView();
                        EditText text = (EditText) currentView.findViewById(R.id.et_enter_h);
                        View rootview = activity.getWindow().getDecorView();
                        View focusView = rootview.findFocus();
                        MyGridView lastGV = (MyGridView) currentView.findViewById(R.id.gv_offset);
                        // Walks the children of the activity's current grid, which may be another
                        // adapter's grid, to find the EditText that holds focus. A non-empty,
                        // non-numeric value there blocks the move to this cell.
                        for(int i=0;i<lastGV.getAdapter().getCount();i++){
                            View view = lastGV.getChildAt(i);
                            if (view != null) {
                                EditText etOffset = (EditText)view.findViewById(R.id.et_offset);
                                if (focusView instanceof EditText) {//判断当前获取到焦点的view 是不是 EditText 也就是输入框
                                    if (etOffset.equals(focusView)) {
                                        if(!StringUtils.isEmpty(etOffset.getText().toString())) {
                                            if(!AcceptanceStandards.isNumeric(etOffset.getText().toString())) {
                                                AppContext.showTextToast("输入错误");
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // While the enter row is shown, the variable must be present, numeric and
                        // positive, for example 0 or -3 are rejected with a toast.
                        if (isVisvible) {
                            if (StringUtils.isEmpty(edEnter.getText().toString())) {
                                AppContext.showTextToast("请输入变量值");
                                return true;
                            }
                            if (!AcceptanceStandards.isNumeric(edEnter.getText().toString())) {
                                AppContext.showTextToast("输入错误");
                                return true;
                            }

                            if (Integer.parseInt(edEnter.getText().toString()) < 0 || Integer.parseInt(edEnter.getText().toString()) == 0) {
                                AppContext.showTextToast("变量值必须大于0");
                                return true;
                            }
                            finalHolder.etOffset.setFocusable(true);
                            finalHolder.etOffset.setFocusableInTouchMode(true);
                            finalHolder.etOffset.requestFocus();

                        }
                        finalHolder.etOffset.setFocusable(true);
                        finalHolder.etOffset.setFocusableInTouchMode(true);
                        finalHolder.etOffset.requestFocus();

                        // location[1] is the cell's top on screen. With a 1920 px screen and a top
                        // of 1500 the stored distance is 420, which the activity can use to keep
                        // the cell above the keyboard.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        ((UnacceptanceAcceptActivity) activity).touchToBottomDistance = TDevice.getHeightPixels(activity.getApplicationContext())-location[1];
                        ((UnacceptanceAcceptActivity) activity).setCurrentGV(num);
                        // Points the keyboard at the activity's current view before showing it, so
                        // input goes into the grid just selected.
                        keyBoard.setCurrentView(((UnacceptanceAcceptActivity) activity).getCurrentView());
                        keyBoard.showKeyBoard(v);
                    }
                    return false;
                }

            });
        }
        return convertView;
    }


    /**
     * Cells begin non-focusable and with the system soft input hidden, so the system keyboard
     * cannot open until the touch listener has validated input and enabled focus.
     */
    class ViewHolder {
        EditText etOffset;
        RelativeLayout rlOffset;

        public ViewHolder(View view) {
            etOffset = (EditText) view.findViewById(R.id.et_offset);
            rlOffset = (RelativeLayout) view.findViewById(R.id.rl_offset);
            etOffset.setFocusable(false);
            etOffset.setFocusableInTouchMode(false);
            TDevice.hideSoftInputMethod(activity,etOffset);
        }
    }

    /**
     * Carries the holder and the position captured when the view was bound.
     */
    class offsetFocusChangeListener implements View.OnFocusChangeListener {
        private ViewHolder holder;
        private int position;

        public offsetFocusChangeListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if(checkBox.isChecked()) {
                    holder.etOffset.setEnabled(true);
                    // Only the last cell grows the grid: with 10 cells, focusing position 9 adds
                    // five "1" entries, giving 15.
                    if (position == _data.size()-1) {
                        for (int j = 0; j < 5; j++) {
                            _data.add("1");
                        }
                        isAddGrid = true;
                        notifyDataSetChanged();
                        // The 300 ms pause gives the grid time to lay out the new children before
                        // the handler looks one up. The handler then runs on the thread that
                        // created the adapter.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(300);
                                    handler.sendEmptyMessage(ADD_GRID);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    // Highlights the focused cell's frame.
                    holder.rlOffset.setBackgroundResource(R.drawable.shape_accept_offset);
                }
            } else {
                // On blur the activity re-evaluates the overall result. An empty cell falls back
                // to the grey frame, and failures are only printed.
                try {
                    ((UnacceptanceAcceptActivity)activity).checkGeneralRes();
                    if(v instanceof EditText) {
                        if(StringUtils.isEmpty(((EditText)v).getText().toString())) {
                            holder.rlOffset.setBackgroundResource(R.drawable.shape_accept_offset_gray);
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_GRID:
                    GridView gridView = ((UnacceptanceAcceptActivity)activity).getCurrentGV();
                    if(gridView != null) {
                        // After growth, size-6 is the child index of the cell that was last before
                        // the five were added. For example, 15-6=9, the cell whose focus caused
                        // the growth.
                        View view = gridView.getChildAt(_data.size()-6);
                        if (view != null) {
                            EditText editText = (EditText)view.findViewById(R.id.et_offset);
                            if(editText != null) {
                                editText.requestFocus();
                            }

                        }
                    }

                    break;
            }
        }
    };
}
