/*
 * Runs the start screen. It loads the ads, shows the stored lifeline counts, explains each
 * lifeline on tap, links to the app store, and opens VideoActivity to begin a question. The
 * question list in Data.questionBeanArrayList and the lifeline counts in Prefs are shared with the
 * game and shop screens. For that reason, onResume reloads the list and refreshes the counts
 * whenever this screen comes back into view.
 */
package ixlator.com.movies.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.Ads;
import data.Data;
import data.Prefs;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    TextView txt5050, txthint, txtskip;
    ImageView img5050, imghint, imgskip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Ads.loadrewardedAD(MainActivity.this);
        Ads.loadinterstitialad(MainActivity.this);

        Ads.bannerads(MainActivity.this);
        // The rating prompt is posted to run 2000 ms after creation rather than during onCreate.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        AppRater.app_launched(MainActivity.this);
                    }
                },
                2000);

        txt5050 = findViewById(R.id.txtimg);
        txthint = findViewById(R.id.txthint);
        txtskip = findViewById(R.id.txtskip);

        img5050 = findViewById(R.id.img5050);
        imghint = findViewById(R.id.imghint);
        imgskip = findViewById(R.id.imgskip);

        Button btnfuture = findViewById(R.id.btnfuture);
        btnfuture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link needs an app that handles market URIs; when none exists,
                // ActivityNotFoundException is caught and a message is shown instead of a crash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.future.teller")));
                } catch (ActivityNotFoundException e) {
                    Data.showdialog(MainActivity.this, "No app store is installed.");
                }
            }
        });

        Button btnmoreapps = findViewById(R.id.btnmoreapps);
        btnmoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Sample+Apps")));
                } catch (ActivityNotFoundException e) {
                    Data.showdialog(MainActivity.this, "No app store is installed.");
                }
            }
        });
        LinearLayout btnstart = findViewById(R.id.btnstart);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A saved question index equal to or beyond the list size means every question has
                // been answered; for example, with 10 questions and a saved count of 10, the
                // dialog is shown and no game starts.
                if (Prefs.getquestioncount(MainActivity.this.getApplicationContext()) >= Data.questionBeanArrayList.size()) {
                    Data.showdialog(MainActivity.this, "You have cleared today's questions. Come back tomorrow for more");
                } else
                    startActivity(new Intent(MainActivity.this.getApplicationContext(), VideoActivity.class));
            }
        });

        img5050.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data.showdialog(MainActivity.this, "50-50\n\nThis lifeline is used to erase two incorrect options");

            }
        });
        imghint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data.showdialog(MainActivity.this, "HINT\n\nThis lifeline is used to display a hint related to the question");

            }
        });

        imgskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data.showdialog(MainActivity.this, "SKIP\n\nThis lifeline is used to skip the existing question and jump on to the next one");

            }
        });

        Data.setlifelinecounts(MainActivity.this, txt5050, txthint, txtskip);
        Data.getdata(MainActivity.this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared list is replaced with an empty one before Data.getdata runs, so entries from
        // an earlier load are not kept in it.
        Data.questionBeanArrayList = new ArrayList<>();
        Data.questionBeanArrayList.clear();
        Data.getdata(MainActivity.this);

        txt5050 = findViewById(R.id.txtimg);
        txthint = findViewById(R.id.txthint);
        txtskip = findViewById(R.id.txtskip);

        // Refreshed here because the game and shop screens change these counts while this screen
        // is in the background.
        Data.setlifelinecounts(MainActivity.this, txt5050, txthint, txtskip);

    }
}
