package calligraphy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Utility class for the custom font applying.
 */
public final class FontApplier {
    private static final int[] FONT_FAMILY_ATTRS = new int[]{
        android.R.attr.fontFamily,
    };

    static final String getFontFamilyAttr(Context context, AttributeSet attrs) {
        // Without attrs there is no attribute value, so the caller falls back to the default font.
        if (context == null || attrs == null) {
            return null;
        }
        final TypedArray textViewAttrs = context.obtainStyledAttributes(
            attrs, FONT_FAMILY_ATTRS);
        // getString returns null when the attribute is absent; the array is recycled straight
        // after reading.
        final String fontFamily = textViewAttrs.getString(0);
        textViewAttrs.recycle();
        return fontFamily;
    }

    /**
     * Applies the configured default font, if one is set.
     *
     * @param context              context used to load the font asset
     * @param target               TextView to apply the font to
     * @param calligraphyConfig    CalligraphyConfig class
     */
    public static final void applyDefaultFont(Context context,
                                              TextView target,
                                              CalligraphyConfig calligraphyConfig) {
        if (context == null || target == null || calligraphyConfig == null
            || !calligraphyConfig.isFontFamilySet()) {
            return;
        }
        applyFontFromAsset(context, target, calligraphyConfig.getFontFamily());
    }

    public static void applyFontOrDefault(Context context,
                                          TextView target,
                                          CalligraphyConfig calligraphyConfig,
                                          String fontFamilyAttr) {
        if (context == null || target == null || calligraphyConfig == null) {
            return;
        }
        // The view's own fontFamily takes priority. If it is empty or its asset fails to load, the
        // configured default is applied instead.
        if (!TextUtils.isEmpty(fontFamilyAttr)) {
            if (applyFontFromAsset(context, target, fontFamilyAttr)) {
                return;
            }
        }
        applyDefaultFont(context, target, calligraphyConfig);
    }

    /**
     * @return true if font applied successfully, false otherwise.
     */
    public static final boolean applyFontFromAsset(Context context,
                                                   TextView target, String fontPath) {
        if (target == null || context == null) {
            return false;
        }
        // The family string is used directly as an asset path.
        return applyTypeface(target, TypefaceCache.getTypeface(context.getAssets(), fontPath));
    }

    /**
     * @return true if font applied successfully, false otherwise.
     */
    public static final boolean applyTypeface(TextView target, Typeface font) {
        // A null typeface, as from a failed load, leaves the view's current typeface unchanged.
        if (target == null || font == null) {
            return false;
        }
        target.setTypeface(font);
        return true;
    }
}
