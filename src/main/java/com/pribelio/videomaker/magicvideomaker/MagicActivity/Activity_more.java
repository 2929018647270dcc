/*
 * Shows a native ad in its container and lists the entries held in
 * Activity_MyAdvertisement.arrayMore in a one-column grid via Adapter_MoreApp. Two extra rows hand
 * off to App_Next_AD, which opens its own pages.
 */
package com.pribelio.videomaker.magicvideomaker.MagicActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Fb_Native_AD;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Next_AD;
import com.pribelio.videomaker.magicvideomaker.MagicAdapter.Adapter_MoreApp;
import com.pribelio.videomaker.magicvideomaker.R;

public class Activity_more extends AppCompatActivity {
    RecyclerView rvMoreapp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);


        LinearLayout linearLayout = findViewById(R.id.native_ad_container);
        App_Fb_Native_AD.getInstance().ShowFbNative(this, getString(R.string.native_fb), linearLayout);


        rvMoreapp = findViewById(R.id.rvMoreapp);
        // A span count of 1 makes the grid a single vertical column.
        rvMoreapp.setLayoutManager(new GridLayoutManager(this, 1));
        // The list is read from the static arrayMore on Activity_MyAdvertisement, so it holds only
        // what that class has already filled in.
        Adapter_MoreApp adapter = new Adapter_MoreApp(this, Activity_MyAdvertisement.arrayMore);
        rvMoreapp.setAdapter(adapter);

        findViewById(R.id.Llgamezop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Next_AD.getInstance().openGameZop(Activity_more.this);
            }
        });
        findViewById(R.id.Llqureka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Next_AD.getInstance().openqureka(Activity_more.this);
            }
        });
    }
}
