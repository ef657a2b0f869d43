package com.bytsh.bytshlib.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) progress dialog: not served by the
 * registry; only the members this app calls. Shows a spinner while work runs off the main thread,
 * then hands the result to the main thread.
 */
public class ProgressDlg {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ProgressDlg");
        thread.setDaemon(true);
        return thread;
    });

    private final Context mCtx;
    private ProgressDialog mDialog;

    public ProgressDlg(Context context) {
        mCtx = context;
    }

    /**
     * Shows the spinner. A context that is not a running activity cannot hold a window, so
     * nothing is shown for it.
     */
    public void showDialog() {
        if (!(mCtx instanceof Activity) || ((Activity) mCtx).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mCtx);
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void showDialog(EventsInProgressDlg events) {
        showDialog(events, true);
    }

    /**
     * Runs events.doInBackground on a worker thread, then events.onMainExecute with its result on
     * the main thread. With showProgress the spinner is shown meanwhile and closed before
     * onMainExecute.
     */
    public void showDialog(final EventsInProgressDlg events, final boolean showProgress) {
        if (showProgress) {
            showDialog();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Object result = events.doInBackground();
            main.post(() -> {
                if (showProgress) {
                    closeProgressDlg();
                }
                events.onMainExecute(result);
            });
        });
    }

    public void closeProgressDlg() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Work done in the background, then its result shown on the main thread.
     */
    public interface EventsInProgressDlg {
        Object doInBackground(String... params);

        void onMainExecute(Object result);
    }
}
