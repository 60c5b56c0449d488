/*
 * Fetches the question set from the server on launch and opens MainActivity once it arrives. A
 * FetchQuestionsTask runs the request off the main thread, stores the raw JSON through Prefs and
 * calls Data.getdata. Its onPostExecute then runs on the main thread and either moves on or shows
 * a reload button and a toast. Data.questionBeanArrayList is reset to an empty list before every
 * fetch, both on first launch and on each reload.
 */
package ixlator.com.movies.game;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import data.Connecttoserver;
import data.Data;
import data.Prefs;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    /**
     * Holds the most recent task. Both task callbacks check cancellation on this field rather than
     * on themselves, so they see whichever task was started last.
     */
    FetchQuestionsTask fetchQuestionsTask;
    TextView txtloading,txtattr;
    Button btnreload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        txtloading=findViewById(R.id.txtloading);
        txtattr=findViewById(R.id.txtattr);
        btnreload=findViewById(R.id.btnreload);

        txtattr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( "https://www.freepik.com" ));
                startActivity(intent);
            }
        });
        btnreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtloading.setVisibility(View.VISIBLE);
                Data.questionBeanArrayList = new ArrayList<>();
                Data.questionBeanArrayList.clear();
                // A fresh task is built for each reload because an AsyncTask instance can be
                // executed only once.
                fetchQuestionsTask = new FetchQuestionsTask();
                fetchQuestionsTask.execute();
                btnreload.setVisibility(View.GONE);
            }
        });
        Data.questionBeanArrayList = new ArrayList<>();
        Data.questionBeanArrayList.clear();
        fetchQuestionsTask = new FetchQuestionsTask();
        fetchQuestionsTask.execute();
    }

    private class FetchQuestionsTask extends AsyncTask<JSONObject, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(JSONObject... arg0) {
            JSONObject result = null;
            if (!fetchQuestionsTask.isCancelled()) {
                try {
                    // If the request throws, result stays null, and onPostExecute treats that as a
                    // failed load.
                    result = Connecttoserver.sendJsonRequest(Data.GET_QUESTIONS_URL);
                    if(result != null) {
                        Prefs.setdata(getApplicationContext(),result.toString());
                        Data.getdata(getApplicationContext());
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (!fetchQuestionsTask.isCancelled()) {
                if(result != null) {
                    // Intent to start second activity
                    Intent i = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(i);
                    // Finishing removes the splash from the back stack, so back from MainActivity
                    // leaves the app instead of returning to the loading screen.
                    finish();
                }else {
                    // The loading text is swapped for the reload button so the user can retry, and
                    // that retry hides the button again.
                    btnreload.setVisibility(View.VISIBLE);
                    txtloading.setVisibility(View.GONE);
                    Toast.makeText(SplashScreen.this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }
}
