package complementos.fuentes.iconos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import complementos.fuentes.FontRegistry;

/**
 * A TextView that shows {fa-name} tokens in its text as icons.
 */
public class Textos extends TextView {

    public Textos(Context context) {
        super(context);
    }

    public Textos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(FontRegistry.compute(text), type);
    }
}
