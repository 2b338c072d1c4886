/*
 * Renders acceptance-check rows and decides which of three actions each row enables: first check,
 * recheck, or a new batch. The choice depends on the record's statement id, its already-checked
 * flag, the stored post id and the state id. The status branch only sets texts and enabled flags.
 * Afterwards each button is styled from its own enabled flag, and only enabled buttons get a
 * listener that opens the acceptance screen with the operation and a type extra. Statement ids
 * fall into three groups of five, one group per action. A record marked as checked but not
 * uploaded disables its group's button and relabels it.
 */
package com.ellelor.dems.ui.acceptance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.acceptance.OperationInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;

public class OperationCheckAdapter extends MyBaseAdapter {

    private final Context context;

    public OperationCheckAdapter(Context context) {
        super();

        this.context = context;
    }

    /**
     * Inflates a new row on every call, so enabled flags and listeners start from the layout's
     * defaults. This matters because statement ids outside the three groups change no flags, and
     * the styling below then follows whatever the layout set.
     */
    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_operation_check, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);

        if (_data == null || _data.size() <= 0) {
            return convertView;
        }

        // Items are read by position straight from _data and cast to OperationInfo.
        final OperationInfo operationInfo = (OperationInfo) _data.get(position);
        //部位
        if ("1".equals(operationInfo.getRegionType())) {
            // Region type "1" is labelled "本期" (this period). Any other value, including null,
            // shows getRegionMinName.
            viewHolder.tvHouse.setText("本期");
        } else {
            viewHolder.tvHouse.setText(operationInfo.getRegionMinName());
        }
        //检查批号
        viewHolder.tvBatchNumber.setText(String.format(context.getResources().
                getString(R.string.accept_record_batch_times), "" + operationInfo.getBatchNo()));
        //验收人
        viewHolder.tvInspector.setText(SharedPreferencesManager.getString("postname"));
        //按状态决定各按钮是否可用
        if ("5".equals(operationInfo.getStatementId()) ||
                "8".equals(operationInfo.getStatementId()) ||
                "15".equals(operationInfo.getStatementId()) ||
                "18".equals(operationInfo.getStatementId()) ||
                "21".equals(operationInfo.getStatementId())) {
            // Statement ids 5, 8, 15, 18 and 21 form the first-check group. When isAlready is "1",
            // meaning checked locally but not uploaded, the check button reads "已验\n未传" and all
            // three buttons are disabled.
            if (operationInfo.getIsAlready() != null && "1".equals(operationInfo.getIsAlready())) {
                viewHolder.tvGoCheck.setText("已验\n未传");
                viewHolder.tvGoCheck.setEnabled(false);
                viewHolder.tvReview.setEnabled(false);
                viewHolder.tvAddBatch.setEnabled(false);

            } else {
                // For post id "3" with state id "14", the row reads "合格" (qualified) and only a
                // new batch is allowed. Otherwise it reads "未验收" (not accepted) and only the first
                // check is offered.
                if (StringUtils.equals(SharedPreferencesManager.getString("postid"), "3")) {
                    if ("14".equals(operationInfo.getStateId())) {
                        viewHolder.tvStatus.setText("合格");
                        viewHolder.tvGoCheck.setEnabled(false);
                        viewHolder.tvReview.setEnabled(false);
                        viewHolder.tvAddBatch.setEnabled(true);
                    } else {
                        viewHolder.tvStatus.setText("未验收");
                        viewHolder.tvGoCheck.setEnabled(true);
                        viewHolder.tvReview.setEnabled(false);
                        viewHolder.tvAddBatch.setEnabled(false);
                    }
                } else {
                    // Any other post id gets the first-check option whatever the state id.
                    viewHolder.tvStatus.setText("未验收");
                    viewHolder.tvGoCheck.setEnabled(true);
                    viewHolder.tvReview.setEnabled(false);
                    viewHolder.tvAddBatch.setEnabled(false);
                }
            }
        }
        else if ("6".equals(operationInfo.getStatementId()) ||
                "9".equals(operationInfo.getStatementId()) ||
                "16".equals(operationInfo.getStatementId()) ||
                "19".equals(operationInfo.getStatementId()) ||
                "22".equals(operationInfo.getStatementId())) {
            // Statement ids 6, 9, 16, 19 and 22 form the recheck group. A pending local result
            // relabels and disables the recheck button and disables first check, but leaves new
            // batch enabled.
            if (operationInfo.getIsAlready() != null && "1".equals(operationInfo.getIsAlready())) {
                viewHolder.tvReview.setText("已验\n未传");
                viewHolder.tvReview.setEnabled(false);
                viewHolder.tvGoCheck.setEnabled(false);
                viewHolder.tvAddBatch.setEnabled(true);
            } else {
                // Post id "3" with state id "14" reads as qualified with only new batch enabled.
                // Otherwise the row reads "不合格" (unqualified) with recheck and new batch enabled.
                if (StringUtils.equals(SharedPreferencesManager.getString("postid"), "3")) {
                    if ("14".equals(operationInfo.getStateId())) {

                        viewHolder.tvStatus.setText("合格");
                        viewHolder.tvGoCheck.setEnabled(false);
                        viewHolder.tvReview.setEnabled(false);
                        viewHolder.tvAddBatch.setEnabled(true);
                    } else {
                        viewHolder.tvStatus.setText("不合格");
                        viewHolder.tvReview.setEnabled(true);
                        viewHolder.tvGoCheck.setEnabled(false);
                        viewHolder.tvAddBatch.setEnabled(true);
                    }
                } else {
                    viewHolder.tvStatus.setText("不合格");
                    viewHolder.tvReview.setEnabled(true);
                    viewHolder.tvGoCheck.setEnabled(false);
                    viewHolder.tvAddBatch.setEnabled(true);
                }
            }
        }
        else if ("7".equals(operationInfo.getStatementId()) ||
                "10".equals(operationInfo.getStatementId()) ||
                "17".equals(operationInfo.getStatementId()) ||
                "20".equals(operationInfo.getStatementId()) ||
                "23".equals(operationInfo.getStatementId())) {
            // Statement ids 7, 10, 17, 20 and 23 form the new-batch group. A pending upload
            // disables all three buttons and puts the label on the batch button. Otherwise the row
            // reads qualified with only new batch enabled, and no post id check applies.
            if (operationInfo.getIsAlready() != null && "1".equals(operationInfo.getIsAlready())) {
                viewHolder.tvAddBatch.setText("已验\n未传");
                viewHolder.tvAddBatch.setEnabled(false);
                viewHolder.tvGoCheck.setEnabled(false);
                viewHolder.tvReview.setEnabled(false);
            } else {
                viewHolder.tvStatus.setText("合格");
                viewHolder.tvAddBatch.setEnabled(true);
                viewHolder.tvGoCheck.setEnabled(false);
                viewHolder.tvReview.setEnabled(false);

            }
        }
        // Styling reads the enabled flags set above, so the status branch must run first. Enabled
        // buttons get the clickable shape, blue text and a listener; disabled ones get the grey
        // shape and text and no listener. For example, statement "6" with isAlready null and post
        // id "2" leaves recheck and new batch blue and first check grey.
        if (viewHolder.tvGoCheck.isEnabled()) {
            viewHolder.tvGoCheck.setBackgroundResource(R.drawable.item_operation_check_click_shape);
            viewHolder.tvGoCheck.setTextColor(ContextCompat.getColor(context, R.color.common_blue_color));
            viewHolder.tvGoCheck.setClickable(true);
            viewHolder.tvGoCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First check opens the acceptance screen with type add_acceptance and no
                    // recheck extra.
                    Intent intent = new Intent(context, UnacceptanceAcceptActivity.class);
                    intent.putExtra("operationInfo", operationInfo);
                    intent.putExtra("acceptance_type", "add_acceptance");
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.tvGoCheck.setBackgroundResource(R.drawable.item_operation_check_no_click_shape);
            viewHolder.tvGoCheck.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_divider));
            viewHolder.tvGoCheck.setClickable(false);
        }
        // Recheck uses the same screen and type as first check, adding isRecheck set to true.
        if (viewHolder.tvReview.isEnabled()) {
            viewHolder.tvReview.setBackgroundResource(R.drawable.item_operation_check_click_shape);
            viewHolder.tvReview.setTextColor(ContextCompat.getColor(context, R.color.common_blue_color));
            viewHolder.tvReview.setClickable(true);
            viewHolder.tvReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UnacceptanceAcceptActivity.class);
                    intent.putExtra("operationInfo", operationInfo);
                    intent.putExtra("acceptance_type", "add_acceptance");
                    intent.putExtra("isRecheck", true);
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.tvReview.setBackgroundResource(R.drawable.item_operation_check_no_click_shape);
            viewHolder.tvReview.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_divider));
            viewHolder.tvReview.setClickable(false);
        }

        // New batch opens the same screen with type add_new_acceptance.
        if (viewHolder.tvAddBatch.isEnabled()) {
            viewHolder.tvAddBatch.setBackgroundResource(R.drawable.item_operation_check_click_shape);
            viewHolder.tvAddBatch.setTextColor(ContextCompat.getColor(context, R.color.common_blue_color));
            viewHolder.tvAddBatch.setClickable(true);
            viewHolder.tvAddBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UnacceptanceAcceptActivity.class);
                    intent.putExtra("operationInfo", operationInfo);
                    intent.putExtra("acceptance_type", "add_new_acceptance");
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.tvAddBatch.setBackgroundResource(R.drawable.item_operation_check_no_click_shape);
            viewHolder.tvAddBatch.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_divider));
            viewHolder.tvAddBatch.setClickable(false);
        }
        return convertView;
    }

    /**
     * Child views looked up once per row and stored as the row's tag.
     */
    public class ViewHolder {
        private final TextView tvHouse;
        private final TextView tvBatchNumber;
        private final TextView tvStatus;
        private final TextView tvInspector;
        private final TextView tvGoCheck;
        private final TextView tvReview;
        private final TextView tvAddBatch;

        public ViewHolder(View view) {
            tvHouse = view.findViewById(R.id.tv_item_house);
            tvBatchNumber = view.findViewById(R.id.tv_item_batch_number);
            tvStatus = view.findViewById(R.id.tv_item_check_status);
            tvInspector = view.findViewById(R.id.tv_item_inspector);
            tvGoCheck = view.findViewById(R.id.tv_go_check_click);
            tvReview = view.findViewById(R.id.tv_review_click);
            tvAddBatch = view.findViewById(R.id.tv_add_batch_click);
            view.setTag(this);
        }

    }
}
