/*
 * Draws each data row as a horizontal strip of weighted cells, where each row is a list of strings
 * holding one entry per column. Row 0 gets its weights from calWeight, so equal neighbouring cells
 * merge into one wider cell. Later rows can merge their first two columns when those cells are
 * equal. In the first two columns, a value repeated in the row above or below has its text or
 * divider hidden, so the rows read as a group. Cells get the id i+10 when they are built, and
 * ViewHolder finds them by that same id, so the two must stay in step.
 */
package com.ellelor.dems.common.view.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter extends MyBaseAdapter {
	
	/**
	 * Cells per row, taken from the length of weights; every row list needs at least this many
	 * entries.
	 */
	private int column;
	private float[] weights;
	private boolean isFirstColumnLoaded = false;
	protected boolean isFormTitle = false;//是否显示表单标题
	
	
	public FormAdapter(float[] weights) {
		this.column = weights.length;
		this.weights = weights;
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so the cell ids and the
		// ViewHolder always match the current column count.
		View view = getLayoutInflater(parent.getContext()).inflate(
				R.layout.item_form, null);
		
		LinearLayout llForm = (LinearLayout) view.findViewById(R.id.ll_form);
		
		float[] tempWeights = new float[weights.length];
		if(position==0){//计算position=0时的权重，用于处理分组或合并单元格
			if(_data!=null&&_data.size()>0){
				tempWeights = calWeight((ArrayList<String>)_data.get(0),weights);
			}
		}else{
			for(int i=0;i<weights.length;i++){
				tempWeights[i] = weights[i];
			}
		}
		
		for (int i = 0; i < column; i++) {
			View viewGrid = getLayoutInflater(parent.getContext()).inflate(
					R.layout.item_grid, null);
			// Cell ids start at 10, and ViewHolder looks cells up with the same offset.
			viewGrid.setId(i + 10);		
			//第0行的单元格在创建时写入数据并打上标记
			if(position==0){				
				if(_data!=null&&_data.size()>0){
					TextView tvColumn = ((TextView) viewGrid
							.findViewById(R.id.tv_column));
					tvColumn.setText((String) ((List) _data.get(0)).get(i));
					// The tag "1" marks header cells, so the check further down never hides their
					// text.
					tvColumn.setTag("1");
					if(isFormTitle){
						tvColumn.setTextColor(getTitleTextColor());
					}
				}
			}
			LinearLayout.LayoutParams params;

			// A weight of 0 marks a merged column: it gets a wrap-content width and is set GONE,
			// so it takes no space. Every row is 40 dp high, scaled by screen density.
			if(tempWeights[i]!=0f){
				params = new LinearLayout.LayoutParams(0,(int)(40*TDevice.getDensity(parent.getContext())));
				params.weight = tempWeights[i];
			}else{
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)(40*TDevice.getDensity(parent.getContext())));

			}
			
			if(tempWeights[i]==0f){//为0f时表示该列是多余的列，该列的数据将被后面的列分组和合并了
				viewGrid.setVisibility(View.GONE);
			}
			llForm.addView(viewGrid, params);
		}
		
		ViewHolder viewholder = new ViewHolder(view);
		view.setTag(viewholder);

		if (_data != null && _data.size() > 0) {
			for (int i = 0; i < column; i++) {
				
				viewholder.textViews[i].setText((String) ((List) _data.get(position)).get(i));
				
				if(isFormTitle){//处理列表标题样式
					viewholder.textViews[i].setTextColor(getTitleTextColor());
				}
				
				if(i==0||i==1){//处理分组样式
					
					// Only i == 1 can pass this test, so within one row only the first two columns
					// merge. The hidden column's weight moves to column 1, which keeps the row's
					// total width unchanged.
					if (i > 0 && position > 0&& StringUtils.equals((String) ((List) _data.get(position)).get(i),(String) ((List) _data.get(position)).get(i-1))) {
						viewholder.viewGrid[i-1]
								.setVisibility(View.GONE);//隐藏多余列
						LinearLayout.LayoutParams params_temp = (LinearLayout.LayoutParams) viewholder.viewGrid[i-1].getLayoutParams();						
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.viewGrid[i].getLayoutParams();
						params.weight = params.weight + params_temp.weight;
						viewholder.viewGrid[i].setLayoutParams(params);
					}								
					// A value repeated from the row above is made INVISIBLE rather than GONE, so
					// the cell keeps its width and stays aligned.
					if(position>0&&StringUtils.equals((String) ((List) _data.get(position)).get(i), (String) ((List) _data.get(position - 1)).get(i))&&!StringUtils.equals((String)viewholder.textViews[i].getTag(),"1")){
						viewholder.textViews[i].setVisibility(View.INVISIBLE);
					}
					// When the next row repeats this value, the bottom divider is hidden, so the
					// grouped cells look like one tall block.
					if(position<_data.size()-1&&StringUtils.equals((String) ((List) _data.get(position)).get(i), (String) ((List) _data.get(position + 1)).get(i))){
						viewholder.vDivHorizontal[i].setVisibility(View.INVISIBLE);						
					}
				}
			}
		}		

		return view;
	}
	
	public class ViewHolder {

		View[] viewGrid = new View[column];
		TextView[] textViews = new TextView[column];
		View[] vDivVertical = new View[column];
		View[] vDivHorizontal = new View[column];

		public ViewHolder(View v) {
			for (int i = 0; i < column; i++) {
				viewGrid[i] = v.findViewById(i + 10);
				textViews[i] = (TextView) viewGrid[i]
						.findViewById(R.id.tv_column);
				vDivVertical[i] = viewGrid[i].findViewById(R.id.v_div_vertical);
				vDivHorizontal[i] = viewGrid[i]
						.findViewById(R.id.v_div_horizontal);
			}
		}
	}

	/**
	 * 计算位于0行的权重，用于处理分组或合并单元格
	 * @param list
	 * @param weights
	 * @return
	 */
	private float[] calWeight(ArrayList<String> list, float[] weights){
		// Example: row ["A","A","B"] with weights [1,2,3] gives [0,3,3], so column 0 is hidden and
		// column 1 spans both widths. A run of equal cells adds its weights into the last cell of
		// the run.
		float[] calWeights = new float[weights.length];
		for(int i=0;i<weights.length;i++){
			calWeights[i] = weights[i];
		}
		for (int i = 0; i < list.size()-1; i++) {
			if (StringUtils.equals(list.get(i),list.get(i+1))) {
				calWeights[i+1] = calWeights[i]+calWeights[i+1];
				calWeights[i] = 0f;
			}
		}
		return calWeights;
	}
	
	/**
	 * Read only when isFormTitle is true; subclasses override it to choose the row text colour.
	 */
	protected int getTitleTextColor() {
		return 0;
	}


}
