/*
 * Shows each AcceptanceDominantItemListModel as a RecyclerView row of eight TextViews: item code,
 * grading standard, remark, then five acceptance results. The values array starts as a set of
 * column labels but is replaced on every bind, so afterwards it holds the last row bound. mDatas
 * is the list passed in, and getItemCount reads its size.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.will.AcceptanceDominantItemListModel;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    /**
     * 填充的数据
     */
    public String[] values = new String[]{"序列", "项目", "设计", "质检验收结果", "监理验收结果", "甲方验收结果", "总承包", "其他"};
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public Context mContext;
    /**
     * 存储数据
     */
    public List<AcceptanceDominantItemListModel> mDatas;

    public HomeAdapter(Context context, List<AcceptanceDominantItemListModel> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * 跟我们在Adapter中实现的方法类似,不过这里是将holder返回出去,然后在onBindViewHolder中使用holder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_eight_textview_horizontal, parent, false));
        return holder;
    }

    /**
     * 关联数据和视图 操作holder
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each result flag shows "不合格" only when it equals "0"; null or any other value shows
        // "合格". For example a ZjEligible of "0" gives 不合格, while "1" or null gives 合格.
        values = new String[]{mDatas.get(position).getItemCode(), mDatas.get(position).getGradingStandard(),
                mDatas.get(position).getRemark(),
                mDatas.get(position).getZjEligible() != null && mDatas.get(position).getZjEligible().equals("0") ? "不合格" : "合格",
                mDatas.get(position).getJlEligible() != null && mDatas.get(position).getJlEligible().equals("0") ? "不合格" : "合格",
                mDatas.get(position).getJfEligible() != null && mDatas.get(position).getJfEligible().equals("0") ? "不合格" : "合格",
                mDatas.get(position).getYfEligible() != null && mDatas.get(position).getYfEligible().equals("0") ? "不合格" : "合格",
                mDatas.get(position).getQtEligible() != null && mDatas.get(position).getQtEligible().equals("0") ? "不合格" : "合格"};
        // Eight matches the length of values, ids and textViews; changing the column count means
        // changing all four together.
        for (int i = 0; i < 8; i++) {
            //设置内容
            holder.textViews[i].setText(values[i]);
        }
    }

    /**
     * 总条目数
     */
    @Override
    public int getItemCount() {
        // mDatas must not be null, or this throws.
        return mDatas.size();
    }

    /**
     * 内部类, ViewHolder,即view缓存
     * 同样的为我们的条目布局findViewById
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 添加TextView的所有id
         */
        int[] ids = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
                R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight};
        /**
         * 对应我们的ids  然后根据这个布局去展现
         */
        TextView[] textViews = new TextView[8];

        //缓存
        public MyViewHolder(View view) {
            super(view);
            // The ids and textViews field initialisers have already run after super(view), so both
            // arrays are ready here; a missing id leaves a null slot that fails later in setText.
            for (int i = 0; i < 8; i++) {
                //查找控件
                textViews[i] = (TextView) view.findViewById(ids[i]);
            }
        }
    }
}
