package ixlator.com.movies.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import data.Data;
import data.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStoresTheQuestionsAndOpensTheMainScreen() throws Exception {
        HttpServer server = TestApp.startServer();
        try {
            SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
            TestApp.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            MainActivity main = TestApp.next(splash, MainActivity.class);
            assertTrue(splash.isFinishing());
            assertTrue(Prefs.getdata(main).contains("Forrest Gump"));
            assertEquals(5, Data.questionBeanArrayList.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void serverDownShowsReloadAndReloadRetries() throws Exception {
        // Starting then stopping at once leaves the URL aimed at a port where nothing listens, so
        // the fetch fails.
        TestApp.startServer().stop(0);
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        View reload = splash.findViewById(R.id.btnreload);
        // Waits for the failed fetch to show the reload button.
        TestApp.idleUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.txtloading).getVisibility());
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());

        // The attribution text opens its link in a view intent; the check reads that intent's data
        // string.
        splash.findViewById(R.id.txtattr).performClick();
        assertEquals("https://www.freepik.com", TestApp.nextIntent(splash).getDataString());

        // The new server gets a new free port and rewrites the URL, so the reload below reaches
        // it.
        HttpServer server = TestApp.startServer();
        try {
            reload.performClick();
            TestApp.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            TestApp.next(splash, MainActivity.class);
            assertEquals(5, Data.questionBeanArrayList.size());
        } finally {
            // Stopped in finally so a failed assertion still frees the port.
            server.stop(0);
        }
    }
}
