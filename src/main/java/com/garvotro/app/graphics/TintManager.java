/*
 * Tints drawables either by wrapping them with DrawableCompat or by setting a PorterDuff color
 * filter built from a TintInfo and the drawable's state set. Filters come from a static LRU cache
 * keyed by color and mode, so repeated tints of one color reuse a single filter object. Instances
 * are kept per context in a static weak-keyed map.
 */
package com.garvotro.app.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class TintManager {
  private static final String TAG = TintManager.class.getSimpleName();

  /**
   * LruCache counts each entry as size one, so this holds six filters and evicts the least
   * recently used.
   */
  private static final ColorFilterCache colorFilterCache = new ColorFilterCache(6);

  private static final PorterDuff.Mode defaultMode = PorterDuff.Mode.SRC_IN;

  public static Drawable tintDrawable(Drawable drawable, ColorStateList tintList) {
    final Drawable wrapped = DrawableCompat.wrap(drawable);
    DrawableCompat.setTintList(wrapped, tintList);
    return wrapped;
  }

  /**
   * Weak keys let a context be collected; each TintManager holds its context only through a
   * WeakReference, so the value does not keep its own key alive.
   */
  private static final WeakHashMap<Context, TintManager> instances = new WeakHashMap<>();

  public static TintManager getInstance(Context context) {
    TintManager inst = instances.get(context);
    if (inst == null) {
      inst = new TintManager(context);
      instances.put(context, inst);
    }

    return inst;
  }

  private final WeakReference<Context> contextRef;

  private TintManager(Context context) {
    contextRef = new WeakReference<>(context);
  }

  public static void applyTint(Drawable drawable, TintInfo tintInfo, int[] stateSet) {
    if (supportsTint(drawable)) {
      // For drawables that pass supportsTint, mutate should return the same object so the filter
      // does not change state shared with other drawables; if it returns another instance, the
      // tint is skipped.
      if (drawable.mutate() != drawable) {
        Log.d(TAG, "Mutated drawable is not the same instance as the input.");
        return;
      }
    }

    // With only a mode set, the list is passed as null, getTintFilter returns null and
    // setColorFilter(null) removes any filter; with only a list set, the mode falls back to
    // SRC_IN.
    if (tintInfo.hasTintList || tintInfo.hasTintMode) {
      drawable.setColorFilter(getTintFilter(
          tintInfo.hasTintList ? tintInfo.tintList : null,
          tintInfo.hasTintMode ? tintInfo.tintMode : defaultMode,
          stateSet
      ));
    } else {
      drawable.clearColorFilter();
    }

    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
      // Invalidate explicitly on API 10 and below
      drawable.invalidateSelf();
    }
  }

  /**
   * Matters only below JELLY_BEAN: there a LayerDrawable is rejected, an InsetDrawable passes only
   * from ICE_CREAM_SANDWICH, and a DrawableContainer passes only if every child does, checked
   * recursively. Example: an InsetDrawable passes on API 14 but fails on API 10. Everything else
   * passes.
   */
  private static boolean supportsTint(Drawable drawable) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      if (drawable instanceof LayerDrawable) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
      } else if (drawable instanceof InsetDrawable) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
      } else if (drawable instanceof DrawableContainer) {
        final Drawable.ConstantState state = drawable.getConstantState();
        if (state instanceof DrawableContainer.DrawableContainerState) {
          for (Drawable child : ((DrawableContainer.DrawableContainerState) state).getChildren()) {
            if (!supportsTint(child)) {
              return false;
            }
          }
          return true;
        }
      }
    }

    return true;
  }

  private static PorterDuffColorFilter getTintFilter(
      ColorStateList tint, PorterDuff.Mode tintMode, final int[] state) {
    if (tint == null || tintMode == null) {
      return null;
    }
    // A state the list does not cover resolves to TRANSPARENT.
    final int color = tint.getColorForState(state, Color.TRANSPARENT);
    return getColorFilter(color, tintMode);
  }

  private static PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
    // First, lets see if the cache already contains the color filter
    PorterDuffColorFilter filter = colorFilterCache.get2(color, mode);

    if (filter == null) {
      // Cache miss, so create a color filter and add it to the cache
      filter = new PorterDuffColorFilter(color, mode);
      colorFilterCache.put2(color, mode, filter);
    }

    return filter;
  }

  private static class ColorFilterCache extends LruCache<Integer, PorterDuffColorFilter> {
    public ColorFilterCache(int maxSize) {
      super(maxSize);
    }

    PorterDuffColorFilter get2(int color, PorterDuff.Mode mode) {
      return get(keyFor(color, mode));
    }

    PorterDuffColorFilter put2(int color, PorterDuff.Mode mode, PorterDuffColorFilter filter) {
      return put(keyFor(color, mode), filter);
    }

    /**
     * Example: color 1 gives 31 * 32 = 992 plus the mode's hash; the int arithmetic wraps for
     * large ARGB values.
     */
    private static int keyFor(int color, PorterDuff.Mode mode) {
      return 31 * (color + 31) + mode.hashCode();
    }
  }
}
