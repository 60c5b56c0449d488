/*
 * Plays a single quiz question with a 30-second countdown. The question index is read from Prefs
 * on create and used throughout to reach Data.questionBeanArrayList. Answer taps, a skip, and a
 * timeout all finish this screen and open RightScreen or WrongScreen. A right answer saves the
 * next index and increases the level count. Each lifeline tap first passes checklifeline, which
 * spends one stored count from Prefs before the lifeline takes effect.
 */
package ixlator.com.movies.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import data.Ads;
import data.Data;
import data.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameActivity extends AppCompatActivity {
    TextView txtquestion, txtans1, txtans2, txtans3, txtans4, txt5050, txthint, txtskip;
    ImageView img5050, imghint, imgskip;
    CountDownTimer timer;
    ProgressBar pb;
    /**
     * Index into Data.questionBeanArrayList of the question on screen.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        Ads.bannerads(GameActivity.this);
        count = Prefs.getquestioncount(getApplicationContext());
        findviews();
        setlisteners();
        setquestion();
        starttimer();
    }


    public void findviews() {
        pb = findViewById(R.id.pb);
        txtans1 = findViewById(R.id.txtans1);
        txtans2 = findViewById(R.id.txtans2);
        txtans3 = findViewById(R.id.txtans3);
        txtans4 = findViewById(R.id.txtans4);
        txtquestion = findViewById(R.id.txtquestion);

        img5050 = findViewById(R.id.img5050);
        imghint = findViewById(R.id.imghint);
        imgskip = findViewById(R.id.imgskip);
        txt5050 = findViewById(R.id.txtimg);
        txthint = findViewById(R.id.txthint);
        txtskip = findViewById(R.id.txtskip);

    }

    public void setlisteners() {
        Data.setlifelinecounts(GameActivity.this, txt5050, txthint, txtskip);
        // The maximum matches the 30000 ms countdown, so progress holds the milliseconds left; for
        // example, 12000 ms left shows the bar 40% full.
        pb.setMax(30000);

        txtans1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkanswer(1);
            }
        });
        txtans2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkanswer(2);
            }
        });
        txtans3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkanswer(3);
            }
        });
        txtans4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkanswer(4);
            }
        });

        img5050.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checklifeline(1))
                    apply5050();

            }
        });
        imghint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The hint is only shown after one hint lifeline has been spent.
                if (checklifeline(2))
                    Data.showdialog(GameActivity.this, Data.questionBeanArrayList.get(count).getHint());

            }
        });
        imgskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checklifeline(3))
                    checkanswer(Integer.parseInt(Data.questionBeanArrayList.get(count).getAnswer()));

            }
        });
    }

    public void checkanswer(int answerselected) {
        stoptimer();
        // Answers are stored as strings holding the option number 1 to 4, and are parsed here for
        // the comparison.
        if (answerselected == Integer.parseInt(Data.questionBeanArrayList.get(count).getAnswer())) {

            // count is saved before leaving so the next GameActivity opens the following question,
            // and each right answer advances the level count.
            count = count + 1;
            Prefs.setquestioncount(getApplicationContext(), count);
            Prefs.setlevelcount(getApplicationContext(), Prefs.getlevelcount(getApplicationContext()) + 1);
            GameActivity.this.finish();

            // After the last question no next screen is opened; for example, with 10 questions,
            // answering index 9 correctly makes count 10, and the screen only finishes.
            if (count < Data.questionBeanArrayList.size())
                startActivity(new Intent(getApplicationContext(), RightScreen.class));

        } else {
            GameActivity.this.finish();
            startActivity(new Intent(getApplicationContext(), WrongScreen.class));
        }

    }

    public void setquestion() {

        txtquestion.setText(Data.questionBeanArrayList.get(count).getQuestion().toUpperCase());
        txtans1.setText(Data.questionBeanArrayList.get(count).getOption1().toUpperCase());
        txtans2.setText(Data.questionBeanArrayList.get(count).getOption2().toUpperCase());
        txtans3.setText(Data.questionBeanArrayList.get(count).getOption3().toUpperCase());
        txtans4.setText(Data.questionBeanArrayList.get(count).getOption4().toUpperCase());
    }

    public void starttimer() {
        // Counts down from 30000 ms, ticking once per second.
        timer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                pb.setProgress((int) millisUntilFinished);
            }

            public void onFinish() {
                // Running out of time is treated like a wrong answer.
                GameActivity.this.finish();
                startActivity(new Intent(getApplicationContext(), WrongScreen.class));
            }
        }.start();

    }


    public void stoptimer() {
        // timer is only assigned in starttimer, so this guard covers a call made before it.
        if (timer != null)
            timer.cancel();
    }


    public void apply5050() {

        List<Integer> options = new ArrayList<Integer>();
        options.add(1);
        options.add(2);
        options.add(3);
        options.add(4);

        // All four options are hidden first; then exactly two are shown again: the right one and
        // one random wrong one.
        txtans1.setVisibility(View.INVISIBLE);
        txtans2.setVisibility(View.INVISIBLE);
        txtans3.setVisibility(View.INVISIBLE);
        txtans4.setVisibility(View.INVISIBLE);


        int ans = Integer.parseInt(Data.questionBeanArrayList.get(count).getAnswer());
        switch (ans) {
            case 1:
                txtans1.setVisibility(View.VISIBLE);
                break;
            case 2:
                txtans2.setVisibility(View.VISIBLE);
                break;
            case 3:
                txtans3.setVisibility(View.VISIBLE);
                break;
            case 4:
                txtans4.setVisibility(View.VISIBLE);
                break;

        }

        // The cast to Integer makes remove drop the value rather than the index; remove(3) without
        // it would drop the element at index 3, which is 4.
        options.remove((Integer) ans);

        // For example, with answer 3 the list holds [1, 2, 4]; after the shuffle, its first
        // element is the wrong option left visible.
        Collections.shuffle(options);


        switch (options.get(0)) {
            case 1:
                txtans1.setVisibility(View.VISIBLE);
                break;
            case 2:
                txtans2.setVisibility(View.VISIBLE);
                break;
            case 3:
                txtans3.setVisibility(View.VISIBLE);
                break;
            case 4:
                txtans4.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Type 1 is 50-50, type 2 is hint, and type 3 is skip. One use is spent and the label is
     * updated when the stored count is above zero; otherwise a dialog explains that none are left.
     * Any other type returns false.
     */
    public boolean checklifeline(int type) {
        boolean permission = false;

        switch (type) {
            case 1:
                if (Prefs.get5050count(getApplicationContext()) > 0) {
                    Prefs.set5050count(getApplicationContext(), Prefs.get5050count(getApplicationContext()) - 1);
                    txt5050.setText("" + Prefs.get5050count(getApplicationContext()));
                    permission = true;
                } else {
                    Data.showdialog(GameActivity.this, "You have no '50-50' lifeline left.");
                    permission = false;

                }
                break;

            case 2:
                if (Prefs.gethintcount(getApplicationContext()) > 0) {
                    Prefs.sethintcount(getApplicationContext(), Prefs.gethintcount(getApplicationContext()) - 1);
                    txthint.setText("" + Prefs.gethintcount(getApplicationContext()));
                    permission = true;
                } else {
                    Data.showdialog(GameActivity.this, "You have no 'Hint' lifeline left.");
                    permission = false;

                }
                break;

            case 3:
                if (Prefs.getskipcount(getApplicationContext()) > 0) {
                    Prefs.setskipcount(getApplicationContext(), Prefs.getskipcount(getApplicationContext()) - 1);
                    txtskip.setText("" + Prefs.getskipcount(getApplicationContext()));
                    permission = true;
                } else {
                    Data.showdialog(GameActivity.this, "You have no 'Skip' lifeline left.");
                    permission = false;

                }
                break;

        }

        return permission;
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the screen; cancelling the timer keeps its onFinish
        // from opening WrongScreen afterwards.
        super.onBackPressed();
        stoptimer();

    }

    @Override
    protected void onDestroy() {
        // A screen destroyed while the countdown runs, e.g. by rotation, must not open WrongScreen.
        stoptimer();
        super.onDestroy();
    }
}
