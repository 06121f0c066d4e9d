package com.zenbedex.downloader.Models;

import java.util.ArrayList;

/**
 * A node of the folder tree: a folder (name, path ending in "/", its parent's path, its entries
 * and the count of videos under it), or a video, which holds its VideoModel.
 */
public class Media_files_object {

    private String name;
    private String path;
    private String parentPath;
    private VideoModel videodetails;
    private ArrayList<Media_files_object> subMediaFiles = new ArrayList<>();
    private int totalVideos;

    public Media_files_object(String name, String path, String parentPath, VideoModel videodetails) {
        this.name = name;
        this.path = path;
        this.parentPath = parentPath;
        this.videodetails = videodetails;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public boolean isVideodetails() {
        return videodetails != null;
    }

    public VideoModel getVideodetails() {
        return videodetails;
    }

    public ArrayList<Media_files_object> getSubMediaFiles() {
        return subMediaFiles;
    }

    public void addSubMediaFiles(Media_files_object mediaFilesObject) {
        subMediaFiles.add(mediaFilesObject);
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public void setTotalVideos(int totalVideos) {
        this.totalVideos = totalVideos;
    }
}
