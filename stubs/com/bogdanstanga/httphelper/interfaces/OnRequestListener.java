// Replacement for the httphelper library's listener (not served here).
package com.bogdanstanga.httphelper.interfaces;

public interface OnRequestListener {
    void onSuccess(String response);

    void onFailure(Exception e);
}
