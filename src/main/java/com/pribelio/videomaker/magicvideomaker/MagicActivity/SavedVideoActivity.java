/*
 * Lists the files of Utils.getOutputFolder by name, newest modified first. The File objects sit in
 * videos in the same order as the adapter's names, so a row position maps straight to its file. A
 * tap hands that file's absolute path to the inherited checkAndOpenVideoPlayerActivity. When a
 * result with DELETED_VIDEO and RESULT_OK comes back, loadVideos rebuilds both the list and the
 * adapter.
 */
package com.pribelio.videomaker.magicvideomaker.MagicActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribelio.videomaker.magicvideomaker.MagicUtils.BaseActivity;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.Utils;
import com.pribelio.videomaker.magicvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * My creations: the videos of the output folder, newest first. A tap previews one; the list
 * reloads when the preview deleted it.
 */
public class SavedVideoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches before reloading; a result under any other code
     * is ignored.
     */
    public static final int DELETED_VIDEO = 101;

    ListView list;
    /**
     * Holds the files in display order. loadVideos refills it in place and the tap listener reads
     * it by position, so it must stay aligned with the adapter's names.
     */
    final List<File> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_video);
        list = findViewById(R.id.lv_videos);
        // When the folder holds no files the adapter is empty, and the list shows txt_empty
        // instead.
        list.setEmptyView(findViewById(R.id.txt_empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkAndOpenVideoPlayerActivity(null, videos.get(position).getAbsolutePath());
            }
        });
        loadVideos();
    }

    void loadVideos() {
        videos.clear();
        // listFiles returns null when the folder cannot be listed, and the null check then leaves
        // videos empty instead of throwing.
        File[] files = Utils.getOutputFolder(this).listFiles();
        if (files != null) {
            videos.addAll(Arrays.asList(files));
        }
        // Comparing b to a sorts by last-modified time, descending: a file stamped 2000 ms comes
        // before one stamped 1000 ms.
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File video : videos) {
            names.add(video.getName());
        }
        // A new adapter replaces the old one on each load, so the rows match the current contents
        // of videos.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DELETED_VIDEO && resultCode == RESULT_OK) {
            loadVideos();
        }
    }
}
