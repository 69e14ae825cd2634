package cn.veltefen.sdk.utils;

import java.util.Date;

public class TimeUtil {

    /**
     * 判断 time 是否在 [begin, end] 之间，两端都算在内
     */
    public static boolean belongCalendar(Date time, Date begin, Date end) {
        return !time.before(begin) && !time.after(end);
    }
}
