/*
 * Robolectric tests of the screens that follow an answer. RightScreen shows the trivia and clip of
 * the question just answered, the lifeline counts, an interstitial at the third question and a
 * level dialog at level 10. From there it leads to the buy screen, the clip or the next video.
 * WrongScreen shows an interstitial and offers share, store links and restart. Tests that expect
 * an ad set up MainActivity first, because it loads the interstitial.
 */
package ixlator.com.movies.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import data.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rightScreenShowsTriviaAndCountsAndLeadsOn() throws Exception {
        TestApp.loadQuestions(1);
        Prefs.setskipcount(app, 5);
        RightScreen right = Robolectric.setupActivity(RightScreen.class);
        // With the stored index at 1, the screen uses the question just answered, index 0, for its
        // trivia here and its clip below.
        assertEquals("Steven Spielberg directed it in 1975.", TestApp.text(right, R.id.txttrivia));
        assertEquals("3", TestApp.text(right, R.id.txtimg));
        assertEquals("5", TestApp.text(right, R.id.txtskip));
        assertNull("no ad before the third question", TestApp.dialog());

        right.findViewById(R.id.btnearn).performClick();
        TestApp.next(right, BuyActivity.class);
        right.findViewById(R.id.btnwatch).performClick();
        // Watch first asks for the YouTube app's own scheme with the clip id.
        assertEquals("vnd.youtube://placeholder1", TestApp.nextIntent(right).getDataString());
        right.findViewById(R.id.btnnext).performClick();
        assertTrue(right.isFinishing());
        TestApp.next(right, VideoActivity.class);
    }

    @Test
    public void watchFallsBackToTheWebWhenNoAppTakesTheClip() throws Exception {
        TestApp.loadQuestions(1);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=placeholder1")), browser);
        // Robolectric now starts only activities that resolve, and only the web address has one
        // registered, so Watch must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RightScreen right = Robolectric.setupActivity(RightScreen.class);
        right.findViewById(R.id.btnwatch).performClick();
        assertEquals("http://www.youtube.com/watch?v=placeholder1", TestApp.nextIntent(right).getDataString());
    }

    @Test
    public void anInterstitialShowsOnEveryThirdQuestion() throws Exception {
        // Index 3 brings the interstitial, and MainActivity must run first to load the ad that
        // RightScreen shows.
        TestApp.loadQuestions(3);
        Robolectric.setupActivity(MainActivity.class);
        Robolectric.setupActivity(RightScreen.class);
        assertTrue(TestApp.dialog().isShowing());
    }

    @Test
    public void theTenthRightAnswerShowsTheLevelDialogAndOkAdvancesTheLevel() throws Exception {
        TestApp.loadQuestions(0);
        // With the level count at 9, this right answer raises it to 10, the value that brings the
        // level dialog.
        Prefs.setlevelcount(app, 9);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        game.findViewById(R.id.txtans1).performClick();
        TestApp.next(game, RightScreen.class);
        Dialog level = TestApp.dialog();
        assertEquals("Good work!! \nYou have crossed Level 10", TestApp.dialogText());
        level.findViewById(R.id.button1).performClick();
        assertFalse(level.isShowing());
        // OK raises the level count once more, from 10 to 11.
        assertEquals(11, Prefs.getlevelcount(app));

        Robolectric.setupActivity(RightScreen.class);
        // Neither level 11 nor level 0 brings a new dialog, so the latest dialog is still the
        // closed level dialog.
        assertEquals(level, TestApp.dialog());
        Prefs.setlevelcount(app, 0);
        Robolectric.setupActivity(RightScreen.class);
        assertEquals(level, TestApp.dialog());
    }

    @Test
    public void wrongScreenShowsAnAdRestartsSharesAndLinks() throws Exception {
        TestApp.loadQuestions(0);
        Robolectric.setupActivity(MainActivity.class);
        WrongScreen wrong = Robolectric.setupActivity(WrongScreen.class);
        assertTrue(TestApp.dialog().isShowing());
        // This dialog has no alert text view, so it is the interstitial and not a customalert
        // message.
        assertNull(TestApp.dialog().findViewById(R.id.txtalertdialog));

        wrong.findViewById(R.id.btnshare).performClick();
        Intent chooser = TestApp.nextIntent(wrong);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser, and the inner intent carries Prefs.Sharetext.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Prefs.Sharetext, share.getStringExtra(Intent.EXTRA_TEXT));

        wrong.findViewById(R.id.btnfuture).performClick();
        assertEquals("market://details?id=com.example.futureapp", TestApp.nextIntent(wrong).getDataString());
        wrong.findViewById(R.id.btnmoreapps).performClick();
        assertEquals("market://search?q=pub:example.studio", TestApp.nextIntent(wrong).getDataString());
        wrong.findViewById(R.id.btnrestart).performClick();
        assertTrue(wrong.isFinishing());
    }
}
