package com.zenbedex.downloader.data;

/**
 * A video file of the library.
 */
public class MediaFile {
}
