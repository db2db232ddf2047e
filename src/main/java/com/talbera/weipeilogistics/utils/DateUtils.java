/*
 * Turns epoch timestamps, mostly in seconds, into display strings and back: relative labels such
 * as minutes or hours ago, dates that drop the year within the current year, chat-list day labels
 * and countdowns. Most second-based helpers go through formatData, which multiplies by 1000,
 * formats in the JVM default time zone and returns an empty string for a zero timestamp. Year
 * checks format both times as year text and compare the strings. getTime parses text back to
 * seconds, and getDayEndTime and getCurrentTime round-trip the current time through a formatted
 * string to get a whole-second value. weekMap is filled once in the static block.
 */
package com.talbera.weipeilogistics.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

public class DateUtils {
    /**
     * Keys follow Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, so
     * formatConversationListDateTime can look up the weekday label directly.
     */
    private static final Map<Integer, String> weekMap = new HashMap<>();

    static {
        weekMap.put(1, "周日");
        weekMap.put(2, "周一");
        weekMap.put(3, "周二");
        weekMap.put(4, "周三");
        weekMap.put(5, "周四");
        weekMap.put(6, "周五");
        weekMap.put(7, "周六");
    }

    /**
     * 时间戳（秒）转换为时间，时间戳为 0 时返回空串
     *
     * @param dataFormat
     * @param timeStamp
     */
    public static String formatData(String dataFormat, long timeStamp) {
        // A zero timestamp yields an empty string, so every caller that formats 0 seconds gets ""
        // rather than a 1970 date.
        if (timeStamp == 0L) {
            return "";
        }
        // A new formatter is built on each call, in the default time zone and locale;
        // SimpleDateFormat instances are not thread-safe, so none are shared.
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        @SuppressWarnings("deprecation")
        String temp = format.format(new Date(timeStamp * 1000));
        return temp;
    }

    /**
     * 1分钟内 ： 刚刚 1分钟 ~ 1小时前 ： xxx分钟前 1小时 ~ 24小时前 ：xxx小时前 超过24小时：当前年与订单产生年进行比较，
     * 若果年相同，则订单产生的时间xx月xx日 xx:xx；
     * 若果年不相同，则订单产生时间xxxx年xx月xx日 xx:xx； CurrentTime-CreateTime
     *
     * @param currentTime
     * @param createTime
     */
    public static String viewerDate(long currentTime, long createTime) {
        // Difference in seconds; a createTime later than currentTime gives a negative value, which
        // falls into the first branch.
        long date = currentTime - createTime;
        if (date < 60) {
            return "刚刚";
        } else if (date < 3600) {
            // Whole minutes, truncated: a 150-second gap gives 2分钟前.
            return (date / 60) + "分钟前";
        } else if (3600 <= date && date < 86400) {
            // e.g. 7200 seconds gives 2小时前, and 86399 still gives 23小时前.
            return (date / 3600) + "小时前";
        } else if (date >= 86400) {
            // Years are compared as formatted text, so a gap of a day or more shows month, day and
            // time within the current year and the full date otherwise.
            String currentYear = formatData("yyyy年", currentTime);
            String expireYear = formatData("yyyy年", createTime);
            return expireYear.equals(currentYear) ? formatData("MM月dd日 HH:mm", createTime)
                    : formatData("yyyy年MM月dd日 HH:mm", createTime);
        }
        // Not reached; every difference matches one of the branches above.
        return null;
    }

    /**
     * 1分钟内 ： 刚刚 1分钟 ~ 1小时前 ： xxx分钟前 1小时 ~ 24小时前 ：xxx小时前 之后依次为 xxx天前、xxx月前、xxx年前
     * currentTime and createTime is second.
     */
    public static String showDate(long currentTime, long createTime) {
        long date = currentTime - createTime;
        if (date < 60) {
            return "刚刚";
        } else if (date < 3600) {
            return (date / 60) + "分钟前";
        } else if (3600 <= date && date < 86400) {
            return (date / 3600) + "小时前";
        } else if (date >= 86400 && date < 2678400) {
            // Days run up to 2678400 seconds, 31 days of 86400; e.g. 30 days gives 30天前.
            return (date / 86400) + "天前";
        } else if (date >= 2678400 && date < 32140800) {
            // A month counts as 31 days and a year as 32140800 seconds, twelve such months; e.g. a
            // 62-day gap of 5356800 seconds gives 2月前.
            return (date / 2678400) + "月前";
        } else if (date >= 32140800) {
            return (date / 32140800) + "年前";
        }
        // Not reached; every difference matches one of the branches above.
        return null;
    }

    /**
     * 刷新询价里的时间显示
     */
    public static String updateInquiry(long currentTime, long createTime) {
        // Same thresholds as viewerDate, with quoted-price wording on the short-gap labels; gaps
        // of a day or more give the same date strings.
        long date = currentTime - createTime;
        if (date < 60) {
            return "刚刚报价";
        } else if (date < 3600) {
            return (date / 60) + "分钟前已报价";
        } else if (3600 <= date && date < 86400) {
            return (date / 3600) + "小时前已报价";
        } else if (date >= 86400) {
            String currentYear = formatData("yyyy年", currentTime);
            String expireYear = formatData("yyyy年", createTime);
            return expireYear.equals(currentYear) ? formatData("MM月dd日 HH:mm", createTime)
                    : formatData("yyyy年MM月dd日 HH:mm", createTime);
        }
        return null;
    }

    // 微配规范时间
    public static String convertWeipeiFormatDate(Calendar targetTime, Calendar currentTime) {
        // A null target gives null; a null current time falls back to now with the China locale.
        if (targetTime == null) {
            return null;
        }
        if (currentTime == null) {
            currentTime = Calendar.getInstance(Locale.CHINA);
        }
        // 拿当前的年份
        int curYear = currentTime.get(Calendar.YEAR);
        int targetTimeYear = targetTime.get(Calendar.YEAR);
        if (curYear == targetTimeYear) {
            // DateFormatUtils formats in the Calendar's own time zone, unlike the default-zone
            // formatData helpers.
            return DateFormatUtils.format(targetTime, "MM月dd日 HH:mm");
        }
        return DateFormatUtils.format(targetTime, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * 同年显示 MM月dd日 HH:mm，否则显示 yyyy年MM月dd日 HH:mm
     */
    public static String dateFormat(long currentTime, long timestamps) {
        // 拿当前的年份
        String currentYear = DateFormatUtils.format(currentTime * 1000, "yyyy年");
        // The years come from DateFormatUtils while the output comes from formatData, so a zero
        // timestamps value gives "" even though its year text is compared.
        String expireYear = DateFormatUtils.format(timestamps * 1000, "yyyy年");
        return expireYear.equals(currentYear) ? formatData("MM月dd日 HH:mm", timestamps)
                : formatData("yyyy年MM月dd日 HH:mm", timestamps);
    }

    /**
     * yyyy年MM月dd日 HH:mm
     *
     * @param timestamps
     */
    public static String dateFormat(long timestamps) {
        return formatData("yyyy年MM月dd日 HH:mm", timestamps);
    }

    /**
     * 月日
     *
     * @param currentTime
     * @param timestamps
     */
    public static String dateForMonth(long currentTime, long timestamps) {
        // 拿当前的年份
        String currentYear = DateFormatUtils.format(currentTime * 1000, "yyyy年");
        // Same year test as dateFormat but without the time of day; e.g. a timestamp in the
        // current year gives MM月dd日 only.
        String expireYear = DateFormatUtils.format(timestamps * 1000, "yyyy年");
        return expireYear.equals(currentYear) ? formatData("MM月dd日", timestamps)
                : formatData("yyyy年MM月dd日", timestamps);
    }

    /**
     * [非标] 按 pattern 格式化
     *
     * @param timestamps
     */
    public static String dateForMonth(long timestamps, String pattern) {
        // pattern is any SimpleDateFormat pattern; timestamps is in seconds and 0 gives "".
        return formatData(pattern, timestamps);
    }

    /**
     * Today's date in the default zone as yyyy年MM月dd日; the overload below accepts any
     * SimpleDateFormat pattern.
     */
    public static String getTodayDate() {
        String str = "";
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        str = format.format(temp);
        return str;
    }

    public static String getTodayDate(String pattern) {
        String str = "";
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        str = format.format(temp);
        return str;
    }

    /**
     * 14:35
     *
     * @param timestamps
     */
    public static String dateForTime(long timestamps) {
        // Hours and minutes only; 0 gives "" like every formatData caller.
        return formatData("HH:mm", timestamps);
    }

    /**
     * 时间 转 时间戳
     *
     * @param time
     */
    public static long getTime(String time, String pattern) {
        // Stays 0 if parsing fails, so a caller cannot tell a parse failure from the epoch itself.
        long temp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // Parsed in the default time zone; a date-only pattern gives midnight of that day.
            Date date = sdf.parse(time);
            long timestamps = date.getTime();
            // Converts the millisecond value to seconds.
            temp = timestamps / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    // 获取当天结束的时间戳
    public static long getDayEndTime() {
        // The digits and colons here are not pattern letters, so they are copied as literal text
        // and every formatted string ends in 23:59:59 of today.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 23:59:59");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        // Parsing that string back gives the epoch seconds of the last second of the current local
        // day.
        long temps = getTime(str, "yyyy年MM月dd日 HH:mm:ss");
        return temps;
    }

    public static String formatConversationListDateTime(Date dateTime) {
        StringBuilder dateTimeBuilder = new StringBuilder();
        Calendar targetDateCalendar = Calendar.getInstance(Locale.CHINA);
        targetDateCalendar.setTime(dateTime);
        Calendar todayCalendar = Calendar.getInstance(Locale.CHINA);
        // isSameDay compares era, year and day of year, so the time of day is ignored.
        if (org.apache.commons.lang3.time.DateUtils.isSameDay(targetDateCalendar, todayCalendar)) {
            dateTimeBuilder.append("当天");
            dateTimeBuilder.append(" ");
            // The "a" letter is the AM/PM marker, rendered in Chinese for Locale.CHINA, followed
            // by a 12-hour clock time.
            dateTimeBuilder.append(DateFormatUtils.format(targetDateCalendar, "ahh:mm", Locale.CHINA));

        } else {
            // If the date plus one day falls on today, the date was yesterday.
            Date tempDate = org.apache.commons.lang3.time.DateUtils.addDays(dateTime, 1);
            if (org.apache.commons.lang3.time.DateUtils.isSameDay(tempDate, todayCalendar.getTime())) {
                dateTimeBuilder.append("昨天");
            } else {
                // Dates whose time plus eight days is still after now get a weekday label; e.g.
                // three days ago plus eight lies five days ahead, so a weekday shows, while ten
                // days ago plus eight lies two days back and gives yy/MM/dd.
                tempDate = org.apache.commons.lang3.time.DateUtils.addDays(dateTime, 8);
                Calendar tempCalendar = Calendar.getInstance(Locale.CHINA);
                tempCalendar.setTime(tempDate);
                if (tempCalendar.after(todayCalendar)) {
                    int week = targetDateCalendar.get(Calendar.DAY_OF_WEEK);
                    String weekDesc = weekMap.get(week);
                    dateTimeBuilder.append(weekDesc);
                } else {
                    dateTimeBuilder.append(DateFormatUtils.format(targetDateCalendar, "yy/MM/dd", Locale.CHINA));
                }
            }
        }
        return dateTimeBuilder.toString();
    }

    /**
     * 倒计时
     */
    public static String countDown(long interval) {
        // interval is taken as seconds and shown as the minute and second fields of a date; with a
        // whole-hour zone offset 125 gives 02:05, and 0 gives "" rather than a zero countdown.
        return DateUtils.formatData("mm:ss", interval);
    }

    public static String voucherDeadline(long timestamps) {
        // No zero check here, unlike formatData: 0 formats as the epoch date in the default zone.
        return DateFormatUtils.format(timestamps * 1000, "yyyy.MM.dd");
    }

    /**
     * 获取当前时间的时间戳
     */
    public static long getCurrentTime() {
        String str = "";
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        str = format.format(temp);
        // Formatting to whole seconds and parsing back yields the current epoch time in seconds,
        // with milliseconds dropped.
        long timestamp = getTime(str, "yyyy年MM月dd日 HH:mm:ss");
        return timestamp;
    }
}
