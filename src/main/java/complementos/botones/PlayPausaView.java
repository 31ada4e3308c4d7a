/*
 * Draws a round play/pause button entirely in onDraw. setPaused stores the state and invalidates
 * the view, so the next draw picks the matching icon.
 */
package complementos.botones;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round play/pause button: a play triangle while paused, two bars while playing. It starts
 * paused; the owner sets the click listener and the state.
 */
public class PlayPausaView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean paused = true;

    public PlayPausaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the smaller side, and s, half the radius, sizes the icon: a 100×100 view
        // gives r 50 and s 25.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(Color.parseColor("#0066CC"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        float s = r / 2;
        if (paused) {
            path.reset();
            // With those numbers the triangle runs from (32.5, 25) to the tip at (75, 50) and on
            // to (32.5, 75).
            path.moveTo(cx - s * 0.7f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.7f, cy + s);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            // Each bar reaches s above and below the centre. For s 25 the bars span x 30 to 43.75
            // and x 56.25 to 70.
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.25f, cy + s, paint);
            canvas.drawRect(cx + s * 0.25f, cy - s, cx + s * 0.8f, cy + s, paint);
        }
    }
}
