package com.dr.syriackeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 2-6: the on-screen keys, tapped on the real screen. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private MainActivity activity;
    private EditText text;

    @Before
    public void openScreen() {
        // the host's media stand-in: without it Robolectric's MediaPlayer.create returns null
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        text = activity.findViewById(R.id.editTextTextMultiLine);
    }

    private void tap(int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void lettersGoInAtTheCursor() {
        tap(R.id.alap);
        tap(R.id.bet);
        text.setSelection(1);
        tap(R.id.kap);
        assertEquals("\u0710\u071F\u0712", text.getText().toString());
    }

    @Test
    public void spaceAndEnterGoInAtTheCursor() {
        tap(R.id.alap);
        tap(R.id.bet);
        text.setSelection(1);
        tap(R.id.space);
        text.setSelection(0);
        tap(R.id.enter);
        assertEquals("\n\u0710 \u0712", text.getText().toString());
    }

    @Test
    public void backspaceDeletesTheCharacterBeforeTheCursor() {
        tap(R.id.backspace);
        assertEquals("", text.getText().toString());
        tap(R.id.alap);
        tap(R.id.bet);
        text.setSelection(0);
        tap(R.id.backspace);
        assertEquals("\u0710\u0712", text.getText().toString());
        text.setSelection(1);
        tap(R.id.backspace);
        assertEquals("\u0712", text.getText().toString());
    }

    @Test
    public void shiftSwapsTheKeyLayers() {
        ImageView shift = activity.findViewById(R.id.shift);
        tap(R.id.shift);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_2).getVisibility());
        assertEquals(R.drawable.shift_clicked, resId(shift.getDrawable()));
        tap(R.id.taw);
        assertEquals("\u072C", text.getText().toString());

        tap(R.id.shift);
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_2).getVisibility());
        assertEquals(R.drawable.shift, resId(shift.getDrawable()));
    }

    @Test
    public void lockHidesTheSystemKeyboard() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager systemKeyboard = shadowOf(manager);
        View lock = activity.findViewById(R.id.lock_keyboard);

        tap(R.id.lock_keyboard);
        assertEquals(R.drawable.keyboard_lock_on, resId(lock.getBackground()));
        manager.showSoftInput(text, 0);
        assertTrue(systemKeyboard.isSoftInputVisible());
        text.performClick();
        assertFalse(systemKeyboard.isSoftInputVisible());

        tap(R.id.lock_keyboard);
        assertEquals(R.drawable.keyboard_lock_off, resId(lock.getBackground()));
    }
}
