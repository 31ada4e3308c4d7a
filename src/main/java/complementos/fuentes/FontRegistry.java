package complementos.fuentes;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the icon font registered at start-up and turns {fa-name} tokens in a text into its icons.
 */
public class FontRegistry {

    private static final Pattern TOKEN = Pattern.compile("\\{(fa-[a-z0-9-]+)\\}");
    private static IconFont font;

    public static void register(IconFont iconFont) {
        font = iconFont;
    }

    /** The text with each known token replaced by its icon; the text itself if there is none. */
    public static CharSequence compute(CharSequence text) {
        if (font == null || text == null) {
            return text;
        }
        Matcher matcher = TOKEN.matcher(text);
        SpannableStringBuilder builder = null;
        int shift = 0;
        while (matcher.find()) {
            Character glyph = font.glyph(matcher.group(1));
            if (glyph == null) {
                continue;
            }
            if (builder == null) {
                builder = new SpannableStringBuilder(text);
            }
            int start = matcher.start() - shift;
            builder.replace(start, start + matcher.end() - matcher.start(), String.valueOf(glyph));
            builder.setSpan(new IconSpan(font), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shift += matcher.end() - matcher.start() - 1;
        }
        return builder != null ? builder : text;
    }

    /** Draws its characters in the icon font. */
    private static class IconSpan extends MetricAffectingSpan {

        private final IconFont iconFont;

        IconSpan(IconFont iconFont) {
            this.iconFont = iconFont;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(iconFont.typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(iconFont.typeface);
        }
    }
}
