/*
 * Checks the app's label lookup and several small helpers under Robolectric. It covers Gson-mapped
 * portal labels with their fallbacks, labels read back from the "PREF" store, the star count a
 * rating view draws, and GeneralUtils' int parsing, range checks, rgba text and int-array lists.
 * Each test stands alone, and the ones that touch the store or a view use this test's own
 * application from RuntimeEnvironment.
 */
package obnefen.fourk;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.util.GeneralUtils;
import com.google.gson.Gson;
import core.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obnefen.fourk.base.view.RatingStarsTextView;
import obnefen.fourk.models.WordModels;

@RunWith(RobolectricTestRunner.class)
public class LabelsAndUtilsTest {
    /**
     * Portal labels as JSON: an empty value under "protected", a "str_yes" key beside "yes", and
     * no "movie_info" key, so each fallback path is hit once.
     */
    private static final String PORTAL_WORDS =
            "{\"cancel\":\"Anular\",\"yes\":\"Vale\",\"str_yes\":\"ignored\",\"protected\":\"\"}";

    @Test
    public void labelsComeFromTheirKeysElseFallBack() {
        // Parsed directly with Gson, so the mapping from JSON keys to getters is WordModels' own,
        // with no app code in between.
        WordModels words = new Gson().fromJson(PORTAL_WORDS, WordModels.class);
        assertEquals("Anular", words.getCancel());
        assertEquals("Vale", words.getStr_yes()); // key "yes", not the field name
        assertEquals("Protected", words.getStr_protected()); // empty counts as missing
        assertEquals("Peliculas", words.getMovie()); // key "movie_info" absent
    }

    @Test
    public void getWordsReadsTheStoredLabelsElseFallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored under "words" yet in this test's application, so getWords hands back
        // the built-in labels, where yes is "Si".
        assertEquals("Si", AppUtils.getWords(context).getStr_yes());
        // stored as the login answer stores it: Gson's JSON of the portal's labels
        String stored = new Gson().toJson(new Gson().fromJson(PORTAL_WORDS, WordModels.class));
        // commit() writes synchronously, so the very next getWords call already reads the stored
        // JSON and yields "Vale" from the "yes" key.
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putString("words", stored).commit();
        assertEquals("Vale", AppUtils.getWords(context).getStr_yes());
    }

    /** Counts the stars drawn in the filled colour; checks ten stars are drawn in all. */
    private static int filledStars(String rating) {
        RatingStarsTextView view = new RatingStarsTextView(RuntimeEnvironment.getApplication());
        view.setText(rating);
        // Measure and layout come first with an exact 600 by 60 size, because a view that was
        // never laid out has no size when draw runs.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 60);
        int[] counts = new int[2];
        // A bare Canvas subclass with no bitmap counts only this drawText overload, by glyph and
        // paint colour, so stars drawn any other way would leave the sum below ten and fail the
        // check.
        view.draw(new Canvas() {
            @Override public void drawText(String text, float x, float y, Paint paint) {
                if (text.equals("★") && paint.getColor() == 0xFFFFCA29) counts[0]++;
                else if (text.equals("☆") && paint.getColor() == 0xFFA8A39E) counts[1]++;
            }
        });
        assertEquals(10, counts[0] + counts[1]);
        return counts[0];
    }

    @Test
    public void ratingFillsTheRoundedNumberOfStars() {
        // 7.5 fills 8 of the 10 stars, so a half rounds up, and text that is no number fills none.
        assertEquals(8, filledStars("7.5"));
        assertEquals(0, filledStars("n/a"));
    }

    @Test
    public void tryParseIntRejectsWhatIsNotAnInt() {
        // Integer.MIN_VALUE itself is accepted, and a leading zero after the sign is allowed.
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), GeneralUtils.tryParseInt("-2147483648"));
        assertEquals(Integer.valueOf(-12), GeneralUtils.tryParseInt("-012"));
        // the two long ones overflow a long and, unchecked, wrap back to 5 and 10
        for (String bad : new String[]{"", "-", "2147483648", "18446744073709551621",
                "92233720368547758090", "12a", "+1", "\u0661", "1\u0662"}) {
            // Each bad string is also the assertion message, so a failure names the input. The
            // inputs cover empty text, a lone sign, "2147483648" (one past Integer.MAX_VALUE), an
            // explicit plus, a trailing letter, digits outside ASCII 0-9 that Integer.parseInt
            // would take, and 18446744073709551621, which is 2^64 plus 5.
            assertNull(bad, GeneralUtils.tryParseInt(bad));
        }
    }

    /**
     * Requires a throw of the given type (or a subclass, as assertThrows allows) with exactly this
     * message, so any change in GeneralUtils' wording fails here.
     */
    private static void fails(Class<? extends Throwable> type, String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(type, call).getMessage());
    }

    @Test
    public void rangeChecksNameTheFault() {
        Class<IndexOutOfBoundsException> outside = IndexOutOfBoundsException.class;
        // 1L << 31 is 2147483648, one above Integer.MAX_VALUE, and -(1L << 31) - 1 is -2147483649,
        // one below Integer.MIN_VALUE: the nearest values on each side that must not cast.
        fails(IllegalArgumentException.class, "Out of range: 2147483648", () -> GeneralUtils.checkedCast(1L << 31));
        fails(IllegalArgumentException.class, "Out of range: -2147483649", () -> GeneralUtils.checkedCast(-(1L << 31) - 1));
        fails(outside, "index (3) must be less than size (3)", () -> GeneralUtils.checkElementIndex(3, 3));
        fails(outside, "index (-1) must not be negative", () -> GeneralUtils.checkElementIndex(-1, 3));
        // With a negative size, the size fault is reported as IllegalArgumentException even though
        // index 0 is in no other way out of range.
        fails(IllegalArgumentException.class, "negative size: -1", () -> GeneralUtils.checkElementIndex(0, -1));
        // A position index may equal the size, so 3 of 3 passes here, unlike the element index 3
        // of 3 that failed above.
        GeneralUtils.checkPositionIndex(3, 3);
        fails(outside, "index (4) must not be greater than size (3)", () -> GeneralUtils.checkPositionIndex(4, 3));
        fails(outside, "start index (-1) must not be negative", () -> GeneralUtils.checkPositionIndexes(-1, 2, 5));
        fails(outside, "end index (6) must not be greater than size (5)", () -> GeneralUtils.checkPositionIndexes(0, 6, 5));
        fails(outside, "end index (1) must not be less than start index (2)", () -> GeneralUtils.checkPositionIndexes(2, 1, 5));
        // badPositionIndex given a negative size throws as well, with the same wording as
        // checkElementIndex.
        fails(IllegalArgumentException.class, "negative size: -2", () -> GeneralUtils.badPositionIndex(1, -2, "x"));
    }

    @Test
    public void rgbaKeepsADecimalPointInAnyLocale() {
        // The default locale is process-wide, so it is saved and restored in finally to keep later
        // tests off German formatting.
        Locale before = Locale.getDefault();
        try {
            // Germany uses a decimal comma, so a locale-following format would print 0,502. Alpha
            // 0x80 is 128, and 128 / 255 ≈ 0.50196 gives 0.502 at three places, while 0xFF, 0x00
            // and 0x10 give 255, 0 and 16.
            Locale.setDefault(Locale.GERMANY);
            assertEquals("rgba(255,0,16,0.502)", GeneralUtils.toRgbaString(0x80FF0010));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void intListsRoundTripAndWriteThrough() {
        int[] values = {3, 1, 2};
        // A raw List, so set(0, 9) below can pass an Object.
        List list = GeneralUtils.asList(values);
        int[] copy = GeneralUtils.toIntArray(list);
        assertArrayEquals(values, copy);
        // asList is a view, so writing through it changes the array, while the copy from
        // toIntArray keeps 3.
        list.set(0, 9);
        assertEquals(9, values[0]);
        assertEquals(3, copy[0]);
        // The view keeps the array's length, so index 3 of three is out of bounds.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(3));
        // With no arguments the shared Collections.EMPTY_LIST instance itself comes back, checked
        // by identity.
        assertSame(Collections.EMPTY_LIST, GeneralUtils.asList());
        // toIntArray takes any Number: 2L narrows to 2 and 3.9 becomes 3, cut off rather than
        // rounded.
        assertArrayEquals(new int[]{1, 2, 3}, GeneralUtils.toIntArray(Arrays.asList(1, 2L, 3.9)));
    }
}
