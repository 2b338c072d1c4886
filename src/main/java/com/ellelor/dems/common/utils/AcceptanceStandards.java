/*
 * Turns acceptance-check inputs into pass flags and scores. Pass flags are the strings "1" and "0"
 * and come from dominant-item checkboxes, general-item flags and lists of measured deviations;
 * scores run from 0 to 100. The central path takes a list of deviation strings plus a
 * GeneralItemInfo whose calculateType letter, "A" to "I", picks a rule. The rule's bounds are
 * either parsed directly from the min/max expressions or evaluated with jeval after
 * formatExpression puts editH in place of every letter. calScore gives the score, calOverRange a
 * 1/0 gross-limit flag, calEligibleRate a fraction, and calEligible merges them with a minimum
 * pass rate. All methods are static and share no state.
 */
package com.ellelor.dems.common.utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.acceptance.BatchInfo;
import com.ellelor.dems.entity.acceptance.DominantItemInfo;
import com.ellelor.dems.entity.acceptance.GeneralItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

/**
 * Keeping pass flags as the strings "1" and "0" lets callers combine them by Integer.parseInt and
 * multiplication, as totalCheckResult does, so any single "0" makes the product "0".
 */
public class AcceptanceStandards {

    /**
     * 主控项合格率
     * 
     */
    public static String dominantItemCheckResult(BatchInfo batchInfo, LinearLayout llDominantItem) {
        // Each dominant item at index i must have a row view with id i + 100 inside
        // llDominantItem, holding both checkboxes; the layout has to be built with the same id
        // scheme or the lookups below fail.
        List<DominantItemInfo> dominantItemList = batchInfo.getDominantItem();
        // A null item list yields "0", while an empty list yields "1" because the loop never runs.
        if (dominantItemList != null) {
            String pecValue = "1";
            for (int i = 0; i < dominantItemList.size(); i++) {
                View view = llDominantItem.findViewById(i + 100);
                // An item fails only when it is selected (cb_dominant_item checked) but not marked
                // as meeting the standard (cb_dominant_item_ok unchecked); unselected items never
                // affect the result.
                if (((CheckBox) view.findViewById(R.id.cb_dominant_item)).isChecked() && !((CheckBox) view.findViewById(R.id.cb_dominant_item_ok)).isChecked()) {
                    // The first failing item decides the result, so later rows are not inspected.
                    return "0";
                }
            }
            return pecValue;
        }
        return "0";
    }

    /**
     * String[]至少有一个不合格才是不合格
     * 
     */
    public static String generalItemCheckResult(String[] eligibles, List<String> scores) {
        String str;
        // scores is only tested for emptiness: when it is empty the result is "1" whatever
        // eligibles holds.
        if (scores.size() == 0) {
            str = "1";
        } else {
            // Multiplying the flags makes the result "0" as soon as one entry is "0". For example
            // ["1", null, "0"] gives 1 * 0 = "0", and all-null or all-"1" gives "1".
            int pecValue = 1;
            for (int i = 0; i < eligibles.length; i++) {
                if (eligibles[i] != null) {
                    // Entries must be integer strings; anything else throws NumberFormatException,
                    // which is not caught here.
                    pecValue = pecValue * Integer.parseInt(eligibles[i]);
                }
            }
            str = "" + pecValue;
        }
        return str;
    }

    /**
     * Both arguments must be integer strings such as "1" or "0"; "1" and "1" give "1", and any "0"
     * gives "0".
     */
    public static String totalCheckResult(String dominantItemResult, String generalItemResult) {
        return "" + Integer.parseInt(dominantItemResult)
                * Integer.parseInt(generalItemResult);
    }

    /**
     * 计算一共测点在阈值范围内的得分
     * 
     * @param pointOffsetList
     *            偏差集合
     * @param offsetRange
     *            偏差范围
     * @return 总分
     */
    @Deprecated
    public static int calScore(ArrayList<String> pointOffsetList, int offsetRange) {
        // 测点个数
        int size = pointOffsetList.size();
        // An empty list makes 100 / size throw ArithmeticException, which the
        // NumberFormatException handler below does not catch.
        int score = 0;
        try {
            // 计算出测点均分
            int average = 100 / size;
            // 比较测量结果和允许偏差
            for (int i = 0; i < pointOffsetList.size(); i++) {
                // A point passes when it lies in [-offsetRange, offsetRange]. Each passing point
                // adds the integer share 100 / size. Example: offsetRange 5, points ["3", "-6",
                // "5"], average 33, so two passes give 66. Because of integer division, three
                // passes give 99, not 100.
                if (Float.parseFloat(pointOffsetList.get(i)) >= offsetRange * (-1)
                        && Float.parseFloat(pointOffsetList.get(i)) <= offsetRange) {
                    score += average;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric point stops the loop, and the score collected up to that point is
            // returned.
            e.printStackTrace();
        }

        return score;
    }

    /**
     * 计算一共测点在阈值范围内的得分
     * 
     * @param pointOffsetList
     *            偏差集合
     * @param allowMinValue
     *            允许最小值
     * @param allowMaxValue
     *            允许最大值
     * @return 总分
     */
    public static int calScore(ArrayList<String> pointOffsetList, int allowMinValue,
            int allowMaxValue) {
        int score = 0;
        try {
            // 测点个数
            int size = pointOffsetList.size();
            // An empty list skips scoring and returns 0 instead of dividing by zero.
            if (size > 0) {
                // 计算出测点均分
                int average = 100 / size;
                // 比较测量结果和允许偏差
                for (int i = 0; i < pointOffsetList.size(); i++) {
                    // Points inside [allowMinValue, allowMaxValue] earn an integer share of 100 /
                    // size.
                    if (Float.parseFloat(pointOffsetList.get(i)) >= allowMinValue
                            && Float.parseFloat(pointOffsetList.get(i)) <= allowMaxValue) {
                        score += average;
                    } else if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue * 1.5
                            && Float.parseFloat(pointOffsetList.get(i)) < allowMinValue)
                            || Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue * 1.5) {
                        // One point beyond 1.5 times a bound zeroes the whole score, while points
                        // between the bound and 1.5 times it only lose their own share. Example:
                        // min -5, max 5. The point -6 is skipped, since it is not below -7.5, but
                        // -8 returns 0 at once.
                        return 0;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return score;
    }

    /**
     * 求绝对值最大的数
     * 
     * @param pointOffsetList
     *            偏差集合
     * @return 绝对值最大的数
     */
    public static String absoluteValue(ArrayList<String> pointOffsetList) {
        // f holds the absolute values, while the returned element is the original string with its
        // sign, for example ["-7", "3", "7"] gives "-7".
        float[] f = new float[pointOffsetList.size()];
        for (int i = 0; i < pointOffsetList.size(); i++) {
            f[i] = Math.abs(Float.parseFloat(pointOffsetList.get(i)));
        }
        // An empty list makes f[0] throw ArrayIndexOutOfBoundsException. Because the comparison is
        // strict, ties keep the first element with that magnitude.
        float max = f[0];
        int index = 0;
        for (int i = 0; i < f.length; i++) {
            if (f[i] > max) {
                max = f[i];
                index = i;
            }
        }
        return pointOffsetList.get(index);
    }

    /**
     * 计算一共测点在阈值范围内的得分
     * 
     * @param pointOffsetList
     *            偏差集合
     * @param generalItem
     *            阈值表达式
     * @return 总分
     */
    public static float calScore(ArrayList<String> pointOffsetList,
            GeneralItemInfo generalItem) {

        // allowMinValue and allowMaxValue are used below as multipliers on the rule's bounds. A
        // point beyond a bound only loses its own share, but a point beyond bound times multiplier
        // makes the whole method return 0.
        String calculateType = generalItem.getCalculateType();
        // 允许最大值
        float allowMaxValue = generalItem.getAllowMaxValue();
        // 允许最小值
        float allowMinValue = generalItem.getAllowMinValue();
        // 允许最大的表达式
        String allowMaxExpression = generalItem.getAllowMaxExpression();
        // 允许最小的表达式
        String allowMinExpression = generalItem.getAllowMinExpression();
        // score starts at 0, so an unknown calculateType, or an evaluation failure before any
        // point is checked, returns 0.0.
        float score = 0;

        try {
            // 测点个数
            int size = pointOffsetList.size();
            if (size > 0) {
                // 计算出测点均分
                float average = (float) 100 / size;
                // Rule A has only a lower bound, read directly as a number from
                // allowMinExpression, and there is no upper limit.
                if (StringUtils.equals("A", calculateType)) {

                    float allowMinA = Float.parseFloat(allowMinExpression); // 最小允许偏差
                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if (Float.parseFloat(pointOffsetList.get(i)) >= allowMinA) {
                            score += average;
                        } else if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue
                                * allowMinA && Float.parseFloat(pointOffsetList.get(i)) < allowMinA)) {
                            // Example: allowMinA -10 and allowMinValue 1.5 give a zero limit of
                            // -15, so -12 only loses its share while -16 returns 0.
                            return 0;
                        }
                    }
                } else if (StringUtils.equals("B", calculateType)) {
                    // Rule B has only an upper bound, computed from allowMaxExpression with every
                    // letter replaced by editH. For example "h/1000" with editH "3000" evaluates
                    // to 3.0.
                    String editH = generalItem.getEditH();
                    // 替换之后的表达式
                    String formatAllowMax = formatExpression(editH, allowMaxExpression);
                    Evaluator jevalEvaluator = new Evaluator();
                    try {
                        // 最大允许偏差
                        float allowMaxB = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMax));

                        // 比较测量结果和允许偏差
                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            // Points below the upper bound pass no matter how negative they are,
                            // since rule B checks no minimum.
                            if (Float.parseFloat(pointOffsetList.get(i)) <= allowMaxB) {
                                score += average;
                            } else if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                    * allowMaxB) {
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        // An expression jeval cannot evaluate is reported here and the method
                        // falls through to return the score gathered so far, which is 0 because
                        // evaluation comes before the loop.
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("C", calculateType)) {
                    // Rule C evaluates both bounds from expressions with editH substituted, so
                    // both expressions must contain only letters meant to stand for editH.
                    String editH = generalItem.getEditH();
                    String formatAllowMax = formatExpression(editH, allowMaxExpression);
                    String formatAllowMin = formatExpression(editH, allowMinExpression);

                    Evaluator jevalEvaluator = new Evaluator();
                    try {

                        float allowMaxC = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMax));
                        float allowMinC = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMin));

                        // 比较测量结果和允许偏差
                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            if (Float.parseFloat(pointOffsetList.get(i)) >= allowMinC
                                    && Float.parseFloat(pointOffsetList.get(i)) <= allowMaxC) {
                                score += average;
                            } else if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue
                                    * allowMinC && Float.parseFloat(pointOffsetList.get(i)) < allowMinC)
                                    || Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                            * allowMaxC) {
                                // The point falls outside both the pass range and the multiplied
                                // limits: below allowMinValue * allowMinC (and below allowMinC),
                                // or above allowMaxValue * allowMaxC.
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("D", calculateType)) {
                    // Rule D is rule C with both evaluated bounds capped in magnitude by
                    // getAllowMaxVal().
                    String editH = generalItem.getEditH();
                    float allowMaxVal = generalItem.getAllowMaxVal();

                    String formatAllowMax = formatExpression(editH, allowMaxExpression);
                    String formatAllowMin = formatExpression(editH, allowMinExpression);

                    Evaluator jevalEvaluator = new Evaluator();
                    try {

                        float allowMaxD = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMax));
                        float allowMinD = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMin));

                        // The cap applies to the evaluated bound before the multiplier, so the
                        // zero limit becomes allowMaxValue * allowMaxVal at most.
                        if (allowMaxD > allowMaxVal) {
                            allowMaxD = allowMaxVal;
                        }
                        // The lower bound keeps its sign while its magnitude is capped, for
                        // example a cap of 30 turns -45 into -30 and 45 into 30.
                        if (Math.abs(allowMinD) > allowMaxVal) {
                            if (allowMinD < 0) {
                                allowMinD = -allowMaxVal;
                            } else {
                                allowMinD = allowMaxVal;
                            }
                        }
                        // 比较测量结果和允许偏差
                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            if (Float.parseFloat(pointOffsetList.get(i)) >= allowMinD
                                    && Float.parseFloat(pointOffsetList.get(i)) <= allowMaxD) {
                                score += average;
                            } else if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue
                                    * allowMinD && Float.parseFloat(pointOffsetList.get(i)) < allowMinD)
                                    || Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                            * allowMaxD) {
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("E", calculateType)) {
                    // Rule E is rule B with the evaluated upper bound capped by getAllowMaxVal().
                    String editH = generalItem.getEditH();
                    float allowMaxVal = generalItem.getAllowMaxVal();

                    String formatAllowMax = formatExpression(editH, allowMaxExpression);

                    Evaluator jevalEvaluator = new Evaluator();
                    try {

                        float allowMaxE = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMax));

                        if (allowMaxE > allowMaxVal) {
                            allowMaxE = allowMaxVal;
                        }
                        // 比较测量结果和允许偏差
                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            if (Float.parseFloat(pointOffsetList.get(i)) <= allowMaxE) {
                                score += average;
                            } else if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                    * allowMaxE) {
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("F", calculateType)) {

                    // Rule F uses fixed numeric bounds with no editH substitution; both
                    // expressions must parse as plain numbers or NumberFormatException ends
                    // scoring.
                    float allowMaxF = Float.parseFloat(allowMaxExpression); // 最大允许偏差
                    float allowMinF = Float.parseFloat(allowMinExpression); // 最小允许偏差
                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if (Float.parseFloat(pointOffsetList.get(i)) >= allowMinF
                                && Float.parseFloat(pointOffsetList.get(i)) <= allowMaxF) {
                            score += average;
                        } else if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue
                                * allowMinF && Float.parseFloat(pointOffsetList.get(i)) < allowMinF)
                                || Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                        * allowMaxF) {
                            return 0;
                        }
                    }
                } else if (StringUtils.equals("G", calculateType)) {

                    // Rule G has only a fixed upper bound.
                    float allowMaxG = Float.parseFloat(allowMaxExpression); // 最大允许偏差
                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if (Float.parseFloat(pointOffsetList.get(i)) <= allowMaxG) {
                            score += average;
                        } else if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                * allowMaxG
                                && Float.parseFloat(pointOffsetList.get(i)) > allowMaxG) {
                            // The extra "> allowMaxG" test matters when the multiplied limit is
                            // below the bound, such as with a multiplier under 1. A point is then
                            // zeroed only if it exceeds both values.
                            return 0;
                        }
                    }
                } else if (StringUtils.equals("H", calculateType)) {

                    // Rule H judges each point by its magnitude against |allowMaxH|, so -4 and 4
                    // are treated alike, and the zero limit is |allowMaxValue * allowMaxH|.
                    float allowMaxH = Float.parseFloat(allowMaxExpression); // 最大允许偏差
                    // 比较测量结果和允许偏差
                    // 计算出绝对值最大的--计算出该测量点的均分与阈值最大偏差值比较
                    // 传参
                    String[] str = new String[pointOffsetList.size()];
                    pointOffsetList.toArray(str);
                    // 最小值
                    CommUtil.getMinNum(str);
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if (Math.abs(Double.parseDouble(pointOffsetList.get(i))) <= Math.abs(allowMaxH)) {
                            score += average;
                        } else if ((Math.abs(Float.parseFloat(pointOffsetList.get(i))) > Math.abs(allowMaxValue
                                * allowMaxH))) {
                            return 0;
                        }
                    }
                } else if (StringUtils.equals("I", calculateType)) {

                    float allowMaxI = Float.parseFloat(allowMaxExpression); // 最大允许偏差
                    // 比较测量结果和允许偏差
                    // 计算出绝对值最大的--计算出该测量点的均分与阈值最大偏差值比较
                    // 传参
                    String[] str = new String[pointOffsetList.size()];
                    pointOffsetList.toArray(str);
                    // 最大值
                    CommUtil.getMaxNum(str);
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if (Math.abs(Double.parseDouble(pointOffsetList.get(i))) <= Math.abs(allowMaxI)) {
                            score += average;
                        } else if ((Math.abs(Float.parseFloat(pointOffsetList.get(i))) > Math.abs(allowMaxValue
                                * allowMaxI))) {
                            return 0;
                        }
                    }

                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric bound or point ends scoring at that point, and the partial score is
            // returned instead of an error.
            e.printStackTrace();
        }
        // Locale.US keeps '.' as the decimal separator so Float.parseFloat can read the text back.
        // Example: two passes out of three, 66.66667, become 66.67.
        return Float.parseFloat(String.format(Locale.US, "%.2f", score));
    }

    /**
     * 把表达式中的字母都替换成editH
     */
    public static String formatExpression(String editH, String allowMaxExpression) {
        // Each single ASCII letter is replaced on its own, so "2*h" with editH "1500" becomes
        // "2*1500", while a two-letter name becomes two copies of editH side by side. editH is a
        // Matcher replacement string, so a '$' or '\' in it is read as a group reference or
        // escape.
        Pattern compile = Pattern.compile("[a-zA-Z]");
        String allowMax = compile.matcher(allowMaxExpression).replaceAll(editH);
        return allowMax;
    }

    /**
     * 判断一个字符串是否为数值。 只针对整数和实数，不支持复数、八进制、十六进制数值的判别。
     * <p>
     * 复数形式判断不了。复数的error类型也没法做。
     * 
     * @return true or false
     */
    public static boolean isNumeric(String number) {
        // 判断是否带正负号
        String regExp = "^[1-9][0-9]*\\.[0-9]+$|^[1-9][0-9]*$|^0+\\.[0-9]+$";
        // An empty string makes charAt(0) throw StringIndexOutOfBoundsException. One leading '+'
        // or '-' is allowed. Accepted examples are "12", "-12.5", "0.5" and "00.5", while "012",
        // "1.", ".5" and "1e3" are rejected.
        char at = number.charAt(0);
        // "0" is accepted only by the equals check below, so a signed zero such as "-0" returns
        // false.
        boolean flag = at == '-' | at == '+' ? number.substring(1).matches(regExp) : number
                .matches(regExp);
        // 整数情况下不能以0开头。
        return flag || number.equals("0");
    }

    /**
     * 计算合格率
     * 
     * @param score
     *            质量得分
     * @return 合格率
     */
    public static float calEligibleRate(float score) {
        // 质量得分转为合格率
        return score / 100;
    }

    /**
     * 判断是否超过允许偏差范围
     * 
     * @param pointOffsetList
     *            偏差集合
     * @param generalItem
     *            阈值表达式
     * @return 超过允许偏差范围为0，否则为1
     */
    public static int calOverRange(ArrayList<String> pointOffsetList, GeneralItemInfo generalItem) {

        // The zero conditions repeat calScore's per-type gross-limit checks without scoring, so a
        // 0 here matches the cases where calScore returns 0, except where noted.
        String calculateType = generalItem.getCalculateType();
        // 允许最大值
        float allowMaxValue = generalItem.getAllowMaxValue();
        // 允许最小值
        float allowMinValue = generalItem.getAllowMinValue();
        // 允许最大的表达式
        String allowMaxExpression = generalItem.getAllowMaxExpression();
        // 允许最小的表达式
        String allowMinExpression = generalItem.getAllowMinExpression();

        try {
            // 测点个数
            int size = pointOffsetList.size();
            // An empty list skips every check and returns 1.
            if (size > 0) {
                if (StringUtils.equals("A", calculateType)) {

                    float allowMinA = Float.parseFloat(allowMinExpression); // 最小允许偏差
                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue * allowMinA && Float
                                .parseFloat(pointOffsetList.get(i)) < allowMinA)) {
                            return 0;
                        }
                    }
                    // For rules A, F, G and H the loop ends in an explicit 1. Rules B to E fall
                    // through to the final return 1, as does an unknown calculateType.
                    return 1;
                } else if (StringUtils.equals("B", calculateType)) {
                    String editH = generalItem.getEditH();
                    String formatAllowMax = formatExpression(editH, allowMaxExpression);

                    Evaluator jevalEvaluator = new Evaluator();
                    try {
                        float allowMaxB = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMax));

                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                    * allowMaxB) {
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        // An evaluation failure counts as not exceeding, so the method returns 1.
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("C", calculateType)) {
                    String editH = generalItem.getEditH();
                    String formatAllowMax = formatExpression(editH, allowMaxExpression);
                    String formatAllowMin = formatExpression(editH, allowMinExpression);

                    Evaluator jevalEvaluator = new Evaluator();
                    try {

                        float allowMaxC = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMax));
                        float allowMinC = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMin));

                        // 比较测量结果和允许偏差
                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue
                                    * allowMinC && Float.parseFloat(pointOffsetList.get(i)) < allowMinC)
                                    || Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                            * allowMaxC) {
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("D", calculateType)) {
                    String editH = generalItem.getEditH();
                    String formatAllowMax = formatExpression(editH, allowMaxExpression);
                    String formatAllowMin = formatExpression(editH, allowMinExpression);

                    Evaluator jevalEvaluator = new Evaluator();
                    try {

                        float allowMaxD = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMax));
                        float allowMinD = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMin));

                        // Here the evaluated upper bound is capped at the fixed 30 rather than at
                        // getAllowMaxVal() as in calScore. The two methods agree only when that
                        // value is 30.
                        if (allowMaxD > 30) {
                            allowMaxD = 30;
                        }

                        // 比较测量结果和允许偏差
                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue
                                    * allowMinD && Float.parseFloat(pointOffsetList.get(i)) < allowMinD)
                                    || Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                            * allowMaxD) {
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("E", calculateType)) {
                    String editH = generalItem.getEditH();
                    String formatAllowMax = formatExpression(editH, allowMaxExpression);

                    Evaluator jevalEvaluator = new Evaluator();
                    try {

                        float allowMaxE = Float.parseFloat(jevalEvaluator
                                .evaluate(formatAllowMax));

                        // Rule E is capped at the same fixed 30 here.
                        if (allowMaxE > 30) {
                            allowMaxE = 30;
                        }
                        // 比较测量结果和允许偏差
                        for (int i = 0; i < pointOffsetList.size(); i++) {
                            if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                    * allowMaxE) {
                                return 0;
                            }
                        }
                    } catch (EvaluationException e) {
                        e.printStackTrace();
                    }
                } else if (StringUtils.equals("F", calculateType)) {

                    float allowMaxF = Float.parseFloat(allowMaxExpression); // 最大允许偏差
                    float allowMinF = Float.parseFloat(allowMinExpression); // 最小允许偏差
                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if ((Float.parseFloat(pointOffsetList.get(i)) < allowMinValue * allowMinF && Float
                                .parseFloat(pointOffsetList.get(i)) < allowMinF)
                                || Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue
                                        * allowMaxF) {
                            return 0;
                        }
                    }
                    return 1;
                } else if (StringUtils.equals("G", calculateType)) {

                    float allowMaxG = Float.parseFloat(allowMaxExpression); // 最大允许偏差
                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxValue * allowMaxG
                                && Float.parseFloat(pointOffsetList.get(i)) > allowMaxG) {
                            return 0;
                        }
                    }
                    return 1;
                } else if (StringUtils.equals("H", calculateType)) {

                    float allowMaxH = Float.parseFloat(allowMaxExpression); // 最大允许偏差
                    float allowMinH = Float.parseFloat(allowMinExpression);

                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        // Unlike calScore, rule H here compares signed values, so a large negative
                        // point never gives 0.
                        if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxH * allowMaxValue
                                && Float.parseFloat(pointOffsetList.get(i)) > allowMaxH) {
                            return 0;
                        }
                    }
                    return 1;
                } else if (StringUtils.equals("I", calculateType)) {

                    float allowMaxI = Float.parseFloat(allowMaxExpression); // 最大允许偏差

                    // 比较测量结果和允许偏差
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        if (Float.parseFloat(pointOffsetList.get(i)) > allowMaxI * allowMaxValue
                                && Float.parseFloat(pointOffsetList.get(i)) > allowMaxI) {
                            return 0;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric bound or point ends the checks, and the method returns 1.
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 计算验收单元是否合格
     * 
     * @param eligibleRate
     *            质量合格率
     * @param overRange
     *            是否超出允许偏差范围（0为超出）
     * @param minPassRation
     *            最小允许合格率
     * @return 合格为"1"，不合格为"0"
     */
    public static String calEligible(float eligibleRate, int overRange, float minPassRation) {

        // Multiplying by overRange lets a gross exceedance (0) force failure whatever the rate.
        // Example: rate 0.9, overRange 1, minimum 0.8 gives "1"; overRange 0 gives "0"; rate 0.7
        // gives "0".
        float temp = eligibleRate * overRange;

        // A product of exactly 0 fails even when minPassRation is 0 or negative.
        if (temp == 0 || temp < minPassRation) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * 验收单元质量缺陷得分
     * 
     * @param scores
     *            得分集合
     * @return 平均分
     */
    public static int generalItemCheckScore(int[] scores) {
        // Integer division truncates the mean, for example {90, 85} gives 87; an empty array gives
        // 0.
        int pecValue = 0;
        if (scores.length == 0) {
            pecValue = 0;
        } else {
            int sum = 0;
            for (int j = 0; j < scores.length; j++) {
                sum += scores[j];
            }
            pecValue = sum / scores.length;
        }
        return pecValue;
    }

    /**
     * An empty list scores the full "100.00"; otherwise it returns the mean formatted to two
     * decimals, for example ["90", "85.5"] gives "87.75". A non-numeric entry throws
     * NumberFormatException to the caller.
     */
    public static String generalItemCheckScore(List<String> scores) {
        String str;
        float initSum = 100;
        if (scores.size() == 0) {
            // 总分
            str = String.format(Locale.US, "%.2f", initSum);
        } else {
            float sum = 0;
            for (int j = 0; j < scores.size(); j++) {
                sum += Float.parseFloat(scores.get(j));
            }
            str = String.format(Locale.US, "%.2f", sum / scores.size());
        }
        return str;
    }

    /**
     * 验收批合格率
     * 
     * @param eligibleRates
     *            验收批分项
     * @return 平均合格率
     */
    public static float calTotalEligibleRate(float[] eligibleRates) {
        // Plain mean of the rates, for example {0.8, 1.0} gives 0.9; an empty array gives 0.
        float pecValue = 0;
        if (eligibleRates.length == 0) {
            pecValue = 0;
        } else {
            float sum = 0;
            for (int j = 0; j < eligibleRates.length; j++) {
                sum += eligibleRates[j];
            }
            pecValue = sum / eligibleRates.length;
        }
        return pecValue;
    }

    /*
     * 单个的得分
     */
    public static String singleScore(String editOffset, GeneralItemInfo generalItem) {
        // Judges one value by the same letter rules as calScore, but only against the pass range,
        // without the gross-limit multipliers. It returns "1" inside the range and "0" outside,
        // for an unknown type, or after an evaluation failure. NumberFormatException is not caught
        // and reaches the caller.
        String calculateType = generalItem.getCalculateType();
        // 允许最大的表达式
        String allowMaxExpression = generalItem.getAllowMaxExpression();
        // 允许最小的表达式
        String allowMinExpression = generalItem.getAllowMinExpression();
        generalItem.getAllowMaxValue();
        if (StringUtils.equals("A", calculateType)) {
            float allowMinA = Float.parseFloat(allowMinExpression); // 最小允许偏差
            // 比较测量结果和允许偏差

            if (Float.parseFloat(editOffset) >= allowMinA) {

                return "1";
            } else {
                return "0";
            }
        } else if (StringUtils.equals("B", calculateType)) {
            String editH = generalItem.getEditH();
            String formatAllowMax = formatExpression(editH, allowMaxExpression);

            Evaluator jevalEvaluator = new Evaluator();
            try {
                float allowMaxB = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMax));

                if (Float.parseFloat(editOffset) <= allowMaxB) {
                    return "1";
                } else {
                    return "0";
                }

            } catch (EvaluationException e) {
                // After an evaluation failure, control leaves this branch and reaches the final
                // return "0".
                e.printStackTrace();
            }
        } else if (StringUtils.equals("C", calculateType)) {
            String editH = generalItem.getEditH();
            String formatAllowMax = formatExpression(editH, allowMaxExpression);
            String formatAllowMin = formatExpression(editH, allowMinExpression);

            Evaluator jevalEvaluator = new Evaluator();
            try {

                float allowMaxC = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMax));
                float allowMinC = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMin));

                // 比较测量结果和允许偏差

                if (Float.parseFloat(editOffset) >= allowMinC
                        && Float.parseFloat(editOffset) <= allowMaxC) {

                    return "1";
                } else {
                    return "0";
                }

            } catch (EvaluationException e) {
                e.printStackTrace();
            }
        } else if (StringUtils.equals("D", calculateType)) {
            String editH = generalItem.getEditH();
            String formatAllowMax = formatExpression(editH, allowMaxExpression);
            String formatAllowMin = formatExpression(editH, allowMinExpression);

            Evaluator jevalEvaluator = new Evaluator();
            try {

                float allowMaxD = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMax));
                float allowMinD = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMin));

                // Rules D and E cap the evaluated upper bound at 30 here. Rule D's lower bound is
                // not capped.
                if (allowMaxD > 30) {
                    allowMaxD = 30;
                }

                if (Float.parseFloat(editOffset) >= allowMinD
                        && Float.parseFloat(editOffset) <= allowMaxD) {

                    return "1";
                } else {
                    return "0";
                }

            } catch (EvaluationException e) {
                e.printStackTrace();
            }
        } else if (StringUtils.equals("E", calculateType)) {
            String editH = generalItem.getEditH();
            String formatAllowMax = formatExpression(editH, allowMaxExpression);

            Evaluator jevalEvaluator = new Evaluator();
            try {

                float allowMaxE = Float.parseFloat(jevalEvaluator.evaluate(formatAllowMax));

                if (allowMaxE > 30) {
                    allowMaxE = 30;
                }

                if (Float.parseFloat(editOffset) <= allowMaxE) {

                    return "1";
                } else {
                    return "0";
                }

            } catch (EvaluationException e) {
                e.printStackTrace();
            }
        } else if (StringUtils.equals("F", calculateType)) {

            float allowMaxF = Float.parseFloat(allowMaxExpression); // 最大允许偏差
            float allowMinF = Float.parseFloat(allowMinExpression); // 最小允许偏差
            // 比较测量结果和允许偏差

            if (Float.parseFloat(editOffset) >= allowMinF
                    && Float.parseFloat(editOffset) <= allowMaxF) {

                return "1";
            } else {
                return "0";
            }

        } else if (StringUtils.equals("G", calculateType)) {

            float allowMaxG = Float.parseFloat(allowMaxExpression); // 最大允许偏差
            // 比较测量结果和允许偏差

            if (Float.parseFloat(editOffset) <= allowMaxG) {
                return "1";
            } else {
                return "0";
            }

        } else if (StringUtils.equals("H", calculateType)) {

            float allowMaxH = Float.parseFloat(allowMaxExpression); // 最大允许偏差

            if (Math.abs(Float.parseFloat(editOffset)) <= Math.abs(Float
                    .parseFloat(allowMaxExpression))) {
                return "1";
            } else {
                return "0";
            }

        } else if (StringUtils.equals("I", calculateType)) {

            float allowMaxI = Float.parseFloat(allowMaxExpression); // 最大允许偏差

            if (Math.abs(Float.parseFloat(editOffset)) <= Math.abs(Float
                    .parseFloat(allowMaxExpression))) {
                return "1";
            } else {
                return "0";
            }

        }

        // Reached for an unknown or null calculateType and after jeval failures.
        return "0";
    }

    // 各测点与基准值（H取最小值，其余取最大值）的差值，基准点本身只去掉一次
    public static List getSample(String[] chks, String calculateType) {
        // A null or empty input gives an empty list. A single value is returned as given, without
        // subtracting anything, because it serves as its own reference.
        List<String> sList = new ArrayList<>();
        if (null == chks || chks.length == 0) {
        } else if (chks.length == 1) {
            sList.add(chks[0]);
        } else {
            Double absluteValues = 0d;
            // Rule H takes its reference from CommUtil.getMinNum and every other type from
            // CommUtil.getMaxNum. Each remaining point becomes its difference from that reference.
            if (StringUtils.equals(calculateType, "H")) { // 取最小值
                absluteValues = CommUtil.getMinNum(chks);
            } else {
                absluteValues = CommUtil.getMaxNum(chks); // 均取最大值
            }
            // The flag removes only the first element that exactly equals the reference, so
            // duplicates stay as "0.0". If the reference is 5, ["3", "5", "5"] gives ["-2.0",
            // "0.0"]. If no element equals the reference exactly, none is removed.
            boolean falg = false;
            Double[] fArrays = new Double[chks.length];
            for (int k = 0; k < chks.length; k++) {
                // Every element must parse as a double, or NumberFormatException reaches the
                // caller. Differences are stored as Double strings such as "-2.0".
                fArrays[k] = Double.parseDouble(chks[k]);
                if (fArrays[k] - absluteValues == 0 && !falg) {
                    falg = true;
                } else {
                    sList.add(fArrays[k] - absluteValues + "");
                }
            }
        }
        return sList;
    }

}
