/*
 * Binds each {name, package} pair of the given list to an item_more_app row. The row shows the
 * name, and a tap opens a store details page built from the package, through ACTION_VIEW and the
 * stored context. The list is held by reference, so later changes appear only after the adapter is
 * notified.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.magicvideomaker.R;

import java.util.ArrayList;

/**
 * One row per app ({name, store package}); a tap opens the app's store page.
 */
public class Adapter_MoreApp extends RecyclerView.Adapter<Adapter_MoreApp.ViewHolder> {

    Context context;
    /**
     * Index 0 of each entry is the shown name; index 1 is the package that goes into the store
     * address.
     */
    ArrayList<String[]> apps;

    public Adapter_MoreApp(Context context, ArrayList<String[]> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // app is final so the click listener can read its package when the row is tapped.
        final String[] app = apps.get(position);
        holder.name.setText(app[0]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package is appended as the id query value of the store address.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app[1])));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_app_name);
        }
    }
}
