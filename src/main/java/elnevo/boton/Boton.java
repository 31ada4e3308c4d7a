package elnevo.boton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import complementos.fuentes.FontRegistry;

/**
 * A button with a rounded background that keeps its colour, and {fa-name} icons in its text.
 */
public class Boton extends Button {

    private final GradientDrawable shape = new GradientDrawable();

    public Boton(Context context) {
        super(context);
    }

    public Boton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Radius in dp. */
    public void setCornerRadious(int radius) {
        shape.setCornerRadius(radius * getResources().getDisplayMetrics().density);
        setBackground(shape);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        setBackground(shape);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(FontRegistry.compute(text), type);
    }
}
