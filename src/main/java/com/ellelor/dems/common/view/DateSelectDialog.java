/*
 * A dialog anchored to the bottom of the screen that shows a date picker set to today and writes
 * each picked date into the dialog title as year-month-day. The one-argument constructor applies
 * the bottom style and calls init. init sizes the window and then binds the picker. The static
 * show builds a dialog and displays it in one call.
 */
package com.ellelor.dems.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.CommUtil;

import java.util.Calendar;

public class DateSelectDialog extends Dialog {
    /**
     * Used for the dp-to-pixel height in init; only the one-argument constructor assigns it.
     */
    private Context context;
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    private DatePicker datePicker;

    public DateSelectDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        init();
    }

    /**
     * Unlike the one-argument constructor, this one does not call init, so no layout, window size
     * or picker is set up.
     */
    public DateSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DateSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init() {
        setContentView(R.layout.layout_date_dialog);
        Window window = DateSelectDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width fills the screen; height is a fixed 413 dp converted to pixels for the device.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = CommUtil.dp2px(context, 413f);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Stored one-based, so the picker call below subtracts one again.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker = (DatePicker) findViewById(R.id.myDatePicker);
        // DatePicker months are zero-based
        datePicker.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The listener's month is zero-based, so index 0 appears as 1 in the title.
                setTitle(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        });

    }

    public static DateSelectDialog show (Context context) {
        DateSelectDialog dialog = new DateSelectDialog(context);
        dialog.show();
        return dialog;
    }
}
