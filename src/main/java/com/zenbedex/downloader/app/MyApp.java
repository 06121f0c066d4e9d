/*
 * Sets up process-wide state when the app starts: it builds the dependency component, stores a
 * static instance, creates the image helper and copies the saved sort order and layout into static
 * fields on BaseActivity. It also holds an in-memory favorites map that lives only as long as the
 * process. Tracks and channels share that one map, keyed by id, so a track id and a channel id
 * with the same text are treated as the same entry. The player volume is read from and written to
 * default shared preferences.
 */
package com.zenbedex.downloader.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import com.zenbedex.downloader.BaseActivity;
import com.zenbedex.downloader.Models.Constant;
import com.zenbedex.downloader.Models.Track;
import com.zenbedex.downloader.injection.component.AppComponent;
import com.zenbedex.downloader.injection.component.DaggerAppComponent;
import com.zenbedex.downloader.injection.module.AppModule;
import com.zenbedex.downloader.util.MyImageUtil;
import com.zenbedex.downloader.util.MyUtils;

import java.util.concurrent.ConcurrentHashMap;

public class MyApp extends Application {

    AppComponent appComponent;
    private static MyApp instance;
    private MyImageUtil mMyImageUtil;
    private ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<>();


    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        // initState runs after the component is built, and getInstance returns null until it has
        // run.
        initState();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load
        // during startup.
        MultiDex.install(this);
    }


    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    private void initState() {
        instance = this;
        mMyImageUtil = new MyImageUtil(MyApp.this);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MyApp.this);
        BaseActivity.sSortOrder = MyUtils.getGlobalPrefInt(MyApp.this, Constant.PREF_SEARCH_ORDERS, 0);
        // The layout is stored as a string, so it is parsed here with "3" as the default; a
        // non-numeric stored value would throw NumberFormatException at startup.
        BaseActivity.sLayout = Integer.valueOf(pref.getString("layout", "3"));

    }

    public static MyApp getInstance() {
        return instance;
    }


    public ConcurrentHashMap<String, String> getFavoriteMap() {
        return mFavoriteMap;
    }

    public void addToFavoriteMap(Track video) {
        // putIfAbsent keeps the first value stored for an id, so adding the same track twice does
        // not overwrite its type.
        mFavoriteMap.putIfAbsent(video.getId(), video.getType());
    }


    public void removeFromFavoriteMap(Track video) {
        mFavoriteMap.remove(video.getId());
    }

    public void removeFromFavoriteMap(String videoId) {
        // Concatenating with "" turns a null id into the key "null" instead of passing null, which
        // ConcurrentHashMap.remove rejects with an exception.
        mFavoriteMap.remove("" + videoId);
    }

    public boolean isFavorite(Track movie) {
        return mFavoriteMap.containsKey(movie.getId());
    }


    public boolean isFavoriteChannel(String channelId) {
        return mFavoriteMap.containsKey(channelId);
    }


    public void clearFavoriteMap() {
        mFavoriteMap.clear();
    }

    public void addToFavoriteMap(String channelId, String channelTitle) {
        mFavoriteMap.putIfAbsent(channelId, channelTitle);
    }


    public int getPlayerVolumVideo() {
        // Returns 100 when no volume has been saved yet.
        return getPref(this).getInt("player_volum_video", 100);
    }


    private SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setPlayerVolumVideo(int vol) {
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        getPref(this).edit().putInt("player_volum_video", vol).commit();

    }

}
