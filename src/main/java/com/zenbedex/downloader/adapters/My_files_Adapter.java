package com.zenbedex.downloader.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbedex.downloader.Models.Media_files_object;
import com.zenbedex.downloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The entries of one folder of the tree: a folder shows its name and its count of videos, a video
 * its file name. The click listener is static, so the one set through any instance reaches the
 * adapter that is shown.
 */
public class My_files_Adapter extends RecyclerView.Adapter<My_files_Adapter.ViewHolder> {

    private static onItemClickListener listener;
    private Context context;
    private ArrayList<Media_files_object> mediaFiles;

    public My_files_Adapter() {
    }

    public My_files_Adapter(Context context, Activity activity, ArrayList<Media_files_object> mediaFiles) {
        this.context = context;
        this.mediaFiles = mediaFiles;
    }

    public void clickListener(onItemClickListener listener) {
        My_files_Adapter.listener = listener;
    }

    public void OnUpdate(ArrayList<Media_files_object> mediaFiles) {
        this.mediaFiles = mediaFiles;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_my_files, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Media_files_object mediaFile = mediaFiles.get(position);
        if (mediaFile.isVideodetails()) {
            holder.title.setText(new File(mediaFile.getVideodetails().filePath).getName());
            holder.count.setText("");
        } else {
            holder.title.setText(mediaFile.getName());
            holder.count.setText(context.getString(R.string.folder_videos, mediaFile.getTotalVideos()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickLisener(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }

    public interface onItemClickListener {
        void onItemClickLisener(int position, View view);
    }
}
