package com.afollestad.materialdialogs.c;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

// Caches typefaces loaded from the assets' fonts folder by file name.
public class c {

	/**
	 * Access is locked on this map, so two callers can't load the same font at once.
	 */
	private static final SimpleArrayMap<String, Typeface> a = new SimpleArrayMap<>();

	public static Typeface a(Context context, String typefaceName) {
		synchronized (a) {
			Typeface typeface;
			if (!a.containsKey(typefaceName)) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", typefaceName));
					a.put(typefaceName, typeface);
				} catch (RuntimeException e) {
					// A failed load isn't cached, so every later call retries and returns null
					// again.
					typeface = null;
				}
			} else {
				typeface = a.get(typefaceName);
			}
			return typeface;
		}
	}

}
