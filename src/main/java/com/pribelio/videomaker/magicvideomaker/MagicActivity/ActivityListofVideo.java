/*
 * Builds one EffectClass per entry of two parallel resource arrays and lists the names in a plain
 * list. A tap passes the effect at the tapped position to the inherited
 * checkAndOpenCreateVideoActivity.
 */
package com.pribelio.videomaker.magicvideomaker.MagicActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribelio.videomaker.magicvideomaker.MagicModel.EffectClass;
import com.pribelio.videomaker.magicvideomaker.MagicUtils.BaseActivity;
import com.pribelio.videomaker.magicvideomaker.R;

/**
 * The effects list, from R.array.effect_names and R.array.effect_widths; a tap opens the editor
 * with that effect.
 */
public class ActivityListofVideo extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_video);

        String[] names = getResources().getStringArray(R.array.effect_names);
        // widths is read by the same index as names, so it must hold at least as many entries; a
        // shorter array throws ArrayIndexOutOfBoundsException in the loop below.
        final int[] widths = getResources().getIntArray(R.array.effect_widths);
        final EffectClass[] effects = new EffectClass[names.length];
        for (int i = 0; i < names.length; i++) {
            effects[i] = new EffectClass(names[i], widths[i]);
        }

        ListView list = findViewById(R.id.lv_effects);
        // The adapter shows names in the same order the loop filled effects, so a row's position
        // is also the index of its effect.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // effects is final so this anonymous listener can capture it and index it by the
                // tapped position.
                checkAndOpenCreateVideoActivity(effects[position]);
            }
        });
    }
}
