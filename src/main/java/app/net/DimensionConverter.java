/*
 * This forwards unchanged, so the units and NumberFormatException of DimensionUtil.toPixels apply
 * here too.
 */
package app.net;

import android.util.DisplayMetrics;

import app.DimensionUtil;

/**
 * TextElement's name for DimensionUtil.toPixels.
 */
public class DimensionConverter {

    public static float stripUnits(String dimension, DisplayMetrics metrics) {
        return DimensionUtil.toPixels(dimension, metrics);
    }
}
