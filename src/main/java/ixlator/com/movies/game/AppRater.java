/*
 * Counts launches in its own "apprater" preferences and, once both thresholds are passed, shows a
 * three-button rating dialog. Each call to app_launched counts as one launch, and a stored flag
 * ends all further asking.
 */
package ixlator.com.movies.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the player to rate the app once it has been launched LAUNCHES_UNTIL_PROMPT times over at
 * least DAYS_UNTIL_PROMPT days. Rate opens the app's store page, Later asks again at a later
 * launch, and rating or No never asks again.
 */
public class AppRater {

    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once Rate or No has set this flag, the method returns before counting, so the launch
        // count stops rising.
        if (prefs.getBoolean("dontshowagain", false)) return;

        long launches = prefs.getLong("launch_count", 0) + 1;
        // The first call finds no stored date and saves the current time. Later calls read that
        // value back, so the date stays fixed at the first counted launch.
        long firstlaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstlaunch).apply();

        // Example: with 4 launches stored, this call counts the fifth. If the first launch was at
        // least three days ago (259,200,000 ms, summed as a long), the dialog shows.
        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstlaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate this app")
                    .setMessage("Enjoying the quiz? Please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).apply();
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNeutralButton("Later", null)
                    .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).apply();
                        }
                    })
                    .show();
        }
    }
}
