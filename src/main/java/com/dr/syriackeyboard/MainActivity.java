/*
 * Runs a single-screen Syriac typing pad. On-screen letter keys insert their labels at the cursor
 * of a multiline text field, and the system soft keyboard can be suppressed so that only these
 * keys are used. A shift key swaps between two rows of keys. A spinner picks one of three Syriac
 * scripts, which loads a font and reskins every letter key. A settings dialog sets the text
 * colour, background colour and text size in shared fields. The save key reads those same fields
 * to draw the text onto a bitmap, store it in the media library and offer it for sharing.
 */
package com.dr.syriackeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    Button button;

    ConstraintLayout constraintlayout;

    ImageView imageView_change_color;

    /**
     * Letter keys. The spinner swaps their backgrounds to match the chosen script, and btnchar
     * types whatever text label the tapped key carries.
     */
    Button alap, bet, gamal, dalat, he, waw, zayn, het, tet, yod, kap, lamad, mim, nun, semkat, e, pe, sade, qop, res, shin, taw;

    ImageView shift, lock_keyboard;

    /**
     * Toggles between 1 and -1. A value of 1 means the next shift tap shows linearLayout_1, and -1
     * means it shows linearLayout_2.
     */
    int shift_bool = 1;
    LinearLayout linearLayout_1, linearLayout_2;

    EditText editTextTextMultiLine;

    private Spinner spinner_font_type;

    /**
     * Decoded once in onCreate and shown in imageView until the first successful save replaces the
     * picture with the exported bitmap.
     */
    Bitmap bitmapOriginal;
    ImageView imageView;

    /**
     * Created during construction on the main thread, so the Runnables it runs (the timer's focus
     * request and the delayed toast task) execute on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Timer timer = new Timer();

    /**
     * Colour fields hold channels from 0 to 255, so the background starts white and the text
     * starts black. textsizevar is the pixel size used only when drawing the exported image, and
     * it stays 130 until the first confirmed dialog.
     */
    int redcolor = 0, greencolor = 0, bluecolor = 0, redbackground = 255, greenbackground = 255, bluebackground = 255, textsizevar = 130;
    /**
     * The last confirmed text-size slider value, in sp, used to preset the slider when the dialog
     * is reopened.
     */
    int textsizeprogress = 30;
    /**
     * Shared by the text field and the export Paint, so the saved image uses whichever script was
     * last selected.
     */
    Typeface fonttype;

    /**
     * Toggles between 1 (soft keyboard shown on focus or tap) and -1 (soft keyboard hidden).
     */
    int lock = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        linearLayout_1 = findViewById(R.id.linearLayout_1);
        linearLayout_2 = findViewById(R.id.linearLayout_2);
        shift = findViewById(R.id.shift);
        shift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign is flipped only after both checks, so exactly one branch runs per tap.
                // From the start value 1, the first tap shows linearLayout_1 and leaves shift_bool
                // at -1, and the second tap restores linearLayout_2.
                if (shift_bool == 1) {
                    linearLayout_1.setVisibility(View.VISIBLE);
                    linearLayout_2.setVisibility(View.GONE);
                    shift.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.shift_clicked));

                }
                if (shift_bool == -1) {
                    linearLayout_1.setVisibility(View.GONE);
                    linearLayout_2.setVisibility(View.VISIBLE);
                    shift.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.shift));
                }
                shift_bool = shift_bool * -1;

                Animation blink = AnimationUtils.loadAnimation(MainActivity.this, R.anim.blink);
                shift.startAnimation(blink);
                playClickSound();
            }
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        alap = findViewById(R.id.alap);
        bet = findViewById(R.id.bet);
        gamal = findViewById(R.id.gamal);
        dalat = findViewById(R.id.dalat);
        he = findViewById(R.id.he);
        waw = findViewById(R.id.waw);
        zayn = findViewById(R.id.zayn);
        het = findViewById(R.id.het);
        tet = findViewById(R.id.tet);
        yod = findViewById(R.id.yod);
        kap = findViewById(R.id.kap);
        lamad = findViewById(R.id.lamad);
        mim = findViewById(R.id.mim);
        nun = findViewById(R.id.nun);
        semkat = findViewById(R.id.semkat);
        e = findViewById(R.id.e);
        pe = findViewById(R.id.pe);
        sade = findViewById(R.id.sade);
        qop = findViewById(R.id.qop);
        res = findViewById(R.id.res);
        shin = findViewById(R.id.shin);
        taw = findViewById(R.id.taw);

        lock_keyboard = findViewById(R.id.lock_keyboard);
        // The sign is flipped before it is tested, so from the start value 1 the first tap goes to
        // -1 and suppresses the soft keyboard. Until this key is first tapped, no focus or click
        // listener is installed and the field keeps its default keyboard behaviour.
        lock_keyboard.setOnClickListener((v) -> {
            lock = lock * -1;
            if (lock == 1) {
                openKeyboard();
                lock_keyboard.setBackgroundResource(R.drawable.keyboard_lock_off);
            }
            if (lock == -1) {
                closeKeyboard();
                lock_keyboard.setBackgroundResource(R.drawable.keyboard_lock_on);
            }
        });

        constraintlayout = findViewById(R.id.constraintlayout);
        // Paints the starting white background from the initial field values, so the screen
        // matches what the dialog sliders will preset.
        constraintlayout.setBackgroundColor(Color.argb(255, redbackground, greenbackground, bluebackground));


        imageView_change_color = findViewById(R.id.imageView_change_color);
        // Builds the whole settings dialog again on every tap, so its sliders always start from
        // the current field values.
        imageView_change_color.setOnClickListener((v) -> {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            TextView textView_p_red = new TextView(this);
            textView_p_red.setText("text red color");
            textView_p_red.setTextColor(Color.RED);
            linearLayout.addView(textView_p_red);

            SeekBar seekBar_p_red = new SeekBar(this);
            seekBar_p_red.setMax(255);
            seekBar_p_red.setKeyProgressIncrement(1);
            seekBar_p_red.setBackgroundColor(Color.RED);
            // Presetting each slider from its field means that closing the dialog without changes
            // leaves every value as it was.
            seekBar_p_red.setProgress(redcolor);
            linearLayout.addView(seekBar_p_red);

            TextView textView_p_green = new TextView(this);
            textView_p_green.setText("text green color");
            textView_p_green.setTextColor(Color.GREEN);
            linearLayout.addView(textView_p_green);

            SeekBar seekBar_p_green = new SeekBar(this);
            seekBar_p_green.setMax(255);
            seekBar_p_green.setKeyProgressIncrement(1);
            seekBar_p_green.setBackgroundColor(Color.GREEN);
            seekBar_p_green.setProgress(greencolor);
            linearLayout.addView(seekBar_p_green);

            TextView textView_p_blue = new TextView(this);
            textView_p_blue.setText("text blue color");
            textView_p_blue.setTextColor(Color.BLUE);
            linearLayout.addView(textView_p_blue);

            SeekBar seekBar_p_blue = new SeekBar(this);
            seekBar_p_blue.setMax(255);
            seekBar_p_blue.setKeyProgressIncrement(1);
            seekBar_p_blue.setBackgroundColor(Color.BLUE);
            seekBar_p_blue.setProgress(bluecolor);
            linearLayout.addView(seekBar_p_blue);


            TextView textView_background_red = new TextView(this);
            textView_background_red.setText("\n\n background red color");
            textView_background_red.setTextColor(Color.RED);
            linearLayout.addView(textView_background_red);

            SeekBar seekBar_background_red = new SeekBar(this);
            seekBar_background_red.setMax(255);
            seekBar_background_red.setKeyProgressIncrement(1);
            seekBar_background_red.setBackgroundColor(Color.RED);
            seekBar_background_red.setProgress(redbackground);
            linearLayout.addView(seekBar_background_red);

            TextView textView_background_green = new TextView(this);
            textView_background_green.setText("background green color");
            textView_background_green.setTextColor(Color.GREEN);
            linearLayout.addView(textView_background_green);

            SeekBar seekBar_background_green = new SeekBar(this);
            seekBar_background_green.setMax(255);
            seekBar_background_green.setKeyProgressIncrement(1);
            seekBar_background_green.setBackgroundColor(Color.GREEN);
            seekBar_background_green.setProgress(greenbackground);
            linearLayout.addView(seekBar_background_green);

            TextView textView_background_blue = new TextView(this);
            textView_background_blue.setText("background blue color");
            textView_background_blue.setTextColor(Color.BLUE);
            linearLayout.addView(textView_background_blue);

            SeekBar seekBar_background_blue = new SeekBar(this);
            seekBar_background_blue.setMax(255);
            seekBar_background_blue.setKeyProgressIncrement(1);
            seekBar_background_blue.setBackgroundColor(Color.BLUE);
            seekBar_background_blue.setProgress(bluebackground);
            linearLayout.addView(seekBar_background_blue);

            TextView textView_text_size = new TextView(this);
            textView_text_size.setText("\ntext size");
            linearLayout.addView(textView_text_size);

            SeekBar seekBar_text_size = new SeekBar(this);
            // The slider's upper bound is 120. Its lower bound of 30 is applied only on API 26 and
            // later, where setMin exists; on older versions the slider starts at 0.
            seekBar_text_size.setMax(120);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekBar_text_size.setMin(30);
            }
            seekBar_text_size.setProgress(textsizeprogress);
            seekBar_text_size.setKeyProgressIncrement(1);
            linearLayout.addView(seekBar_text_size);


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.drawable.s_alap);
            builder.setView(linearLayout);
            // Because the dialog cannot be cancelled, it closes only through the confirm button,
            // which is also the only place the slider values are copied into the fields.
            builder.setMessage("Choose the values")
                    .setCancelable(false)
                    .setNegativeButton("confirm", (dialog, id) -> {
                        redbackground = seekBar_background_red.getProgress();
                        greenbackground = seekBar_background_green.getProgress();
                        bluebackground = seekBar_background_blue.getProgress();
                        // imageView is assigned later in onCreate, but this code only runs after a
                        // tap, when that assignment has already happened. ImageView.setColorFilter
                        // with a single colour uses SRC_ATOP mode, so the opaque colour covers the
                        // image's visible pixels.
                        imageView.setColorFilter(Color.argb(255, redbackground, greenbackground, bluebackground));
                        constraintlayout.setBackgroundColor(Color.argb(255, redbackground, greenbackground, bluebackground));

                        redcolor = seekBar_p_red.getProgress();
                        greencolor = seekBar_p_green.getProgress();
                        bluecolor = seekBar_p_blue.getProgress();
                        editTextTextMultiLine.setTextColor(Color.rgb(redcolor, greencolor, bluecolor));

                        textsizeprogress = seekBar_text_size.getProgress();
                        // setTextSize takes sp, but getTextSize returns pixels, so textsizevar
                        // follows screen density. For example, a slider value of 30 on a display
                        // where one sp equals 3 px gives 90 + 20 = 110.
                        editTextTextMultiLine.setTextSize(seekBar_text_size.getProgress());
                        textsizevar = (int) editTextTextMultiLine.getTextSize() + 20;
                        dialog.cancel();
                    });

            AlertDialog alert = builder.create();
            alert.show();
        });


        spinner_font_type = findViewById(R.id.spinner_font_type);
        List<String> list = new ArrayList<>();
        // A placeholder entry that matches none of the script checks below.
        list.add("Select font type");
        list.add("Serto");
        list.add("Estrangelo");
        list.add("East Syriac");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, list);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        spinner_font_type.setAdapter(adapter);


        imageView = findViewById(R.id.imageView);
        bitmapOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.image_to_background);
        imageView.setImageBitmap(bitmapOriginal);

        editTextTextMultiLine = findViewById(R.id.editTextTextMultiLine);
        // Loads the Serto font up front so the text field and export have a typeface before any
        // script is picked.
        fonttype = Typeface.createFromAsset(getAssets(), "syrcomurhoy.ttf");

        spinner_font_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The selected label is compared against each script name in turn. Each match
                // reloads its font from assets and gives every letter key the drawable with that
                // script's prefix (s_, c_ or e_).
                if (spinner_font_type.getSelectedItem().toString().equals("Serto")) {
                    fonttype = Typeface.createFromAsset(getAssets(), "syrcomurhoy.ttf");
                    alap.setBackgroundResource(R.drawable.s_alap);
                    bet.setBackgroundResource(R.drawable.s_bet);
                    gamal.setBackgroundResource(R.drawable.s_gamal);
                    dalat.setBackgroundResource(R.drawable.s_dalat);
                    he.setBackgroundResource(R.drawable.s_he);
                    waw.setBackgroundResource(R.drawable.s_waw);
                    zayn.setBackgroundResource(R.drawable.s_zayn);
                    het.setBackgroundResource(R.drawable.s_het);
                    tet.setBackgroundResource(R.drawable.s_tet);
                    yod.setBackgroundResource(R.drawable.s_yod);
                    kap.setBackgroundResource(R.drawable.s_kap);
                    lamad.setBackgroundResource(R.drawable.s_lamad);
                    mim.setBackgroundResource(R.drawable.s_mim);
                    nun.setBackgroundResource(R.drawable.s_nun);
                    semkat.setBackgroundResource(R.drawable.s_semkat);
                    e.setBackgroundResource(R.drawable.s_e);
                    pe.setBackgroundResource(R.drawable.s_pe);
                    sade.setBackgroundResource(R.drawable.s_sade);
                    qop.setBackgroundResource(R.drawable.s_qop);
                    res.setBackgroundResource(R.drawable.s_res);
                    shin.setBackgroundResource(R.drawable.s_shin);
                    taw.setBackgroundResource(R.drawable.s_taw);

                }

                if (spinner_font_type.getSelectedItem().toString().equals("Estrangelo")) {
                    fonttype = Typeface.createFromAsset(getAssets(), "estrangelo.ttf");
                    alap.setBackgroundResource(R.drawable.c_alap);
                    bet.setBackgroundResource(R.drawable.c_bet);
                    gamal.setBackgroundResource(R.drawable.c_gamal);
                    dalat.setBackgroundResource(R.drawable.c_dalat);
                    he.setBackgroundResource(R.drawable.c_he);
                    waw.setBackgroundResource(R.drawable.c_waw);
                    zayn.setBackgroundResource(R.drawable.c_zayn);
                    het.setBackgroundResource(R.drawable.c_het);
                    tet.setBackgroundResource(R.drawable.c_tet);
                    yod.setBackgroundResource(R.drawable.c_yod);
                    kap.setBackgroundResource(R.drawable.c_kap);
                    lamad.setBackgroundResource(R.drawable.c_lamad);
                    mim.setBackgroundResource(R.drawable.c_mim);
                    nun.setBackgroundResource(R.drawable.c_nun);
                    semkat.setBackgroundResource(R.drawable.c_semkat);
                    e.setBackgroundResource(R.drawable.c_e);
                    pe.setBackgroundResource(R.drawable.c_pe);
                    sade.setBackgroundResource(R.drawable.c_sade);
                    qop.setBackgroundResource(R.drawable.c_qop);
                    res.setBackgroundResource(R.drawable.c_res);
                    shin.setBackgroundResource(R.drawable.c_shin);
                    taw.setBackgroundResource(R.drawable.c_taw);

                }
                if (spinner_font_type.getSelectedItem().toString().equals("East Syriac")) {
                    fonttype = Typeface.createFromAsset(getAssets(), "eastsyriac.ttf");
                    alap.setBackgroundResource(R.drawable.e_alap);
                    bet.setBackgroundResource(R.drawable.e_bet);
                    gamal.setBackgroundResource(R.drawable.e_gamal);
                    dalat.setBackgroundResource(R.drawable.e_dalat);
                    he.setBackgroundResource(R.drawable.e_he);
                    waw.setBackgroundResource(R.drawable.e_waw);
                    zayn.setBackgroundResource(R.drawable.e_zayn);
                    het.setBackgroundResource(R.drawable.e_het);
                    tet.setBackgroundResource(R.drawable.e_tet);
                    yod.setBackgroundResource(R.drawable.e_yod);
                    kap.setBackgroundResource(R.drawable.e_kap);
                    lamad.setBackgroundResource(R.drawable.e_lamad);
                    mim.setBackgroundResource(R.drawable.e_mim);
                    nun.setBackgroundResource(R.drawable.e_nun);
                    semkat.setBackgroundResource(R.drawable.e_semkat);
                    e.setBackgroundResource(R.drawable.e_e);
                    pe.setBackgroundResource(R.drawable.e_pe);
                    sade.setBackgroundResource(R.drawable.e_sade);
                    qop.setBackgroundResource(R.drawable.e_qop);
                    res.setBackgroundResource(R.drawable.e_res);
                    shin.setBackgroundResource(R.drawable.e_shin);
                    taw.setBackgroundResource(R.drawable.e_taw);

                }
                // When the placeholder is selected, no branch matches, so the field simply
                // receives the typeface fonttype already holds.
                editTextTextMultiLine.setTypeface(fonttype);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // keep focus on the text field, once a second
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the focus request is posted to the
                // main thread, where views may be touched.
                handler.post(() -> editTextTextMultiLine.requestFocus());
            }
        }, 0, 1000);


    }

    // button save & share image-------------
    public void save_image(View v) {
        String text = editTextTextMultiLine.getText().toString();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getApplicationContext(), "Please enter text before saving!", Toast.LENGTH_SHORT).show();
        } else {

            // The cast applies before the multiplication, so the rounded width is doubled. For
            // example, text measuring 200.4 px gives 201, and 201 × 2 = 402. The whole string is
            // measured as one run, newlines included, and the isEmpty check above keeps the width
            // from being zero.
            int width = (int) Math.ceil(editTextTextMultiLine.getPaint().measureText(text)) * 2;
            int lineCount = editTextTextMultiLine.getLineCount();
            // Height is the field's on-screen height plus one textsizevar per line. For example, a
            // 600 px field with 3 lines at 130 gives 600 + 390 = 990 px.
            Bitmap bitmap = Bitmap.createBitmap(width, editTextTextMultiLine.getHeight() + lineCount * textsizevar, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.argb(255, redbackground, greenbackground, bluebackground));


            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With right alignment, x is the line's right end, which suits right-to-left Syriac
            // text.
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.rgb(redcolor, greencolor, bluecolor));
            paint.setTextSize(textsizevar);
            paint.setTypeface(fonttype);
            // Leaves a right margin of one sixteenth of the width, using integer division. For a
            // 402 px width, 402 / 16 = 25, so x = 377. The first baseline sits one sixth of the
            // way down, so a 990 px height gives y = 165.
            int x = bitmap.getWidth() - bitmap.getWidth() / 16;
            int y = bitmap.getHeight() / 6;

            // Each line is drawn at the same x. ascent() is negative, so descent() minus ascent()
            // is the full line height that y advances by.
            for (String line : text.split("\n")) {
                canvas.drawText(line, x, y, paint);
                y += paint.descent() - paint.ascent();
            }
            imageView.setImageBitmap(bitmap);


            // insertImage returns the new item's content URI as a string, or null on failure. The
            // timestamp keeps each title distinct.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "syriac keyboard" + System.currentTimeMillis(), null);
            if (path != null) {
                Toast.makeText(getApplicationContext(), "Image saved successfully in " + path, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Failed to save image", Toast.LENGTH_SHORT).show();
            }

            // cancel a blank toast after 3 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).cancel();
                }
            }, 3000);


            // Sharing is offered only when the image was stored, because the stream extra needs
            // the returned URI.
            if (path != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                startActivity(Intent.createChooser(shareIntent, "Select"));
            }
        }

        /// button animation
        ImageView key = findViewById(v.getId());
        // This runs whether or not a save happened, so the key still blinks and clicks on empty
        // text. The lookup above casts the view found by v's id to ImageView, so this handler
        // needs a key of that type.
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        key.startAnimation(blink);
        // button click sound
        playClickSound();
    }


    public void enter(View v) {
        // Inserting at the selection start puts the newline at the cursor rather than at the end
        // of the text.
        int selectionStart = editTextTextMultiLine.getSelectionStart();
        editTextTextMultiLine.getText().insert(selectionStart, "\n");

        /// button animation
        ImageView key = findViewById(v.getId());
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        key.startAnimation(blink);
        // button click sound
        playClickSound();
    }

    public void space(View v) {
        int selectionStart = editTextTextMultiLine.getSelectionStart();
        editTextTextMultiLine.getText().insert(selectionStart, " ");

        ///button animation
        ImageView key = findViewById(v.getId());
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        key.startAnimation(blink);
        // button click sound
        playClickSound();
    }

    /// delete character from text and animate the button
    public void backspace(View v) {
        // Deletes the single character before the cursor. The guards skip an empty field and a
        // cursor at position 0, where no character precedes it.
        if (editTextTextMultiLine.length() >= 1 && editTextTextMultiLine.getSelectionStart() >= 1) {
            int selectionStart = editTextTextMultiLine.getSelectionStart();
            editTextTextMultiLine.getText().delete(selectionStart - 1, selectionStart);
        }
        // button animation
        button = findViewById(v.getId());
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        button.startAnimation(blink);
        // button click sound
        playClickSound();
    }


    public void btnchar(View v) {
        /// button animation
        button = findViewById(v.getId());
        int selectionStart = editTextTextMultiLine.getSelectionStart();
        // The tapped key's own label is the inserted text, so a letter key types whatever its text
        // label says. The view found by v's id must be a Button for the assignment above.
        editTextTextMultiLine.getText().insert(selectionStart, button.getText());
        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        button.startAnimation(blink);
        // button click sound
        playClickSound();
    }

    // play the click sound once and release its player
    private void playClickSound() {
        // A new player is created on every tap and releases itself when playback finishes, so
        // overlapping taps each get their own player.
        MediaPlayer mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.click_sound);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.syriac_keyboard_icon);
        // Back asks for confirmation. Because the dialog cannot be cancelled, only the Yes button
        // finishes the activity and only No dismisses it.
        builder.setMessage("Do you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> finish())
                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Replaces the field's focus and click listeners so that any focus change or tap hides the
     * soft keyboard. The focus listener fires both when focus is gained and when it is lost.
     */
    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        editTextTextMultiLine.setOnFocusChangeListener((view, focused) -> inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0));
        editTextTextMultiLine.setOnClickListener(view -> inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0));
    }

    /**
     * Replaces the same two listeners with ones that ask the system to show the soft keyboard on
     * focus change or tap, undoing closeKeyboard.
     */
    private void openKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        editTextTextMultiLine.setOnFocusChangeListener((view, focused) -> inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
        editTextTextMultiLine.setOnClickListener(view -> inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

}
