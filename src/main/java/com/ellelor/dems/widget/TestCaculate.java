/*
 * Holds standalone console checks of the jeval evaluator, of regex letter replacement and of float
 * summing. It also holds isNumeric, a number format test that accepts a sign; main runs only
 * test5.
 */
package com.ellelor.dems.widget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

public class TestCaculate {
    //测试jeval扩展包是否正确
    public static void test1(){
        // The expression contains no X, so the replace leaves it unchanged, and jeval evaluates
        // 1.5*15/1000 to 0.0225.
        String exp="1.5*15/1000";
        Evaluator jevalEvaluator = new Evaluator();
        exp = exp.replace("X", String.valueOf(102));
        try {
            double result=Double.parseDouble(jevalEvaluator.evaluate(exp));
            System.out.println("计算的结果：" +result);
        } catch (EvaluationException e) {
            e.printStackTrace();
        }
    }

    //测试在字符串中替换所有的字母
    public static void test2(){
        String str = "上略当分d阃集g散f地d防守s打法";
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher matcher = p.matcher(str);
        // The replacement contains no $ or backslash, so each ASCII letter becomes the literal
        // text [.wav].
        String st = matcher.replaceAll("[.wav]");
        System.out.print(st);
    }

    //测试替换所有的字符串
    public static void test3(){
        //java实现字符串替换,将目标字符串中所有的字母替换为数字。
        String OldStr = "abc123123成你懂吗bxcxsaf";
        String regex = "[a-zA-Z]";
        String strNew = OldStr.replaceAll(regex,"1");
        System.out.println(strNew);
    }

    public static void test4(){
        float sum = 0;
        //计算分配的数值
        float per = 16.666666f;
        System.out.println("per"+per);
        for(int i = 0;i < 5;i ++){
            sum+=per;
        }
        System.out.println("perSum"+sum);
    }


    public static boolean isNumeric(final String value) {
        boolean isValid = true;
        // Accepts an integer with no leading zeros, such an integer followed by a fraction, or
        // zeros followed by a fraction. A leading sign is stripped first and a plain 0 is allowed
        // below, so 12.5, -0.5 and 0 pass, while 007 and -0 fail. value must be non-empty, because
        // charAt(0) is read first.
        String regex = "^[1-9][0-9]*\\.[0-9]+$|^[1-9][0-9]*$|^0+\\.[0-9]+$";
        if (value.charAt(0) == '-' | value.charAt(0) == '+') {
            isValid = value.substring(1).matches(regex);
        } else {
            isValid = value.matches(regex);
        }
        if(isValid|| value.equals("0")){
            return true;
        } else{
            return false;
        }
    }

    public static void test5(){

    }

    public static void main(String[] args) {
        test5();
    }
}
