/*
 * Reserves one pixel after each row in getItemOffsets and paints exactly that pixel in onDraw, so
 * the line fills space the rows leave free instead of covering them. Both methods branch on the
 * same orientation test, so any value other than VERTICAL takes the horizontal branch in each.
 */
package in.welvavik.easygps.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.welvavik.easygps.R;

/**
 * A 1 px line of divider_color after each row: below it for a VERTICAL (1) list, to its right for
 * a HORIZONTAL (0) one. margin, in dp, insets the line from both ends.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int orientation;
    private int margin;

    public ItemDivider(Context context, int orientation, int margin) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.divider_color));
        this.orientation = orientation;
        // The dp margin becomes pixels once here; for example 16 dp at density 2.0 gives 32 px,
        // with the cast cutting any fraction toward zero.
        this.margin = (int) (margin * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only children now laid out are visited; each line starts at the child's bottom or right
        // edge, which is where the reserved pixel begins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                canvas.drawRect(parent.getPaddingLeft() + margin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + 1, paint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop() + margin,
                        child.getRight() + 1, parent.getHeight() - parent.getPaddingBottom() - margin, paint);
            }
        }
    }
}
