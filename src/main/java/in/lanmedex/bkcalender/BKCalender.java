package in.lanmedex.bkcalender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BKCalender {

    /**
     * Current date and time as text
     * @param pattern SimpleDateFormat pattern (yyyyMMddHHmmss)
     * @return formatted date (String)
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Converts a date text from one pattern to another
     * @param fromPattern pattern of value (yyyyMMddHHmmss)
     * @param toPattern pattern of the result (dd-MM-yyyy hh:mm a)
     * @param value date text to be converted
     * @return converted date (String), or value as it is when it does not parse
     */
    public static String convertFormat(String fromPattern, String toPattern, String value) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(value);
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }
}
