/*
 * Turns numeric and short string codes into display text: award types, honor levels, subjects,
 * grade names, and integers written in Chinese numerals. The label lookups read strings from the
 * resources of ActivityUtils.getTopActivity and return "" for any code they do not list. Each list
 * variant applies its single-value method to the input in order, one label per element.
 * numberToChinese splits a number into four-digit groups and uses sectionTrans to spell each
 * group.
 */
package com.galmetec.teacher.android.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmetec.teacher.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:编码转换工具
 */
public class CodeUtils {

    /*
     * 奖励类型
     * type=1（无)
     * 2：个人
     * 3：团队
     */
    public static String bonusType(int type) {
        String returnStr = "";
        switch (type) {
            // Type 1 falls through to the empty string, the same result as an unknown value.
            case 1:
                break;
            case 2:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.personal);
                break;
            case 3:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.team);
                break;
            default:
                break;
        }
        return returnStr;
    }

    public static List<String> bonusTypeList(List<Integer> list) {
        List<String> stringList = new ArrayList<>();
        for (Integer i : list) {
            stringList.add(bonusType(i));
        }
        return stringList;
    }

    /*
     * 荣誉等级（星星等级）
     * 1：国家级；
     * 2：省级；
     * 3：市级；
     * 4：区级；
     * 5：校级；
     */
    public static String bonusSLv(int Level) {
        String returnStr = "";
        // Only codes 1 to 5 produce a label; anything else gives "".
        switch (Level) {
            case 1:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_country);
                break;
            case 2:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_pro);
                break;
            case 3:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_city);
                break;
            case 4:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_district);
                break;
            case 5:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_authority);
                break;
            default:
                break;
        }
        return returnStr;
    }

    public static List<String> bonusSLvList(List<Integer> list) {
        List<String> stringList = new ArrayList<>();
        for (Integer i : list) {
            stringList.add(bonusSLv(i));
        }
        return stringList;
    }

    /*
     * 荣誉等级（金奖牌等级）
     * 2：特等奖
     * 3：一等奖
     * 4：二等奖
     * 5：三等奖
     * 6：四等奖
     */
    public static String bonusPLv(int Level) {
        String returnStr = "";
        // Codes start at 2, so 1 and anything outside 2 to 6 give "".
        switch (Level) {
            case 2:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_special);
                break;
            case 3:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_one);
                break;
            case 4:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_two);
                break;
            case 5:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_three);
                break;
            case 6:
                returnStr = ActivityUtils.getTopActivity().getString(R.string.honor_four);
                break;
            default:
                break;
        }
        return returnStr;
    }

    public static List<String> bonusPLvList(List<Integer> list) {
        List<String> stringList = new ArrayList<>();
        for (Integer i : list) {
            stringList.add(bonusPLv(i));
        }
        return stringList;
    }


    /**
     * @Description 获取对应学科
     * ar:美术
     * mu:音乐
     */
    public static String subject(String code) {
        String rddStr = "";
        // A switch on a String throws NullPointerException when code is null; codes other than
        // "ar" and "mu" give "".
        switch (code) {
            case "ar":
                rddStr = ActivityUtils.getTopActivity().getString(R.string.art);
                break;
            case "mu":
                rddStr = ActivityUtils.getTopActivity().getString(R.string.music);
                break;
        }
        return rddStr;
    }


    /*
     * 数字转换中文
     */
    private static String[] nums = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九",};
    private static String[] pos_units = {"", "十", "百", "千",};
    private static String[] weight_units = {"", "万", "亿",};

    public static String numberToChinese(int original_number) {
        // Zero is handled here because the loop below would produce ""; negative input skips the
        // loop and also returns "".
        if (original_number == 0) {
            return nums[0];
        }
        String stringValue = "";
        boolean need_zero = false;
        int weight_index = 0;

        while (original_number > 0) {

            // Takes the lowest four-digit group. weight_index selects its unit (none, 万, 亿), and
            // the int range needs at most three groups.
            int num = original_number % 10000;
            // need_zero was set by the previous, lower group: a group from 1 to 999 has no
            // thousands digit, so 零 goes between it and this higher group. For example, 10005
            // gives "五" first, then 零 is prepended and "一万" added, producing "一万零五".
            if (need_zero) {
                stringValue = nums[0] + stringValue;
            }
            String section = sectionTrans(num);
            // A zero group gets no unit. For example, 100000 builds "一十万" from the groups 0 and
            // 10.
            if (num != 0) {
                section = section + weight_units[weight_index];
            }
            stringValue = section + stringValue;

            need_zero = num < 1000 && num > 0;
            original_number = original_number / 10000;
            weight_index++;
        }

        // Drops the leading 一 from short results, so 10 becomes "十" and 12 becomes "十二".
        if (stringValue.length() == 2 || stringValue.length() == 3) {
            if (stringValue.contains("一十")) {
                stringValue = stringValue.substring(1, stringValue.length());
            }
        }
        // Longer results that start with 一十 also lose the 一, so 150000 becomes "十五万".
        if (stringValue.indexOf("一十") == 0)
            stringValue = stringValue.replaceFirst("一十", "十");

        return stringValue;
    }

    /**
     * Spells a value from 0 to 9999; pos_units has four entries, so a larger value would index
     * past its end. Digits are read from the lowest up and inserted at the front, and 0 returns
     * "".
     */
    public static String sectionTrans(int section) {

        StringBuilder section2chinese = new StringBuilder();

        int pos = 0;
        // Starting as true means trailing zeros add nothing: 1200 gives "一千二百".
        boolean zero = true;
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                // A run of inner zeros yields a single 零, so 1005 gives "一千零五".
                if (!zero) {
                    zero = true; //需要补0的话先保存状态，在不遇到非0的情况下只补一个
                    section2chinese.insert(0, nums[0]);
                }
            } else {
                zero = false; //遇到非0则打开补0开关
                String pos_value = pos_units[pos];
                section2chinese.insert(0, pos_value);
                String value = nums[v];
                section2chinese.insert(0, value);
            }
            pos++;
            section = section / 10;
        }
        return section2chinese.toString();
    }

    /**
     * 年级（1：一年级；2：二年级；3:三年级；4:四年级；5：五年级；6：六年级；7：七年级；8：初中二年级；9：初中三年级）
     */
    public static String numberToGrade(int gradeNumber) {
        // Codes 1 to 9 map to fixed text instead of resource strings; anything else returns "".
        String gradeStr = "";
        switch (gradeNumber) {
            case 1:
                gradeStr = "一年级";
                break;
            case 2:
                gradeStr = "二年级";
                break;
            case 3:
                gradeStr = "三年级";
                break;
            case 4:
                gradeStr = "四年级";
                break;
            case 5:
                gradeStr = "五年级";
                break;
            case 6:
                gradeStr = "六年级";
                break;
            case 7:
                gradeStr = "七年级";
                break;
            case 8:
                gradeStr = "八年级";
                break;
            case 9:
                gradeStr = "九年级";
                break;
            default:
                break;
        }
        return gradeStr;
    }

}
