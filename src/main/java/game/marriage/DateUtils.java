package game.marriage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the settings keep them (syncDate, ratePromptDate).
 */
public class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String currentDate() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /**
     * Whole hours from the first date to the second.
     */
    public static long hoursBetween(String from, String to) {
        // SimpleDateFormat is not thread-safe, so each call builds its own formatter.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        try {
            // Integer division truncates toward zero: 90 minutes gives 1, and a "to" before "from"
            // gives a negative count.
            return (format.parse(to).getTime() - format.parse(from).getTime()) / 3600000L;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
