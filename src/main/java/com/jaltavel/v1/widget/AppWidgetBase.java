/*
 * Renders home-screen widgets that each show one saved note and react to a tap. onUpdate binds the
 * pending AppState.currentNote to a widget id by serializing it under APP_WIDGET_ID_<id>.
 * updateWidgets and updateAllWidgets read that key back, fill the title and a content container
 * from the note's JSON content, and attach a click PendingIntent. Widgets with no stored note open
 * SelectNotesActivity instead. Subclasses differ only in the layout from getLayoutId. Layout 07 is
 * the dark variant: updateAllWidgets stores a per-widget dark flag that updateWidgets reads back.
 */
package com.jaltavel.v1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import app.util.log.LogUtils;

import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.ImageUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.activity.NoteDetailActivity;
import com.jaltavel.v1.activity.SelectNotesActivity;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.view.custom.MyRemoteViews;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.SerializationUtils;
import com.jaltavel.v1.vo.UpcomingItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

/**
 * Each subclass is registered as a separate widget provider, and all of them share this rendering
 * and note-binding logic.
 */
public abstract class AppWidgetBase extends AppWidgetProvider {
    /**
     * 计算可用于位图的内存大小的Byte值
     *
     * @return int 一个屏幕所占像素点需要的位图字节数
     */
    private static int getScreenBitmapBytes(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point pixels = new Point();
        // getRealSize includes the system bars, so the budget is based on the full panel; for
        // 1080x2400 it is 1080*6*2400 = 15,552,000 bytes.
        display.getRealSize(pixels);
        //乘6约为一个像素点所占字节数
        return (int) ((pixels.x * 6) * pixels.y);
    }

    /**
     * Appends one text row to the content container; text is gray when dark is set, or always when
     * the widget uses layout 07.
     */
    private static void addTextItem(Context context, MyRemoteViews views, String text, boolean dark) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_widget_text);
        remoteViews.setTextViewText(R.id.tv_content, text);
        if (dark) {
            remoteViews.setTextColor(R.id.tv_content, Color.parseColor("#BCBCBC"));
        }
        // Looked up by name, so the gray colour applies to layout 07 regardless of the dark flag
        // passed in.
        int layoutId = context.getResources().getIdentifier("app_widget_item_07", "layout", context.getPackageName());
        if (views.getLayoutId() == layoutId) {
            remoteViews.setTextColor(R.id.tv_content, Color.parseColor("#BCBCBC"));
        }
        views.addView(R.id.ll_content_container, remoteViews);
    }

    /**
     * Shows an image row only when the re-decoded bitmap fits the screen byte budget; any failure,
     * such as a missing file making decodeFile return null, is caught and the image is skipped.
     */
    private static void addImageItem(Context context, RemoteViews views, String path) {
        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_widget_image);
            Bitmap option = BitmapFactory.decodeFile(path);
            // Re-encodes through quality compression with a byte cap of 200*1024*1024 =
            // 209,715,200, then decodes the resulting bytes again.
            byte[] bytes = ImageUtils.compressByQuality(option, 200 * 1024 * 1024, true);
            option.recycle();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            int bitmapBytes = getScreenBitmapBytes(context);
            // The image is dropped when its allocation reaches the budget: on a 1080x2400 screen
            // (15,552,000 bytes), a 2000x2000 ARGB_8888 bitmap needs 16,000,000 bytes and is
            // skipped.
            if (bitmap.getAllocationByteCount() < bitmapBytes) {
                remoteViews.setImageViewBitmap(R.id.img_cover, bitmap);
                views.addView(R.id.ll_content_container, remoteViews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row per to-do item in list order; the check icon is set only for checked items, so
     * unchecked rows keep the layout's default image.
     */
    private static void addUpcomingItems(Context context, RemoteViews views, ArrayList<UpcomingItem> items, boolean dark) {
        for (UpcomingItem item : items) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_widget_upcoming);
            remoteViews.setTextViewText(R.id.tv_content, item.content);
            if (item.checked) {
                remoteViews.setImageViewResource(R.id.img_checked, R.mipmap.ic_check_black);
            }
            if (dark) {
                remoteViews.setTextColor(R.id.tv_content, Color.parseColor("#BCBCBC"));
            }
            views.addView(R.id.ll_content_container, remoteViews);
        }
    }

    /**
     * value is a JSON array of objects with a type and a content field; entries are dispatched by
     * type, and types not matched below add nothing.
     */
    private static void addContentItems(Context context, MyRemoteViews views, String value, boolean dark) {
        try {
            JSONArray jsonArray = new JSONArray(value);
            // Only the first image entry is rendered, which caps the bitmap data carried by the
            // RemoteViews at one image.
            boolean hadAddImageItem = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String type = jsonObject.optString("type");
                if ("type_edittext".equals(type)) {
                    addTextItem(context, views, jsonObject.optString("content"), dark);
                } else if ("type_upcoming".equals(type)) {
                    // For to-do entries, content is a nested JSON array; it is re-serialized so
                    // Gson can map it to UpcomingItem objects.
                    String content = jsonObject.optJSONArray("content").toString();
                    ArrayList<UpcomingItem> items = GsonUtils.fromJson(content, new TypeToken<ArrayList<UpcomingItem>>() {
                    }.getType());
                    addUpcomingItems(context, views, items, dark);
                } else if ("type_record".equals(type)) {

                } else if ("type_image".equals(type)) {
                    if (!hadAddImageItem) {
                        hadAddImageItem = true;
                        addImageItem(context, views, jsonObject.optString("content"));
                    }
                } else if ("type_pdf".equals(type)) {

                }
            }
        } catch (JSONException e) {
            // Malformed JSON stops parsing here, but rows already added stay in the widget.
            e.printStackTrace();
        }
    }

    /**
     * Refreshes every placed instance of all eight provider classes, for example after boot,
     * without going through onUpdate.
     */
    public static void updateAllWidgets(Context context) {
        for (int i = 1; i <= 8; i++) {
            try {
                // %02d zero-pads the index, so i = 7 names AppWidget07Provider.
                Class<?> fromClass = Class.forName(String.format("com.jaltavel.v1.widget.AppWidget%02dProvider", i));
                ComponentName thisWidget = new ComponentName(context, fromClass);
                int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);
                for (int widgetId : allWidgetIds) {
                    // Plain concatenation with "0" only matches the layout names while i stays a
                    // single digit, which the 1..8 loop keeps true.
                    String layoutName = "app_widget_item_0" + i;
                    int layoutId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
                    // getIdentifier returns 0 when no layout has this name, so that instance is
                    // left untouched.
                    if (layoutId <= 0) {
                        continue;
                    }

                    MyRemoteViews views = new MyRemoteViews(context.getPackageName(), layoutId);
                    // The note was stored under this key by onUpdate; null means no note is bound
                    // yet.
                    Note note = (Note) SerializationUtils.readSerializable("APP_WIDGET_ID_" + widgetId);
                    Intent noteIntent;
                    if (note != null) {
                        noteIntent = new Intent(context, NoteDetailActivity.class);
                        noteIntent.putExtra("folderId", note.folderId);
                        noteIntent.putExtra("noteId", note.noteId);
                        noteIntent.putExtra("from", "appWidget");
                        if (i == 7) {
                            // Persisting the dark flag lets updateWidgets, which only knows its
                            // own layout, render slot-7 widgets dark later.
                            SPUtils.getInstance().put("app_widgetid_dark_" + widgetId, true);
                        }

                        views.note = note;
                        views.setViewVisibility(R.id.img_widget_add, View.INVISIBLE);
                        views.setTextViewText(R.id.tv_title, note.noteName);
                        // Clears earlier rows so that re-rendering the same views does not append
                        // the content a second time.
                        views.removeAllViews(R.id.ll_content_container);
                        addContentItems(context, views, note.noteContent, i == 7);
                    } else {
                        noteIntent = new Intent(context, SelectNotesActivity.class);
                    }

                    noteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 以下操作保证赋予noteIntent的extras不会被之前可能创建过的PendingIntent覆盖
                    noteIntent.setAction(Long.toString(System.currentTimeMillis()));
                    noteIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    // Embedding the intent's own URI as data makes each intent differ in filter
                    // equality, because PendingIntent matching ignores extras; with a shared
                    // request code of 0, FLAG_UPDATE_CURRENT would otherwise overwrite another
                    // widget's extras.
                    noteIntent.setData(Uri.parse(noteIntent.toUri(Intent.URI_INTENT_SCHEME)));
                    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    views.setOnClickPendingIntent(R.id.ll_main_container, pendingIntent);

                    try {
                        // OutOfMemoryError is also caught, so a large image payload skips only
                        // this widget and the loop continues.
                        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            } catch (ClassNotFoundException e) {
                // A missing provider class skips only that slot; the remaining indices are still
                // processed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Layout resource used by updateWidgets for every instance of the concrete provider.
     */
    public abstract int getLayoutId();

    /**
     * Same rendering as updateAllWidgets, but for one provider's ids and its own layout; it reads
     * the dark flag instead of setting it, and adds no "from" extra.
     */
    private void updateWidgets(Context context, int[] appWidgetIds) {
        // 更新每个实例
        for (int appWidgetId : appWidgetIds) {
            MyRemoteViews views = new MyRemoteViews(context.getPackageName(), getLayoutId());
            Note note = (Note) SerializationUtils.readSerializable("APP_WIDGET_ID_" + appWidgetId);
            Intent noteIntent;
            if (note != null) {
                noteIntent = new Intent(context, NoteDetailActivity.class);
                noteIntent.putExtra("folderId", note.folderId);
                noteIntent.putExtra("noteId", note.noteId);

                views.setViewVisibility(R.id.img_widget_add, View.INVISIBLE);
                views.setTextViewText(R.id.tv_title, note.noteName);
                views.removeAllViews(R.id.ll_content_container);
                // Defaults to false, so only widgets flagged earlier by updateAllWidgets get gray
                // text here.
                boolean dark = SPUtils.getInstance().getBoolean("app_widgetid_dark_" + appWidgetId, false);
                views.note = note;
                addContentItems(context, views, note.noteContent, dark);
            } else {
                noteIntent = new Intent(context, SelectNotesActivity.class);
            }
            noteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 以下操作保证赋予noteIntent的extras不会被之前可能创建过的PendingIntent覆盖
            noteIntent.setAction(Long.toString(System.currentTimeMillis()));
            noteIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            noteIntent.setData(Uri.parse(noteIntent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent noteNotesPendingIntent = PendingIntent.getActivity(context, 0, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.ll_main_container, noteNotesPendingIntent);

            // 通知窗口小部件管理器更新小部件
            try {
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 在每次从AppWidgetHost中删除此给定的AppWidget时调用提供者的实例的调用。
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    // 这在AppWidget提供程序的实例最后一次从AppWidgetHost中删除后被调用。
    @Override
    public void onDisabled(Context context) {
        // commit() writes synchronously, so the flag is stored before this callback returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("settedImg", false).commit();
    }

    // 在第一次创建AppWidget的实例时调用。
    @Override
    public void onEnabled(Context context) {
        Log.e("test", "onEnabled");
    }

    // 当接收到广播Intent时被调用
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class decodes widget broadcasts and routes them to onUpdate, onDeleted and the
        // other callbacks, so it must run first.
        super.onReceive(context, intent);
        LogUtils.log(intent.getAction());
        // For ACTION_OPEN_NOTES, the extras are only logged.
        if (intent.getAction().equals("ACTION_OPEN_NOTES")) {
            LogUtils.log(intent.getExtras());
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    // 更新桌面小部件状态
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A non-null AppState.currentNote is a note waiting to be bound; it is attached only to
        // the first id in this update.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (AppState.currentNote != null) {
            String str = SPUtils.getInstance().getString(AppConstants.WIDGET_IDS_KEY_PREFIX + AppState.currentNote.noteId, "");
            // The stored list is comma-separated with a trailing comma, such as "12,15,". split
            // drops the trailing empty entry, and an empty string gives [""], which never matches
            // an id.
            String[] widgetids = str.split(",");
            boolean isExist = false;
            for (String widgetid : widgetids) {
                if (widgetid.equals(String.valueOf(appWidgetIds[0]))) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // Example: "12,15," with new id 20 becomes "12,15,20,"; an id already present is
                // not added twice.
                str = str + appWidgetIds[0] + ",";
            }
            SPUtils.getInstance().put(AppConstants.WIDGET_IDS_KEY_PREFIX + AppState.currentNote.noteId, str);
            // updateWidgets and updateAllWidgets read the note back under this same key.
            SerializationUtils.writeSerializable(AppState.currentNote, "APP_WIDGET_ID_" + appWidgetIds[0]);
            // Clearing the pending note makes later update broadcasts re-render without binding it
            // again.
            AppState.currentNote = null;
        }
        updateWidgets(context, appWidgetIds);
    }

}
