package com.zenbedex.downloader;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zenbedex.downloader.app.SettingsActivity;
import com.zenbedex.downloader.example.Item.QuotesItem;
import com.zenbedex.downloader.example.utilss.Constantss;
import com.zenbedex.downloader.example.utilss.JSONParser;
import com.zenbedex.downloader.fragment.MainSearch;
import com.zenbedex.downloader.fragment.VideosBySort;
import com.zenbedex.downloader.player_video.FolderActivity;
import com.zenbedex.downloader.ui.main.WhatsappMainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The start: a drawer with one item for each part of the app. Screens open as activities, and
 * fragments go into the content frame.
 */
public class AVD_MainActivity_sms extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static so fragments shown here can check their own drawer item.
     */
    public static NavigationView navigationView;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avd_activity_main_sms);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_post_downloader:
                startActivity(new Intent(this, InstaMainActivity.class));
                break;
            case R.id.nav_status_saver:
                startActivity(new Intent(this, WhatsappMainActivity.class));
                break;
            case R.id.nav_latest:
                new LoadLatest().execute();
                break;
            case R.id.nav_videos:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, VideosBySort.newInstance(sSortOrder)).commit();
                break;
            case R.id.nav_folders:
                startActivity(new Intent(this, FolderActivity.class));
                break;
            case R.id.nav_search:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new MainSearch()).commit();
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
        drawer.closeDrawers();
        return true;
    }

    /**
     * Loads the first 20 latest quotes into Constantss.arrayList_LatestQuote, then shows the Latest
     * screen, which starts from them.
     */
    class LoadLatest extends AsyncTask<String, String, ArrayList<QuotesItem>> {

        @Override
        protected ArrayList<QuotesItem> doInBackground(String... args) {
            ArrayList<QuotesItem> latest = new ArrayList<>();
            JSONObject json = new JSONParser().makeHttpRequest(Constantss.TAG_LATEST_QUOTES + 20, "POST", new ArrayList());
            try {
                JSONArray quotes = json.getJSONArray(Constantss.TAG_ROOT);
                for (int i = 0; i < quotes.length(); i++) {
                    JSONObject quoteObj = quotes.getJSONObject(i);
                    latest.add(new QuotesItem(quoteObj.getString("id"), quoteObj.getString("language_id"),
                            quoteObj.getString("cat_id"), quoteObj.getString("category_name"), quoteObj.getString("quote"),
                            quoteObj.getString("quote_image"), quoteObj.getString("quotes_likes"), quoteObj.getString("quotes_unlikes")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return latest;
        }

        @Override
        protected void onPostExecute(ArrayList<QuotesItem> latest) {
            Constantss.arrayList_LatestQuote.clear();
            Constantss.arrayList_LatestQuote.addAll(latest);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AVD_FragmentLatest_sms()).commit();
        }
    }
}
