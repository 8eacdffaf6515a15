/*
 * Checks the DialogUtils color helpers under Robolectric, which supplies an application context
 * whose theme can resolve textColorPrimary: alpha scaling, the dark-color cutoff, and the
 * two-state list built for action text.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogColorsTest {

    /**
     * This set contains state_enabled, so it fails the list's "not enabled" entry and falls
     * through to the empty catch-all, which holds the plain color.
     */
    private static final int[] ENABLED = {android.R.attr.state_enabled};
    /**
     * An empty set lacks state_enabled, so it matches the first entry and gets the faded color.
     */
    private static final int[] DISABLED = {};

    @Test
    public void alphaIsScaledAndTheRestKept() {
        // 255 × 0.4 rounds to 102; red, green and blue pass through unchanged.
        assertEquals(Color.argb(102, 10, 20, 30), DialogUtils.adjustAlpha(Color.argb(255, 10, 20, 30), 0.4f));
    }

    @Test
    public void darkMeansLuminanceAtMostHalf() {
        // Gray 127 and gray 128 sit on either side of the 0.5 cutoff.
        assertTrue(DialogUtils.isColorDark(Color.rgb(127, 127, 127)));
        assertFalse(DialogUtils.isColorDark(Color.rgb(128, 128, 128)));
    }

    @Test
    public void disabledStateGetsFadedColor() {
        Context context = RuntimeEnvironment.getApplication();
        ColorStateList list = DialogUtils.getActionTextStateList(context, Color.RED);
        assertEquals(Color.RED, list.getColorForState(ENABLED, 0));
        // Red's alpha 255 scaled by 0.4 gives 102.
        assertEquals(Color.argb(102, 255, 0, 0), list.getColorForState(DISABLED, 0));

        int themeText = DialogUtils.resolveColor(context, android.R.attr.textColorPrimary);
        // A color of 0 is replaced by the theme's primary text color.
        assertEquals(themeText, DialogUtils.getActionTextStateList(context, 0).getColorForState(ENABLED, 0));
    }
}
