package calligraphy;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/**
 * Wrapper class for the application's {@link Context} object.
 * <p>
 * Internally, this will wrap the {@link LayoutInflater} object in order to apply the desired font.
 * </p>
 */
public class CalligraphyContextWrapper extends ContextWrapper {
    private LayoutInflater inflater;

    public CalligraphyContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Created once and reused, so every inflater lookup through this context gets the same
            // wrapping instance.
            if (inflater == null) {
                inflater = new CalligraphyLayoutInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return inflater;
        }
        // Every other service comes from the base context.
        return super.getSystemService(name);
    }
}
