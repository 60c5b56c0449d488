/*
 * Robolectric tests of the main screen and the rate prompt. Every test starts from the question
 * set loaded at index 0. Stored counts are set before MainActivity is created, since the screen
 * reads them then. The rater tests write AppRater's own preferences directly to move the launch
 * count and first-launch date across its thresholds.
 */
package ixlator.com.movies.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import data.Prefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void load() throws Exception {
        TestApp.loadQuestions(0);
    }

    @Test
    public void mainScreenShowsCountsExplainsLifelinesAndStarts() {
        // Only the hint count is changed, so the other two show the default of 3.
        Prefs.sethintcount(RuntimeEnvironment.getApplication(), 7);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("3", TestApp.text(main, R.id.txtimg));
        assertEquals("7", TestApp.text(main, R.id.txthint));
        assertEquals("3", TestApp.text(main, R.id.txtskip));

        int[] icons = {R.id.img5050, R.id.imghint, R.id.imgskip};
        String[] words = {"50-50", "HINT", "SKIP"};
        // Each lifeline icon opens an explaining dialog whose text starts with the lifeline's name
        // and a blank line.
        for (int i = 0; i < 3; i++) {
            main.findViewById(icons[i]).performClick();
            assertTrue(TestApp.dialogText().startsWith(words[i] + "\n\n"));
        }

        main.findViewById(R.id.btnstart).performClick();
        TestApp.next(main, VideoActivity.class);

        main.findViewById(R.id.btnfuture).performClick();
        assertEquals("market://details?id=com.example.future.teller", TestApp.nextIntent(main).getDataString());
        main.findViewById(R.id.btnmoreapps).performClick();
        assertEquals("market://search?q=pub:Sample+Apps", TestApp.nextIntent(main).getDataString());
    }

    @Test
    public void startOnceEveryQuestionIsAnsweredSaysCleared() {
        // With the index at 5 no question is left to play, so Start shows the cleared message and
        // opens no screen.
        Prefs.setquestioncount(RuntimeEnvironment.getApplication(), 5);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnstart).performClick();
        assertTrue(TestApp.dialogText().startsWith("You have cleared today's questions"));
        assertNull(TestApp.nextIntent(main));
    }

    @Test
    public void ratePromptComesTwoSecondsAfterStartAndRateOpensTheStore() {
        // Four stored launches plus the one MainActivity counts make five. A first launch four
        // days back is past the three-day limit.
        rater().edit().putLong("launch_count", 4).putLong("date_firstlaunch", daysAgo(4)).apply();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The prompt appears only after two seconds of looper time have passed since start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals("market://details?id=ixlator.com.movies.game", TestApp.nextIntent(main).getDataString());
        assertTrue(rater().getBoolean("dontshowagain", false));
    }

    @Test
    public void raterAsksOnlyPastBothThresholdsLaterAgainAndNeverAfterNo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < 4; i++)
            AppRater.app_launched(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRater.app_launched(main);
        // The fifth launch fails only the day rule, because the first-launch date was stored
        // today.
        assertNull("five launches but all today", ShadowAlertDialog.getLatestAlertDialog());

        // Setting the first launch exactly three days back meets the day test on the next call.
        rater().edit().putLong("date_firstlaunch", daysAgo(3)).apply();
        AppRater.app_launched(main);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.idle();
        // After Later, the next call builds a new dialog rather than reusing the first.
        AppRater.app_launched(main);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != first && second.isShowing());
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        // After No the flag is set, so this call returns at once and the latest dialog is still
        // the second.
        AppRater.app_launched(main);
        assertEquals(second, ShadowAlertDialog.getLatestAlertDialog());
    }

    static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    static long daysAgo(int days) {
        return System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
    }
}
