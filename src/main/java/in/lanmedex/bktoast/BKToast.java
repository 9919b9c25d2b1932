package in.lanmedex.bktoast;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

public class BKToast {

    /**
     * A plain android Toast whose text is coloured by type
     * @param context context of the activity (MainActivity.this)
     * @param text text to be shown
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     * @param type 1 success, 2 warning, 3 error, 4 info
     * @return toast (call show() on it)
     */
    public static Toast makeText(Context context, CharSequence text, int duration, int type) {
        SpannableString coloredText = new SpannableString(text);
        coloredText.setSpan(new ForegroundColorSpan(getColor(type)), 0, coloredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return Toast.makeText(context, coloredText, duration);
    }

    /**
     * Colour of a type; BKDialog colours its title with it too
     * @param type 1 success, 2 warning, 3 error, 4 info
     * @return color (Integer)
     */
    public static int getColor(int type) {
        switch (type) {
            case 1:
                return Color.parseColor("#43A047");
            case 2:
                return Color.parseColor("#FB8C00");
            case 3:
                return Color.parseColor("#E53935");
            default:
                return Color.parseColor("#1E88E5");
        }
    }
}
