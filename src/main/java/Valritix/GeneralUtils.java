/*
 * Small stateless helpers for building strings, setting up map entries, a linear transform,
 * broadcast intents and releasing platform resources. Each method works only on its arguments. The
 * two release methods share one type dispatch that ends in IllegalArgumentException when nothing
 * matches.
 */
package Valritix;

import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

public abstract class GeneralUtils {

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /**
     * Subtracts offset before scaling, then adds base: value 10, offset 2, scale 3, base 1 gives
     * (10 - 2) * 3 + 1 = 25.
     */
    public static float scaleAndOffset(float value, float offset, float scale, float base) {
        return ((value - offset) * scale) + base;
    }

    /**
     * The value is stored as an int extra under key, so receivers must read it with getIntExtra.
     * ValriTix builds its numbered "freshen_BroadcastReceiver" notify intents this way, with codes
     * 0, 4, 5, 6 and 8.
     */
    public static Intent createBroadcastIntent(int value, String action, String key) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * Adds delta to the inclusive end: the range 1..5 with delta 2 returns 7, and the range itself
     * is left unchanged.
     */
    public static int addToRangeEnd(IntRange range, int delta) {
        return range.getEndInclusive() + delta;
    }

    /**
     * The prefix comes first despite the parameter order, so value 7 with prefix "id=" yields
     * "id=7".
     */
    public static String concatIntAndString(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntAndStrings(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Boxes the char at index, passes it to the Kotlin function and returns its result; index must
     * lie in 0..length-1 or charAt throws.
     */
    public static Object invokeOnCharAt(CharSequence sequence, int index, Function1 function) {
        return function.invoke(sequence.charAt(index));
    }

    public static StringBuilder newBuilderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static StringBuilder newBuilderFrom(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The fragment is appended through its toString, so the middle text is whatever that Fragment
     * prints.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatTwo(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Mutates the caller's builder, so it still holds both strings afterwards; the returned String
     * is a snapshot of all of its content.
     */
    public static String appendTwoToBuilder(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilderFromTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderFromThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Any list already stored under key is replaced by the new empty one. That list is returned so
     * the caller fills the list the map now holds.
     */
    public static ArrayList putNewListInLinkedMap(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }

    public static ArrayList putNewListInMap(Map map, Object key) {
        ArrayList list = new ArrayList<>();
        map.put(key, list);
        return list;
    }

    /**
     * If both keys are equal, the second put overwrites the first and only secondValue remains.
     */
    public static void putTwoEntries(int firstKey, HashMap map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /**
     * A null argument fails every instanceof test and ends in IllegalArgumentException rather than
     * being ignored.
     */
    public static void closeQuietly(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        }
        else if (closeable instanceof ExecutorService) {
            ((ExecutorService)closeable).shutdown();
        }
        else if (closeable instanceof TypedArray) {
            ((TypedArray)closeable).recycle();
        }
        else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever)closeable).release();
        }
        else if (closeable instanceof MediaDrm) {
            ((MediaDrm)closeable).release();
        }
        else if (closeable instanceof DrmManagerClient) {
            ((DrmManagerClient)closeable).release();
        }
        else if (closeable instanceof ContentProviderClient) {
            ((ContentProviderClient)closeable).release();
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Order matters: the AutoCloseable test runs first, so an object that also matches a later
     * type is closed rather than shut down or released. Null or an unsupported type throws
     * IllegalArgumentException.
     */
    public static void closeResource(Object closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            ((AutoCloseable) closeable).close();
        }
        else if (closeable instanceof ExecutorService) {
            ((ExecutorService)closeable).shutdown();
        }
        else if (closeable instanceof TypedArray) {
            ((TypedArray)closeable).recycle();
        }
        else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever)closeable).release();
        }
        else if (closeable instanceof MediaDrm) {
            ((MediaDrm)closeable).release();
        }
        else if (closeable instanceof DrmManagerClient) {
            ((DrmManagerClient)closeable).release();
        }
        else if (closeable instanceof ContentProviderClient) {
            ((ContentProviderClient)closeable).release();
        }
        else {
            throw new IllegalArgumentException();
        }
    }
}
