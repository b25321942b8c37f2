/*
 * Parses two "yyyy-MM-dd HH:mm:ss" strings and returns the first minus the second, either in whole
 * minutes or in milliseconds. Each result is also kept in a public field of the object.
 */
package hz.resfine.helpme_repair.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComputingTime {
	
	/**
	 * Both methods of each instance share this one format object.
	 */
	DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public long minutes;
    public long diff;
    public long Computing(String computing_start, String computing_end)
    {   
        try {
            Date d1 = df.parse(computing_start); //获取 开始时间
            Date d2 = df.parse(computing_end); //获取 结束时间
           //把date型数据转化为long型
            minutes=(d1.getTime() - d2.getTime())/(60*1000); 
        } catch (ParseException e) {
            // On a ParseException the field is not updated, and its previous value (0 on first
            // use) is returned.
            e.printStackTrace();
        }
		return minutes;
    }
    
	public long Computing_two(String computing_start, String computing_end)
    {   
        try {
            Date d1 = df.parse(computing_start); //获取 开始时间
            Date d2 = df.parse(computing_end); //获取 结束时间
           //把date型数据转化为long型
                  diff   =   d1.getTime()   -   d2.getTime();
        } catch (ParseException e) {
            // On a parse failure the previous diff value is returned unchanged.
            e.printStackTrace();
        }
		return diff;
    }

}
