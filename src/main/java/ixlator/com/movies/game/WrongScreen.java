/*
 * Shows the screen after a wrong answer: an interstitial and a banner ad appear on creation,
 * followed by four actions, which are restart, share and two app store links. Restart only
 * finishes this activity, returning to the previous one on the back stack. The two store buttons
 * open market URIs and fall back to a message through Data.showdialog when no activity can handle
 * them.
 */
package ixlator.com.movies.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import data.Ads;
import data.Data;
import data.Prefs;

public class WrongScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong);

        Ads.showinterstitial(WrongScreen.this);

        Ads.bannerads(WrongScreen.this);

        LinearLayout btnrestart = findViewById(R.id.btnrestart);
        btnrestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WrongScreen.this.finish();
            }
        });
        Button btnshare = findViewById(R.id.btnshare);
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefs.Sharetext is sent as plain text through a chooser, so the user picks the
                // target app on each share.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = Prefs.Sharetext;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check this");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        Button btnfuture = findViewById(R.id.btnfuture);
        btnfuture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the market scheme. Catching it shows a message instead of ending the screen
                    // with an uncaught exception.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.futureapp")));
                } catch (ActivityNotFoundException e) {
                    Data.showdialog(WrongScreen.this, "No app store is installed.");
                }
            }
        });
        Button btnmoreapps = findViewById(R.id.btnmoreapps);
        btnmoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This uses the same fallback as the button above, for the publisher search
                    // page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example.studio")));
                } catch (ActivityNotFoundException e) {
                    Data.showdialog(WrongScreen.this, "No app store is installed.");
                }
            }
        });
    }
}
