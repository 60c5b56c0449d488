package data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ixlator.com.movies.game.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loaded questions and the helpers that the screens share: lifeline counts, the alert dialog
 * and the free-lifeline video offer.
 */
public class Data {

    // The question server; a plain setting that points at this machine.
    public static String GET_QUESTIONS_URL = "http://localhost:8080/questions";
    public static ArrayList<QuestionBean> questionBeanArrayList = new ArrayList<>();
    // Lifelines of each kind that one watched video grants.
    public static final int VIDEO_LIFELINES = 2;

    /**
     * Parses the question JSON saved by Prefs.setdata, {"questions":[{...}]}, and appends each
     * question to questionBeanArrayList.
     */
    public static void getdata(Context context) {
        try {
            JSONArray questions = new JSONObject(Prefs.getdata(context)).getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                questionBeanArrayList.add(new QuestionBean(q.getString("question"),
                        q.getString("option1"), q.getString("option2"), q.getString("option3"),
                        q.getString("option4"), q.getString("answer"), q.getString("hint"),
                        q.getString("url")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setlifelinecounts(Context context, TextView txt5050, TextView txthint, TextView txtskip) {
        txt5050.setText("" + Prefs.get5050count(context));
        txthint.setText("" + Prefs.gethintcount(context));
        txtskip.setText("" + Prefs.getskipcount(context));
    }

    /**
     * Adds the number to each of the three lifeline counts.
     */
    public static void buylifelines(Context context, int number) {
        Prefs.set5050count(context, Prefs.get5050count(context) + number);
        Prefs.sethintcount(context, Prefs.gethintcount(context) + number);
        Prefs.setskipcount(context, Prefs.getskipcount(context) + number);
    }

    /**
     * Shows the customalert dialog with the message and one OK button.
     */
    public static void showdialog(Activity activity, String message) {
        final Dialog dialog = customalert(activity, message);
        Button ok = dialog.findViewById(R.id.button1);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.button2).setVisibility(View.GONE);
    }

    /**
     * Offers a video for free lifelines; Yes shows the rewarded video through Ads.
     */
    public static void watchvideodialog(final Activity activity) {
        final Dialog dialog = customalert(activity,
                "Watch a short video to get " + VIDEO_LIFELINES + " of each lifeline?");
        ((TextView) dialog.findViewById(R.id.head)).setText("Free lifelines");
        Button yes = dialog.findViewById(R.id.button1);
        yes.setText("Yes");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Ads.showrewardedvideo(activity);
            }
        });
        dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    static Dialog customalert(Activity activity, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customalert);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txtalertdialog)).setText(message);
        return dialog;
    }
}
