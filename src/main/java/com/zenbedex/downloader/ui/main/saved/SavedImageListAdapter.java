/*
 * Binds saved pictures to grid cells and keeps the selection on the models themselves through
 * their selected flag. A long press always toggles a picture; a plain tap opens it when nothing is
 * selected and toggles it otherwise, so the first long press switches the grid into selection
 * mode. After each toggle and each new list the listener gets the selected count, and
 * getSelectedImages collects the flagged models for deletion.
 */
package com.zenbedex.downloader.ui.main.saved;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.data.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The grid of saved pictures. A long press selects a picture; while any is selected, a tap
 * selects or unselects instead of opening. Selected pictures show on the accent colour.
 */
public class SavedImageListAdapter extends RecyclerView.Adapter<SavedImageListAdapter.ViewHolder> {

    /** What a tap asks for, and how many pictures are selected after each change. */
    public interface Listener {
        void onImageClick(int position, ImageModel imageModel);

        void onSelectionChanged(int selectedCount);
    }

    private final Context ctx;
    private List<ImageModel> images = new ArrayList<>();
    private Listener listener;

    @Inject
    public SavedImageListAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
        notifyDataSetChanged();
        // Reports zero after a new list without scanning it, so the listener must be set before
        // the first setImages call.
        listener.onSelectionChanged(0);
    }

    /**
     * Scans the whole list on every call, so each tap costs one pass over all pictures; the result
     * keeps the list order.
     */
    public List<ImageModel> getSelectedImages() {
        List<ImageModel> selected = new ArrayList<>();
        for (ImageModel imageModel : images) {
            if (imageModel.isSelected()) {
                selected.add(imageModel);
            }
        }
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_saved_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageModel imageModel = images.get(position);
        // The background is set on every bind, including back to transparent, because a recycled
        // cell may still show an earlier picture's highlight.
        holder.itemView.setBackgroundColor(imageModel.isSelected() ? ContextCompat.getColor(ctx, R.color.colorAccent) : Color.TRANSPARENT);
        Picasso.with(ctx).load(imageModel.getFile()).fit().centerCrop().into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with nothing selected a tap opens the picture; once a long press has
                // selected one, each tap toggles until the count falls back to 0 and taps open
                // again.
                if (getSelectedImages().isEmpty()) {
                    listener.onImageClick(holder.getAdapterPosition(), imageModel);
                } else {
                    toggle(holder.getAdapterPosition(), imageModel);
                }
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggle(holder.getAdapterPosition(), imageModel);
                // Returning true consumes the long press, so the ordinary click does not also
                // fire.
                return true;
            }
        });
    }

    private void toggle(int position, ImageModel imageModel) {
        imageModel.setSelected(!imageModel.isSelected());
        // Redraws only this cell to update its background, then recounts the selection over the
        // whole list.
        notifyItemChanged(position);
        listener.onSelectionChanged(getSelectedImages().size());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
