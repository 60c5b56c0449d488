package ixlator.com.movies.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import data.Data;
import data.Prefs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuestionServer;

/** What the tests share: the question server, the stored questions, screens and dialogs. */
public class TestApp {

    /** Starts the question server stand-in on a free port and points the app at it. */
    static HttpServer startServer() throws Exception {
        HttpServer server = QuestionServer.start(0);
        Data.GET_QUESTIONS_URL = "http://localhost:" + server.getAddress().getPort() + "/questions";
        return server;
    }

    /** Stores and loads the stand-in's questions as SplashScreen does, and sets the index. */
    static void loadQuestions(int questioncount) throws Exception {
        Prefs.setdata(RuntimeEnvironment.getApplication(),
                new String(Files.readAllBytes(Paths.get("stubs", "questions.json")), "UTF-8"));
        Data.questionBeanArrayList = new ArrayList<>();
        Data.getdata(RuntimeEnvironment.getApplication());
        Prefs.setquestioncount(RuntimeEnvironment.getApplication(), questioncount);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the activity started the screen next, and creates that screen. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the customalert dialog showing last. */
    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.txtalertdialog)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
