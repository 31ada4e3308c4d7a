package elnevo.editor2.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Link span that keeps the editor's style (Typeface.BOLD / ITALIC flags) on the link text. As a
 * URLSpan it is still written out as an a href by Html.toHtml.
 */
public class UrlSpanReplacer extends URLSpan {
    private final int styleFlags;

    /**
     * tagsPending is the editor's parse state and does not change the link.
     */
    public UrlSpanReplacer(String url, int styleFlags, boolean tagsPending) {
        super(url);
        this.styleFlags = styleFlags;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if ((styleFlags & Typeface.BOLD) != 0) ds.setFakeBoldText(true);
        if ((styleFlags & Typeface.ITALIC) != 0) ds.setTextSkewX(-0.25f);
    }
}
