/*
 * Loads a font from the assets fonts folder once per name and returns the same Typeface on later
 * calls, keeping a static map guarded by a lock on that map.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

// Caches typefaces loaded from the assets' fonts folder by file name.
public class TypefaceHelper {

	private static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

	public static Typeface get(Context context, String typefaceName) {
		synchronized (cache) {
			Typeface typeface;
			// A failed load is not cached, so each later call with that name tries again and
			// returns null if it fails again.
			if (!cache.containsKey(typefaceName)) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", typefaceName));
					cache.put(typefaceName, typeface);
				} catch (RuntimeException e) {
					typeface = null;
				}
			} else {
				typeface = cache.get(typefaceName);
			}
			return typeface;
		}
	}

}
