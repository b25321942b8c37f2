/*
 * Converts integer seconds and meters into short Chinese display strings, choosing the unit by
 * size. Both methods are static and keep no state.
 */
package hz.resfine.helpme_repair.utils;

import java.text.DecimalFormat;

/**
 * 高德地图帮助类
 *
 */
public class AMapUtil {
    /**
     * 把时间段对应的秒数转化为"*小时*分钟"或者"*分钟"或者“*秒”形式
     * @param second 代表秒数的整型数
     * @return 转化后的"*小时*分钟"或者"*分钟"或者“*秒”形式
     */
    public static String getFriendlyTime(int second) {
        String finalStr;
        // Exactly 3600 falls to the minutes branch and gives "60分钟". An input of 3725 gives 1 hour
        // and 125/60 = 2 minutes, and the leftover seconds are dropped.
        if (second > 3600) {
            int hour = second / 3600;
            int miniate = (second % 3600) / 60;
            finalStr = hour + "小时" +  miniate + "分钟";
        }else if (second >= 60) {
            int miniate = second / 60;
            finalStr = miniate + "分钟";
        } else {
            finalStr = second + "秒";
        }
        return finalStr;
    }

    /**
     * 把距离对应的米数转化为“*公里”或者“*米”形式
     * @param lenMeter 代表米数的整型数
     * @return 转化后 的“*公里”或者“*米”形式
     */
    public static String getFriendlyLength(int lenMeter) {
        String finalStr;
        // Above 10 km the kilometers are truncated to a whole number, so 12345 gives "12公里".
        if (lenMeter > 10000) // 10 km
        {
            int dis = lenMeter / 1000;
            finalStr = dis + "公里";
            return finalStr;
        }

        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            // Keeps one decimal place with DecimalFormat's default half-even rounding, so 1560
            // becomes 1.56 and is shown as "1.6公里".
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            finalStr = dstr + "公里";
            return finalStr;
        }

        if (lenMeter > 100) {
            // Integer division rounds down to a multiple of 50, so 237 gives "200米".
            int dis = lenMeter / 50 * 50;
            finalStr = dis + "米";
            return finalStr;
        }

        int dis = lenMeter / 10 * 10;
        // Inputs from -9 to 9, zero included, round to 0 and are reported as "10米".
        if (dis == 0) {
            dis = 10;
        }

        finalStr = dis + "米";
        return finalStr;
    }

}
