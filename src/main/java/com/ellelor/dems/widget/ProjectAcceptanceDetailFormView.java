/*
 * Builds an acceptance count table from a list of entities. It has a fixed six-column header, one
 * SixTextViewHorizontal row per entity and one TitleTextView per distinct company name, sized by
 * how many rows that company has. The constructor does all the work: it fills the header, adds and
 * fills one row per entity in the container with id studio, counts company names in mSameMap,
 * turns the counts into SameNameEntity records and drops repeats with removeDuplicate. It then
 * adds the titles to project_include. A null list is treated as empty, which leaves only the
 * header.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.reportform.ProjectAcceptanceDetailCountListEntity;
import com.ellelor.dems.entity.reportform.SameNameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectAcceptanceDetailFormView extends LinearLayout {
    public SixTextViewHorizontal[] stvhs;
    public TextView tv;
    /**
     * Serves first as the header labels; the constructor then reuses it for each row's cell texts,
     * so after construction it holds the last row's values.
     */
    public String[] values = new String[]{"验收人员", "验收数量", "地基与基础", "主体结构", "建筑装饰装修", "其他"};
    public int sameCount;
    public List<String> itemCode;
    public List<String> gradingStandards;//评定标准
    public SixTextViewHorizontal stvhTitle;
    public List<String> companyNames;//存放服务端获取到的companyNames
    public List<SameNameEntity> mSameNameList;//存放 出现的名称和总的名称
    /**
     * Maps each company name to its occurrence count, stored as a decimal string and parsed back
     * with Integer.parseInt when read.
     */
    public Map<String, String> mSameMap;
    public Context mContext;

    public ProjectAcceptanceDetailFormView(Context context) {
        this(context, null);
    }

    public ProjectAcceptanceDetailFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public ProjectAcceptanceDetailFormView(Context context, AttributeSet attrs, int defStyle, List<ProjectAcceptanceDetailCountListEntity> projectAcceptanceDetailCountListEntities) {
        super(context, attrs, defStyle);
        mContext = context;
        if (projectAcceptanceDetailCountListEntities == null) {
            projectAcceptanceDetailCountListEntities = new ArrayList<ProjectAcceptanceDetailCountListEntity>();
        }
        int size = projectAcceptanceDetailCountListEntities.size();


        itemCode = new ArrayList<String>();//项目编号
        gradingStandards = new ArrayList<String>();//存放公司名称
        // gradingStandards collects each entity's company name in list order, while itemCode stays
        // empty here.
        for (int i = 0; i < size; i++) {
            gradingStandards.add(projectAcceptanceDetailCountListEntities.get(i).getCompanyName());
        }

        View view = View.inflate(context, R.layout.item_project_acceptance_detail_count_form_view, null);
        stvhTitle = (SixTextViewHorizontal) view.findViewById(R.id.stvh_title);
        //设置标题栏的值
        for (int j = 0; j < values.length; j++) {
            stvhTitle.getTextView(j).setText(values[j]);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        tv = (TextView) view.findViewById(R.id.tv_project);

        /**
         * 此处的设计是根据从服务端获取到的数据来设定的
         */
        // 动态生成下方的显示view
        LinearLayout llMain = (LinearLayout) findViewById(R.id.studio);
        llMain.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        llMain.setOrientation(LinearLayout.VERTICAL);
        //创建控件
        stvhs = new SixTextViewHorizontal[size];
        for (int i = 0; i < size; i++) {
            stvhs[i] = new SixTextViewHorizontal(context);
            llMain.addView(stvhs[i]);
        }

        companyNames = new ArrayList<String>();
        for (int k = 0; k < projectAcceptanceDetailCountListEntities.size(); k++) {
            // Appending an empty string turns each getter result into text, so a null user name
            // shows as the word null.
            values = new String[]{
                    projectAcceptanceDetailCountListEntities.get(k).getUserName()+"",//验收人员
                    projectAcceptanceDetailCountListEntities.get(k).getTotalCheckedTimes()+"",//验收数量
                    projectAcceptanceDetailCountListEntities.get(k).getDjCheckedTimes()+"",//地基与基础
                    projectAcceptanceDetailCountListEntities.get(k).getZtCheckedTimes()+"",//主体结构
                    projectAcceptanceDetailCountListEntities.get(k).getZxCheckedTimes()+"",//建筑装饰装修
                    projectAcceptanceDetailCountListEntities.get(k).getQtCheckedTimes()+"",//其他
            };
            companyNames.add(projectAcceptanceDetailCountListEntities.get(k).getCompanyName());
            // Row k of stvhs matches entity k because both come from the same list in the same
            // order, and the six cells follow the header order.
            for (int i = 0; i < 6; i++) {
                getTextView(k, i).setText(values[i]);
                getTextView(k, i).setTextColor(Color.parseColor("#333333"));
                getTextView(k, i).setTextSize(14);
            }
        }
        //title_layout
        LinearLayout llMainTitle = (LinearLayout) findViewById(R.id.project_include);
        llMainTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llMainTitle.setOrientation(LinearLayout.VERTICAL);

        TitleTextView[] ttv;
        ttv = new TitleTextView[size];

        mSameNameList = new ArrayList<SameNameEntity>();
        mSameMap = new HashMap<String, String>();
        // Counts repeats; for example, the names A, A, B leave A mapped to 2 and B mapped to 1.
        for (int i = 0; i < companyNames.size(); i++) {
            if (mSameMap.containsKey(companyNames.get(i))) {
                int count = Integer.parseInt(mSameMap.get(companyNames.get(i)))+ 1;
                mSameMap.put(companyNames.get(i), count+"");
            } else {
                mSameMap.put(companyNames.get(i), "1");
                //出现一次的。直接添加进去

            }
        }
        // Makes one record per row rather than per name, so A, A, B gives (A,2), (A,2), (B,1)
        // before the repeats are removed.
        for (int i = 0; i < companyNames.size(); i++) {
            SameNameEntity mSameNameEntity = new SameNameEntity();
            mSameNameEntity.setSameNum(Integer.parseInt(mSameMap.get(companyNames.get(i))));
            mSameNameEntity.setSameName(companyNames.get(i));
            mSameNameList.add(mSameNameEntity);
        }
        //让mSameNameList去重
        mSameNameList = removeDuplicate(mSameNameList);

        // ttv has one slot per entity, and distinct names never outnumber entities, so index i
        // fits; setRegin receives the row count, for example 2 for A.
        for (int i = 0; i < mSameNameList.size(); i++) {
            SameNameEntity sameNameEntity = new SameNameEntity();
            SameNameEntity tempEntity = mSameNameList.get(i);
            ttv[i] = new TitleTextView(mContext);
            ttv[i].getTitleTextView().setTextColor(Color.parseColor("#333333"));
            ttv[i].getTitleTextView().setTextSize(14);
            ttv[i].setRegin(tempEntity.getSameNum());
            ttv[i].getTitleTextView().setText(tempEntity.getSameName());
            llMainTitle.addView(ttv[i]);
        }
    }

    /**
     * Removes each later entry whose name equals an earlier one, keeping the first of each name in
     * its original position, and returns the same list after changing it in place. The inner loop
     * walks from the end toward i, so removals never shift the elements still to be checked. For
     * (A,2),(A,2),(B,1) it removes index 1 and returns (A,2),(B,1).
     */
    public static List<SameNameEntity> removeDuplicate(List<SameNameEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            //获取每个中间元素的值
            String tempName = list.get(i).getSameName();
            /**
             * 最后元素和中间元素的值比较的时候，
             *如果相等，就删除
             *如果不相等，就不删除
             *j > i,j>=0
             */

            for (int j = list.size() - 1; j > i; j--) {
                String ttName = list.get(j).getSameName();
                if (ttName.equals(tempName)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    //    获取每个sixTextViewHorizontal控件
    public SixTextViewHorizontal getSixTextViewHorizontal(int index) {
        // index must be below the number of entities given to the constructor.
        return stvhs[index];
    }

    //    获取每个TextView
    public TextView getTextView(int i, int j) {
        // Returns cell j (0 to 5) of data row i.
        return stvhs[i].getTextView(j);
    }

    public TextView getTitleText() {
        return tv;
    }

}
