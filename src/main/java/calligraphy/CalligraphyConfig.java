/*
 * Holds the default font asset path in one static instance that init creates or replaces and
 * getInstance returns, throwing IllegalStateException until init has run.
 */
package calligraphy;

import android.text.TextUtils;

/**
 * Global font configuration, set once through {@link #init(String)}.
 */
public class CalligraphyConfig {
    private static CalligraphyConfig instance;

    private final String fontFamily;
    private final boolean fontFamilySet;

    private CalligraphyConfig(String fontFamily) {
        this.fontFamily = fontFamily;
        // False for a null or empty path, so no default font is applied.
        this.fontFamilySet = !TextUtils.isEmpty(fontFamily);
    }

    static CalligraphyConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must initDefault for CalligraphyConfig, if you are" +
                " going to use the CalligraphyContextWrapper");
        }
        return instance;
    }

    /**
     * Each call replaces the previous instance.
     */
    public static void init(String fontFamily) {
        CalligraphyConfig.instance = new CalligraphyConfig(fontFamily);
    }

    String getFontFamily() {
        return fontFamily;
    }

    boolean isFontFamilySet() {
        return fontFamilySet;
    }
}
