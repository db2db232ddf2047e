/*
 * Spells an int from 0 to 99999 in Chinese numerals by its digit count, writing the leading digit
 * with its unit and recursing on the remainder. A gap in the digits adds a single 零, and a
 * remainder of 10 to 19 gets an explicit 一, e.g. 115 gives 一百一十五 and 1005 gives 一千零五.
 */
package com.talbera.weipeilogistics.utils;

public class IntToSmallChineseNumber {
    public static String ToCH(int intInput) {
        String si = String.valueOf(intInput);
        String sd = "";
        if (si.length() == 1) // 個
        {
            // GetCH maps 0 to "", so 0 on its own gives an empty string.
            sd += GetCH(intInput);
        } else if (si.length() == 2) // 十
        {
            // A leading 1 is dropped in two-digit numbers: 15 gives 十五, while 25 gives 二十五 and 20
            // gives 二十.
            if (si.substring(0, 1).equals("1"))
                sd += "十";
            else
                sd += (GetCH(intInput / 10) + "十");
            sd += ToCH(intInput % 10);
        } else if (si.length() == 3) // 百
        {
            sd += GetCH(intInput / 100) + "百";
            // A nonzero remainder shorter than two digits means a skipped tens place, e.g. 105
            // gives 一百零五; 100 adds nothing, since ToCH(0) is empty.
            if (intInput % 100 != 0 && String.valueOf(intInput % 100).length() < 2)
                sd += "零";
            // The 一 restores the digit the two-digit branch drops, so 115 reads 一百一十五 rather than
            // 一百十五.
            sd += (intInput % 100 >= 10 && intInput % 100 < 20 ? "一" : "") + ToCH(intInput % 100);
        } else if (si.length() == 4) // 千
        {
            sd += GetCH(intInput / 1000) + "千";
            // 1050 leaves 50, two digits where three are expected, so one 零 is added: 一千零五十.
            if (intInput % 1000 != 0 && String.valueOf(intInput % 1000).length() < 3)
                sd += "零";
            sd += (intInput % 1000 >= 10 && intInput % 1000 < 20 ? "一" : "") + ToCH(intInput % 1000);
        } else if (si.length() == 5) // 萬
        {
            sd += GetCH(intInput / 10000) + "萬";
            if (intInput % 10000 != 0 && String.valueOf(intInput % 10000).length() < 4)
                sd += "零";
            sd += (intInput % 10000 >= 10 && intInput % 10000 < 20 ? "一" : "") + ToCH(intInput % 10000);
        }

        return sd;
    }

    /**
     * Digits 1 to 9 map to numerals; any other value, zero included, gives "".
     */
    private static String GetCH(int input) {
        String sd = "";
        switch (input) {
            case 1:
                sd = "一";
                break;
            case 2:
                sd = "二";
                break;
            case 3:
                sd = "三";
                break;
            case 4:
                sd = "四";
                break;
            case 5:
                sd = "五";
                break;
            case 6:
                sd = "六";
                break;
            case 7:
                sd = "七";
                break;
            case 8:
                sd = "八";
                break;
            case 9:
                sd = "九";
                break;
        }
        return sd;
    }
}
