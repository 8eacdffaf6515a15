/*
 * Static helpers that read single attributes from a Context's theme, turn them into colors,
 * drawables, sizes, gravities and strings, and show or hide the soft keyboard for a
 * MaterialDialog's input field. Each resolve method obtains a one-element TypedArray for the
 * attribute, reads index 0 with a fallback, and recycles the array in a finally block, so the
 * array is released even when the read returns early. The color helpers build on each other:
 * getDisabledColor and getActionTextStateList resolve textColorPrimary through resolveColor and
 * fade colors through adjustAlpha, and isColorDark picks black or white.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    // Scales the alpha channel of a color by the given factor.
    public static int adjustAlpha(int color, float factor) {
        // Only alpha is scaled, and Math.round keeps it a whole number, e.g. an opaque 255 with
        // factor 0.3 gives round(76.5) = 77.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    // Translucent black or white, depending on the theme's primary text color.
    public static int getDisabledColor(Context context) {
        int textColorPrimary = resolveColor(context, android.R.attr.textColorPrimary);
        // Black text gives black at alpha 77 (255 * 0.3 rounded), white text gives white at alpha
        // 77.
        int baseColor = isColorDark(textColorPrimary) ? Color.BLACK : Color.WHITE;
        return adjustAlpha(baseColor, 0.3f);
    }

    /**
     * Turns a GravityEnum into the integer stored in the gravity attribute; resolveGravityEnum
     * maps back with the same 0/1/2 numbering, so the two switches must change together.
     */
    private static int gravityEnumToAttrInt(GravityEnum gravity) {
        switch (gravity) {
            default:
            case START:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
        }
    }

    public static int getColor(Context context, int id) {
        // Takes a color resource id, unlike resolveColor, which takes a theme attribute.
        return android.support.v4.content.ContextCompat.getColor(context, id);
    }

    public static Drawable resolveDrawable(Context context, int id) {
        // The id is read as a theme attribute, so with no default the result is null when the
        // theme does not set it.
        return resolveDrawable(context, id, null);
    }

    // Hides the soft keyboard if the dialog has an input field.
    public static void hideKeyboard(DialogInterface dialogInterface, final MaterialDialog.Builder builder) {
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() == null) return;
        InputMethodManager imm = (InputMethodManager)builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the focused view, or from the dialog's root view when nothing
            // has focus; a null token skips the call.
            View v = dialog.getCurrentFocus();
            IBinder binder;
            if (v != null) {
                binder = v.getWindowToken();
            } else {
                binder = dialog.getView().getWindowToken();
            }
            if (binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    // Focuses the dialog's input field and shows the soft keyboard for it.
    public static void showKeyboard(DialogInterface dialogInterface, final MaterialDialog.Builder builder) {
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() == null) return;
        // Posting runs the focus request and showSoftInput later on the UI thread instead of
        // inside this call.
        dialog.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                dialog.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static boolean resolveBoolean(Context context, int attr) {
        // An unset attribute reads as false.
        return resolveBoolean(context, attr, false);
    }

    public static int resolveColor(Context context, int attr) {
        // An unset attribute reads as 0, which is fully transparent.
        return resolveColor(context, attr, 0);
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        // The array holds only this attribute, so index 0 is it; recycle in finally runs after the
        // return value is computed.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns the default when the theme lacks the attribute, a list from getActionTextStateList
     * when it holds a plain color, and otherwise the color state list it references, or the
     * default if that is null.
     */
    public static ColorStateList resolveActionTextColorStateList(Context context, int attr, ColorStateList defaultColorStateList) {
        ColorStateList colorStateList = null;
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue tv = a.peekValue(0);
            if (tv == null) {
                return defaultColorStateList;
            }
            // A type in the color int range holds a plain color int.
            if (tv.type < TypedValue.TYPE_FIRST_COLOR_INT || tv.type > TypedValue.TYPE_LAST_COLOR_INT) {
                colorStateList = a.getColorStateList(0);
                if (colorStateList != null) {
                    return colorStateList;
                }
                return defaultColorStateList;
            } else {
                // tv.data holds the color int; a 0 here is swapped for textColorPrimary inside
                // getActionTextStateList.
                colorStateList = getActionTextStateList(context, tv.data);
            }
        } finally {
            a.recycle();
        }
        // Only the plain-color branch gets here, after the array has been recycled.
        return colorStateList;
    }

    private static Drawable resolveDrawable(Context context, int attr, Drawable defaultDrawable) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        Drawable d;
        try {
            d = a.getDrawable(0);
            // The default only fills in for a missing drawable, so with a null default the result
            // can be null.
            if (d == null && defaultDrawable != null) {
                d = defaultDrawable;
            }
        } finally {
            a.recycle();
        }
        return d;
    }

    public static int resolveDimension(Context context, int attr) {
        // An unset attribute yields MATCH_PARENT, which is -1 rather than a pixel size.
        return resolveDimension(context, attr, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static int resolveDimension(Context context, int attr, int defaultVal) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, defaultVal);
        } finally {
            a.recycle();
        }
    }

    public static GravityEnum resolveGravityEnum(Context context, int attr, GravityEnum defaultVal) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The default is turned into its attribute integer, so an unset attribute goes through
            // the same switch back to defaultVal; any integer other than 1 or 2 becomes START.
            int val = a.getInt(0, gravityEnumToAttrInt(defaultVal));
            switch (val) {
                default:
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultVal) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultVal);
        } finally {
            a.recycle();
        }
    }

    public static String resolveString(Context context, int attr) {
        TypedValue value = new TypedValue();
        // A fresh TypedValue stays untouched when the attribute does not resolve, so the result is
        // then null.
        context.getTheme().resolveAttribute(attr, value, true);
        return (String) value.string;
    }

    public static void setBackgroundCompat(View v, Drawable d) {
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }

    // True for dark colors: perceived luminance of at most one half.
    public static boolean isColorDark(int color) {
        // The weights give a brightness between 0 and 1 after dividing by 255; pure red gives 1 -
        // 0.299 = 0.701, so it counts as dark, while white gives 1 - 1 = 0, so light.
        return 1.0d - ((((0.299d * Color.red(color)) + (0.587d * Color.green(color))) + (0.114d * Color.blue(color))) / 255.0d) >= 0.5d;
    }

    // Builds a list with a faded variant for the disabled state.
    public static ColorStateList getActionTextStateList(Context context, int darkColor) {
        // textColorPrimary is used when the caller gives no color, which is passed as 0.
        int defaultLightColor = resolveColor(context, android.R.attr.textColorPrimary);
        if (darkColor == 0) {
            darkColor = defaultLightColor;
        }
        // ColorStateList takes the first state set that matches, so the not-enabled entry must
        // come before the empty set, which matches every state.
        int[][] states = {new int[]{-android.R.attr.state_enabled}, new int[0]};
        // The disabled color keeps 40% of the alpha, e.g. an opaque 255 becomes 102.
        int[] colors = {adjustAlpha(darkColor, 0.4f), darkColor};
        return new ColorStateList(states, colors);
    }

    public static <T> boolean isIn(T key, T[] values) {
        // A null or empty array returns false without scanning.
        if (values == null || values.length == 0) {
            return false;
        }
        for (T value : values) {
            // equals is called on the array element, so a null key simply matches nothing.
            if (value.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
