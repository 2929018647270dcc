/*
 * Plays the file named in the SAVED_FILE_PATH extra as soon as the screen opens. The delete button
 * removes that file, sets RESULT_OK and closes the screen, which is the result SavedVideoActivity
 * checks before it reloads its list.
 */
package com.pribelio.videomaker.magicvideomaker.MagicActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.videomaker.magicvideomaker.MagicUtils.StringUtils;
import com.pribelio.videomaker.magicvideomaker.R;

import java.io.File;

/**
 * Plays a saved video; delete removes the file and reports RESULT_OK.
 */
public class PreviewVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);
        // path is final because the delete listener captures it.
        final String path = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(path);
        videoView.start();
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new File(path).delete();
                // The caller reloads only on RESULT_OK, so the result has to be set before finish
                // returns control.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
