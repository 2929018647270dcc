/*
 * Shows the video categories in a two-column grid built from CategoryList. A tapped category does
 * not open at once: the tap first goes through App_Fb_AD.FBShowFullScreen, and only in its
 * callback is the shared state in Constant reset and MainActivity started. A banner is also loaded
 * into admobBanner through BaseActivity.loadAdView.
 */
package com.pribelio.videomaker.magicvideomaker.MagicShortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Fb_AD;
import com.pribelio.videomaker.magicvideomaker.MagicAdapter.CategoryList;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.BaseActivity;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Constant;
import com.pribelio.videomaker.magicvideomaker.R;

public class Activity_Category extends BaseActivity {
    @BindView(R.id.RvVideoList)
    RecyclerView RvVideoList;
    Activity activity;
    CategoryList adapter;
    GridLayoutManager gridLayoutManager;
    CategoryList.Callback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Binding has to follow setContentView, so that RvVideoList is found in the inflated
        // layout before it is used below.
        ButterKnife.bind(this);
        activity = this;
        // The callback receives the tapped grid position from CategoryList. All navigation sits
        // inside the ad callback, so nothing changes until App_Fb_AD calls callbackCall.
        callback = new CategoryList.Callback() {
            @Override
            public void onItemClicked(int pos) {

                App_Fb_AD.getInstance().FBShowFullScreen(Activity_Category.this, new App_Fb_AD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // The shared list is emptied before the new index is stored, so no videos
                        // from the previously opened category stay in it when MainActivity starts.
                        Constant.getInstance().videolist.clear();
                        Constant.getInstance().currentcat = pos;
                        Intent intent = new Intent(Activity_Category.this, MainActivity.class);
                        startActivity(intent);
                    }
                });

            }
        };

        // Two items per row.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        RvVideoList.setLayoutManager(gridLayoutManager);
        adapter = new CategoryList(this, callback);
        RvVideoList.setAdapter(adapter);



            loadAdView(this, findViewById(R.id.admobBanner));

    }
}
