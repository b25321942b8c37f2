package hz.resfine.helpme_repair.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current local time as "yyyy-MM-dd HH:mm:ss", the form ComputingTime parses.
 */
public class MyTime {

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
