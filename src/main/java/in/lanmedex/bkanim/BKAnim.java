package in.lanmedex.bkanim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The visibility changes at once; the animation only follows it. A view made GONE is still drawn
 * by its parent while its animation runs. A view already in the asked state is not animated again
 * (HomeFragment calls appearFade on every timer tick).
 */
public class BKAnim {

    private static final long DURATION = 300;

    public static void appearSlideInLeft(View view) {
        show(view, slide(-1f, 0f));
    }

    public static void appearSlideInRight(View view) {
        show(view, slide(1f, 0f));
    }

    public static void disappearSlideOutLeft(View view) {
        hide(view, slide(0f, -1f));
    }

    public static void disappearSlideOutRight(View view) {
        hide(view, slide(0f, 1f));
    }

    public static void appearFade(View view) {
        show(view, new AlphaAnimation(0f, 1f));
    }

    public static void disappearFade(View view) {
        hide(view, new AlphaAnimation(1f, 0f));
    }

    private static Animation slide(float fromX, float toX) {
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
    }

    private static void show(View view, Animation animation) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            animation.setDuration(DURATION);
            view.startAnimation(animation);
        }
    }

    private static void hide(View view, Animation animation) {
        if (view.getVisibility() == View.VISIBLE) {
            animation.setDuration(DURATION);
            view.startAnimation(animation);
        }
        view.setVisibility(View.GONE);
    }
}
