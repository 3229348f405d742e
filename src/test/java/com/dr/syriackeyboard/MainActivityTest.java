/*
 * Drives the real keyboard screen under Robolectric by tapping its views and checking what each
 * tap changes: text inserted or deleted at the cursor, sound players released, shift swapping the
 * key layers, the lock controlling the system keyboard, the colour dialog, font choice, and saving
 * and sharing the text as an image. Each test gets a fresh activity from openScreen, and the
 * helpers tap views, read the resource a drawable came from, and answer the latest dialog. Dialog
 * and spinner callbacks run through the main looper, so the tests idle it before asserting.
 */
package com.dr.syriackeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The keys, styling, saving and leaving, on the real screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Twenty-two letter names, each used as a key's view id and, with a font prefix, as the name
     * of that key's drawable.
     */
    private static final String[] LETTERS = ("alap bet gamal dalat he waw zayn het tet yod kap "
            + "lamad mim nun semkat e pe sade qop res shin taw").split(" ");

    private MainActivity activity;
    private EditText text;

    @Before
    public void openScreen() {
        // the host's media stand-in: without it Robolectric's MediaPlayer.create returns null
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Looked up once per test; the tests check its text, colour, size and typeface.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        text = activity.findViewById(R.id.editTextTextMultiLine);
    }

    private void tap(int id) {
        // performClick returns true only when a click listener ran, so this also asserts that the
        // view is wired to a handler.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static int resId(Drawable drawable) {
        // Gives the resource id the drawable was inflated from, so a test can tell which image a
        // key or button now shows.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Taps a button of the dialog on screen and lets its handler run. */
    private static void answer(int button) {
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
        // The button's handler is posted to the main looper, so without idling, the test would
        // check state before the handler had run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lettersGoInAtTheCursor() {
        tap(R.id.alap);
        tap(R.id.bet);
        // With cursor 1 after two letters, kap lands between them, so the text reads alap, kap,
        // bet rather than kap at the end.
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
        // Space went in at index 1; moving the cursor to 0 makes the newline go before everything.
        tap(R.id.enter);
        assertEquals("\n\u0710 \u0712", text.getText().toString());
    }

    @Test
    public void backspaceDeletesTheCharacterBeforeTheCursor() {
        // On empty text, backspace leaves the text empty.
        tap(R.id.backspace);
        assertEquals("", text.getText().toString());
        tap(R.id.alap);
        tap(R.id.bet);
        text.setSelection(0);
        // With the cursor at 0 there is nothing before it, so the text must stay unchanged.
        tap(R.id.backspace);
        assertEquals("\u0710\u0712", text.getText().toString());
        text.setSelection(1);
        // Cursor at 1 removes only the first character, alap, leaving bet.
        tap(R.id.backspace);
        assertEquals("\u0712", text.getText().toString());
    }

    @Test
    public void everyKeyReleasesItsClickSoundOncePlayed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer made after this line is recorded, so the count below shows one player
        // per tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Save is tapped on empty text; it still has to play its one click sound.
        int[] keys = {R.id.alap, R.id.space, R.id.enter, R.id.backspace, R.id.shift, R.id.save};
        for (int key : keys) {
            tap(key);
        }
        // Two seconds of looper time lets each click sound finish and its completion handler run;
        // a player still open would not be in state END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(keys.length, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void shiftSwapsTheKeyLayers() {
        ImageView shift = activity.findViewById(R.id.shift);
        tap(R.id.shift);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_2).getVisibility());
        // The shift image switches to its pressed drawable while the first layer shows.
        assertEquals(R.drawable.shift_clicked, resId(shift.getDrawable()));
        // Taw sits on the first layer, which shift has just made visible.
        tap(R.id.taw);
        assertEquals("\u072C", text.getText().toString());

        tap(R.id.shift);
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_2).getVisibility());
        assertEquals(R.drawable.shift, resId(shift.getDrawable()));
    }

    @Test
    public void lockHidesTheSystemKeyboardAndUnlockLetsItShow() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager systemKeyboard = shadowOf(manager);
        View lock = activity.findViewById(R.id.lock_keyboard);

        tap(R.id.lock_keyboard);
        assertEquals(R.drawable.keyboard_lock_on, resId(lock.getBackground()));
        // The system keyboard is forced up first, so the next click shows that the lock actively
        // hides it rather than never having shown it.
        manager.showSoftInput(text, 0);
        assertTrue(systemKeyboard.isSoftInputVisible());
        text.performClick();
        assertFalse(systemKeyboard.isSoftInputVisible());

        tap(R.id.lock_keyboard);
        assertEquals(R.drawable.keyboard_lock_off, resId(lock.getBackground()));
        text.performClick();
        assertTrue(systemKeyboard.isSoftInputVisible());
    }

    @Test
    public void confirmAppliesTheChosenColoursAndSize() {
        tap(R.id.space);
        tap(R.id.imageView_change_color);
        // The dialog's custom view holds the sliders at odd child indices 1, 3 up to 13.
        LinearLayout sliders = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The first three set the text colour's red, green and blue, the next three the
        // background's, and the seventh the text size in sp, as the asserts below read them.
        int[] values = {10, 20, 30, 40, 50, 60, 70};
        for (int i = 0; i < values.length; i++) {
            ((SeekBar) sliders.getChildAt(2 * i + 1)).setProgress(values[i]);
        }
        // In this dialog the negative button is the one that applies the slider values.
        answer(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(Color.rgb(10, 20, 30), text.getCurrentTextColor());
        // Seventy sp is turned into pixels with the device's display metrics, since getTextSize
        // reports pixels.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70, activity.getResources().getDisplayMetrics());
        assertEquals(size, text.getTextSize(), 0.01f);
        int background = Color.rgb(40, 50, 60);
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.constraintlayout).getBackground()).getColor());
        ImageView preview = activity.findViewById(R.id.imageView);
        // The preview image is tinted with the background colour via SRC_ATOP, while keys such as
        // space stay untinted.
        assertEquals(new PorterDuffColorFilter(background, PorterDuff.Mode.SRC_ATOP), preview.getColorFilter());
        assertNull(((ImageView) activity.findViewById(R.id.space)).getColorFilter());

        // opened again, the sliders start at the chosen values: confirming keeps them
        tap(R.id.imageView_change_color);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.rgb(10, 20, 30), text.getCurrentTextColor());
        assertEquals(size, text.getTextSize(), 0.01f);
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.constraintlayout).getBackground()).getColor());
    }

    @Test
    public void fontSetsTheTypefaceAndEveryKeyFace() {
        Spinner fonts = activity.findViewById(R.id.spinner_font_type);
        String[][] choices = {{"estrangelo.ttf", "c_"}, {"eastsyriac.ttf", "e_"}, {"syrcomurhoy.ttf", "s_"}};
        // Positions follow the order of choices: 2 Estrangelo, 3 East Syriac, 1 Serto; position 0
        // is the prompt.
        int[] positions = {2, 3, 1};
        Resources resources = activity.getResources();
        for (int i = 0; i < positions.length; i++) {
            fonts.setSelection(positions[i]);
            // The spinner's selection listener runs from the main looper, so it needs idling
            // before the typeface and faces change.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Typeface.createFromAsset(activity.getAssets(), choices[i][0]), text.getTypeface());
            for (String letter : LETTERS) {
                View key = activity.findViewById(resources.getIdentifier(letter, "id", activity.getPackageName()));
                int face = resources.getIdentifier(choices[i][1] + letter, "drawable", activity.getPackageName());
                // The letter name is the failure message, pointing to the key whose face did not
                // change; e.g. with Estrangelo, key bet must show drawable c_bet.
                assertEquals(choices[i][1] + letter, face, resId(key.getBackground()));
            }
        }
    }

    @Test
    public void saveDrawsSavesAndSharesTheText() {
        tap(R.id.save);
        // With no text there is nothing to draw, so only a toast appears and no share is started.
        assertEquals("Please enter text before saving!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the host's media provider: Robolectric has none
        Uri saved = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Whatever the save writes to this URI lands in out, so the stored bytes can be decoded
        // below.
        shadowOf(activity.getContentResolver()).registerOutputStream(saved, out);
        tap(R.id.alap);
        tap(R.id.bet);
        tap(R.id.save);

        Bitmap picture = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // Saving draws the text into a new bitmap for the preview, leaving bitmapOriginal
        // untouched.
        assertNotSame(activity.bitmapOriginal, picture);
        assertNull(((ImageView) activity.findViewById(R.id.save)).getDrawable());
        // The bytes written must decode to an image as wide as the drawn picture, showing that the
        // drawn bitmap itself was stored.
        assertEquals(picture.getWidth(), BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()).getWidth());
        assertEquals("Image saved successfully in " + saved, ShadowToast.getTextOfLatestToast());

        // After saving, one chooser titled Select is started, wrapping a send intent that carries
        // the saved JPEG's URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWithoutAMediaStoreSaysItFailed() {
        tap(R.id.alap);
        // No output stream is registered here, so writing to the media store fails and the failure
        // toast must appear with nothing shared.
        tap(R.id.save);
        assertEquals("Failed to save image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        assertEquals("Do you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Negative answers no: the dialog closes and the activity keeps running.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Positive answers yes, which finishes the activity.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
