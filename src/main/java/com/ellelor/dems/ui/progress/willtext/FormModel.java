/*
 * A plain mutable holder for one piece of form text: a combine id, the text content, font and
 * background colors as android.graphics.Color, and Paint font metrics, each exposed through a
 * getter and setter with no checks or logic.
 */
package com.ellelor.dems.ui.progress.willtext;

import android.graphics.Color;
import android.graphics.Paint;

public class FormModel {

	String combineId;
	
	String content;

	Color fontColer;
	
	Color bgColor;
	
	/**
	 * Stores the Paint.FontMetrics object itself, not a typeface or size; whatever is set here is
	 * returned as is by getFont.
	 */
	Paint.FontMetrics font;

	public String getCombineId() {
		return combineId;
	}

	public void setCombineId(String combineId) {
		this.combineId = combineId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Color getFontColer() {
		return fontColer;
	}

	public void setFontColer(Color fontColer) {
		this.fontColer = fontColer;
	}

	public Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public Paint.FontMetrics getFont() {
		return font;
	}

	public void setFont(Paint.FontMetrics font) {
		this.font = font;
	}

	
	
}
