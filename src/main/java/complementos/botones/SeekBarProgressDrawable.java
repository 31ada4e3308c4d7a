/*
 * Draws a SeekBar's progress as two rectangles on one centred strip. The grey track fills the full
 * width, then a blue part covers the level's share of 10000. onLevelChange and setAlpha invalidate
 * the drawable, so the drawing follows progress and alpha.
 */
package complementos.botones;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Progress drawable for the player's SeekBar: a grey track with the played part, taken from the
 * level (0..10000), drawn over it.
 */
public class SeekBarProgressDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The strip is a quarter of the bounds' height but never under 4 px. Bounds 40 px high
        // give half 5, and bounds 200 px wide at level 5000 fill to x 100.
        float half = Math.max(b.height() / 8f, 2f);
        float top = b.exactCenterY() - half, bottom = b.exactCenterY() + half;
        paint.setColor(Color.LTGRAY);
        // setColor also sets the paint's alpha, so the stored alpha is applied again after each
        // colour.
        paint.setAlpha(alpha);
        canvas.drawRect(b.left, top, b.right, bottom, paint);
        paint.setColor(Color.parseColor("#0066CC"));
        paint.setAlpha(alpha);
        canvas.drawRect(b.left, top, b.left + b.width() * getLevel() / 10000f, bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
