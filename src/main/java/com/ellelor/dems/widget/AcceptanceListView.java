/*
 * Builds an acceptance table view from checkpoint readings and '|'-separated grading standards.
 * The constructor does all the work in one pass. First it lays out one TwentyThreeTextView row per
 * checkpoint list, each sized to the longest list. Then, when item codes are given, it adds one
 * title per row and turns the grading texts into a grid of CheckPointTextView cells. In that grid,
 * equal neighbours in a row are merged by widening the right cell, while equal cells stacked in a
 * column get their text hidden and are covered by a taller bordered TextView drawn on top in a
 * FrameLayout.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.reportform.GradingEntity;
import com.ellelor.dems.entity.reportform.SameNameEntity;
import com.ellelor.dems.entity.will.PointModel;
import com.ellelor.dems.entity.will.VerticalInfoEntity;
import com.ellelor.dems.ui.progress.willtext.FormModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptanceListView extends LinearLayout {
    public Context mContext;
    public TextView tv;
    public TextView tvTitleCheckpoint;
    /**
     * One row view per checkpoint list, in the same order; getTwentyThreeTextView and
     * setCheckPointText index into it by row.
     */
    public TwentyThreeTextView[] tttvs;
    /**
     * Readings per row; list i feeds tttvs[i], and any list may be empty.
     */
    public List<List<PointModel>> checkpoint;
    public List<String> itemCode;
    /**
     * Each entry is one grid row whose non-empty '|' pieces are its columns; the entry count
     * becomes maxRow.
     */
    public List<String> gradingStandards;
    private List<VerticalInfoEntity> mVerticalInfoList;
    /**
     * Keyed by cell text plus '-' plus a code prefix; each value holds the start cell and the
     * height in rows of a vertical run of equal cells.
     */
    private Map<String, VerticalInfoEntity> mSameCheckMap;

    /**
     * Occurrences of each item code, kept as decimal strings and parsed back on each increment.
     */
    private Map<String, String> mSameMap;

    private int maxRow;
    private List<SameNameEntity> mSameNameList;
    private List<SameNameEntity> mSameCheckList;
    /**
     * Counts, as strings, of each name-code key over all grading pieces; only keys seen more than
     * once can start a vertical merge.
     */
    private Map<String, String> mSameCheckNameMap;

    private List<GradingEntity> mGradingEnityList;

    public AcceptanceListView(Context context) {
        this(context, null);
    }

    /**
     * With count 0 and null lists, no rows are built, the checkpoint container is hidden and the
     * constructor returns before the grid, so only the inflated layout remains.
     */
    public AcceptanceListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, null, null, null, null);
    }

    /**
     * count is the number of rows, and checkpoint and itemCode need at least count entries.
     * gradingStandard fixes the grid size, and gradingEntityList supplies one grid row per entry.
     * When itemCode is non-null, both of those lists must be non-null too.
     */
    public AcceptanceListView(Context context, AttributeSet attrs, int defStyle, int count, List<List<PointModel>> checkpoint,
                              List<String> itemCode, List<String> gradingStandard, List<GradingEntity> gradingEntityList) {
        super(context, attrs, defStyle);
        mContext = context;
        this.itemCode = itemCode;
        this.gradingStandards = gradingStandard;
        mGradingEnityList = gradingEntityList;
        View view = View.inflate(context, R.layout.item_acceptance_list_view, null);
        LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

        // recordTimes counts the non-empty checkpoint lists, and ckArr collects every list size so
        // that the widest row can be found.
        int recordTimes = 0;
        int[] ckArr = new int[count];
        for (int i = 0; i < count; i++) {
            if (checkpoint.get(i).size() != 0) {
                recordTimes++;
            }
            ckArr[i] = checkpoint.get(i).size();
        }
        int ckMax = 0;
        // Bubble sort ascending, so the last slot holds the largest size: sizes 3, 0, 5 sort to 0,
        // 3, 5, and ckMax becomes 5.
        for (int l = 0; l < ckArr.length - 1; l++) {
            for (int j = 0; j < ckArr.length - 1 - l; j++) {
                if (ckArr[j] > ckArr[j + 1]) {
                    int ckTemp = ckArr[j];
                    ckArr[j] = ckArr[j + 1];
                    ckArr[j + 1] = ckTemp;
                }
            }
        }
        // With count 0 the array is empty and ckMax stays 0.
        if (ckArr.length != 0) {
            ckMax = ckArr[ckArr.length - 1];
        }
        // When no list has readings, the checkpoint area is hidden.
        if (recordTimes == 0) {
            ll_container.setVisibility(View.GONE);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, lp);
        tv = (TextView) view.findViewById(R.id.title);
        this.checkpoint = checkpoint;

        // Looked up on this view, which finds it only because the inflated layout was added just
        // above.
        LinearLayout studio = (LinearLayout) findViewById(R.id.include);
        studio.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        studio.setOrientation(LinearLayout.VERTICAL);
        tttvs = new TwentyThreeTextView[count];
        for (int i = 0; i < count; i++) {

            // Every row gets ckMax cells so the columns line up. The title cell is given a width
            // of ckMax * 150 raw pixels and a height in dp, and it gets the same value on each
            // pass.
            if (recordTimes > 0 &&
                    checkpoint.get(i).size() == 0) {
                tttvs[i] = new TwentyThreeTextView(context, null, 0, ckMax);
                studio.addView(tttvs[i]);
                LayoutParams tvtcp = new LayoutParams(ckMax * 150, dp2px(50));
                tvTitleCheckpoint = (TextView) view.findViewById(R.id.tv_title_checkpoint);
                tvTitleCheckpoint.setLayoutParams(tvtcp);
            } else {
                tttvs[i] = new TwentyThreeTextView(context, null, 0, ckMax);
                studio.addView(tttvs[i]);
                LayoutParams tvtcp = new LayoutParams(ckMax * 150, dp2px(50));
                tvTitleCheckpoint = (TextView) view.findViewById(R.id.tv_title_checkpoint);
                tvTitleCheckpoint.setLayoutParams(tvtcp);
            }

            // Only as many cells as the row has readings are filled. An empty row blanks its first
            // cell when other rows have readings, and that is exactly when ckMax is at least 1, so
            // cell 0 exists.
            if (checkpoint.get(i).size() != 0) {
                for (int j = 0; j < checkpoint.get(i).size(); j++) {
                    setCheckPointText(i, j);
                }
            } else {
                if (recordTimes > 0) {
                    tttvs[i].getText(0).setText("");
                }
            }

        }

        // Without item codes, only the checkpoint rows are shown; the title row and the grading
        // grid are skipped.
        if (itemCode == null) {
            return;
        }
        LinearLayout titleInclude = (LinearLayout) findViewById(R.id.title_include);
        studio.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        studio.setOrientation(LinearLayout.VERTICAL);
        TitleTextView[] ttv = new TitleTextView[count];
        mSameNameList = new ArrayList<>();
        mSameMap = new HashMap<>();
        //遍历项目名称,统计模块相同的个数
        for (int m = 0; m < itemCode.size(); m++) {
            // Example: codes A, A, B end as A mapped to "2" and B mapped to "1".
            if (mSameMap.containsKey(itemCode.get(m))) {
                int mcount = Integer.parseInt(mSameMap.get(itemCode.get(m)));
                mcount++;
                mSameMap.put(itemCode.get(m), mcount + "");
            } else {
                mSameMap.put(itemCode.get(m), "1");
            }
        }
        //保存相同的条目
        for (int n = 0; n < itemCode.size(); n++) {
            // Each code gets an entity carrying its total count, so repeated codes produce equal
            // entities, which removeDuplicate then collapses to the first one.
            SameNameEntity mSameNameEntity = new SameNameEntity();
            mSameNameEntity.setSameNum(Integer.parseInt(mSameMap.get(itemCode.get(n))));
            mSameNameEntity.setSameName(itemCode.get(n));
            mSameNameList.add(mSameNameEntity);
        }
        mSameNameList = removeDuplicate(mSameNameList);
        // One title per row, so itemCode needs at least count entries.
        for (int j = 0; j < count; j++) {
            ttv[j] = new TitleTextView(mContext);
            titleInclude.addView(ttv[j]);
            ttv[j].getTitleTextView().setText(itemCode.get(j));
        }

        // arr[l] is the number of non-empty '|' pieces in standard l; for example, "a||b|c" splits
        // to a, empty, b, c and counts 3. After the sort below, the last value is the column
        // count. At least one standard is required, because arr[arr.length - 1] is read.
        int[] arr = new int[gradingStandards.size()];
        maxRow = gradingStandards.size();
        for (int l = 0; l < gradingStandards.size(); l++) {
            String[] splitArray = gradingStandards.get(l).split("\\|");
            List<String> splitList = new ArrayList<>();
            for (int m = 0; m < splitArray.length; m++) {
                if (!splitArray[m].equals("")) {
                    splitList.add(splitArray[m]);
                }
            }
            arr[l] = splitList.size();
        }
        for (int l = 0; l < arr.length - 1; l++) {
            for (int j = 0; j < arr.length - 1 - l; j++) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
        //生成二维数组

        FormModel[][] array = new FormModel[gradingStandards.size()][arr[arr.length - 1]];
        // Every grid row is padded out to this column count.
        int max = arr[arr.length - 1];
        List<SameNameEntity> allCheckNameList = new ArrayList<SameNameEntity>();
        // Row l of the grid comes from grading entity l. So there can be no more entities than
        // standards, and each content needs at least one non-empty piece to supply endFactor.
        for (int l = 0; l < mGradingEnityList.size(); l++) {
            String tempGradingCode = mGradingEnityList.get(l).getGradingCode();
            String[] splitArray = mGradingEnityList.get(l).getGradingContent().split("\\|");
            List<String> splitList = new ArrayList<>();
            String itemCodeas;
            for (int m = 0; m < splitArray.length; m++) {
                if (!splitArray[m].equals("")) {
                    splitList.add(splitArray[m]);
                    SameNameEntity tempEntity = new SameNameEntity();
                    tempEntity.setSameName(splitArray[m]);
                    // A piece's code is the first m + 1 characters of the grading code, where m
                    // also counts empty pieces, so a piece's position decides how much of the code
                    // it carries.
                    itemCodeas = tempGradingCode.substring(0, m + 1);
                    if (m == splitArray.length && itemCodeas.length() < max * 2 + 1) {
                        itemCodeas = itemCode + ".0";
                    }
                    tempEntity.setSameCode(itemCodeas);
                    allCheckNameList.add(tempEntity);

                }
            }
            int length = splitList.size();
            String endFactor = splitList.get(length - 1);
            // Short rows repeat their last piece to fill the row: with max 3 and pieces x, y, the
            // row becomes x, y, y, which the horizontal merge later joins.
            if (length < max) {
                for (int m = 0; m < max - length; m++) {
                    array[l][length + m] = new FormModel();
                    array[l][length + m].setContent(endFactor);
                }
            }
            for (int m = 0; m < length; m++) {
                array[l][m] = new FormModel();
                array[l][m].setContent(splitList.get(m));
            }
        }

        // Counts how many pieces share each name-code key; a key that occurs more than once is a
        // candidate for a vertical merge.
        mSameCheckNameMap = new HashMap<>();
        for (int s = 0; s < allCheckNameList.size(); s++) {
            SameNameEntity tempEntity = allCheckNameList.get(s);
            String tempMapKey = tempEntity.getSameName() + "-" + tempEntity.getSameCode();
            if (mSameCheckNameMap.containsKey(tempMapKey)) {
                int sCount = Integer.parseInt(mSameCheckNameMap.get(tempMapKey));
                sCount++;
                mSameCheckNameMap.put(tempMapKey, sCount + "");
            } else {
                mSameCheckNameMap.put(tempMapKey, "1");
            }
        }
        mSameCheckMap = new HashMap<>();
        String compareMapKeyLast;
        // Columns are walked outermost so that, within one column, rows are visited top to bottom
        // and a run can grow from the row above. itemCode needs maxRow entries here.
        for (int y = 0; y < max; y++) {//列遍历
            for (int j = 0; j < maxRow; j++) {//行遍历
                String itemCodess = itemCode.get(j);
                int subInt = y * 2 + 1;//查字符串
                if (itemCodess.length() < max * 2 + 1) {//补足未录
                    int cha = (max * 2 + 1) - itemCodess.length();
                    for (int c = 0; c < cha / 2; c++) {
                        itemCodess = itemCodess + ".0";
                    }
                }
                // The key pairs the cell text with its column's code prefix, in the same
                // name-dash-code form used by mSameCheckNameMap.
                String compareMapKey = array[j][y].getContent() + "-" + itemCodess.substring(0, subInt);
                String s = itemCodess.charAt(itemCodess.length() - 1) + "";
                // Only keys counted more than once take part; every other cell is left to the
                // plain grid.
                if (mSameCheckNameMap.get(compareMapKey) != null) {
                    if (Integer.parseInt(mSameCheckNameMap.get(compareMapKey)) > 1) {//检测重复的list
                        if (mSameCheckMap.containsKey(compareMapKey)) {//若之前有相同的要放了 合并列
                            //map获取VerticalInfoEntity
                            VerticalInfoEntity sameEntity = new VerticalInfoEntity();
                            VerticalInfoEntity tempEntity = mSameCheckMap.get(compareMapKey);
                            if (j == 0) {//第一行则不予合并
                                mSameCheckMap.put(compareMapKey, tempEntity);
                            } else {//上区存在
                                compareMapKeyLast = array[j - 1][y].getContent() + "-" + itemCodess.substring(0, subInt);
                                // A run grows only when the cell directly above has the same key,
                                // and each match adds one row to its height. The entity came from
                                // the map itself, so the increment is already visible there.
                                if (compareMapKey.equals(compareMapKeyLast)) {//俩相等合并
                                    int mcount = tempEntity.getSameTime();
                                    mcount++;
                                    tempEntity.setSameTime(mcount);
                                    mSameCheckMap.put(compareMapKey, tempEntity);
                                } else {
                                    mSameCheckMap.put(compareMapKey, tempEntity);
                                }
                            }

                        } else {//之前没有
                            //不重复数量，已坐标及素材与verInfo绑定
                            VerticalInfoEntity mVerticalInfoEntity = new VerticalInfoEntity();
                            // The first occurrence fixes the overlay's top-left cell: pointX is
                            // the column index and pointY the row index.
                            mVerticalInfoEntity.setSameTime(1);
                            mVerticalInfoEntity.setMaxCol(max);
                            mVerticalInfoEntity.setMaxRow(maxRow);
                            mVerticalInfoEntity.setMcotnet(array[j][y].getContent());
                            mVerticalInfoEntity.setPointX(y);
                            mVerticalInfoEntity.setPointY(j);
                            mSameCheckMap.put(compareMapKey, mVerticalInfoEntity);
                        }
                    }
                }
            }
        }
        // Leaves one entry per name-code pair, so each vertical run is drawn at most once below.
        allCheckNameList = removeDuplicateCode(allCheckNameList);
        //重写项目特征中的布局
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_acceptance_project);
        TextView tvAcceptanceProject = (TextView) findViewById(R.id.tv_acceptance_project);
        // Grid widths use 400 raw pixels per column, while heights use 50 dp per row.
        LayoutParams resetParams = new LayoutParams(max * 400, dp2px(50));
        tvAcceptanceProject.setLayoutParams(resetParams);
        CheckPointTextView[][] cptv = new CheckPointTextView[gradingStandards.size()][max];
        FrameLayout frameProjectInclude = (FrameLayout) (findViewById(R.id.project_include_frame11));
        //线性容器框
        LinearLayout projectInclude = new LinearLayout(mContext);
        projectInclude.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        projectInclude.setOrientation(LinearLayout.VERTICAL);
        //中间二维容器框
        LinearLayout[] middleLayout = new LinearLayout[gradingStandards.size()];
        for (int b = 0; b < gradingStandards.size(); b++) {
            middleLayout[b] = new LinearLayout(mContext);
            LayoutParams midParams = new LayoutParams(max * 400, dp2px(50));
            middleLayout[b].setLayoutParams(midParams);
            middleLayout[b].setOrientation(LinearLayout.HORIZONTAL);
            // Every cell starts one column wide, and the merges below change that.
            for (int p = 0; p < max; p++) {
                cptv[b][p] = new CheckPointTextView(mContext);
                cptv[b][p].setTime(1);
                cptv[b][p].resetArea();
                cptv[b][p].setTextColor();
                middleLayout[b].addView(cptv[b][p]);
                cptv[b][p].getPointCheck().setText(array[b][p].getContent());
            }
            // A cell equal to its right neighbour is removed and the neighbour is widened through
            // setTime. time counts the cells joined in the current run of equal cells.
            int time = 1;
            for (int l = 0; l < max; l++) {
                //纵向合并 数据大小
                if (b > 0 && array[b][l].getContent().equals(array[b - 1][l].getContent())) {
                    if (cptv[b][l] != null) {
                        cptv[b][l].getPointCheck().setVisibility(View.INVISIBLE);
                    }
                }
                //横向合并
                if (l + 1 < max && array[b][l].getContent().equals(array[b][l + 1].getContent())) {
                    middleLayout[b].removeView(cptv[b][l]);
                    ++time;
                    cptv[b][l + 1].setTime(time);
                    cptv[b][l + 1].resetArea();
                } else {
                    time = 1;
                }
            }
            projectInclude.addView(middleLayout[b]);
        }

        // The grid goes in first, so the overlay TextViews added after it draw on top of it.
        frameProjectInclude.addView(projectInclude);
        // Only name-code pairs that also got a key in the column pass receive an overlay. For
        // example, pointX 1, pointY 2 and sameTime 3 give a left margin of 400 pixels, a top
        // margin of 100 dp and a height of 150 dp.
        for (int d = 0; d < allCheckNameList.size(); d++) {
            String tempCode = allCheckNameList.get(d).getSameName() + "-" + allCheckNameList.get(d).getSameCode();
            if (mSameCheckMap.get(tempCode) != null) {
                VerticalInfoEntity setEntity = mSameCheckMap.get(tempCode);
                TextView tv = new TextView(mContext);
                FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(400, dp2px(setEntity.getSameTime() * 50));
                tvParams.setMargins(setEntity.getPointX() * 400, dp2px(setEntity.getPointY() * 50), 0, 0);
                if (setEntity.getSameTime() == 1) {
                    tv.setTextSize(12);
                } else {
                    tv.setTextSize(12);
                }
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setText(setEntity.getMcotnet());
                tv.setLayoutParams(tvParams);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_border));
                tv.setGravity(Gravity.CENTER);
                frameProjectInclude.addView(tv);
            }
        }

    }

    /**
     * i must be below count; rows are created only in the constructor.
     */
    public TwentyThreeTextView getTwentyThreeTextView(int i) {
        return tttvs[i];
    }

    /**
     * j must be below the row's cell count, which holds for every reading, because rows are sized
     * to the longest list. A checked result of "0" recolors the cell, and any other value leaves
     * the color unchanged.
     */
    public void setCheckPointText(int i, int j) {
        tttvs[i].getText(j).setText(checkpoint.get(i).get(j).getRealVal() + "");
        if (checkpoint.get(i).get(j).getCheckedResult() != null) {
            if (checkpoint.get(i).get(j).getCheckedResult().equals("0")) {
                tttvs[i].getText(j).setTextColor(0xffff0000);
            }
        }
    }

    /**
     * 删除ArrayList中重复元素，保持顺序
     *
     * @param list
     * @return List<SameNameEntity>
     */
    private static List<SameNameEntity> removeDuplicate(List<SameNameEntity> list) {
        // Scanning j from the end lets later duplicates be removed without skipping entries not
        // yet checked. The list is changed in place and returned: for example, names A, B, A, C, B
        // become A, B, C.
        for (int i = 0; i < list.size() - 1; i++) {
            String tempName = list.get(i).getSameName();
            for (int j = list.size() - 1; j > i; j--) {
                String ttName = list.get(j).getSameName();
                if (ttName.equals(tempName)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 删除ArrayList中重复元素，保持顺序
     *
     * @param list
     * @return List<SameNameEntity>
     */
    private static List<SameNameEntity> removeDuplicateCode(List<SameNameEntity> list) {
        // Same scan as removeDuplicate, but two entries match only when both name and code are
        // equal.
        for (int i = 0; i < list.size() - 1; i++) {
            String tempName = list.get(i).getSameName() + "-" + list.get(i).getSameCode();
            for (int j = list.size() - 1; j > i; j--) {
                String ttName = list.get(j).getSameName() + "-" + list.get(j).getSameCode();
                if (ttName.equals(tempName)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * tv is found before the constructor's early return, so every instance has it set.
     */
    public void setTitle(String value) {
        tv.setText(value);
    }

    /**
     * The result is truncated to an int; at a density of 2.0, 50 dp gives 100 pixels.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
