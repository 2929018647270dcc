/*
 * Shows a two-column grid of videos drawn from Constant.videolist, with three tab buttons above
 * it. onCreate loads liked videos, fills several Constant string fields from native methods unless
 * Constant's isvpn check returns true, and builds the adapter before asking for the video list and
 * a banner ad. Tapping a cell first shows a full-screen ad through App_Fb_AD, and only that ad's
 * callback opens Activity_FunnyPlayer with the tapped position. Each tab highlights itself,
 * reshuffles the shared list and redraws the grid.
 */
package com.pribelio.videomaker.magicvideomaker.MagicShortvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Fb_AD;
import com.pribelio.videomaker.magicvideomaker.MagicAdapter.VideoList;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.BaseActivity;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Constant;
import com.pribelio.videomaker.magicvideomaker.R;

import java.util.Collections;

public class MainActivity extends BaseActivity {

    @BindView(R.id.RvVideoList)
    RecyclerView RvVideoList;

    @BindView(R.id.trending)
    LinearLayout trending;

    @BindView(R.id.allvideo)
    LinearLayout allvideo;

    @BindView(R.id.popular)
    LinearLayout popular;

    @BindView(R.id.tab1)
    TextView tab1;

    @BindView(R.id.tab2)
    TextView tab2;

    @BindView(R.id.tab3)
    TextView tab3;

    VideoList adapter;
    VideoList.Callback callback;
    GridLayoutManager gridLayoutManager;
    Activity activity;

    static {
        System.loadLibrary("native-lib");
    }


    /**
     * Implemented in native-lib; onCreate copies their results into Constant's static fields.
     */
    public native String stringFromJNI();
    public native String MyHost();
    public native String Mypath();
    public native String funny();
    public native String VideoStatus();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        activity = this;

        Constant.getlikevideo(this);

        // When isvpn returns true the native values are not read, so the Constant fields keep
        // whatever they held before.
        if (!Constant.getInstance().isvpn()) {
            Constant.json = stringFromJNI();
            Constant.myhost = MyHost();
            Constant.mypath = Mypath();
            Constant.funny = funny();

            Constant.VideoStatus = VideoStatus();
        }
        // The tapped position is captured and used only inside the ad callback, so the player
        // opens only after App_Fb_AD invokes callbackCall.
        callback = new VideoList.Callback() {
            @Override
            public void onItemClicked(int pos) {
                App_Fb_AD.getInstance().FBShowFullScreen(MainActivity.this, new App_Fb_AD.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent = new Intent(MainActivity.this,Activity_FunnyPlayer.class);
                        intent.putExtra("position",pos);
                        startActivity(intent);
                    }
                });

            }
        };

        gridLayoutManager = new GridLayoutManager(activity, 2);
        RvVideoList.setLayoutManager(gridLayoutManager);
        adapter = new VideoList(this, callback,Constant.videolist);
        RvVideoList.setAdapter(adapter);

        // Must follow the adapter creation, because the getvideo callback calls
        // adapter.notifyDataSetChanged and would fail on a null adapter.
        setvideo();

        setads();
    }

    void setads()
    {
        loadAdView(this, findViewById(R.id.LlBanner));
    }

    /**
     * Static so any activity can apply it; below API 21 it does nothing. The flag is needed for
     * the bar colours to take effect, and transparent bars let the window's statusbar drawable
     * show behind both system bars.
     */
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.statusbar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    /**
     * The boolean result is ignored: the grid is refreshed whether or not loading succeeded.
     */
    public void setvideo()
    {
        Constant.getvideo(new Constant.MyCallback() {
            @Override
            public void callbackCall(boolean result) {
                adapter.notifyDataSetChanged();
            }
        },this);
    }

    /**
     * The first view gets the tab background; the other two get a fully transparent colour (alpha
     * 00), so exactly one tab looks selected.
     */
    void selectvideo(View v,View v1,View v2)
    {
        v.setBackgroundResource(R.drawable.tab);
        v1.setBackgroundColor(Color.parseColor("#00000000"));
        v2.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * All three handlers differ only in which tab is highlighted; none filters the list, each
     * shuffles it in place and redraws.
     */
    @OnClick(R.id.allvideo)
    void callallvideo(View v)
    {
        selectvideo(tab1,tab2,tab3);
        Collections.shuffle(Constant.videolist);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.trending)
    void calltrend(View v)
    {
        selectvideo(tab2,tab1,tab3);
        Collections.shuffle(Constant.videolist);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.popular)
    void callpopular(View v)
    {
        selectvideo(tab3,tab1,tab2);
        Collections.shuffle(Constant.videolist);
        adapter.notifyDataSetChanged();
    }

}
