/*
 * Handles app broadcasts. After boot it re-renders every note widget through
 * AppWidgetBase.updateAllWidgets; for the new-note, to-do, drawing and image actions it collapses
 * the status bar and opens NoteDetailActivity; for the cancel action it cancels the app's
 * notification.
 */
package com.jaltavel.v1.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jaltavel.v1.activity.NoteDetailActivity;
import com.jaltavel.v1.vo.AppConstants;

import java.lang.reflect.Method;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Collapses the shade first so the opened editor is not hidden behind it. The activity gets
     * folderId 1 and the action string, empty for a plain note. NEW_TASK is needed because a
     * receiver context is not an activity.
     */
    private void startNoteDetailActivity(Context context, String action) {
        collapseStatusBar(context);
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("folderId", 1L);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method method;
            // On API 16 and below the status-bar service exposes collapse; later versions use
            // collapsePanels.
            if (Build.VERSION.SDK_INT <= 16) {
                method = statusBarService.getClass().getMethod("collapse");
            } else {
                method = statusBarService.getClass().getMethod("collapsePanels");
            }
            // Any reflection failure is caught and printed, so the activity launch still proceeds.
            method.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Widgets are re-rendered after boot from the notes stored per widget id.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // 更新widget列表
            AppWidgetBase.updateAllWidgets(context);
        } else if (AppConstants.ACTION_NEW_NOTE.equals(intent.getAction())) {
            // start a new note activity
            startNoteDetailActivity(context, "");
        } else if (AppConstants.ACTION_NEW_TODO.equals(intent.getAction())) {
            startNoteDetailActivity(context, "ACTION_TODO");
        } else if (AppConstants.ACTION_NEW_DRAW.equals(intent.getAction())) {
            startNoteDetailActivity(context, "ACTION_DRAW");
        } else if (AppConstants.ACTION_NEW_IMAGE.equals(intent.getAction())) {
            startNoteDetailActivity(context, "ACTION_IMAGE");
        } else if (AppConstants.ACTION_CANCEL_NOTIFICATION.equals(intent.getAction())) {
            // 取消之前显示的通知
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only the notification with the app's fixed NOTIFICATION_ID is cancelled.
            notificationManager.cancel(AppConstants.NOTIFICATION_ID);
        }
    }
}
