package ixlator.com.movies.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import data.Data;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuestionServer;

/**
 * The start command (see README): runs the app under Robolectric from its launcher activity, with
 * the question server stand-in at Data.GET_QUESTIONS_URL's port, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port is taken from the configured URL rather than picked free, so the app reaches
        // the server without the URL being rewritten as TestApp.startServer does.
        HttpServer server = QuestionServer.start(new URL(Data.GET_QUESTIONS_URL).getPort());
        try {
            // The launcher class comes from the package manager, so this follows whatever activity
            // the app declares as its entry.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            System.out.println("Started " + splash.getClass().getSimpleName() + ", fetching " + Data.GET_QUESTIONS_URL);
            // Runs the main looper until the splash starts a screen, giving up after TestApp's
            // limit of about ten seconds.
            TestApp.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Null means the wait ran out with nothing started.
            if (next == null) {
                System.out.println("Stayed on " + splash.getClass().getSimpleName() + ": reload shown");
                return;
            }
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            System.out.println("Lifelines: 50-50 " + TestApp.text(screen, R.id.txtimg)
                    + ", HINT " + TestApp.text(screen, R.id.txthint)
                    + ", SKIP " + TestApp.text(screen, R.id.txtskip));
            System.out.println("Questions loaded: " + Data.questionBeanArrayList.size());
        } finally {
            // Stopped in every case, including the early return and any exception, so the port is
            // freed.
            server.stop(0);
        }
    }
}
