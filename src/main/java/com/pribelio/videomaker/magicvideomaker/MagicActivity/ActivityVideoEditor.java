/*
 * Unwraps the effect passed in the intent extra, shows its name, and sends the music button to
 * openMusicListActivity. openAudioListActivity starts a system content picker under PICK_AUDIO.
 * onActivityResult acts only on a successful result for that request code, and writes the chosen
 * item's last path segment into the audio label.
 */
package com.pribelio.videomaker.magicvideomaker.MagicActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribelio.videomaker.magicvideomaker.MagicModel.EffectClass;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.BaseActivity;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.StringUtils;
import com.pribelio.videomaker.magicvideomaker.R;

import org.parceler.Parcels;

/**
 * The editor of one effect: it shows the effect and lets the user pick the music.
 */
public class ActivityVideoEditor extends BaseActivity {

    /**
     * Request code that ties the picker started by openAudioListActivity to its result in
     * onActivityResult.
     */
    static final int PICK_AUDIO = 1;
    TextView txt_audio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        // The extra must hold an EffectClass wrapped with Parcels under StringUtils.EFFECT,
        // because the next line dereferences effect without a check.
        EffectClass effect = Parcels.unwrap(getIntent().getParcelableExtra(StringUtils.EFFECT));
        ((TextView) findViewById(R.id.txt_effect)).setText(effect.getName());
        // Kept in a field so onActivityResult can later write the chosen audio's name into it.
        txt_audio = findViewById(R.id.txt_audio);
        findViewById(R.id.btn_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMusicListActivity();
            }
        });
    }

    /**
     * Opens the system audio picker.
     */
    public void openAudioListActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The audio MIME wildcard limits the picker to audio content of any subtype.
        intent.setType("audio/*");
        startActivityForResult(intent, PICK_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a URI leaves the label as it
        // was.
        if (requestCode == PICK_AUDIO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            txt_audio.setText(data.getData().getLastPathSegment());
        }
    }
}
