/*
 * Plays a vertical, one-page-at-a-time list of videos. It uses Constant.funnylist, or
 * Constant.Likevideolist when started with the "islikevideo" extra. ViewPagerLayoutManager reports
 * page events. A selected page restarts playback in the first attached child, stores currentpos,
 * refreshes the like icon and may show an interstitial. A released page stops its child. The
 * download and share buttons go through downloadVideo, which runs DownloadFile off the main
 * thread. Its onPostExecute then saves or shares the file held in downloadedFile. onPause and
 * onResume pause and restart the first attached child.
 */
package com.pribelio.videomaker.magicvideomaker.MagicShortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.magicvideomaker.MagicAdMonetization.App_Unity_AD;
import com.pribelio.videomaker.magicvideomaker.MagicModel.videoinfo;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Constant;
import com.pribelio.videomaker.magicvideomaker.MagicViewController.viewpager.OnViewPagerListener;
import com.pribelio.videomaker.magicvideomaker.MagicViewController.viewpager.ViewPagerLayoutManager;
import com.pribelio.videomaker.magicvideomaker.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class Activity_FunnyPlayer extends AppCompatActivity {

    private static final String TAG = "ViewPagerActivity";
    private ViewPagerLayoutManager mLayoutManager;
    private MyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * This single field is reassigned by the ViewHolder constructor, by onBindViewHolder, and by
     * onPause and onResume, so it holds whichever view was set last.
     */
    VideoView videoView;
    MaterialProgressBar progressBar;
    ImageView img_Share, img_Download, img_Whatsapp, img_Facebook, img_Instagram, img_like;
    /**
     * onCreate replaces this with a reference to one of Constant's lists. The adapter and every
     * button handler index into it.
     */
    public ArrayList<videoinfo> videolist = new ArrayList<>();
    File downloadedFile;
    Activity activity;
    Intent intent;
    /**
     * Set in onPageSelected. The like, download and share handlers all act on
     * videolist.get(currentpos), read at click time. It starts at 0 before any page is selected.
     */
    int currentpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        activity = Activity_FunnyPlayer.this;
        Button btn_likevideo = findViewById(R.id.btn_likevideo);
        img_like = findViewById(R.id.img_like);
        intent = getIntent();
        // Only the presence of the extra matters; its value is ignored. Liked mode hides the
        // liked-list button and the like icon, so the liked list cannot be reopened or toggled
        // from itself.
        if (intent.hasExtra("islikevideo")) {
            videolist = Constant.Likevideolist;
            btn_likevideo.setVisibility(View.GONE);
            img_like.setVisibility(View.GONE);
        } else {
            videolist = Constant.funnylist;
        }
        btn_likevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another instance of this activity in liked mode only when at least one
                // video is liked. An empty list shows a toast instead.
                if (Constant.Likevideolist.size() > 0) {
                    startActivity(new Intent(Activity_FunnyPlayer.this, Activity_FunnyPlayer.class).putExtra("islikevideo", ""));
                } else {
                    Toast.makeText(Activity_FunnyPlayer.this, "No Videos found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        Constant.requestPermission(activity);


        initView();
        initListener();

        // Jumps to the "position" extra, or to 0 without it. Any exception is printed and ignored.
        try {
            mRecyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);


        // Vertical paging; page events arrive through the listener set in initListener.
        mLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        mAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        progressBar = findViewById(R.id.progress);

        img_Share = findViewById(R.id.img_Share);
        img_Download = findViewById(R.id.img_Download);
        img_Whatsapp = findViewById(R.id.img_Whatsapp);
        img_Facebook = findViewById(R.id.img_Facebook);
        img_Instagram = findViewById(R.id.img_Instagram);
        // The boolean from addlikevideo picks the icon: true shows ic_like, false shows ic_unlike.
        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.getInstance().addlikevideo(videolist.get(currentpos), activity)) {
                    img_like.setImageResource(R.drawable.ic_like);
                } else {
                    img_like.setImageResource(R.drawable.ic_unlike);
                }
            }
        });
    }

    private void initListener() {


        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete");
                // The first page is the one at "position", so it is selected like a swiped-to page.
                onPageSelected(getIntent().getIntExtra("position", 0), false);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The direction picks the attached child: moving to the next page releases child
                // 0, otherwise child 1.
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {

                // The spinner stays visible until the prepared or info callback in playVideo hides
                // it.
                progressBar.setVisibility(View.VISIBLE);
                playVideo(0);
                currentpos = position;
                // Sets the like icon for the newly selected video.
                if (Constant.getInstance().islike(videolist.get(position), activity)) {
                    img_like.setImageResource(R.drawable.ic_like);
                } else {
                    img_like.setImageResource(R.drawable.ic_unlike);
                }
                // Positions 0, 7, 14 and so on match, so an interstitial can also show on the very
                // first page. The callback is empty; nothing happens after the ad.
                if (position % 7 == 0) {
                    App_Unity_AD.getInstance().displayInterstitial(Activity_FunnyPlayer.this, new App_Unity_AD.MyCallback1() {
                        @Override
                        public void callbackCall1() {

                        }
                    });
                }

            }
        });
    }


    /**
     * Looks up the video, play and thumbnail views in child 0 and starts playback. It then
     * installs the player listeners and rebinds the download and share buttons on every page
     * selection. The buttons read currentpos only when clicked.
     */
    private void playVideo(final int position) {
        View itemView = mRecyclerView.getChildAt(0);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        final ImageView img_play = itemView.findViewById(R.id.img_play);
        final ImageView imgThumb = itemView.findViewById(R.id.img_thumb);

        videoView.start();
        // Hides the spinner once the media is prepared. The try keeps a view error from escaping
        // the callback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // For every info event it turns on looping, fades the thumbnail out over 200 ms and hides
        // the spinner. Returning false leaves the event marked as unhandled.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mp.setLooping(true);
                imgThumb.animate().alpha(0).setDuration(200).start();
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Tapping toggles on the player's real state. Pausing shows the play icon at alpha 1;
        // resuming hides it at alpha 0.
        img_play.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    img_play.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    img_play.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });


        // Action "0" only saves the file. Action "1" shares it; an empty package name means a
        // general chooser with no target app.
        img_Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                downloadVideo(videolist.get(currentpos).videourl, 0, "", "");
            }
        });
        img_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                downloadVideo(videolist.get(currentpos).videourl, 1, "", "");

            }
        });
        img_Whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name limits the share to one app. The display name is used only in
                // the "Please Install" toast.
                downloadVideo(videolist.get(currentpos).videourl, 1, "com.whatsapp", "Whatsapp");
            }
        });
        img_Facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(videolist.get(currentpos).videourl, 1, "com.facebook.katana", "Facebook");
            }
        });
        img_Instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(videolist.get(currentpos).videourl, 1, "com.instagram.android", "Instagram");
            }
        });

    }

    /**
     * Stops playback and fades the thumbnail back in, so the page shows its cover image when it
     * returns. The play icon is hidden.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView img_play = itemView.findViewById(R.id.img_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        img_play.animate().alpha(0).start();
    }

    /**
     * The progress display is shown here and hidden in onPostExecute. All four arguments go to the
     * task as strings in this order: url, action code, package, app name.
     */
    void downloadVideo(String url, int i, String packagename, String appname) {
        Constant.getInstance().showprogress(this);
        new DownloadFile().execute(url, String.valueOf(i), packagename, appname);
    }

    /**
     * If the package is installed the chooser is limited to that package; otherwise a toast names
     * app_name.
     */
    public void shareVideoSocialApp(String packagename, String app_name) {

        Intent share = new Intent(Intent.ACTION_SEND);
        // getUriForFile throws unless a FileProvider with authority getPackageName() + ".provider"
        // is declared for this app.
        Uri videoUri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", downloadedFile);

        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, videoUri);
        share.setType("video/mp4");
        if (isPackageInstalled(packagename, activity)) {
            share.setPackage(packagename);
            startActivity(Intent.createChooser(share, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + app_name, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Binds each page's thumbnail and video source only. Playback starts later, from playVideo or
     * onResume.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public MyAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_pager, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            Glide.with(activity).load(videolist.get(i).thumbnail_original)
                    .into(viewHolder.img_thumb);
            videoView = viewHolder.itemView.findViewById(R.id.video_view);
            // This only sets the source; start() comes from playVideo or onResume.
            videoView.setVideoURI(Uri.parse(videolist.get(i).videourl));
        }

        @Override
        public int getItemCount() {
            // The count follows whichever list onCreate chose.
            return videolist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;
            ImageView img_play;
            RelativeLayout rootView;

            public ViewHolder(View view) {
                super(view);
                img_thumb = view.findViewById(R.id.img_thumb);
                videoView = view.findViewById(R.id.video_view);
                img_play = view.findViewById(R.id.img_play);
                rootView = view.findViewById(R.id.root_view);
            }
        }
    }


    /**
     * Reads its parameters in the order url, action, package, app name. The last three are kept in
     * fields because onPostExecute needs them.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        String action;
        String packagename;
        String appname;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... url) {
            int count;
            InputStream input = null;
            FileOutputStream fos = null;
            try {
                URL url1 = new URL(url[0]);
                File mDirectory;
                action = url[1];
                packagename = url[2];
                appname = url[3];
                // This connection is used only for the content length, which is -1 when the server
                // does not send one. The body is read through url1.openStream(), which opens its
                // own connection.
                URLConnection connection = url1.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                // Files are named by timestamp in the form yyyyMMdd_HHmmss.mp4. A second download
                // within the same second gets the same name, and FileOutputStream overwrites the
                // first file.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String date = dateFormat.format(new Date());

                input = new BufferedInputStream(url1.openStream());
                mDirectory = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Funny video" + File.separator);

                // The result of mkdirs is ignored. If the folder cannot be used, the
                // FileOutputStream below throws and the catch returns null.
                mDirectory.mkdirs();

                // Kept in a field because onPostExecute and shareVideoSocialApp read the last
                // downloaded file.
                downloadedFile = new File(mDirectory, date + ".mp4");
                fos = new FileOutputStream(downloadedFile);
                // Copies the body in chunks of 1024 bytes.
                byte[] data = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Multiplies in long before dividing. For example, 1,500,000 of 3,000,000
                    // bytes gives 150,000,000 / 3,000,000 = 50. An unknown length shows no percent.
                    if (lengthOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }
                    fos.write(data, 0, count);
                }
                // Streams are closed here on success; after an exception the catch closes them.
                fos.flush();
                fos.close();
                input.close();
                return downloadedFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (fos != null) fos.close();
                    if (input != null) input.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            // Null marks a failed download; onPostExecute then reports it and saves or shares
            // nothing.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

            // Shows values such as "50 %" in the text view held by Constant.
            Constant.getInstance().text.setText(progress[0] + " %");
        }

        @Override
        protected void onPostExecute(String path) {

            super.onPostExecute(path);
            // The progress display is hidden before either outcome, so it never stays on screen
            // after the task ends.
            Constant.getInstance().hideprogress();
            if (path == null) {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Asks the media scanner to index the new file. The completion callback does
                // nothing.
                MediaScannerConnection.scanFile(activity, new String[]{downloadedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

                // Action "0" reports the saved path. Action "1" shares, through a general chooser
                // when no package is given or through shareVideoSocialApp otherwise. Any other
                // value does nothing beyond the scan.
                if (action.equals("0")) {
                    Toast.makeText(activity, "Image save at:" + downloadedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } else if (action.equals("1")) {
                    if (packagename.equals("")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, getPackageName() + ".provider", downloadedFile));
                        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(share, "Share Video"));
                    } else {
                        shareVideoSocialApp(packagename, appname);
                    }
                }

            } catch (Exception e) {
                // Failures while sharing, such as a FileProvider error, are printed and ignored.
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Pauses the page in view, attached child 0 as in playVideo; the adapter may have bound
            // a neighbouring page since. Errors, including no page yet, are printed and ignored.
            videoView = mRecyclerView.getChildAt(0).findViewById(R.id.video_view);
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Shows the spinner and restarts the page in view. Failures are swallowed the same way
            // as in onPause.
            progressBar.setVisibility(View.VISIBLE);
            videoView = mRecyclerView.getChildAt(0).findViewById(R.id.video_view);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
