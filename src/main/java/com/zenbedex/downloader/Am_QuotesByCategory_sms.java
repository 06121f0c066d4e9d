/*
 * Lists the quotes of one category in a two-column grid and loads more from the category's JSON
 * feed as the user scrolls. Each LoadQuotes run fetches the category's whole array and appends the
 * next slice, 20 items first and then 10, to a static list that the grid adapter reads; isOver
 * stops further loads once the feed runs out. When ads are switched on, an AdMob interstitial is
 * requested at start and shown on Back, and closing it finishes the screen. If that ad fails to
 * load, the Heli ad library is asked for one instead and shows it in a dialog. onResume marks this
 * screen as the current source in shared flags.
 */
package com.zenbedex.downloader;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenbedex.downloader.example.Item.QuotesItem;
import com.zenbedex.downloader.example.adapter.AdapterImageByCat;
import com.zenbedex.downloader.example.utilss.Constantss;
import com.zenbedex.downloader.example.utilss.EndlessRecyclerViewScrollListener;
import com.zenbedex.downloader.example.utilss.JSONParser;
import com.zenbedex.downloader.example.utilss.Methods;
import com.zenbedex.heliinteradlib.HeliAdDialog;
import com.zenbedex.heliinteradlib.HeliInitAd;
import com.zenbedex.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Am_QuotesByCategory_sms extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout adLayout;
    Methods methods;
    ProgressBar progressBar;
    String cat_id, cat_name;
    AdapterImageByCat adapterImageByCat;
    RecyclerView recyclerView;
    GridLayoutManager lLayout;
    QuotesItem quotesItem;

    /**
     * Static, so it outlives this activity and other screens can reach it; each onCreate replaces
     * it with a fresh list.
     */
    public static ArrayList<QuotesItem> arrayList;
    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();

    private InterstitialAd mInterstitialAd;
    HeliInitAd hAd;
    private HeliAdDialog hAdDialog;

    // quotes JSONArray
    JSONArray quotes = null;
    private boolean isAdLoaded;
    /**
     * Becomes true once the feed has no full next page or its JSON fails to parse; after that,
     * scrolling hides the header and shows a toast instead of loading.
     */
    Boolean isOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_activity_quotes_by_category_sms);
        cat_id = getIntent().getExtras().getString("cid");
        cat_name = getIntent().getExtras().getString("cname");

        if (cat_name == null) {
            // getCatNameByID returns an empty string when no cached category matches, so the title
            // can be blank.
            cat_name = getCatNameByID(cat_id);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar_quotes_by_cat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(cat_name);

        mInterstitialAd = new InterstitialAd(this);
        isAdLoaded = false;
        hAd = new HeliInitAd(getApplicationContext());
        hAdDialog = new HeliAdDialog(this);

        // The Heli listener shows its dialog only when at least one ad came back; ready and error
        // events are ignored.
        if (Scientixfitch_Const.isActive_adMob){
            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override
                public void onInterAdReady(String message) {
                }

                @Override
                public void onInterAdLoaded(ArrayList<InterItems> interList) {
                    if (!interList.isEmpty()) {
                        hAdDialog.showHeliInter();
                    }
                }

                @Override
                public void onInterAdError(String message) {
                }
            });

            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                @Override
                public void onInterDismiss(String type) {
                }
            });
        }

        if (Scientixfitch_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The interstitial is only shown from onBackPressed, so closing it completes
                    // that Back by finishing; a new ad is still requested afterwards.
                    finish();
                    requestNewInterstitial();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // When AdMob has no ad, the Heli library is asked to load one for this
                    // package, and the listener set above shows it.
                    hAd.HeliLoadAd(getApplicationContext(), "com.zenbedex.downloader");
                }
            });

            // Requested at start so that an ad may be ready by the time the user presses Back.
            // With ads switched off no request is made, so isLoaded stays false and Back always
            // finishes straight away.
            requestNewInterstitial();
        }

        // A fresh list for this screen; the adapter built below is given this same object.
        arrayList = new ArrayList<>();

        adLayout = (LinearLayout) findViewById(R.id.ll_adLayout_quotes);
        methods = new Methods(Am_QuotesByCategory_sms.this);

        methods.setStatusColor(getWindow());

        progressBar = (ProgressBar) findViewById(R.id.progressBar_quotes_by_cat);
        lLayout = new GridLayoutManager(Am_QuotesByCategory_sms.this, 2);

        // Positions the adapter reports as headers span both columns and all other items take one.
        // The lookup reads adapterImageByCat, which is assigned further down; it only runs during
        // layout, and the recycler has no adapter to lay out until onPostExecute attaches it.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapterImageByCat.isHeader(position) ? lLayout.getSpanCount() : 1;
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_image_by_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(lLayout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list

                if (!isOver) {
                    // Each further page starts two seconds after the scroll listener asks for it.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadQuotes().execute();
                        }
                    }, 2000);
                } else {
                    adapterImageByCat.hideHeader();
                    Toast.makeText(Am_QuotesByCategory_sms.this, "No more data", Toast.LENGTH_SHORT).show();
                }


            }
        });


        adapterImageByCat = new AdapterImageByCat(Am_QuotesByCategory_sms.this, arrayList);
        // Only the first load is checked against the connection; later loads start from scrolling
        // without that check.
        if (methods.isConnectingToInternet()) {
            new LoadQuotes().execute();
        } else {
            Toast.makeText(Am_QuotesByCategory_sms.this, "Internet on connected", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestNewInterstitial() {
        // Builds the request with a test-device entry and loads it; onAdLoaded does nothing, and
        // readiness is checked with isLoaded when Back is pressed.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();


        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    public class LoadQuotes extends AsyncTask<String, String, String> {

        // The page is gathered here off the main thread and joins both lists in onPostExecute, so
        // the adapter's list only changes on the main thread.
        ArrayList<QuotesItem> loaded = new ArrayList<>();

        /**
         * Before starting background thread show the progress bar
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The shared per-category list is emptied here and given this load's items in
            // onPostExecute, so it ends up with the latest page rather than the whole list.
            Constantss.arrayList_QuoteByCategory.clear();
        }

        /**
         * Loads the next page of quotes of the category from the url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            ArrayList params = new ArrayList<>();

            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(Constantss.TAG_QUOTES_BY_CATEGORY + cat_id, "GET", params);

            // Every call hits the same url, so the whole category comes back each time and the
            // loop below picks out the next slice by the current list size.
            try {
                // Getting the array of quotes
                quotes = json.getJSONArray(Constantss.TAG_ROOT);

                // Example with 25 quotes: the first call sees 25 < 10 as false and reads 0 to 19.
                // The second sees 25 < 30, sets isOver and reads 20 to 24. Then getJSONObject(25)
                // throws, and the catch keeps those five items in loaded and stops the loop.
                if (quotes.length() < arrayList.size() + 10) {
                    isOver = true;
                }

                int index;
                // first page loads 20 items, later pages 10
                int loop_check = 10;
                int start = arrayList.size();
                if (start == 0) loop_check = 20;
                // Starting at the current size skips the quotes that are already shown.
                for (index = start; index < start + loop_check; index++) {

                    // Storing  JSON item in a Variable
                    JSONObject newQuote = quotes.getJSONObject(index);

                    String id = newQuote.getString("id");
                    String language_id = newQuote.getString("language_id");
                    String cat_id = newQuote.getString("cat_id");
                    String category_name = newQuote.getString("category_name");
                    String quote = newQuote.getString("quote");
                    String quote_image = newQuote.getString("quote_image");
                    String quotes_likes = newQuote.getString("quotes_likes");
                    String quotes_unlikes = newQuote.getString("quotes_unlikes");


                    // The quotesItem field is reassigned on every row; only the list keeps the
                    // objects.
                    quotesItem = new QuotesItem(id, language_id, cat_id, category_name, quote, quote_image, quotes_likes, quotes_unlikes);

                    loaded.add(quotesItem);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                isOver = true;
            }

            return null;
        }

        /**
         * After completing background task hide the progress bar
         **/
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Both lists grow here on the main thread, after the background read; the static list
            // is the one given to the adapter in onCreate.
            arrayList.addAll(loaded);
            Constantss.arrayList_QuoteByCategory.addAll(loaded);
            // The adapter is attached only while at most 20 items are loaded, meaning after the
            // first page. Later pages are announced to it on the same list.
            if (arrayList.size() < 21)
                recyclerView.setAdapter(adapterImageByCat);
            else
                adapterImageByCat.notifyDataSetChanged();
        }

    }

    public String getCatNameByID(String CID) {
        String cName = "";
        // Linear scan over the cached categories; the first matching id wins.
        for (int i = 0; i < Constantss.arrayList_categoryItem.size(); i++) {
            if (CID.equals(Constantss.arrayList_categoryItem.get(i).getCID())) {
                cName = Constantss.arrayList_categoryItem.get(i).getCategoryName();
                break;
            }
        }
        return cName;
    }


    @Override
    protected void onResume() {
        // Sets the category screen as the source among the shared flags and clears the latest and
        // top-liked ones.
        Constantss.isFromTopLiked = false;
        Constantss.isFromQuotesCat = true;
        Constantss.isFromLatest = false;

        // Redraws the grid from the current list each time the screen returns to the front; the
        // adapter is never null here because onCreate builds it before any resume.
        adapterImageByCat.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is ready, it is shown and closing it finishes the activity.
        // Otherwise the activity finishes straight away.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
            finish();
        }

    }
}
