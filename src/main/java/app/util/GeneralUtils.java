/*
 * Static helpers for Android views and argument checks: Glide image loading with center-crop and
 * rounded corners, span replacement, index and range preconditions with Guava lenientFormat
 * messages, int conversion and parsing, and a shared AudioManager cache. The checks return nothing
 * on success and throw on failure. checkPositionIndex and checkPositionIndexes build their
 * messages through badPositionIndex. toIntArray has a fast path for IntRange, the list type asList
 * returns. The static audioManager field is read and written by getAudioManager under the class
 * lock, and subclasses must supply the onError and onResult callbacks.
 */
package app.util;

import tasks.AudioTask;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.internal.Intrinsics;

import primitives.CharDigits;
import primitives.IntRange;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import platform.ResultHolder;
import platform.TaskExecutors;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class GeneralUtils {
    /**
     * Static cache for getAudioManager; it is cleared and refilled there.
     */
    public static AudioManager audioManager;

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
        // Delegates with fixed defaults; the radius of 12 reaches Glide's RoundedCorners as a
        // pixel value.
        loadImageWithOptions(context, imageView, url, placeholderResId, errorResId, 142, 192, 12);
    }

    public static void loadImageWithOptions(Context context, ImageView imageView, String url, int placeholderResId, int errorResId, int width, int height, int radius) {
        try {
            // A null url throws here on trim(), and the catch below then shows the placeholder.
            RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(url.trim()).placeholder(placeholderResId);
            BaseRequestOptions options = new RequestOptions();
            // Order matters: the bitmap is cropped first and the corners are rounded afterwards,
            // so the crop cannot cut the rounded corners off.
            Transformation[] transformations = {new CenterCrop(), new RoundedCorners(radius)};
            ((RequestBuilder) requestBuilder.apply(options.transform(new MultiTransformation(transformations))).error(errorResId)).into(imageView);
        } catch (Exception e) {
            // Only failures while building the request land here; load failures later are handled
            // by the error drawable.
            imageView.setImageResource(placeholderResId);
        }
    }

    /**
     * Removes each span of the same class that covers exactly [start, end) with
     * exclusive-exclusive flags, then sets the new one, so repeated calls replace the span instead
     * of stacking it. Same-class spans with other bounds or flags are kept.
     */
    public static void setUniqueSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns the intercepted continuation when the argument is a ContinuationImpl; otherwise, or
     * if intercepted() gives null, returns the argument itself.
     */
    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl impl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        Continuation intercepted = impl != null ? impl.intercepted() : null;
        return intercepted == null ? continuation : intercepted;
    }

    /**
     * Empty varargs give the shared immutable empty list; otherwise an IntRange spans indexes 0 to
     * values.length.
     */
    public static List asList(int... values) {
        if (values.length == 0) {
            return Collections.EMPTY_LIST;
        }
        return new IntRange(0, values.length, values);
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Called only with an index already known to be out of range. For index 5 and size 3 it
     * returns "index (5) must not be greater than size (3)". A negative size with a non-negative
     * index throws instead of returning.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", description, index);
        } else if (size >= 0) {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
        } else {
            throw new IllegalArgumentException("negative size: " + size);
        }
    }

    public static void checkPositionIndex(int index, int size) {
        String description = "index";
        // A position index may equal size, so size 3 accepts 0 to 3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, description));
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkElementIndex(int index, int size) {
        String message;
        // Element indexes run from 0 to size - 1, so size 0 rejects every index. Index 3 with size
        // 3 gives "index (3) must be less than size (3)".
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index);
            } else if (size >= 0) {
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                throw new IllegalArgumentException("negative size: " + size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkNotNullWithMessage(Object value, String message) {
        Objects.requireNonNull(value, message);
    }

    public static int checkedCast(long value) {
        // The narrowed value is compared with the original: 3000000000L narrows to a different
        // int, so it throws "Out of range: 3000000000".
        int result = (int) value;
        if (result == value) {
            return result;
        }
        throw new IllegalArgumentException(Strings.lenientFormat("Out of range: %s", value));
    }

    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        // The bounds check runs before the order check, so from -1 and to -2 give
        // IndexOutOfBoundsException rather than IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // Reports the first failing rule: the start bound, then the end bound, then their
            // order. Start 2, end 1, size 5 gives "end index (1) must not be less than start index
            // (2)".
            if (start < 0 || start > size) {
                throw new IndexOutOfBoundsException(badPositionIndex(start, size, "start index"));
            } else if (end < 0 || end > size) {
                throw new IndexOutOfBoundsException(badPositionIndex(end, size, "end index"));
            } else {
                throw new IndexOutOfBoundsException(Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start));
            }
        }
    }

    public static boolean isDescendantOf(LinearLayout layout, View view) {
        // Starts at the view itself, so passing the layout returns true; the walk stops at the
        // first parent that is not a View.
        while (view != null) {
            if (view == layout) {
                return true;
            }
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
        }
        return false;
    }

    public static int indexOf(int[] array, int target, int start, int end) {
        // Searches the half-open range [start, end) and returns the absolute index of the first
        // match, or -1; the caller keeps both bounds inside the array.
        while (start < end) {
            if (array[start] == target) {
                return start;
            }
            start++;
        }
        return -1;
    }

    public static void initHintParents(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection != null && editorInfo.hintText == null) {
            // Only walks up the parent chain; no hint is set.
            for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * The class lock lets only one caller at a time read or replace the static cache.
     */
    public static synchronized AudioManager getAudioManager(Context context) {
        AudioManager result;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            // The cache is dropped whenever an application context exists, so the lookup below
            // runs again in that case.
            audioManager = null;
        }
        AudioManager cached = audioManager;
        if (cached != null) {
            return cached;
        }
        Looper looper = Looper.myLooper();
        // A thread with no Looper, or the main thread, takes the direct getSystemService branch.
        if (looper != null && looper != Looper.getMainLooper()) {
            // Off the main thread the manager is fetched on a background executor and awaited
            ResultHolder resultHolder = new ResultHolder();
            TaskExecutors.getExecutor().execute(new AudioTask(applicationContext, 16, resultHolder));
            // Blocks this thread until the result holder is released.
            resultHolder.await();
            // The result is read back from the static field after the wait; requireNonNull throws
            // if it is still unset.
            result = GeneralUtils.audioManager;
            Objects.requireNonNull(result);
        } else {
            result = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
            // Stores the fetched service in the cache for later calls.
            audioManager = result;
            Objects.requireNonNull(result);
        }
        return result;
    }

    public static int saturatedInt(long value) {
        // Clamps instead of wrapping: 3000000000L gives 2147483647 and -3000000000L gives
        // -2147483648.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }

    public static void setDrawableTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    public static int[] toIntArray(Collection collection) {
        // An IntRange copies only its [start, end) slice of values. Other collections are unboxed
        // through Number.intValue, so Long elements are narrowed, null elements throw
        // NullPointerException and non-Number elements throw ClassCastException.
        if (collection instanceof IntRange) {
            IntRange intCollection = (IntRange) collection;
            return Arrays.copyOfRange(intCollection.values, intCollection.start, intCollection.end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            Object element = array[i];
            Objects.requireNonNull(element);
            result[i] = ((Number) element).intValue();
        }
        return result;
    }

    public static String toRgbaString(int color) {
        // Alpha is scaled to 0 to 1 with three decimals, and Locale.US keeps a dot as the
        // separator. 0x80FF0000 gives "rgba(255,0,0,0.502)", since 128 / 255 is about 0.502.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0d);
    }

    /**
     * Returns null instead of throwing for an empty string, a lone "-", any character that is not
     * a digit, or a value outside int range. Only a leading '-' is handled as a sign.
     */
    public static Integer tryParseInt(String str) {
        Objects.requireNonNull(str);
        Long parsed = null;
        parse:
        {
            if (str.isEmpty()) {
                break parse;
            }
            boolean negative = str.charAt(0) == '-';
            int index = negative ? 1 : 0;
            if (index == str.length()) {
                break parse;
            }
            char first = str.charAt(index++);
            // Characters at or above 128 get -1, and only table values from 0 to 9 are accepted as
            // digits.
            int digit = first < 128 ? CharDigits.table[first] : -1;
            if (digit < 0 || digit >= 10) {
                break parse;
            }
            // Accumulates negatively so that Long.MIN_VALUE can be represented
            long accum = -digit;
            // Checking accum against cap before multiplying keeps accum * 10 from overflowing, and
            // the check after it keeps the subtraction from overflowing.
            long cap = Long.MIN_VALUE / 10;
            while (index < str.length()) {
                char current = str.charAt(index++);
                digit = current < 128 ? CharDigits.table[current] : -1;
                if (digit < 0 || digit >= 10 || accum < cap) {
                    break parse;
                }
                accum *= 10;
                if (accum < digit + Long.MIN_VALUE) {
                    break parse;
                }
                accum -= digit;
            }
            if (negative) {
                parsed = Long.valueOf(accum);
            } else if (accum != Long.MIN_VALUE) {
                parsed = Long.valueOf(-accum);
            }
        }
        // The value is parsed as a long, then narrowed: "-2147483648" passes, while "2147483648"
        // fails and returns null.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return Integer.valueOf(parsed.intValue());
        }
        return null;
    }

    /**
     * Abstract result callbacks that concrete subclasses must implement.
     */
    public abstract void onError(Throwable error);

    public abstract void onResult(Result result);
}
