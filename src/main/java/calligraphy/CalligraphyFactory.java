package calligraphy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * <p>
 * The main purpose of this class is to apply font on some {@link TextView}.
 */
class CalligraphyFactory implements LayoutInflater.Factory {

    // Packages tried for tags given without a package
    private static final String[] PREFIXES = new String[]{
        "android.widget.",
        "android.webkit."
    };

    private final LayoutInflater.Factory fallbackFactory;

    public CalligraphyFactory(LayoutInflater.Factory fallbackFactory) {
        this.fallbackFactory = fallbackFactory;
    }

    protected View createViewFromTag(String name, Context context, AttributeSet attrs) {
        // A dotted name is taken as fully qualified and used without a prefix. Otherwise each
        // package is tried in order, and the first view created wins.
        if (name.contains(".")) {
            return createView(name, null, context, attrs);
        }
        for (String prefix : PREFIXES) {
            final View view = createView(name, prefix, context, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    protected View createView(String name, String prefix, Context context, AttributeSet attrs) {
        try {
            return LayoutInflater.from(context).createView(name, prefix, attrs);
        } catch (Exception ignored) {}
        return null;
    }

    protected void applyFont(View view, String name, Context context, AttributeSet attrs) {
        if (!(view instanceof TextView)) {
            return;
        }

        final String fontFamilyAttr = FontApplier.getFontFamilyAttr(context, attrs);

        // getInstance throws if init was never called.
        FontApplier.applyFontOrDefault(context, (TextView) view, CalligraphyConfig.getInstance(),
            fontFamilyAttr);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // Let the context create the view if it is a factory itself
        if (context instanceof LayoutInflater.Factory) {
            view = ((LayoutInflater.Factory) context).onCreateView(name, context, attrs);
        }
        // Then the wrapped factory, if any
        if (fallbackFactory != null && view == null) {
            view = fallbackFactory.onCreateView(name, context, attrs);
        }
        // Finally create it from the tag name
        if (view == null) {
            view = createViewFromTag(name, context, attrs);
        }
        // The font is applied whichever source created the view; only TextView instances are
        // changed.
        if (view != null) {
            applyFont(view, name, context, attrs);
        }
        return view;
    }
}
