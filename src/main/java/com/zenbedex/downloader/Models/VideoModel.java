package com.zenbedex.downloader.Models;

/**
 * A video of the folder tree, by its file's path.
 */
public class VideoModel {

    public String filePath;
}
