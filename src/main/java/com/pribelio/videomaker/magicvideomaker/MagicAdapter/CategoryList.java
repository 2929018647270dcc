/*
 * Reads the category names from R.array.categories once, in the constructor, and shows one
 * item_category row per name. A tap passes the row's current adapter position to the Callback.
 * That is the same array Constant.getvideo indexes with currentcat, so a position also names a
 * category there.
 */
package com.pribelio.videomaker.magicvideomaker.MagicAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.magicvideomaker.R;

/**
 * The category names of R.array.categories; a tap hands its position to the callback.
 */
public class CategoryList extends RecyclerView.Adapter<CategoryList.ViewHolder> {

    public interface Callback {
        void onItemClicked(int pos);
    }

    String[] categories;
    /**
     * Receives the clicks. It must be non-null, because onClick calls it without a check.
     */
    Callback callback;

    public CategoryList(Context context, Callback callback) {
        this.categories = context.getResources().getStringArray(R.array.categories);
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(categories[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bound, so it stays right if rows
                // move. It is NO_POSITION (-1) once the row is no longer bound.
                callback.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the array and stays fixed after construction.
        return categories.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_category);
        }
    }
}
