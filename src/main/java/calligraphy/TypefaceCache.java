/*
 * Caches typefaces loaded from assets, keyed by path, so each path is loaded once per process,
 * whether the load succeeds or fails.
 */
package calligraphy;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

/**
 * a Map of Typeface objects to reuse and avoid potentially expensive recreation.
 */
public final class TypefaceCache {
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(AssetManager assets, String fontPath) {
        // The lock is held across the load, so concurrent calls for the same path create only one
        // Typeface.
        synchronized (typefaceCache) {
            try {
                if (!typefaceCache.containsKey(fontPath)) {
                    final Typeface typeface = Typeface.createFromAsset(assets, fontPath);
                    typefaceCache.put(fontPath, typeface);
                    return typeface;
                } else {
                    return typefaceCache.get(fontPath);
                }
            } catch (Exception e) {
                Log.w("Calligraphy", "Can't create asset from " + fontPath +
                    ". Make sure you have passed in the correct path and file name.", e);
                // Storing null marks the path as failed, and containsKey then returns that null
                // without retrying the load.
                typefaceCache.put(fontPath, null);
                return null;
            }
        }
    }
}
