/*
 * Shows quotes in a two-column grid, first filled from the shared static list
 * Constantss.arrayList_LatestQuote and then extended as the user scrolls. Each time the scroll
 * listener reaches the end, page grows by 10 and, after a 2-second delay, LoadLatest posts a
 * request whose URL ends in that number. Rows beyond those already shown are parsed in the
 * background and appended on the main thread. The fragment shares state through static fields:
 * arrayList, the isFrom flags in Constantss, and Constantss.arrayList_QuoteByCategory, which is
 * refilled after each load and on resume.
 */
package com.zenbedex.downloader;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbedex.downloader.example.Item.QuotesItem;
import com.zenbedex.downloader.example.adapter.AdapterImageByCat;
import com.zenbedex.downloader.example.utilss.Constantss;
import com.zenbedex.downloader.example.utilss.EndlessRecyclerViewScrollListener;
import com.zenbedex.downloader.example.utilss.JSONParser;
import com.zenbedex.downloader.example.utilss.Methods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AVD_FragmentLatest_sms extends Fragment {
    public static ArrayList<QuotesItem> arrayList;
    JSONArray quotes = null;
    JSONParser jParser = new JSONParser();
    LinearLayout adLayout;
    QuotesItem quotesItem;
    AdapterImageByCat adapterImageByCat;
    GridLayoutManager lLayout;
    /**
     * page is the count appended to the request URL; it starts at 20, so the first load asks with
     * 30.
     */
    int page = 20;
    RecyclerView recyclerView;
    Methods methods;
    /**
     * Set by LoadLatest and read by the scroll listener; once it is true, no more requests are
     * started.
     */
    Boolean isOver = false;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.am_fragment_latest_sms, container, false);
        arrayList = new ArrayList<>();
        adLayout = (LinearLayout) view.findViewById(R.id.ll_adLayout_latest);
        lLayout = new GridLayoutManager(getActivity(), 2);
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take the full width (both columns), and every other row takes one
                // column.
                return (adapterImageByCat.isHeader(position) ? lLayout.getSpanCount() : 1);
            }
        });
        methods = new Methods(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_latest);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        // Copying into a new list keeps rows appended later out of the shared Constantss list.
        arrayList.addAll(Constantss.arrayList_LatestQuote);
        adapterImageByCat = new AdapterImageByCat(getActivity(), arrayList);
        recyclerView.setAdapter(adapterImageByCat);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(lLayout) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The increment happens before the delayed request, so the request reads the new
                // value; for example, the first time the end is reached it sends 30.
                AVD_FragmentLatest_sms.this.page = AVD_FragmentLatest_sms.this.page + 10;
                arrayList.add(null);
                adapterImageByCat.notifyItemInserted(arrayList.size() - 1);
                arrayList.remove(arrayList.size() - 1);
                adapterImageByCat.notifyItemRemoved(arrayList.size());
                // Once isOver is set, the header is hidden and a toast is shown in place of a new
                // request.
                if (!isOver) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadLatest().execute();
                        }
                    }, 2000);
                } else {
                    adapterImageByCat.hideHeader();
                    Toast.makeText(getActivity(), "No more data", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }


    public class LoadLatest extends AsyncTask<String, String, String> {

        // The new rows are gathered here off the main thread and join the grid's list in
        // onPostExecute, so the adapter's list only changes on the main thread.
        ArrayList<QuotesItem> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            ArrayList params = new ArrayList<>();
            // The server answers with the whole list up to page items, not just the next slice, so
            // the loop below starts at the number of rows already shown.
            JSONObject json = jParser.makeHttpRequest(Constantss.TAG_LATEST_QUOTES + page, "POST", params);
            try {
                quotes = json.getJSONArray(Constantss.TAG_ROOT);
                // Example: with 20 rows shown and page 30, a reply of 30 rows leaves isOver false
                // and adds indices 20 to 29, while a reply of 25 sets isOver and adds indices 20
                // to 24.
                if (quotes.length() < arrayList.size() + 10) {
                    isOver = true;
                }
                for (int i = arrayList.size(); i < quotes.length(); i++) {
                    JSONObject quoteObj = quotes.getJSONObject(i);
                    String id = quoteObj.getString("id");
                    String language_id = quoteObj.getString("language_id");
                    String cat_id = quoteObj.getString("cat_id");
                    String category_name = quoteObj.getString("category_name");
                    String quote = quoteObj.getString("quote");
                    String quote_image = quoteObj.getString("quote_image");
                    String quotes_likes = quoteObj.getString("quotes_likes");
                    String quotes_unlikes = quoteObj.getString("quotes_unlikes");

                    quotesItem = new QuotesItem(id, language_id, cat_id, category_name, quote, quote_image, quotes_likes, quotes_unlikes);
                    loaded.add(quotesItem);
                }
            } catch (JSONException e) {
                // A JSON error ends the loop, but rows parsed before it stay in loaded and are
                // still appended in onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            arrayList.addAll(loaded);
            adapterImageByCat.notifyDataSetChanged();


            // The shared category list is replaced with the grid's full contents, including the
            // rows from this load.
            Constantss.arrayList_QuoteByCategory.clear();
            Constantss.arrayList_QuoteByCategory.addAll(arrayList);
            super.onPostExecute(result);
        }
    }

    @Override
    public void onResume() {

       
            ((AVD_MainActivity_sms) getActivity()).getSupportActionBar().setTitle("Latest");
            // Menu item 2 is checked so the navigation drawer marks this screen as the selected
            // one.
            AVD_MainActivity_sms.navigationView.getMenu().getItem(2).setChecked(true);

        Constantss.isFromTopLiked = false;
        Constantss.isFromQuotesCat = false;
        // Only isFromLatest stays true, marking this screen as the one last shown.
        Constantss.isFromLatest = true;

        adapterImageByCat.notifyDataSetChanged();

        // On resume the shared list is reset to the original latest list, without the rows added
        // by scrolling.
        Constantss.arrayList_QuoteByCategory.clear();
        Constantss.arrayList_QuoteByCategory.addAll(Constantss.arrayList_LatestQuote);

        super.onResume();
    }
}
