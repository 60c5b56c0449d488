/*
 * Robolectric tests of the static ad helpers. They check that the main screen loads the banner and
 * an interstitial that loads again after it closes. They also check that with no ads loaded,
 * neither the interstitial nor the rewarded video shows or pays out.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import ixlator.com.movies.game.BuyActivity;
import ixlator.com.movies.game.MainActivity;
import ixlator.com.movies.game.R;
import ixlator.com.movies.game.WrongScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void mainScreenLoadsTheBannerAndAnInterstitialThatShowsAndReloads() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());
        Ads.showinterstitial(main);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Showing uses up the loaded interstitial until onAdClosed loads the next one.
        assertFalse(Ads.interstitialAd.isLoaded());
        ad.dismiss();
        // The close callback runs on the main looper, so the looper must be idled before the
        // reload can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ads.interstitialAd.isLoaded());
    }

    @Test
    public void withNothingLoadedNoAdShowsAndNoVideoRewards() {
        // The ad fields are static, and clearing both makes each show method take its null branch,
        // whatever set them earlier.
        Ads.interstitialAd = null;
        Ads.rewardedVideoAd = null;
        Robolectric.setupActivity(WrongScreen.class);
        assertNull(ShadowDialog.getLatestDialog());

        BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
        buy.findViewById(R.id.btnbuy1).performClick();
        // The dialog's first button leads to showrewardedvideo, which finds no video and only
        // shows a message.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals("No video is ready yet. Please try again later.", ((TextView) ShadowDialog
                .getLatestDialog().findViewById(R.id.txtalertdialog)).getText().toString());
        // The count is still the default of 3, so nothing was granted.
        assertEquals(3, Prefs.get5050count(buy));
    }
}
