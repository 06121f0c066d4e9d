package com.zenbedex.downloader.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video as the track menu and the playlists see it: its id, title and type, and the file's
 * name, path and folder (channel) name. Screens hand it on as the "EXTRA_TRACK" extra.
 */
public class Track implements Parcelable {

    private String id;
    private String title;
    private String type;
    private String name;
    private String path;
    private String channelTitle;

    public Track() {
    }

    protected Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        name = in.readString();
        path = in.readString();
        channelTitle = in.readString();
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(channelTitle);
    }
}
