package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Everything the game keeps between launches, in one SharedPreferences file: the question index,
 * the level count, the three lifeline counts (3 each at first) and the raw question JSON.
 */
public class Prefs {

    // The product id of the pack being bought; BuyActivity sets it before each purchase.
    public static String token = "";
    public static String token299 = "lifelines_20";
    public static String token399 = "lifelines_40";
    public static String token599 = "lifelines_60";
    public static String Sharetext = "Can you name the movie from its clip? Play this movie quiz: "
            + "https://play.google.com/store/apps/details?id=ixlator.com.movies.game";
    // Placeholder: the store's licence key for this app is not part of the project.
    public static String base64EncodedPublicKey = "PLACEHOLDER_PUBLIC_KEY";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("game", Context.MODE_PRIVATE);
    }

    static int get(Context context, String key, int first) {
        return prefs(context).getInt(key, first);
    }

    static void set(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getquestioncount(Context context) { return get(context, "questioncount", 0); }

    public static void setquestioncount(Context context, int count) { set(context, "questioncount", count); }

    public static int getlevelcount(Context context) { return get(context, "levelcount", 0); }

    public static void setlevelcount(Context context, int count) { set(context, "levelcount", count); }

    public static int get5050count(Context context) { return get(context, "5050count", 3); }

    public static void set5050count(Context context, int count) { set(context, "5050count", count); }

    public static int gethintcount(Context context) { return get(context, "hintcount", 3); }

    public static void sethintcount(Context context, int count) { set(context, "hintcount", count); }

    public static int getskipcount(Context context) { return get(context, "skipcount", 3); }

    public static void setskipcount(Context context, int count) { set(context, "skipcount", count); }

    public static String getdata(Context context) {
        return prefs(context).getString("data", "");
    }

    public static void setdata(Context context, String data) {
        prefs(context).edit().putString("data", data).apply();
    }
}
