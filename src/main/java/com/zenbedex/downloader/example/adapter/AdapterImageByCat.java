package com.zenbedex.downloader.example.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenbedex.downloader.R;
import com.zenbedex.downloader.example.Item.QuotesItem;

import java.util.ArrayList;

/**
 * The quotes grid: one tile per quote (its image and its text), then a loading row across the
 * grid's width, shown until hideHeader says that no more quotes will come.
 */
public class AdapterImageByCat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_QUOTE = 0, VIEW_LOADING = 1;

    private Context context;
    private ArrayList<QuotesItem> arrayList;
    private boolean showHeader = true;

    public AdapterImageByCat(Context context, ArrayList<QuotesItem> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /** Whether the row at position is the loading row. */
    public boolean isHeader(int position) {
        return showHeader && position == arrayList.size();
    }

    public void hideHeader() {
        showHeader = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size() + (showHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_LOADING : VIEW_QUOTE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_LOADING ? R.layout.am_row_loading : R.layout.am_row_quote;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        QuotesItem quotesItem = arrayList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text_quote)).setText(quotesItem.getQuote());
        Picasso.with(context).load(quotesItem.getQuote_image()).placeholder(R.drawable.placeholder)
                .into((ImageView) holder.itemView.findViewById(R.id.image_quote));
    }
}
