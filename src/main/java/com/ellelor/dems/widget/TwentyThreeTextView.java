/*
 * Inflates a row layout and fills its included container with a caller-chosen number of
 * CheckPointTextView cells placed side by side. It also caches six fixed TextViews from the same
 * layout. Only the four-argument constructor builds cells: the shorter constructors pass a size of
 * zero, so a view made from XML or from a context alone has none. Callers set text through the
 * getters, and getText reaches into one cell.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class TwentyThreeTextView extends LinearLayout {

    public TextView tvId;
    public TextView tvProject;
    public TextView tvErrorRange;
    public TextView tvCheckPointer;
    public TextView tvZjScore;
    public TextView tvZjCheckPointMaxDiff;
    /**
     * Holds exactly size cells, in the left-to-right order they were added to the container.
     */
    CheckPointTextView[] tvs;

    public TwentyThreeTextView(Context context) {
        this(context, null);
    }

    public TwentyThreeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public TwentyThreeTextView(Context context, AttributeSet attrs, int defStyleAttr, int size) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.item_twenty_three_textview, null);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        LinearLayout iviewById = (LinearLayout) findViewById(R.id.include);
        // Forced to fill this view and to run horizontally, so the added cells sit in one row
        // whatever the included layout declares.
        iviewById.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        iviewById.setOrientation(LinearLayout.HORIZONTAL);

        tvs = new CheckPointTextView[size];
        for (int i = 0; i < size; i++) {
            tvs[i] = new CheckPointTextView(context);
            iviewById.addView(tvs[i]);
            // Each cell shows only its check-pointer text, and GONE removes its point-check child
            // from layout.
            tvs[i].getPointCheck().setVisibility(GONE);
            tvs[i].getTvCheckPointer().setVisibility(VISIBLE);
        }

        tvId = (TextView) findViewById(R.id.tv_id);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvErrorRange = (TextView) findViewById(R.id.tv_error_range);
        tvCheckPointer = (TextView) findViewById(R.id.tv_check_pointer);
        tvZjScore = (TextView) findViewById(R.id.tv_zjScore);
        tvZjCheckPointMaxDiff = (TextView) findViewById(R.id.tv_zjCheckPointMaxDiff);
    }

    /**
     * Valid only for 0 <= i < size; with the zero size from the short constructors, every index
     * throws ArrayIndexOutOfBoundsException.
     */
    public TextView getText(int i) {
        return tvs[i].getTvCheckPointer();
    }

    public TextView getTvId() {
        return tvId;
    }

    public TextView getTvProject() {
        return tvProject;
    }

    public TextView getTvErrorRange() {
        return tvErrorRange;
    }

    public TextView getTvCheckPointer() {
        return tvCheckPointer;
    }

    public TextView getTvZjScore() {
        return tvZjScore;
    }

    public TextView getTvZjCheckPointMaxDiff() {
        return tvZjCheckPointMaxDiff;
    }
}
