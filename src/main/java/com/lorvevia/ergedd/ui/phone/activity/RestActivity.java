/*
 * Shows a rest screen on which a monkey walks back and forth and a times-table question asks for
 * the product of two digits from 1 to 9; typing the right answer on the digit keypad ends the
 * rest. The static mode, set by launch before the activity starts, changes the rules: in mode 1 a
 * pending rest shows a countdown that also ends it, and a resume with no pending rest ends it at
 * once, while in mode 2 the timer is hidden and a tap on the screen can end it when AppUtils
 * allows skipping. Every end goes through completeRest, which records the rest in AppSettings and
 * AppUtils and finishes. Back presses are ignored.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.ui.base.BaseActivity;

import java.util.ArrayList;

public class RestActivity extends BaseActivity {

    /**
     * Image for each digit, indexed by the digit itself; used for the question, the countdown and
     * the typed answer.
     */
    private static int[] digitImages = 
               {
                    R.drawable.rest_0,
                    R.drawable.rest_1,
                    R.drawable.rest_2,
                    R.drawable.rest_3,
                    R.drawable.rest_4,
                    R.drawable.rest_5,
                    R.drawable.rest_6,
                    R.drawable.rest_7,
                    R.drawable.rest_8,
                    R.drawable.rest_9
               };

    /**
     * Static so launch can set it before the instance exists; it stays set for later instances
     * until launch is called again.
     */
    private static int mode = 0;

    private View touchFrame;
    private ImageView monkeyView;
    private ImageView minsTensView;
    private ImageView minsOnesView;
    private ImageView secsTensView;
    private ImageView secsOnesView;
    private ImageView firstInputView;
    private ImageView secondInputView;
    private ImageView resultTensView;
    private ImageView resultOnesView;
    private ImageView number1Button;
    private ImageView number2Button;
    private ImageView number3Button;
    private ImageView number4Button;
    private ImageView number5Button;
    private ImageView number6Button;
    private ImageView number7Button;
    private ImageView number8Button;
    private ImageView number9Button;
    private ImageView number0Button;
    private View timerFrame;

    private SoundPool soundPool = null;
    /**
     * Filled asynchronously as each sample finishes loading; playRandomWord only picks from these.
     */
    private ArrayList<Integer> loadedSoundIds = new ArrayList<Integer>();
    /**
     * Holds the id returned by the last load call.
     */
    private int loadedSoundId;

    /**
     * Starts at 0 so the loop in generateProblem runs; afterwards it holds the product, 10 to 81.
     */
    private int answer = 0;
    /**
     * Digits typed so far, cleared after a wrong two-digit entry.
     */
    private String typedAnswer = "";
    private CountDownTimer timer;

    /**
     * The mode is stored even when context is null, in which case nothing is started.
     */
    public static void launch(Context context, int mode) {
        RestActivity.mode = mode;

        if (context != null) {
            Intent intent = new Intent(context, RestActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_rest);
        // Keeps the screen on for the whole rest.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindViews();
        // Besides picking the question, this loads the sounds and starts the monkey's frame
        // animation, so it must follow bindViews.
        generateProblem();
        setKeypadListeners();
        // The first leg goes right; each arrival starts the next leg in the other direction.
        moveMonkey(false);
    }

    private void bindViews() {
        touchFrame       = findViewById(R.id.touch_frame);
        monkeyView       = (ImageView)findViewById(R.id.moving_monkey);
        minsTensView     = (ImageView)findViewById(R.id.mins_1);
        minsOnesView     = (ImageView)findViewById(R.id.mins_2);
        secsTensView     = (ImageView)findViewById(R.id.secs_1);
        secsOnesView     = (ImageView)findViewById(R.id.secs_2);
        firstInputView   = (ImageView)findViewById(R.id.input_1);
        secondInputView  = (ImageView)findViewById(R.id.input_2);
        resultTensView   = (ImageView)findViewById(R.id.input_result_1);
        resultOnesView   = (ImageView)findViewById(R.id.input_result_2);
        number1Button    = (ImageView)findViewById(R.id.number1);
        number2Button    = (ImageView)findViewById(R.id.number2);
        number3Button    = (ImageView)findViewById(R.id.number3);
        number4Button    = (ImageView)findViewById(R.id.number4);
        number5Button    = (ImageView)findViewById(R.id.number5);
        number6Button    = (ImageView)findViewById(R.id.number6);
        number7Button    = (ImageView)findViewById(R.id.number7);
        number8Button    = (ImageView)findViewById(R.id.number8);
        number9Button    = (ImageView)findViewById(R.id.number9);
        number0Button    = (ImageView)findViewById(R.id.number0);
        timerFrame       = findViewById(R.id.timer_frame);
    }

    private void generateProblem() {
        loadSounds();

        AnimationDrawable monkeyAnimation = (AnimationDrawable)monkeyView.getDrawable();
        if (monkeyAnimation != null) {
            monkeyAnimation.start();
        }

        int first = 3, second = 3;
        // Repeats while answer is below 10; each digit is 0 to 9 since Math.random() is below 1,
        // and a pair with a zero or a product under 10 is drawn again, e.g. 2 and 4 give 8 and are
        // rejected while 3 and 4 give 12 and are kept.
        while (answer >= 0 && answer < 10) {
            first = (int)((Math.random() * 10) % 10);
            second = (int)((Math.random() * 10) % 10);

            if (first == 0 || second == 0 ||
                    first > 10 || second > 10 || (first * second) < 10) {
                continue;
            }

            answer = first * second;
        }

        // first and second now hold the accepted pair.
        firstInputView.setImageResource(digitImages[first]);
        secondInputView.setImageResource(digitImages[second]);
    }

    private void setKeypadListeners() {
        // Every tap plays a word; in mode 2 it also ends the rest if AppUtils.canSkipRest allows
        // it.
        touchFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRandomWord();
                if (mode == 2) {
                    if (AppUtils.canSkipRest(context)) {
                        completeRest();
                    }
                }
            }
        });
        // Each digit key appends its digit and checks the entry so far.
        number0Button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "0";
                checkAnswer();
            }
        });
        number1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "1";
                checkAnswer();
            }
        });
        number2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "2";
                checkAnswer();
            }
        });
        number3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "3";
                checkAnswer();
            }
        });
        number4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "4";
                checkAnswer();
            }
        });
        number5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "5";
                checkAnswer();
            }
        });
        number6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "6";
                checkAnswer();
            }
        });
        number7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "7";
                checkAnswer();
            }
        });
        number8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "8";
                checkAnswer();
            }
        });
        number9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedAnswer = typedAnswer + "9";
                checkAnswer();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mode 2 never shows the countdown.
        if (mode == 2) {
            timerFrame.setVisibility(View.GONE);
        }

        if (mode == 1) {
            // The pending flag is cleared when the countdown starts, so a later resume finds it
            // clear and ends the rest at once.
            if (AppUtils.isRestPending(context)) {
                AppUtils.clearRestPending(context);
                timerFrame.setVisibility(View.VISIBLE);
                startCountdown();
            } else {
                completeRest();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Empty, so the back key cannot leave the rest screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadSounds() {
        try {
            // Allows only one stream at a time.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            loadedSoundId = soundPool.load(context, R.raw.restword_2, 1);
            loadedSoundId = soundPool.load(context, R.raw.restword_4, 1);
            // Every sample that reports completion is added, whatever its status.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    loadedSoundIds.add(sampleId);
                }
            });
        } catch (Exception e) {
            // After a failure the list stays empty, so playRandomWord plays nothing.
            e.printStackTrace();
        }
    }

    private void playRandomWord() {
        if (soundPool != null && loadedSoundIds != null && loadedSoundIds.size() > 0) {
            // The index is the current millisecond count modulo the number of loaded samples, e.g.
            // with two loaded an even count plays the first.
            long pos = System.currentTimeMillis() % loadedSoundIds.size();
            soundPool.play(loadedSoundIds.get((int)pos), 1, 1, 0, 0, 1);
        }
    }

    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            if (loadedSoundId >= 0) {
                soundPool.stop(loadedSoundId);
            }
            if (loadedSoundIds != null && loadedSoundIds.size() > 0) {
                // Each loaded sample is unloaded and the list cleared before the pool is released.
                for(int soundId : loadedSoundIds) {
                    soundPool.unload(soundId);
                }
                loadedSoundIds.clear();
            }
            soundPool.release();
            soundPool = null;
        }

        if (timer != null) {
            // Cancelling stops onFinish from calling completeRest after the activity is gone.
            timer.cancel();
            timer = null;
        }

        if (monkeyView != null) {
            // The listener is removed before cancelling so the end callback cannot post another
            // leg; nulling the view makes runMonkey and moveMonkey do nothing afterwards,
            // including a leg already posted.
            monkeyView.animate().setListener(null);
            monkeyView.animate().cancel();
            monkeyView = null;
        }

        super.onDestroy();
    }

    private void runMonkey(boolean faceLeft) {
        if (monkeyView != null) {
            // Stops the current frame animation before swapping in the drawable for the new
            // direction, then starts that one.
            AnimationDrawable monkeyAnimation = (AnimationDrawable)monkeyView.getDrawable();
            if (monkeyAnimation != null && monkeyAnimation.isRunning()) {
                monkeyAnimation.stop();
            }

            if (faceLeft) {
                monkeyView.setImageResource(R.drawable.anim_monkey_run_rest_left);
            } else {
                monkeyView.setImageResource(R.drawable.anim_monkey_run_rest_right);
            }

            monkeyAnimation = (AnimationDrawable)monkeyView.getDrawable();
            if (monkeyAnimation != null) {
                monkeyAnimation.start();
            }
        }
    }

    private void moveMonkey(final boolean faceLeft) {
        if (monkeyView != null) {
            // Facing left walks to x 0, otherwise to 250 dp, each leg taking 2500 ms with easing
            // at both ends.
            int x = faceLeft ? 0 : AppUtils.dpToPx(context, 250);
            monkeyView.animate().setDuration(2500).translationX(x).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Turns the monkey for the next leg: after walking right it faces left.
                    runMonkey(!faceLeft);
                    // Each arrival turns the monkey and starts the next leg. The leg is posted so
                    // it begins outside this listener call, and the cycle repeats until the
                    // activity is destroyed.
                    monkeyView.post(new Runnable() {
                        @Override
                        public void run() {
                            moveMonkey(!faceLeft);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    }

    private void startCountdown() {
        // The rest lasts two minutes.
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
                updateCountdown(l);
            }

            @Override
            public void onFinish() {
                completeRest();
            }
        };
        timer.start();
    }

    private void updateCountdown(long l) {
        // Splits the remaining time into minutes and seconds, e.g. 95000 ms gives 1 minute 35
        // seconds, drawn as 0, 1, 3, 5.
        int seconds = (int)(l / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        // Each tens digit is reset to 0 first and replaced only when the value has two digits.
        minsTensView.setImageResource(digitImages[0]);
        if (minutes >= 10) {
            minsTensView.setImageResource(digitImages[minutes / 10]);
        }

        minsOnesView.setImageResource(digitImages[minutes % 10]);

        secsTensView.setImageResource(digitImages[0]);
        if (seconds >= 10) {
            secsTensView.setImageResource(digitImages[seconds / 10]);
        }

        secsOnesView.setImageResource(digitImages[seconds % 10]);
    }

    private void checkAnswer() {
        // Parses the digits typed so far, e.g. "1" after the first key and "12" after the second.
        int typedValue = Integer.valueOf(typedAnswer);
        showInput(typedValue);

        // A match ends the rest after 500 ms so the answer stays visible; e.g. with answer 12,
        // typing 1 shows 1 and waits, then 2 completes.
        if (typedValue == answer) {
            resultTensView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeRest();
                }
            }, 500);
        } else if (typedAnswer.length() >= 2) {
            // A wrong two-digit entry is reset at once and its display is cleared 500 ms later; a
            // single wrong digit waits for a second one.
            resultTensView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInput(-1);
                }
            }, 500);
            typedAnswer = "";
        }
    }

    private void showInput(int value) {
        resultTensView.setVisibility(View.GONE);
        resultOnesView.setVisibility(View.GONE);

        // Only 0 to 81, the range of products, is drawn; -1 or any other value leaves both digit
        // views hidden, and e.g. 56 draws 5 then 6.
        if (value >= 0 && value <= 9 * 9) {
            resultOnesView.setVisibility(View.VISIBLE);
            resultOnesView.setImageResource(digitImages[value % 10]);

            if (value >= 10) {
                resultTensView.setVisibility(View.VISIBLE);
                resultTensView.setImageResource(digitImages[value / 10]);
            }
        }
    }

    /**
     * Called when 'rest' has completed.
     */
    private void completeRest() {
        // Writes rest state 23, sets the rest start time to now, and writes back the last rest
        // time read before, unchanged.
        AppSettings.getInstance(context).setRestState(23);
        long lastRestTime = AppSettings.getInstance(context).getLastRestTime();
        AppSettings.getInstance(context).setRestStartTime(System.currentTimeMillis());
        AppSettings.getInstance(context).setLastRestTime(lastRestTime);

        // Mode 2 marks the rest completed and mode 1 marks it started; other modes only update
        // AppSettings before finishing.
        if (mode == 2) {
            AppUtils.markRestCompleted(context);
        }
        if (mode == 1) {
            AppUtils.markRestStarted(context);
        }
        finish();
    }
}
