/*
 * Binds a list of pictures to grid cells and loads each file into its cell with Picasso, scaled to
 * fill and cropped to the centre. Taps on the picture, its save button or its delete button go to
 * the single Listener together with the picture's model. setImages replaces the whole list and
 * redraws every cell.
 */
package com.zenbedex.downloader.ui.main.recentscreen;

import android.content.Context;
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
 * The grid of recent status pictures, each with its Save and Delete buttons.
 */
public class RecentImageListAdapter extends RecyclerView.Adapter<RecentImageListAdapter.ViewHolder> {

    /** What a tap on a picture or on its buttons asks for. */
    public interface Listener {
        void onImageClick(int position, ImageModel imageModel);

        void onSaveClick(ImageModel imageModel);

        void onDeleteClick(int position, ImageModel imageModel);
    }

    /**
     * Context used for the Picasso loads; it comes from the injector, not from the parent view.
     */
    private final Context ctx;
    /**
     * Starts empty so getItemCount is 0 before the first setImages; setImages keeps the given list
     * itself, not a copy.
     */
    private List<ImageModel> images = new ArrayList<>();
    /**
     * Must be set before the first tap, since the click handlers call it without a null check.
     */
    private Listener listener;

    @Inject
    public RecentImageListAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageModel imageModel = images.get(position);
        Picasso.with(ctx).load(imageModel.getFile()).fit().centerCrop().into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time, not the one it was bound with, because
                // a cell keeps this listener while it is recycled or shifted; it can be
                // NO_POSITION while the cell is being removed.
                listener.onImageClick(holder.getAdapterPosition(), imageModel);
            }
        });
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSaveClick(imageModel);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(holder.getAdapterPosition(), imageModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the three child views once per inflated row, so each rebind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View save;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            save = itemView.findViewById(R.id.save);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
