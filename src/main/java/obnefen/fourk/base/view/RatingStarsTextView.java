/*
 * TextView that draws its text and then a row of ten stars over it. It parses the text as a rating
 * from 0 to 10 and fills one star per rounded point, in one color, with the rest outlined in
 * another.
 */
package obnefen.fourk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RatingStarsTextView extends TextView {

    public RatingStarsTextView(Context context) {
        super(context);
    }

    public RatingStarsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingStarsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setTextSize(getTextSize());
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        float value = 0.f;
        try {
            // Text that does not parse leaves value at 0, so every star is drawn empty.
            value = Float.parseFloat(getText().toString());
        } catch (NumberFormatException e) {
            // Ignored
        }

        if (value < 0)
            value = 0;

        if (value > 10)
            value = 10;

        // Clamped, then rounded: "7.5" gives 8 filled and 2 empty stars, and "-3" gives none.
        final int full = Math.round(value);

        float offset = getPaddingLeft();
        // Places the baseline below the vertical center by three quarters of the text size.
        float baseline = (getHeight() * 0.5f) + (getTextSize() * 0.75f);
        for (int i = 0; i < 10; i++) {
            final String star;
            if (i < full) {
                paint.setColor(0xFFFFCA29);
                star = "★";
            } else {
                paint.setColor(0xFFA8A39E);
                star = "☆";
            }

            canvas.drawText(star, offset, baseline, paint);
            // Each star advances by the text size, so the row spans left padding plus ten text
            // sizes.
            offset += getTextSize();
        }
    }
}
