/*
 * Checks the keyboard screen's state right after launch under Robolectric: portrait orientation,
 * the four font choices, a white background, and the second key layer showing with the first
 * hidden.
 */
package com.dr.syriackeyboard;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the keyboard screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    @Test
    public void opensTheKeyboardScreen() {
        // setup() takes the activity through create, start and resume, so the asserts below see
        // the screen as first shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Spinner fonts = activity.findViewById(R.id.spinner_font_type);
        // The first entry is a prompt rather than a font, so the list holds the three fonts plus
        // one.
        assertEquals(4, fonts.getCount());
        String[] entries = {"Select font type", "Serto", "Estrangelo", "East Syriac"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], fonts.getItemAtPosition(i));
        }
        assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.constraintlayout).getBackground()).getColor());
        // Launch shows the second layer; tapping shift in MainActivityTest swaps which of the two
        // is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_1).getVisibility());
    }
}
