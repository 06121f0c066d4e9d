// Stand-in for the fallback ad library's ad dialog (not served here). With no ad to show, showing
// it dismisses at once.
package com.zenbedex.heliinteradlib;

import android.content.Context;

public class HeliAdDialog {
    private HeliAdDismissListener listener;

    public HeliAdDialog(Context context) {
    }

    public void setHeliAdDismissListener(HeliAdDismissListener listener) {
        this.listener = listener;
    }

    public void showHeliInter() {
        if (listener != null) {
            listener.onInterDismiss("no ad");
        }
    }

    public interface HeliAdDismissListener {
        void onInterDismiss(String id);
    }
}
