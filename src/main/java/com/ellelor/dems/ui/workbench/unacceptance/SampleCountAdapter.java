/*
 * Drives rows that each pair a calculation cell with a result cell, in two modes. In entry mode,
 * tapping the calculation cell on a checked item closes the KeyBoard and opens a SampleDialog. On
 * confirm, the entered values are shown joined, and if none is empty AcceptanceStandards.getSample
 * computes results from calculateType, marking in red those above allowMaxExpression in absolute
 * value. In record mode, once pointList is set, each row shows five consecutive points, with
 * failed ones in red.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.keyboard.KeyBoard;
import com.ellelor.dems.common.utils.AcceptanceStandards;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.view.dialog.OnMyNegativeListener;
import com.ellelor.dems.common.view.dialog.OnMyPositiveListener;
import com.ellelor.dems.common.view.dialog.SampleDialog;
import com.ellelor.dems.entity.workbench.acceptrecord.Point;

import java.util.List;

public class SampleCountAdapter extends BaseGridAdapter {
    private Activity activity;
    public KeyBoard keyBoard;
    private CheckBox checkBox;
    private Context context;
    /**
     * Set through setRang; entry-mode results depend on these values.
     */
    private String calculateType;
    private String allowMinExpression;
    private String allowMaxExpression;
    private List<Point> pointList;
    /**
     * Not read in any code here.
     */
    private double dNum;


    /**
     * Leaves keyBoard and checkBox null, while the click listener reads checkBox on every tap.
     */
    public SampleCountAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSampleDatas(List<Point> pointList){
        this.pointList = pointList;
        notifyDataSetChanged();
    }

    public SampleCountAdapter(Activity activity, KeyBoard keyBoard, CheckBox checkBox) {
        this.activity = activity;
        this.keyBoard = keyBoard;
        this.checkBox = checkBox;
    }

    /**
     * Must run before a complete dialog entry is confirmed, because allowMaxExpression is parsed
     * as a double there.
     */
    public void setRang(String calculateType, String allowMinExpression, String allowMaxExpression) {
        this.calculateType = calculateType;
        this.allowMinExpression = allowMinExpression;
        this.allowMaxExpression = allowMaxExpression;
    }

    /**
     * Writes to the shared checkbox, so it changes the item state seen by every row's click
     * handler.
     */
    public void setCheckSate(boolean ischeck){
        checkBox.setChecked(ischeck);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.layout_calculate_item, null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final ViewHolder finalHolder = holder;
        // Attached on every bind, in both modes, capturing this row's position for the confirm
        // callback.
        holder.tvjisuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    AppContext.showToast("请先选中该项");
                } else {
                    keyBoard.close();
                    final SampleDialog sampleDialog = new SampleDialog(activity,activity, AppContext.mResource.getString(R.string.nice_notify), finalHolder.tvjisuan.getText().toString(), AppContext.mResource.getString(R.string.makesure), AppContext.mResource.getString(R.string.cancel), new OnMyPositiveListener() {
                        @Override
                        public void onClick(String[] data) {
                            notifyDataSetChanged();

                            StringBuffer numBuff = new StringBuffer();
                            StringBuffer resBuff = new StringBuffer();
                            int i=0;
                            boolean ishasEmptyInput = false;
                            // Empty entries are left out of the joined text but flag the input as
                            // incomplete, which stops the results from being computed.
                            for(String num : data){
                                if(!StringUtils.isEmpty(num)){
                                    numBuff.append(num);
                                    numBuff.append(",  ");
                                }else{
                                    ishasEmptyInput = true;
                                }
                                i++;
                            }

                            String jsStr = numBuff.toString();
                            if(!StringUtils.isEmpty(jsStr)) {
                                 // Strips the separator after the last value, for example "1.2,
                                 // 3,  " becomes "1.2,  3".
                                 jsStr = jsStr.substring(0,jsStr.lastIndexOf(",  "));
                            }
                            finalHolder.tvjisuan.setText(jsStr);

                            if(!ishasEmptyInput) {
                                List<String> resData = AcceptanceStandards.getSample(data,calculateType);
                                int j=0;
                                for (String num : resData) {
                                    // Both sides are compared by absolute value and shown that
                                    // way, for example -5 against a limit of 4 prints a red 5.
                                    if(Math.abs(Double.parseDouble(num)) > Math.abs(Double.parseDouble(allowMaxExpression))){
                                        resBuff.append("<font color='#FF0000'><small>" + CommUtil.getDoubleString(Math.abs(Double.parseDouble(num))) + "</small></font>");
                                    }else{
                                        resBuff.append("<font color='#999999'><small>" + CommUtil.getDoubleString(Math.abs(Double.parseDouble(num))) + "</small></font>");
                                    }

                                    // Puts separators between results only, never after the last
                                    // one.
                                    if (j != resData.size() - 1) {
                                        resBuff.append(",  ");
                                    }
                                    j++;
                                }
                                finalHolder.tvresult.setText(Html.fromHtml(resBuff.toString()));

                                ((UnacceptanceAcceptActivity)activity).checkGeneralRes();
                                // Completing the last row appends another entry, so the grid keeps
                                // one open row at the end.
                                if(position == _data.size()-1) {
                                    _data.add("1");
                                }
                                finalHolder.tvjisuan.setBackgroundResource(R.drawable.shape_edittext_dialog);
                            }else{
                                finalHolder.tvresult.setText("");
                                ((UnacceptanceAcceptActivity)activity).checkGeneralRes();
                                if(!StringUtils.isEmpty(jsStr)) {
                                    finalHolder.tvjisuan.setBackgroundResource(R.drawable.shape_red_offset);
                                }else{
                                    finalHolder.tvjisuan.setBackgroundResource(R.drawable.shape_edittext_dialog);
                                }
                            }

                        }
                    }, new OnMyNegativeListener() {
                        @Override
                        public void onClick() {
                            super.onClick();
                        }
                    });

                    sampleDialog.show();
                }
            }
        });

        if (_data != null && _data.size() > 0) {
            StringBuffer realValBuff = new StringBuffer();
            StringBuffer deviationValBuff = new StringBuffer();
            if(pointList != null) {
                boolean isminDeviationVal = false;
                // Row position covers points position*5 to position*5+4, for example row 1 reads
                // indices 5 to 9. pointList must therefore hold at least (position+1)*5 points.
                for (int i = position * 5; i < (position + 1) * 5; i++) {
                    deviationValBuff.append(pointList.get(i).getDeviationVal());
                    // Only the first point in the row with a real value of 0 contributes its
                    // deviation alone and no real value. Any later zero point is handled like any
                    // other point.
                    if (pointList.get(i).getRealVal() == 0.0f && !isminDeviationVal) {
                        isminDeviationVal = true;
                        if (i != ((position + 1) * 5 - 1)) {
                            deviationValBuff.append(",  ");
                        } else if (realValBuff.length() > 0) {
                            realValBuff.setLength(realValBuff.length() - ",  ".length());
                        }
                    } else {
                        if (!StringUtils.isEmpty(pointList.get(i).getCheckedResult()) && pointList.get(i).getCheckedResult().equals("0")) {
                            realValBuff.append("<font color='#FF0000'><small>" + CommUtil.getDoubleString(Double.parseDouble(pointList.get(i).getRealVal()+"")) + "</small></font>");
                        } else {
                            realValBuff.append("<font color='#999999'><small>" + CommUtil.getDoubleString(Double.parseDouble(pointList.get(i).getRealVal()+"")) + "</small></font>");
                        }
                        // Separators go after every point but the fifth of the row.
                        if (i != ((position + 1) * 5 - 1)) {
                            realValBuff.append(",  ");
                            deviationValBuff.append(",  ");
                        }
                    }
                }
                finalHolder.tvjisuan.setText(deviationValBuff.toString());
                finalHolder.tvresult.setText(Html.fromHtml(realValBuff.toString()));
            }

            // Undoes the clickable flag that setOnClickListener set, so in record mode taps no
            // longer open the dialog.
            if(pointList != null && pointList.size()>0){
                finalHolder.tvjisuan.setClickable(false);
                finalHolder.tvresult.setClickable(false);
            }

        }
        return convertView;
    }

    class ViewHolder {
        TextView tvjisuan;
        TextView tvresult;

        public ViewHolder(View view) {
            tvjisuan = (TextView) view.findViewById(R.id.tv_jisuan);
            tvresult = (TextView) view.findViewById(R.id.tv_result);
        }
    }
}
