package ixlator.com.movies.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import data.Data;
import data.Prefs;

/**
 * Plays the clip of the current question (the stored index), then leads on to the question. It
 * finishes as it opens GameActivity, so that leaving a later screen returns to the main screen.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        WebView video = findViewById(R.id.video);
        video.getSettings().setJavaScriptEnabled(true);
        video.loadUrl("https://www.youtube.com/embed/"
                + Data.questionBeanArrayList.get(Prefs.getquestioncount(getApplicationContext())).getUrl());

        Button btnanswer = findViewById(R.id.btnanswer);
        btnanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.this.finish();
                startActivity(new Intent(getApplicationContext(), GameActivity.class));
            }
        });
    }
}
