package ixlator.com.movies.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import data.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Application context that counts() reads the stored lifeline counts from.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** A store that takes the payment, here in the tests alone; consumes only while consumes is set. */
    static class PaidHelper extends IabHelper {
        /**
         * The last purchase launched, or one a test sets directly; queryInventoryAsync reports it
         * as owned, and nothing clears it after a consume.
         */
        Purchase owned;
        boolean consumes = true;

        PaidHelper(Context context) {
            super(context, Prefs.base64EncodedPublicKey);
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                       OnIabPurchaseFinishedListener listener, String extraData) {
            // Recording the purchase before answering lets a later inventory query find it as
            // owned.
            owned = new Purchase(sku);
            // Answers synchronously with OK, so the shop's purchase callback runs inside
            // performClick and the test can assert right after the click.
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Paid"), owned);
        }

        @Override
        public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Owned"), new Inventory() {
                public Purchase getPurchase(String sku) {
                    // Matches by sku, so a query for any other product, or one made before any
                    // purchase, finds nothing owned.
                    return owned != null && owned.getSku().equals(sku) ? owned : null;
                }
            });
        }

        @Override
        public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
            if (consumes)
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed"));
            else
                super.consumeAsync(purchase, listener);
        }
    }

    /**
     * Counts in a fixed order: index 0 is 50-50, 1 is hint, 2 is skip.
     */
    int[] counts() {
        return new int[]{Prefs.get5050count(app), Prefs.gethintcount(app), Prefs.getskipcount(app)};
    }

    String alert() {
        // Message of the latest AlertDialog; purchase and consume errors show there, unlike the
        // custom dialogs read through TestApp.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anUnpaidPurchaseFailsAndGrantsNothing() {
        BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
        buy.findViewById(R.id.btnbuy3).performClick();
        assertTrue(alert().startsWith("Error: Error purchasing: "));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.screen_main).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.screen_wait).getVisibility());
        // Nothing is granted, so 50-50 stays at 3.
        assertEquals(3, Prefs.get5050count(app));
    }

    @Test
    public void eachPaidPackGrantsItsLifelinesAndOkClosesTheShop() {
        int[] packs = {R.id.btnbuy2, R.id.btnbuy3, R.id.btnbuy4};
        // Expected 50-50 and skip counts, read after each pack in turn within this one test.
        int[] after = {23, 63, 123};
        for (int i = 0; i < 3; i++) {
            BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
            // Swapped in after setup, so only the purchase launched by the click below goes
            // through PaidHelper.
            buy.mHelper = new PaidHelper(buy);
            buy.findViewById(packs[i]).performClick();
            assertEquals(after[i], counts()[0]);
            assertEquals(after[i], counts()[2]);
            // The success dialog is a custom one, so its heading is read from its own view rather
            // than from an AlertDialog.
            assertEquals("Success!!", ((TextView) TestApp.dialog().findViewById(R.id.head)).getText().toString());
            TestApp.dialog().findViewById(R.id.button1).performClick();
            assertTrue(buy.isFinishing());
        }
    }

    @Test
    public void anOwnedPackIsConsumedAtSetupAndAFailedConsumeIsReported() {
        // Set before the activity is built; the owned purchase below carries the same product id
        // so the inventory query matches it.
        Prefs.token = Prefs.token399;
        BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
        PaidHelper helper = new PaidHelper(buy);
        helper.owned = new Purchase(Prefs.token399);
        buy.mHelper = helper;
        // Called directly because the helper was swapped in after setup; consuming the owned pack
        // brings the hint count to 43.
        buy.consumeItem();
        assertEquals(43, counts()[1]);

        // From here consumes fail, so buying the btnbuy2 pack is paid, but its consume reports
        // ITEM_NOT_OWNED.
        helper.consumes = false;
        buy.findViewById(R.id.btnbuy2).performClick();
        assertTrue(alert().startsWith("Error: Error while consuming: "));
        // The failed consume grants nothing: hint stays at 43.
        assertEquals(43, counts()[1]);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.screen_main).getVisibility());
    }

    @Test
    public void aWatchedVideoGrantsLifelines() {
        Robolectric.setupActivity(MainActivity.class);
        BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
        buy.findViewById(R.id.btnbuy1).performClick();
        assertTrue(TestApp.dialogText().startsWith("Watch a short video"));
        TestApp.dialog().findViewById(R.id.button1).performClick();
        assertEquals("You have earned 2 of each lifeline!", TestApp.dialogText());
        // Two above the 3 each count has before any purchase.
        assertEquals(5, counts()[0]);
        assertEquals(5, counts()[1]);
    }

    @Test
    public void backAndUpAskBeforeLeaving() {
        BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
        // The up arrow is shown, so android.R.id.home reaches the shop as a menu click.
        assertTrue((buy.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        buy.onBackPressed();
        assertTrue(TestApp.dialogText().startsWith("Go back to main screen?"));
        // button2 declines, leaving the shop open.
        TestApp.dialog().findViewById(R.id.button2).performClick();
        assertFalse(buy.isFinishing());
        // Up goes through the same confirmation; button1 accepts and the shop finishes.
        shadowOf(buy).clickMenuItem(android.R.id.home);
        TestApp.dialog().findViewById(R.id.button1).performClick();
        assertTrue(buy.isFinishing());
    }
}
