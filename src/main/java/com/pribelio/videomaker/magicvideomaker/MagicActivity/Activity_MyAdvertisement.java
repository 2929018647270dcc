/*
 * Refills the static arrayMore from two parallel string arrays on every create, then binds four
 * buttons to four screens through the open helper. arrayMore is static so the more-apps screen can
 * read it, and it stays empty until this onCreate has run.
 */
package com.pribelio.videomaker.magicvideomaker.MagicActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.videomaker.magicvideomaker.MagicShortvideo.Activity_Category;
import com.pribelio.videomaker.magicvideomaker.R;

import java.util.ArrayList;

/**
 * The launcher: a button for each screen that nothing else opens. It fills arrayMore, the apps
 * that Activity_more lists, from R.array.more_app_names and R.array.more_app_packages.
 */
public class Activity_MyAdvertisement extends AppCompatActivity {

    /** One {name, store package} per app. */
    public static ArrayList<String[]> arrayMore = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_advertisement);

        // Clearing first keeps a re-created activity from appending the same apps again; after a
        // rotation, for example, every entry would otherwise appear twice.
        arrayMore.clear();
        String[] names = getResources().getStringArray(R.array.more_app_names);
        // packages is indexed alongside names, so it must be at least as long, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] packages = getResources().getStringArray(R.array.more_app_packages);
        for (int i = 0; i < names.length; i++) {
            arrayMore.add(new String[]{names[i], packages[i]});
        }

        open(R.id.btn_create, ActivityListofVideo.class);
        open(R.id.btn_shortvideo, Activity_Category.class);
        open(R.id.btn_mycreation, SavedVideoActivity.class);
        open(R.id.btn_moreapp, Activity_more.class);
    }

    /**
     * screen is final so the listener can capture it. Each button starts its class with an
     * explicit intent from this activity.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_MyAdvertisement.this, screen));
            }
        });
    }
}
