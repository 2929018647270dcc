package com.pribelio.videomaker.magicvideomaker.MagicUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pribelio.videomaker.magicvideomaker.MagicModel.videoinfo;
import com.pribelio.videomaker.magicvideomaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shared state of the short-video screens: the feed settings read from native-lib, the current
 * category's videos, the liked videos, and the download progress dialog.
 */
public class Constant {

    private static Constant mInstance;

    /** The videos of the current category, as MainActivity shows them. */
    public static ArrayList<videoinfo> videolist = new ArrayList<>();
    /** The player's list is the very list MainActivity shows, so a position names the same video. */
    public static ArrayList<videoinfo> funnylist = videolist;
    public static ArrayList<videoinfo> Likevideolist = new ArrayList<>();
    public static int currentcat = 0;
    public static String json = "";
    public static String myhost = "";
    public static String mypath = "";
    public static String funny = "";
    public static String VideoStatus = "";

    private static final String PREFS = "likes";
    private static final String LIKES = "likevideo";
    private static Context appContext;

    Dialog dialog;
    public TextView text;

    public interface MyCallback {
        void callbackCall(boolean result);
    }

    public static Constant getInstance() {
        if (mInstance == null) {
            mInstance = new Constant();
        }
        return mInstance;
    }

    /**
     * True only when the active network is a VPN. It reads the context that getlikevideo keeps.
     */
    public boolean isvpn() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /**
     * Fetches the current category's list off the main thread and appends it to videolist. The
     * callback runs on the main thread: true when the list came, false when the fetch failed.
     */
    public static void getvideo(final MyCallback callback, Context context) {
        final String url = myhost + mypath + context.getResources().getStringArray(R.array.categories)[currentcat];
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<videoinfo> list = new ArrayList<>();
                boolean result;
                try {
                    addVideos(new JSONArray(read(url)), list);
                    result = true;
                } catch (Exception e) {
                    result = false;
                }
                final boolean fetched = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videolist.addAll(list);
                        callback.callbackCall(fetched);
                    }
                });
            }
        }).start();
    }

    /** Appends the videos of a JSON list of {videourl, thumbnail_original} to the list. */
    private static void addVideos(JSONArray array, ArrayList<videoinfo> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            videoinfo info = new videoinfo();
            info.videourl = object.getString("videourl");
            info.thumbnail_original = object.optString("thumbnail_original");
            list.add(info);
        }
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return output.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved liked videos back into Likevideolist.
     */
    public static void getlikevideo(Context context) {
        Likevideolist.clear();
        try {
            addVideos(new JSONArray(prefs(context).getString(LIKES, "[]")), Likevideolist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int indexOf(videoinfo video) {
        for (int i = 0; i < Likevideolist.size(); i++) {
            if (Likevideolist.get(i).videourl.equals(video.videourl)) {
                return i;
            }
        }
        return -1;
    }

    public boolean islike(videoinfo video, Context context) {
        return indexOf(video) >= 0;
    }

    /**
     * Likes the video or, when it is liked already, unlikes it; saves the list and returns whether
     * the video is now liked.
     */
    public boolean addlikevideo(videoinfo video, Context context) {
        int index = indexOf(video);
        if (index >= 0) {
            Likevideolist.remove(index);
        } else {
            Likevideolist.add(video);
        }
        JSONArray array = new JSONArray();
        try {
            for (videoinfo info : Likevideolist) {
                array.put(new JSONObject().put("videourl", info.videourl).put("thumbnail_original", info.thumbnail_original));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs(context).edit().putString(LIKES, array.toString()).apply();
        return index < 0;
    }

    public void showprogress(Activity activity) {
        dialog = new Dialog(activity);
        text = new TextView(activity);
        text.setPadding(48, 48, 48, 48);
        text.setText("0 %");
        dialog.setContentView(text);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideprogress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void requestPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }
}
