/*
 * Shows the screen after a correct answer, with the current question's trivia, the lifeline
 * counts, and buttons to go on, buy more, or watch the question's video on YouTube. The trivia and
 * the video id both come from Data.questionBeanArrayList at index question count minus one, so
 * Prefs must already hold a question count of at least 1. Stored counters decide what pops up: a
 * level dialog on each nonzero multiple of 10 levels, and an interstitial on each nonzero multiple
 * of 3 questions. onResume redraws the lifeline counts whenever the screen returns to the front.
 */
package ixlator.com.movies.game;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import data.Ads;
import data.Data;
import data.Prefs;

public class RightScreen extends AppCompatActivity  {

    TextView txt5050,txthint,txtskip,txttrivia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right);

        Ads.bannerads(RightScreen.this);
        // A level count of 20 shows the dialog. Zero is excluded because 0 % 10 is also 0.
        if(Prefs.getlevelcount(getApplicationContext())%10==0 && Prefs.getlevelcount(getApplicationContext())!=0)
        {
            showleveldialog();
        }
        txt5050=findViewById(R.id.txtimg);
        txthint=findViewById(R.id.txthint);
        txtskip=findViewById(R.id.txtskip);
        txttrivia=findViewById(R.id.txttrivia);
        // The question count is 1-based here, so a count of 4 reads the hint of the question at
        // index 3.
        txttrivia.setText(Data.questionBeanArrayList.get(Prefs.getquestioncount(getApplicationContext())-1).getHint());
        Data.setlifelinecounts(RightScreen.this,txt5050,txthint,txtskip);

        Button btnnext = findViewById(R.id.btnnext);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the next activity keeps this screen off the back
                // stack, so back from VideoActivity does not return here.
                RightScreen.this.finish();
                Intent i = new Intent(getApplicationContext(), VideoActivity.class);
                startActivity(i);

            }
        });
        Button btnearn = findViewById(R.id.btnearn);
        btnearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Next, this leaves the screen open, and onResume refreshes the counts when
                // the user comes back from BuyActivity.
                Intent i = new Intent(getApplicationContext(),BuyActivity.class);
                startActivity(i);
            }
        });
        Button btnwatch = findViewById(R.id.btnwatch);
        btnwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchyoutubevideo();
            }
        });
        // Question counts of 3, 6, 9 and so on trigger an interstitial. Zero is excluded for the
        // same reason as the level check.
        if(Prefs.getquestioncount(getApplicationContext())%3==0 && Prefs.getquestioncount(getApplicationContext())!=0)
    {
        Ads.showinterstitial(RightScreen.this);
    }

    }

    public void watchyoutubevideo() {

        // The URI is tried in the YouTube app first. If no installed activity handles that scheme,
        // startActivity throws ActivityNotFoundException and the web page is opened instead.
        String videoid = Data.questionBeanArrayList.get(Prefs.getquestioncount(getApplicationContext())-1).getUrl();
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoid));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoid));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }
    public void showleveldialog()
    {
        final Dialog dialog = new Dialog(RightScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.customalert);
        // Touches outside the dialog do not close it, and with the second button hidden below, OK
        // is the only button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button yes = dialog.findViewById(R.id.button1);
        Button no = dialog.findViewById(R.id.button2);
        TextView tv = dialog.findViewById(R.id.txtalertdialog);
        TextView head=dialog.findViewById(R.id.head);
        head.setText("Awesome!!");
        tv.setText("Good work!! \n" +
                "You have crossed Level "+Prefs.getlevelcount(getApplicationContext()));

        tv.setMovementMethod(new ScrollingMovementMethod());
        yes.setText("OK");
        no.setVisibility(View.GONE);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each right answer advances the level count in GameActivity; OK advances it once
                // more, past this multiple of 10.
                Prefs.setlevelcount(getApplicationContext(),Prefs.getlevelcount(getApplicationContext())+1);
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The views are fetched again and recounted because lifeline counts may have changed while
        // another activity, such as BuyActivity, was in front.
        txt5050=findViewById(R.id.txtimg);
        txthint=findViewById(R.id.txthint);
        txtskip=findViewById(R.id.txtskip);
        Data.setlifelinecounts(RightScreen.this,txt5050,txthint,txtskip);

    }

}
