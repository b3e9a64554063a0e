/*
 * Runs a workout as a loop of three phases over the exercises list: a countdown, the exercise
 * itself, then a rest. Each phase starts a CountDownTimer through startTimer, and its onFinish
 * moves on according to the shared phase field: countdown to startExercise, exercise to
 * finishExercise, rest back to startCountDown. The index field points at the current exercise, and
 * only finishExercise advances it; passing the end closes the activity. Voice, beeps and history
 * or plan progress happen along this path.
 */
package com.vellabex.ejercicio;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.data.NoRepeatRandom;
import com.vellabex.ejercicio.model.DayDetailModel;
import com.vellabex.ejercicio.model.ModelExercise;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The workout player: one exercise (SEND_EXERCISE), one day of the plan (SEND_DAY_ID), or else
 * the ten exercises in random order. Each runs a countdown, then the exercise for its time or
 * steps, then a rest before the next one.
 */
public class ActivityExerciseDetail extends AppCompatActivity {
    static final int COUNT_DOWN = 0, EXERCISE = 1, REST = 2;
    /**
     * Request code for the video screen; onActivityResult checks it before resuming the paused
     * timer.
     */
    static final int VIDEO_REQUEST = 12;

    Toolbar toolbar;
    TextView tvName, tvDesc, tvTime;
    ImageView imgExercise;
    Button btnNext, btnVideo;
    DataManager manager;
    TextToSpeech textToSpeech;
    ToneGenerator toneGenerator;
    /**
     * The running timer, or null during a step-counted exercise, which has no clock; the video
     * button and onDestroy cancel it when it is set.
     */
    CountDownTimer timer;
    /**
     * Main-thread handler for the delayed spoken time; onDestroy removes its callbacks so none
     * fire after shutdown.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    List<ModelExercise> exercises = new ArrayList<>();
    /**
     * dayId is 0 outside the plan; index is the current exercise; remaining holds the seconds
     * left, so a timer cancelled for the video can restart where it stopped.
     */
    int dayId, index, phase, remaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_exercise_detail);

        toolbar = findViewById(R.id.toolbar);
        tvName = findViewById(R.id.tvName);
        tvDesc = findViewById(R.id.tvDesc);
        tvTime = findViewById(R.id.tvTime);
        imgExercise = findViewById(R.id.imgExercise);
        btnNext = findViewById(R.id.btnNext);
        btnVideo = findViewById(R.id.btnVideo);
        Constants.setToolbar(this, toolbar, getString(R.string.exercise));
        manager = DataManager.getInstance(this);

        // A missing SEND_DAY_ID reads as 0, which selects the non-plan path below and, later,
        // dated history instead of plan progress.
        dayId = getIntent().getIntExtra(Constants.SEND_DAY_ID, 0);
        String exerciseId = getIntent().getStringExtra(Constants.SEND_EXERCISE);
        if (dayId != 0) {
            manager.open();
            List<DayDetailModel> dayList = manager.getAllDayListFromId(dayId);
            manager.close();
            // A day's exercise runs for its seconds at every level.
            for (DayDetailModel day : dayList) {
                ModelExercise exercise = new ModelExercise();
                exercise.id = String.valueOf(day.id);
                exercise.name = day.name;
                exercise.description = day.desc;
                exercise.image = day.image;
                exercise.easy = exercise.medium = exercise.difficulty = day.sec + getString(R.string.sec);
                exercises.add(exercise);
            }
        } else {
            List<ModelExercise> all = MainActivity.getExerciseData(this);
            // Draws numbers from 1 to the list size; subtracting 1 turns each draw into a
            // zero-based list index.
            NoRepeatRandom random = new NoRepeatRandom(1, all.size());
            for (int i = 0; i < all.size(); i++) {
                ModelExercise exercise = all.get(random.GetRandom() - 1);
                // Without an exerciseId every draw is kept; with one, only the exercise whose id
                // matches it is added.
                if (exerciseId == null || exerciseId.equals(exercise.id)) {
                    exercises.add(exercise);
                }
            }
        }

        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startExercise shows this button for step-counted exercises, which have no timer;
                // finishExercise hides it again.
                finishExercise();
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();
                }
                Intent intent = new Intent(getApplicationContext(), ActivityVideo.class);
                intent.putExtra("video_code", exercises.get(index).youtubeLink);
                startActivityForResult(intent, VIDEO_REQUEST);
            }
        });
        startCountDown();
    }

    private void startCountDown() {
        ModelExercise exercise = exercises.get(index);
        phase = COUNT_DOWN;
        tvName.setText(exercise.name);
        tvDesc.setText(exercise.description);
        btnVideo.setVisibility(TextUtils.isEmpty(exercise.youtubeLink) ? View.GONE : View.VISIBLE);
        // The ten exercises name their gif without its extension, the plan's tables with it.
        Glide.with(this).asGif().load(Constants.ASSET_GIF_PATH + exercise.image + (dayId == 0 ? Constants.EXTENSION : "")).into(imgExercise);
        startTimer(PrefrenceData.getCountDownTime(this));
    }

    private void startExercise() {
        ModelExercise exercise = exercises.get(index);
        phase = EXERCISE;
        // An unset level reads as an empty string and falls through to the easy time, as does any
        // other unmatched value.
        String level = getSharedPreferences(Constants.MY_PREF, MODE_PRIVATE).getString(Constants.LEVEL_TYPE, "");
        String timeText = exercise.easy;
        if (level.equals(getString(R.string.medium))) {
            timeText = exercise.medium;
        } else if (level.equals(getString(R.string.defficult))) {
            timeText = exercise.difficulty;
        }
        speak(exercise.name);
        String voiceText = Constants.getVoiceString(timeText);
        // The delay of Constants.TTS_TIME posts the time sentence after the name, and QUEUE_ADD in
        // speak keeps the two in order.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                speak(voiceText);
            }
        }, Constants.TTS_TIME);

        if (Constants.timeInSteps(timeText)) {
            // Steps have no clock: the exercise ends when the user taps next.
            timer = null;
            tvTime.setText(timeText);
            btnNext.setVisibility(View.VISIBLE);
        } else {
            // Stripping every non-digit turns a text such as "45 s" into 45 seconds; this timer's
            // onFinish then records the exercise.
            startTimer(Integer.parseInt(timeText.replaceAll("\\D", "")));
        }
    }

    private void finishExercise() {
        btnNext.setVisibility(View.GONE);
        ModelExercise exercise = exercises.get(index);
        // Outside the plan, each finished exercise is stored in the dated history under today's
        // date. In the plan, it marks the exercise done and updates the day.
        if (dayId == 0) {
            manager.open();
            manager.insertHistory(Constants.defaultFormat.format(new Date()), exercise.id);
            manager.close();
        } else {
            manager.updateDayDetail(Integer.parseInt(exercise.id));
            // The day's progress is the share of its exercises finished so far: finishing the 3rd
            // of 4 gives (2 + 1) * 100 / 4 = 75, and the last gives 100.
            manager.updateDay(dayId, Integer.parseInt(exercise.id), (index + 1) * 100 / exercises.size());
        }
        index++;
        // After the last exercise the activity closes with no final rest. Otherwise a rest runs,
        // and its onFinish calls startCountDown on the already advanced index.
        if (index >= exercises.size()) {
            Toast.makeText(this, getString(R.string.workout_done), Toast.LENGTH_LONG).show();
            finish();
        } else {
            phase = REST;
            tvName.setText(R.string.rest);
            startTimer(PrefrenceData.getRestTime(this));
        }
    }

    private void startTimer(int seconds) {
        remaining = seconds;
        tvTime.setText(String.valueOf(seconds));
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up shows 3 when 2.4 s are left, so the display counts 3, 2, 1 rather
                // than dropping a second early.
                remaining = (int) Math.ceil(millisUntilFinished / 1000.0);
                tvTime.setText(String.valueOf(remaining));
                // Beeps only in the countdown phase, in its last three seconds, and only when
                // sound is switched on.
                if (phase == COUNT_DOWN && remaining <= 3 && PrefrenceData.getIsSound(ActivityExerciseDetail.this)) {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
                }
            }

            @Override
            public void onFinish() {
                tvTime.setText("0");
                if (phase == COUNT_DOWN) {
                    startExercise();
                } else if (phase == EXERCISE) {
                    finishExercise();
                } else {
                    startCountDown();
                }
            }
        }.start();
    }

    private void speak(String text) {
        if (!PrefrenceData.getIsMute(this)) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts from the seconds left when the video returns OK, and only if a timed phase was
        // running; step-counted exercises have no timer to restore.
        if (requestCode == VIDEO_REQUEST && resultCode == RESULT_OK && timer != null) {
            startTimer(remaining);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops any pending spoken time so it cannot run after textToSpeech is shut down.
        handler.removeCallbacksAndMessages(null);
        textToSpeech.shutdown();
        toneGenerator.release();
        super.onDestroy();
    }

    /**
     * Switches the countdown's sound and the voice on and off, showing the saved state.
     */
    public static void showVoiceDialog(Activity activity) {
        String[] items = {activity.getString(R.string.sound), activity.getString(R.string.voice)};
        // The voice box is checked when not muted, so the mute flag is stored as the inverse of
        // the box.
        boolean[] checked = {PrefrenceData.getIsSound(activity), !PrefrenceData.getIsMute(activity)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.voice)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Item 0 is sound and item 1 is voice; each tap is saved at once, so OK
                        // only closes the dialog.
                        if (which == 0) {
                            PrefrenceData.setSoundOn(activity, isChecked);
                        } else {
                            PrefrenceData.setIsMute(activity, !isChecked);
                        }
                    }
                })
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
