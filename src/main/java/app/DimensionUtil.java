package app;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a dimension written as text, such as "16.0sp", into pixels.
 */
public class DimensionUtil {

    private static final Pattern DIMENSION = Pattern.compile("(-?[0-9.]+)\\s*(px|dip|dp|sp|pt|in|mm)");
    // In the order of TypedValue's COMPLEX_UNIT_* values.
    private static final List<String> UNITS = Arrays.asList("px", "dip", "sp", "pt", "in", "mm");

    /** Throws NumberFormatException if the text is not a number followed by a unit. */
    public static float toPixels(String dimension, DisplayMetrics metrics) {
        Matcher matcher = DIMENSION.matcher(dimension.trim());
        if (!matcher.matches()) {
            throw new NumberFormatException("Not a dimension: " + dimension);
        }
        String unit = matcher.group(2).equals("dp") ? "dip" : matcher.group(2);
        return TypedValue.applyDimension(UNITS.indexOf(unit), Float.parseFloat(matcher.group(1)), metrics);
    }
}
