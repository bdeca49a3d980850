/*
 * Checks fonts through the Calligraphy path. A text view in the winner/loser dialog must carry the
 * cached default typeface. applyFontOrDefault must fall back to the default when a font asset
 * can't load. With no default set, the view must keep its typeface for a bad asset and take a good
 * one.
 */
package calligraphy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatec.chooser.android.R;
import com.norvatec.chooser.android.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FontApplierTest {
    private static final String DEFAULT_FONT = "fonts/DejaVuSans.ttf";

    private static Typeface defaultFont(Context context) {
        // The assertSame checks below rely on the cache handing back the same Typeface object for
        // the same asset path.
        Typeface font = TypefaceCache.getTypeface(context.getAssets(), DEFAULT_FONT);
        assertNotNull(font);
        return font;
    }

    @Test
    public void theRestartDialogShowsTheDefaultFont() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The winner/loser item opens a dialog. Idling the main looper lets it show before it is
        // looked up.
        shadowOf(activity).clickMenuItem(R.id.action_winner_loser);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup winner = ShadowDialog.getLatestDialog().findViewById(R.id.layout_winner);
        // The first child of the winner layout is inflated in the activity's wrapped context, so
        // it should already have the default font.
        assertSame(defaultFont(activity), ((TextView) winner.getChildAt(0)).getTypeface());
    }

    @Test
    public void aFontFamilyThatLoadsWinsAndABadOneFallsBackToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        TextView fallback = new TextView(context);
        // The missing asset can't load, so the config's default font is applied in its place.
        FontApplier.applyFontOrDefault(context, fallback, CalligraphyConfig.getInstance(), "fonts/missing.ttf");
        assertSame(defaultFont(context), fallback.getTypeface());

        // With no default font set, only the view's own fontFamily can give it this typeface.
        CalligraphyConfig.init(null);
        TextView own = new TextView(context);
        Typeface before = own.getTypeface();
        FontApplier.applyFontOrDefault(context, own, CalligraphyConfig.getInstance(), "fonts/missing.ttf");
        // No font loads and no default exists, so the view keeps the typeface it had.
        assertSame(before, own.getTypeface());
        FontApplier.applyFontOrDefault(context, own, CalligraphyConfig.getInstance(), DEFAULT_FONT);
        assertSame(defaultFont(context), own.getTypeface());
        // This proves the typeface came from the applied family and not from the view's starting
        // state.
        assertNotSame(before, own.getTypeface());
    }
}
