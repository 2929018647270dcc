/*
 * Shows each videoinfo of the given list as an item_video row, with Glide loading the image from
 * thumbnail_original. A tap passes the row's adapter position to the Callback, which looks the
 * video up in the same list. The list is held by reference, so a caller that appends to it must
 * notify the adapter before new rows appear.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.videomaker.magicvideomaker.MagicModel.videoinfo;
import com.pribelio.videomaker.magicvideomaker.R;

import java.util.ArrayList;

/**
 * The thumbnails of a video list; a tap hands the video's position to the callback.
 */
public class VideoList extends RecyclerView.Adapter<VideoList.ViewHolder> {

    public interface Callback {
        void onItemClicked(int pos);
    }

    Context context;
    Callback callback;
    /**
     * Shared with the caller, not copied; the positions handed to the callback index this list.
     */
    ArrayList<videoinfo> videos;

    public VideoList(Context context, Callback callback, ArrayList<videoinfo> videos) {
        this.context = context;
        this.callback = callback;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Glide cancels any earlier load into this ImageView. A recycled row therefore ends up
        // with this video's thumbnail, not the previous one.
        Glide.with(context).load(videos.get(position).thumbnail_original).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it stays right after rows move; it is -1
                // (NO_POSITION) if the row was removed.
                callback.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        public ViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.img_thumb);
        }
    }
}
