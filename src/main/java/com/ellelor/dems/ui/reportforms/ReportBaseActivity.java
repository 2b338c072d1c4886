/*
 * Runs the shared report flow; subclasses supply the title, the request, the answer code and which
 * controls show. initView sets the default dates. initWebData then either fetches the user's
 * periods and picks the first one, or, without a period, requests the choices and the report at
 * once. Every answer arrives at mHandler, which routes it by its code. Changing the period, the
 * dates or the picks updates the state and calls loadReport again.
 */
package com.ellelor.dems.ui.reportforms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.view.DateSelectDialog;
import com.ellelor.dems.common.view.FootDialog;
import com.ellelor.dems.common.view.SingleDialog;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.reportform.ReportformId;
import com.ellelor.dems.entity.reportform.ReportformRate;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.entity.reportform.inspector.InspectorRate;
import com.ellelor.dems.entity.workbench.ProjectPeroidInfo;
import com.ellelor.dems.http.RequestCode;
import com.ellelor.dems.http.StatisticsRequest;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.widget.chatview.HistogramView;
import com.ellelor.dems.widget.chatview.SingleHistogramView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * What the report screens share: the period (SingleDialog), the dates (DateSelectDialog, from the
 * first of January to today at first), the 筛选 choices (FootDialog; none picked shows no data),
 * the requests through StatisticsRequest, and the answer drawn as a chart with one row per item
 * under it (no items: the no-data view).
 */
public abstract class ReportBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until a period is chosen, and always null on screens without one; periodId() then
     * returns null.
     */
    protected SelectEntity mPeriod;
    /**
     * Rebuilt from each period-list answer. It feeds the period dialog and
     * TeamAcceptanceActivity's ranking.
     */
    protected ArrayList<SelectEntity> mPeriods = new ArrayList<>();
    /** yyyy-MM-dd, both included. */
    protected String mBeginTime;
    protected String mEndTime;
    /** What 筛选 offers (null until loaded) and what was picked (null: everything). */
    protected ArrayList<SelectEntity> mChoices;
    /**
     * Set only by the FootDialog callback and reset by choosePeriod. An empty list makes
     * loadReport show no data without sending a request.
     */
    protected ArrayList<SelectEntity> mChosen;
    /**
     * Holds the chart and rows; showNoData and startContent clear it.
     */
    protected LinearLayout mContent;
    private View mNoData;
    private TextView mTvPeriod;
    private TextView mTvBegin;
    private TextView mTvEnd;

    /**
     * Runs on the main looper, so the show methods can update views. Codes are checked in order:
     * failure, period list, report code. Any other code is treated as a choices answer, so a new
     * request code would be parsed by parseChoices.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RequestCode.MSG_FAILURE) {
                showNoData();
            } else if (msg.what == RequestCode.GET_PROJECT_PERIOD_LIST) {
                showPeriods((String) msg.obj);
            } else if (msg.what == getReportCode()) {
                showReport((String) msg.obj);
            } else {
                mChoices = parseChoices((String) msg.obj);
            }
        }
    };

    protected abstract int getTitleRes();

    /** The RequestCode of the report's answer. */
    protected abstract int getReportCode();

    /** Asks for the report of the current period, dates and picks. */
    protected abstract void requestReport();

    /**
     * Gets the raw JSON text of the report answer.
     */
    protected abstract void showReport(String text);

    /** The report covers one period, picked on the screen. */
    protected boolean hasPeriod() {
        return true;
    }

    /** Asks for what 筛选 offers (its answer goes to parseChoices); no 筛选 if it asks nothing. */
    protected void requestChoices() {
    }

    /**
     * Its result becomes mChoices. Null leaves 筛选 with no list.
     */
    protected ArrayList<SelectEntity> parseChoices(String text) {
        return null;
    }

    /**
     * Shows or hides the 筛选 button, rl_my_download.
     */
    protected boolean hasChoices() {
        return false;
    }

    /** The 排名 button; none unless a screen opens a ranking. */
    protected void openRanking() {
    }

    protected boolean hasRanking() {
        return false;
    }

    /** A row of a rate chart was tapped. */
    protected void onRateClick(ReportformRate rate) {
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initView() {
        setTitle(getTitleRes());
        mContent = (LinearLayout) findViewById(R.id.ll_report_content);
        mNoData = findViewById(R.id.rl_no_data);
        mTvPeriod = (TextView) findViewById(R.id.tv_report_period);
        mTvBegin = (TextView) findViewById(R.id.tv_report_begin);
        mTvEnd = (TextView) findViewById(R.id.tv_report_end);
        ((TextView) findViewById(R.id.tv_titlebar_right)).setText(R.string.report_filter);
        // Hidden controls get listeners too, but they cannot be tapped while gone.
        mTvPeriod.setVisibility(hasPeriod() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_my_download).setVisibility(hasChoices() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_report_ranking).setVisibility(hasRanking() ? View.VISIBLE : View.GONE);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the month as written in yyyy-MM-dd.
        mEndTime = day(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        mBeginTime = day(today.get(Calendar.YEAR), 1, 1);
        showDates();
    }

    @Override
    public void setListener() {
        mTvPeriod.setOnClickListener(this);
        mTvBegin.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        findViewById(R.id.rl_my_download).setOnClickListener(this);
        findViewById(R.id.tv_report_ranking).setOnClickListener(this);
    }

    @Override
    protected void initWebData() {
        // With a period, the choices and the report wait for the first period to arrive. Without
        // one, both go out now with a null period id.
        if (hasPeriod()) {
            post(params("userId", SharedPreferencesManager.getString("user_id")), "client/projectPeriod/getPeriodListByUser",
                    RequestCode.GET_PROJECT_PERIOD_LIST);
        } else {
            requestChoices();
            loadReport();
        }
    }

    protected void post(Object body, String path, int what) {
        // The body is wrapped by StatisticsRequest.getEntity. The request is given mHandler and
        // what, which is how mHandler routes the answer.
        StatisticsRequest.respone(StatisticsRequest.getEntity(body), this, path, mHandler, what);
    }

    /** {"params":{key: value, ...}} */
    protected static JsonObject params(String... keyValues) {
        JsonObject params = new JsonObject();
        // Reads the arguments as key/value pairs. An odd trailing key is dropped, because the loop
        // needs i + 1 inside the array. For example, ("a", "1", "b") gives {"params":{"a":"1"}}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addProperty(keyValues[i], keyValues[i + 1]);
        }
        JsonObject body = new JsonObject();
        body.add("params", params);
        return body;
    }

    protected void loadReport() {
        // null means everything and is requested as such. Only an explicit empty pick list skips
        // the request.
        if (mChosen != null && mChosen.isEmpty()) {
            showNoData();
        } else {
            requestReport();
        }
    }

    /** The picked ids (null: everything), each as reportformId makes it. */
    protected List<ReportformId> chosenIds() {
        if (mChosen == null) {
            return null;
        }
        List<ReportformId> ids = new ArrayList<>();
        for (SelectEntity entity : mChosen) {
            // Goes through reportformId so subclasses can put the id into a different field.
            ids.add(reportformId(entity.getId()));
        }
        return ids;
    }

    /** A picked id as the request names it: ReportformId.id. */
    protected ReportformId reportformId(String id) {
        ReportformId reportformId = new ReportformId();
        reportformId.setId(id);
        return reportformId;
    }

    protected String periodId() {
        return mPeriod == null ? null : mPeriod.getId();
    }

    /** The data of a list answer; empty when it holds none. */
    protected static <T> List<T> dataList(String text, TypeToken<BaseListData<T>> type) {
        List<T> data = new Gson().<BaseListData<T>>fromJson(text, type.getType()).getData();
        // A missing data field becomes an empty list, so callers can loop and call startContent
        // without a null check.
        return data == null ? new ArrayList<T>() : data;
    }

    private void showPeriods(String text) {
        List<ProjectPeroidInfo> periods = dataList(text, new TypeToken<BaseListData<ProjectPeroidInfo>>() {
        });
        // Cleared first so a repeat answer does not add the periods twice.
        mPeriods.clear();
        for (ProjectPeroidInfo period : periods) {
            mPeriods.add(select(period.getId(), period.getPeriodName()));
        }
        // With no periods, mPeriod stays as it was, which is null on the first load.
        if (mPeriods.isEmpty()) {
            showNoData();
            return;
        }
        choosePeriod(mPeriods.get(0));
    }

    private void choosePeriod(SelectEntity period) {
        mPeriod = period;
        mTvPeriod.setText(period.getName());
        // Choices and picks belong to the old period. They are cleared before the new requests so
        // the old ones are not offered or sent.
        mChoices = null;
        mChosen = null;
        requestChoices();
        // The choices and the report are requested together. The report has no picks, so it covers
        // everything until 筛选 is used.
        loadReport();
    }

    protected static SelectEntity select(String id, String name) {
        SelectEntity entity = new SelectEntity();
        entity.setId(id);
        entity.setName(name);
        return entity;
    }

    /** New entities of the same ids and names, all selected (as the filter dialogs expect). */
    protected static ArrayList<SelectEntity> copy(List<SelectEntity> list) {
        ArrayList<SelectEntity> out = new ArrayList<>();
        for (SelectEntity entity : list) {
            // The dialogs get new entities, so selecting in a dialog leaves mPeriods and mChoices
            // unchanged.
            SelectEntity c = select(entity.getId(), entity.getName());
            c.setSelect(true);
            out.add(c);
        }
        return out;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report_period:
                SingleDialog periods = new SingleDialog(this, mPeriod, new SingleDialog.DataBackListener() {
                    @Override
                    public void getData(SelectEntity entity) {
                        // A newly picked period resets the picks and reloads through choosePeriod.
                        choosePeriod(entity);
                    }
                });
                // null while no period has loaded.
                periods.setInitSelecList(mPeriods.isEmpty() ? null : copy(mPeriods));
                periods.show();
                break;
            case R.id.tv_report_begin:
            case R.id.tv_report_end:
                pickDate(v.getId() == R.id.tv_report_begin);
                break;
            case R.id.rl_my_download:
                FootDialog filter = new FootDialog(this, mChosen, new FootDialog.DataBackListener() {
                    @Override
                    public void getData(ArrayList<SelectEntity> selectList) {
                        // The dialog's list replaces the picks whole. An empty result then shows
                        // no data.
                        mChosen = selectList;
                        loadReport();
                    }
                });
                // null while the choices have not loaded, or when parseChoices returned null.
                filter.setInitSelecList(mChoices == null ? null : copy(mChoices));
                filter.show();
                break;
            case R.id.tv_report_ranking:
                openRanking();
                break;
        }
    }

    /** The picked day replaces the begin or end date; a begin after the end is refused. */
    private void pickDate(final boolean begin) {
        final DateSelectDialog dialog = new DateSelectDialog(this);
        final DatePicker picker = (DatePicker) dialog.findViewById(R.id.myDatePicker);
        String[] ymd = (begin ? mBeginTime : mEndTime).split("-");
        // DatePicker months count from 0, so the stored month is reduced by 1.
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        dialog.findViewById(R.id.tv_date_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same fixed-width format as the stored dates, so the next comparison can work
                // on strings.
                String day = day(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                String b = begin ? day : mBeginTime;
                String e = begin ? mEndTime : day;
                // Zero padding makes string order match day order: month 09 sorts before 10. Equal
                // dates are accepted. On a refusal the dialog stays open.
                if (b.compareTo(e) > 0) {
                    AppContext.showToast(R.string.report_date_order);
                    return;
                }
                // Both dates are kept only after the order check, then shown and reloaded.
                mBeginTime = b;
                mEndTime = e;
                showDates();
                dialog.dismiss();
                loadReport();
            }
        });
        dialog.show();
    }

    private static String day(int year, int month, int day) {
        // Locale.US keeps the digits ASCII whatever the device locale is, which the string
        // comparison and split("-") rely on.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private void showDates() {
        mTvBegin.setText(mBeginTime);
        mTvEnd.setText(mEndTime);
    }

    protected void showNoData() {
        mContent.removeAllViews();
        mNoData.setVisibility(View.VISIBLE);
    }

    /** Clears the content; false (and the no-data view) when there is nothing to show. */
    protected boolean startContent(List<?> items) {
        if (items == null || items.isEmpty()) {
            showNoData();
            return false;
        }
        // The no-data view is hidden again only here, once there are items.
        mNoData.setVisibility(View.GONE);
        mContent.removeAllViews();
        return true;
    }

    private LinearLayout.LayoutParams chartParams() {
        // The chart is 260dp high, converted to pixels for this screen.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommUtil.dp2px(this, 260f));
    }

    protected static String percent(float rate) {
        // rate is a fraction shown with at most one decimal: 0.8567 becomes 85.67, shown as
        // "85.7"; 1 becomes "100".
        return new DecimalFormat("#.#").format(rate * 100);
    }

    protected TextView addRow(String text) {
        // Inflated against mContent without attaching, which gives it the parent's layout params.
        // It is then added explicitly and returned so callers can set a click listener.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_report_row, mContent, false);
        row.setText(text);
        mContent.addView(row);
        return row;
    }

    /** Qualified and review rate per item (period, company or team). */
    protected void showRates(String text) {
        List<ReportformRate> rates = dataList(text, new TypeToken<BaseListData<ReportformRate>>() {
        });
        if (!startContent(rates)) {
            return;
        }
        HistogramView chart = new HistogramView(this);
        // The chart is added first so it sits above the rows.
        mContent.addView(chart, chartParams());
        chart.refreshRecView(rates);
        for (final ReportformRate rate : rates) {
            // The name is the first non-null of the period, company and team names, depending on
            // which one the answer filled.
            String name = rate.getPeriodName() != null ? rate.getPeriodName()
                    : rate.getCorporateName() != null ? rate.getCorporateName() : rate.getTeamName();
            addRow(getString(R.string.report_rate_row, name, percent(rate.getQualifiedRate()), percent(rate.getReviewRate())))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The base onRateClick does nothing, so rows react only where a
                            // subclass overrides it.
                            onRateClick(rate);
                        }
                    });
        }
    }

    /** One rate per person: the conform rate for type "quality", else the qualified rate. */
    protected void showUserRates(String text, String type) {
        List<InspectorRate> rates = dataList(text, new TypeToken<BaseListData<InspectorRate>>() {
        });
        if (!startContent(rates)) {
            return;
        }
        SingleHistogramView chart = new SingleHistogramView(this);
        mContent.addView(chart, chartParams());
        chart.refreshRecView(rates, type);
        // Only "quality" chooses the conform rate and its row text; the chart gets the same type.
        boolean quality = "quality".equals(type);
        for (InspectorRate rate : rates) {
            addRow(getString(quality ? R.string.report_conform_row : R.string.report_qualified_row, rate.getUserName(),
                    rate.getCorporateName(), percent(quality ? rate.getConformRate() : rate.getQualifiedRate())));
        }
    }
}
