package cn.ixvatra.chat.utils.common;

import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.session.BaseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils extends BaseHelper {

    /**
     * These shared static formatters keep internal state between calls. They use the default
     * locale and time zone captured at class load.
     */
    private static DateFormat yesterdayFormat = new SimpleDateFormat("昨天 HH:mm"); //yesterday
    /**
     * The pattern comes from a string resource, so the application must be available when this
     * class loads.
     */
    private static DateFormat yearDateFormat = new SimpleDateFormat(ResUtils.getString(R.string.time_year_date_format));
    private static DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * 日格式
     */
    private static DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 日期时间格式
     */
    private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 按照 yesterday time 格式展示
     *
     * @param timeInMillis 毫秒数时间刻度
     * @return yesterday time
     */
    public static String formatYesterday(long timeInMillis) {
        return yesterdayFormat.format(timeInMillis);
    }

    /**
     * 按照 year_month_date 格式展示
     *
     * @param timeInMillis 毫秒数时间刻度，0表示现在
     * @return 按照 year_month_date 格式展示
     */
    public static String formatYearDate(long timeInMillis) {
        if (timeInMillis == 0) {
            timeInMillis = System.currentTimeMillis();
        }
        return yearDateFormat.format(timeInMillis);
    }

    /**
     * 按照 time 格式展示
     *
     * @param timeInMillis 毫秒数时间刻度，0表示现在
     * @return time
     */
    public static String formatTime(long timeInMillis) {
        if (timeInMillis == 0) {
            timeInMillis = System.currentTimeMillis();
        }
        return timeFormat.format(timeInMillis);
    }

    /**
     * 设置会话时间
     *
     * @param timeView     视图界面
     * @param timeInMillis 毫秒数
     */
    public static void setDateText(TextView timeView, long timeInMillis) {
        long currentTime = System.currentTimeMillis();
        // Days are compared as yyyyMMdd numbers. 0 means the same day, and a match with the day
        // before today means yesterday. Future times give negatives and fall to the year-date format.
        long time = Long.valueOf(dayFormat.format(timeInMillis));
        long ctime = Long.valueOf(dayFormat.format(currentTime));
        long result = ctime - time;
        Calendar yesterday = Calendar.getInstance(dayFormat.getTimeZone());
        yesterday.setTimeInMillis(currentTime);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        long ytime = Long.valueOf(dayFormat.format(yesterday.getTime()));
        if (result == 0) {
            String timeStr = DateUtils.formatTime(timeInMillis);
            timeView.setText(timeStr);
        } else if (time == ytime) {
            String timeStr = DateUtils.formatYesterday(timeInMillis);
            timeView.setText(timeStr);
        } else {
            String timeStr = DateUtils.formatYearDate(timeInMillis);
            timeView.setText(timeStr);
        }
    }

    /**
     * 格式化时长，秒
     *
     * @param durationInSeconds 时长，以秒为单位
     * @return 格式化时长
     */
    public static String formatDuration(long durationInSeconds) {
        // E.g. 3725 s gives 01:02:05. Hours do not wrap at 24, so 90000 s gives 25:00:00.
        int hour = (int) (durationInSeconds / 60 / 60);
        int minute = (int) (durationInSeconds % (60 * 60) / 60);
        int second = (int) (durationInSeconds % 60);
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 格式化时间
     *
     * @param timeInmillis 毫秒数
     * @return 年月日 时分
     */
    public static String formatDateTime(long timeInmillis) {
        return DateUtils.dateTimeFormat.format(timeInmillis);
    }
}
