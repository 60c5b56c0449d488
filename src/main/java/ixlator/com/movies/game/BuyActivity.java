/*
 * Runs the lifeline shop: it sells three lifeline packs through in-app billing, and a fourth
 * button leads to a watch-video offer instead. On create, IabHelper is set up, and once setup
 * succeeds the inventory is queried so that an already owned item of the current product can be
 * consumed. A buy button first stores its product id in the shared static Prefs.token and then
 * launches the purchase flow. When a purchase succeeds, it is consumed, and the consume listener
 * reads Prefs.token again to decide how many lifelines to credit. mHelper is set to null in
 * onDestroy, and every callback checks for that before doing anything.
 */
package ixlator.com.movies.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import data.Data;
import data.Prefs;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class BuyActivity extends AppCompatActivity {

    Button btnbuy1, btnbuy2, btnbuy3, btnbuy4;
    String TAG = "In APP STATUS";
    /**
     * Null once onDestroy has run; the asynchronous billing callbacks test for null so a result
     * arriving after the screen is gone does nothing.
     */
    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooselifeline);

        mHelper = new IabHelper(BuyActivity.this, Prefs.base64EncodedPublicKey);
        // Setup runs asynchronously; the inventory query is only issued from inside this callback
        // after a successful result, so it never runs against an unready helper.
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           if (!result.isSuccess()) {
                                               Toast.makeText(BuyActivity.this, "Problem setting up in-app billing: " + result, Toast.LENGTH_LONG).show();
                                               return;
                                           }
                                           if (mHelper == null) return;

                                           Log.d(TAG, "Setup successful. Querying inventory.");
                                           mHelper.queryInventoryAsync(mReceivedInventoryListener);
                                       }
                                   });

        btnbuy1 = findViewById(R.id.btnbuy1);
        btnbuy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button starts no purchase; it only hands over to Data's watch-video dialog.
                Data.watchvideodialog(BuyActivity.this);
            }
        });

        btnbuy2 = findViewById(R.id.btnbuy2);
        btnbuy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefs.token is shared static state: the consume listener later compares it with
                // token299, token399 and token599 to pick the number of lifelines, so it must be
                // set before the flow starts.
                Prefs.token = Prefs.token299;
                // The wait screen stays up until the purchase listener fails, the consume listener
                // finishes, or the inventory query finds nothing to consume.
                setWaitScreen(true);
                Toast.makeText(getApplicationContext(), "Please wait...", Toast.LENGTH_SHORT).show();
                // The request code 2017 and the listener go to the helper, and the billing result
                // comes back through onActivityResult below.
                mHelper.launchPurchaseFlow(BuyActivity.this, Prefs.token, 2017, mPurchaseFinishedListener, "pro");
            }
        });
        btnbuy3 = findViewById(R.id.btnbuy3);
        btnbuy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.token = Prefs.token399;
                setWaitScreen(true);
                Toast.makeText(getApplicationContext(), "Please wait...", Toast.LENGTH_SHORT).show();
                mHelper.launchPurchaseFlow(BuyActivity.this, Prefs.token, 2017, mPurchaseFinishedListener, "pro");

            }
        });
        btnbuy4 = findViewById(R.id.btnbuy4);
        btnbuy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.token = Prefs.token599;
                setWaitScreen(true);
                Toast.makeText(getApplicationContext(), "Please wait...", Toast.LENGTH_SHORT).show();
                mHelper.launchPurchaseFlow(BuyActivity.this, Prefs.token, 2017, mPurchaseFinishedListener, "pro");

            }
        });

    }

    /**
     * Handles the inventory query that follows setup or consumeItem: an owned purchase of the
     * current token is consumed, which credits lifelines through the same consume listener.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (mHelper == null) return;

            if (result.isFailure()) {
                Toast.makeText(BuyActivity.this, "Failed to query inventory: " + result, Toast.LENGTH_LONG).show();
                return;
            } else {
                Log.d(TAG, "Query inventory was successful.");


                // This looks up whatever product id Prefs.token holds at the moment the query
                // finishes.
                Purchase ownedPurchase = inventory.getPurchase(Prefs.token);
                if (ownedPurchase != null) {
                    Log.d(TAG, "We bought PRO. Consuming it.");
                    mHelper.consumeAsync(ownedPurchase, mConsumeFinishedListener);
                    return;
                } else
                    setWaitScreen(false);
            }


        }
    };


    /**
     * Repeats the inventory query, so any owned item of the current token goes through the normal
     * consume path.
     */
    public void consumeItem() {
        Log.d("CONSUME CALLED", "JOHNDOE");
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }


    /**
     * Logs the message as an error and also shows it to the user in a plain alert with a single OK
     * button.
     */
    void complain(String message) {
        Log.e(TAG, "Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(BuyActivity.this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Receives the outcome of launchPurchaseFlow; a failure shows an error and brings back the
     * main screen.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d("PURCHASE LISTENER FAIL", "JOHNDOE");
                complain("Error purchasing: " + result);
                setWaitScreen(false);
                return;
            } else {
                Log.d(TAG, "Purchase successful.");

                // Consumption only starts when the returned SKU equals the current Prefs.token;
                // when it differs, nothing further runs in this listener.
                if (purchase.getSku().equals(Prefs.token)) {
                    Log.d("PURCHASE PASSED", "Starting Consumption");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);

                }

            }

        }

    };

    /**
     * Called after a consume. On success it credits lifelines and shows a success dialog; on
     * failure it shows an error. The main screen is restored in both cases.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                    if (mHelper == null) return;

                    if (result.isSuccess()) {

                        // For example, tapping btnbuy3 set Prefs.token to token399, so the second
                        // branch matches and 40 lifelines are added. A token matching none of the
                        // three credits nothing but still shows the dialog.
                        if (Prefs.token.equals(Prefs.token299)) {
                            Data.buylifelines(BuyActivity.this, 20);

                        } else if (Prefs.token.equals(Prefs.token399)) {
                            Data.buylifelines(BuyActivity.this, 40);

                        } else if (Prefs.token.equals(Prefs.token599)) {
                            Data.buylifelines(BuyActivity.this, 60);

                        }

                        final Dialog dialog1 = new Dialog(BuyActivity.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.customalert);
                        // Touching outside does not close the dialog, so the user has to press OK,
                        // which also closes the shop.
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.show();

                        Button yes = dialog1.findViewById(R.id.button1);
                        Button no = dialog1.findViewById(R.id.button2);
                        TextView tv = dialog1.findViewById(R.id.txtalertdialog);
                        TextView head = dialog1.findViewById(R.id.head);
                        head.setText("Success!!");
                        tv.setText("Congratulations!! \nYou have successfully purschased the Lifelines");
                        tv.setMovementMethod(new ScrollingMovementMethod());
                        yes.setText("OK");
                        // Only one button is shown, because the result needs no choice.
                        no.setVisibility(View.GONE);

                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BuyActivity.this.finish();
                                dialog1.dismiss();

                            }
                        });


                    } else {
                        Log.d("CONSUME LISTENER FAIL", "JOHNDOE");
                        complain("Error while consuming: " + result);
                    }
                    // Runs after both the success and the failure branch.
                    setWaitScreen(false);
                }
            };


    /**
     * Swaps the two panels: true hides the main screen and shows the wait screen, false does the
     * reverse.
     */
    void setWaitScreen(boolean set) {
        findViewById(R.id.screen_main).setVisibility(set ? View.GONE : View.VISIBLE);
        findViewById(R.id.screen_wait).setVisibility(set ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) return;


        // The helper reports whether the result belonged to its purchase flow; other results go on
        // to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }


    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first; Yes closes the shop, and No only dismisses the
        // dialog.
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customalert);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();

        Button yes = dialog1.findViewById(R.id.button1);
        Button no = dialog1.findViewById(R.id.button2);
        TextView tv = dialog1.findViewById(R.id.txtalertdialog);
        TextView head = dialog1.findViewById(R.id.head);
        head.setText("Warning!!");
        tv.setText("Go back to main screen? Ongoing purchases will get cancelled");
        yes.setText("Yes");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyActivity.this.finish();
                dialog1.dismiss();

            }
        });

        no.setText("No");

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's home arrow gets the same confirmation dialog as the back key, and
                // returning true marks the item as handled.
                final Dialog dialog1 = new Dialog(this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customalert);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.show();

                Button yes = dialog1.findViewById(R.id.button1);
                Button no = dialog1.findViewById(R.id.button2);
                TextView tv = dialog1.findViewById(R.id.txtalertdialog);
                TextView head = dialog1.findViewById(R.id.head);
                head.setText("Warning!!");
                tv.setText("Go back to main screen? Ongoing purchases will get cancelled");
                yes.setText("Yes");

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuyActivity.this.finish();
                        dialog1.dismiss();

                    }
                });

                no.setText("No");

                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
