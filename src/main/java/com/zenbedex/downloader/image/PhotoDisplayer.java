/*
 * Each display call starts its own thread. The thread streams the URL into that URL's FileCache
 * file, replacing any earlier copy, then decodes the file. A main-looper Handler then either sets
 * the bitmap and reports the file path, or reports an error. The callback is read when the result
 * is posted, not when display is called, so one callback serves every pending download and must be
 * set first.
 */
package com.zenbedex.downloader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a photo into its FileCache file on a worker thread, then shows it in an ImageView and
 * tells the callback, on the main thread.
 */
public class PhotoDisplayer {

    public interface Callback {
        void onSuccess(String file);

        void onError();
    }

    private final FileCache mFileCache;
    private Callback mCallback;

    private PhotoDisplayer(Context context) {
        mFileCache = FileCache.init(context);
    }

    public static PhotoDisplayer init(Context context) {
        return new PhotoDisplayer(context);
    }

    public PhotoDisplayer setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public FileCache getFileCache() {
        return mFileCache;
    }

    public void display(final ImageView imageView, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final File file = mFileCache.getFile(url);
                Bitmap bitmap = null;
                try {
                    // Any exception, whether from the network or from the file, leaves bitmap
                    // null. A file that downloads but fails to decode also gives null, so both
                    // cases reach onError.
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy lets the main-thread Runnable read the result.
                final Bitmap shown = bitmap;
                main.post(new Runnable() {
                    public void run() {
                        if (shown == null) {
                            mCallback.onError();
                        } else {
                            imageView.setImageBitmap(shown);
                            // Reports the path of the cached file, not the URL.
                            mCallback.onSuccess(file.getPath());
                        }
                    }
                });
            }
        }).start();
    }
}
