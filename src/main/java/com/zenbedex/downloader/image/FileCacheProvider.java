package com.zenbedex.downloader.image;

import android.support.v4.content.FileProvider;

/**
 * Serves FileCache's folder under the second authority that InstaMainActivity names: the support
 * FileProvider reads only one authority for each manifest entry, and each entry needs its own class.
 */
public class FileCacheProvider extends FileProvider {
}
