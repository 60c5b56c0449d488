/*
 * Robolectric tests of one question's path. VideoActivity plays the clip for the stored index.
 * GameActivity then takes an answer, a lifeline or the timeout, stores the next index and opens
 * RightScreen or WrongScreen. Each test loads the question set at a starting index, and the
 * lifeline tests check both the counts on screen and the stored ones.
 */
package ixlator.com.movies.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import data.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The four option views in option order, used to count how many are visible.
     */
    final int[] options = {R.id.txtans1, R.id.txtans2, R.id.txtans3, R.id.txtans4};

    @Test
    public void videoScreenPlaysTheCurrentClipThenOpensTheQuestion() throws Exception {
        TestApp.loadQuestions(1);
        VideoActivity video = Robolectric.setupActivity(VideoActivity.class);
        // Index 1 selects the second question, whose clip id is appended to the embed address.
        assertEquals("https://www.youtube.com/embed/placeholder2",
                shadowOf((WebView) video.findViewById(R.id.video)).getLastLoadedUrl());
        video.findViewById(R.id.btnanswer).performClick();
        // VideoActivity finishes before it opens GameActivity, so it is no longer on the stack.
        assertTrue(video.isFinishing());
        GameActivity game = TestApp.next(video, GameActivity.class);
        assertEquals("WHICH FILM IS THIS CLIP FROM? A SPACESHIP CREW MEETS A DEADLY CREATURE.",
                TestApp.text(game, R.id.txtquestion));
        assertEquals("STAR WARS", TestApp.text(game, R.id.txtans2));
    }

    @Test
    public void rightAnswerStoresTheNextIndexAndOpensRightScreen() throws Exception {
        TestApp.loadQuestions(0);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        game.findViewById(R.id.txtans1).performClick();
        // Option 1 is right for question 0, so the index and the level count each rise by one.
        assertEquals(1, Prefs.getquestioncount(app));
        assertEquals(1, Prefs.getlevelcount(app));
        assertTrue(game.isFinishing());
        TestApp.next(game, RightScreen.class);
    }

    @Test
    public void rightAnswerToTheLastQuestionOpensNothing() throws Exception {
        // Index 4 is the last question. The right answer stores 5 and, with nothing left, opens no
        // screen.
        TestApp.loadQuestions(4);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        game.findViewById(R.id.txtans1).performClick();
        assertEquals(5, Prefs.getquestioncount(app));
        assertTrue(game.isFinishing());
        assertNull(TestApp.nextIntent(game));
    }

    @Test
    public void wrongAnswerOrTimeUpOpensWrongScreenAndBackOrDestroyStopsTheTimer() throws Exception {
        TestApp.loadQuestions(0);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        game.findViewById(R.id.txtans2).performClick();
        // A wrong answer leaves the stored index unchanged.
        assertEquals(0, Prefs.getquestioncount(app));
        TestApp.next(game, WrongScreen.class);

        game = Robolectric.setupActivity(GameActivity.class);
        ProgressBar pb = game.findViewById(R.id.pb);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The bar's maximum of 30000 matches a 30-second limit, and the bar falls as time passes:
        // after 10 seconds it is at most 20000.
        assertTrue(pb.getProgress() <= 20000 && pb.getMax() == 30000);
        // Another 21 seconds passes the limit, and time running out ends the screen just as a
        // wrong answer does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(game.isFinishing());
        TestApp.next(game, WrongScreen.class);

        game = Robolectric.setupActivity(GameActivity.class);
        // Back must stop the timer, so 31 seconds later no WrongScreen has been opened.
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(TestApp.nextIntent(game));

        // Destroying the activity must also stop the timer.
        game = Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(TestApp.nextIntent(game));
    }

    @Test
    public void fiftyFiftyLeavesTheRightOptionAndOneOther() throws Exception {
        TestApp.loadQuestions(2);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        game.findViewById(R.id.img5050).performClick();
        // For question 2 the second option is right, and 50-50 keeps it visible along with exactly
        // one wrong option.
        assertEquals(View.VISIBLE, game.findViewById(R.id.txtans2).getVisibility());
        int visible = 0;
        for (int id : options)
            if (game.findViewById(id).getVisibility() == View.VISIBLE) visible++;
        assertEquals(2, visible);
        assertEquals("2", TestApp.text(game, R.id.txtimg));
        // Using one 50-50 takes the count from 3 to 2, both on screen and in storage.
        assertEquals(2, Prefs.get5050count(app));
    }

    @Test
    public void hintShowsTheHintAndSkipCountsAsRight() throws Exception {
        TestApp.loadQuestions(2);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        game.findViewById(R.id.imghint).performClick();
        // Hint shows question 2's hint in the alert dialog and lowers the hint count.
        assertEquals("James Cameron's 1997 film won 11 Oscars.", TestApp.dialogText());
        assertEquals("2", TestApp.text(game, R.id.txthint));

        game.findViewById(R.id.imgskip).performClick();
        assertEquals("2", TestApp.text(game, R.id.txtskip));
        assertEquals(2, Prefs.getskipcount(app));
        // Skip counts as a right answer: index 2 moves to 3 and the level count rises by one.
        assertEquals(3, Prefs.getquestioncount(app));
        assertEquals(1, Prefs.getlevelcount(app));
        TestApp.next(game, RightScreen.class);
    }

    @Test
    public void withNoLifelineLeftAMessageShowsAndNothingIsSpent() throws Exception {
        TestApp.loadQuestions(0);
        Prefs.set5050count(app, 0);
        Prefs.sethintcount(app, 0);
        Prefs.setskipcount(app, 0);
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        int[] icons = {R.id.img5050, R.id.imghint, R.id.imgskip};
        String[] names = {"50-50", "Hint", "Skip"};
        for (int i = 0; i < 3; i++) {
            game.findViewById(icons[i]).performClick();
            // With a count of 0, each lifeline only shows a message naming it.
            assertEquals("You have no '" + names[i] + "' lifeline left.", TestApp.dialogText());
        }
        for (int id : options)
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
        // Nothing is spent, no option is hidden and no question is passed.
        assertEquals(0, Prefs.get5050count(app) + Prefs.gethintcount(app) + Prefs.getskipcount(app));
        assertEquals(0, Prefs.getquestioncount(app));
        assertNull(TestApp.nextIntent(game));
    }
}
