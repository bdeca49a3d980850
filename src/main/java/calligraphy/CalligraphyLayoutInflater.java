package calligraphy;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Sends every view it inflates through {@link CalligraphyFactory}, with the original inflater's
 * factory as its fallback.
 */
class CalligraphyLayoutInflater extends LayoutInflater {

    protected CalligraphyLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
        // A clone already holds the CalligraphyFactory it copied, and stays free to take the one
        // factory an inflater allows, as the support Fragment sets on its own.
        if (!(original instanceof CalligraphyLayoutInflater)) {
            setFactory(new CalligraphyFactory(original.getFactory()));
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new CalligraphyLayoutInflater(this, newContext);
    }
}
