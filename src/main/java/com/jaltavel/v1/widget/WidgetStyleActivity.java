package com.jaltavel.v1.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.activity.HowAddWidgetActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;

import ultranotes.notebook.notepad.notes.R;

/**
 * Shows the eight widget styles (the providers' own layouts as previews); tapping one asks the
 * launcher to pin that widget. Started for a note, the new widget shows that note: the note is
 * left in AppState.currentNote, which AppWidgetBase.onUpdate binds to the new widget. Without
 * pinning support the widget tutorial opens instead.
 */
public class WidgetStyleActivity extends BaseFragmentActivity {
    static final int STYLE_COUNT = 8;
    long noteId;

    public static void start(Context context) {
        start(context, 0L);
    }

    public static void start(Context context, long noteId) {
        Intent intent = new Intent(context, WidgetStyleActivity.class);
        intent.putExtra("noteId", noteId);
        context.startActivity(intent);
    }

    /**
     * Pins widget style 1..8 at once; other values open the style list.
     */
    public static void start(Context context, int style) {
        if (style >= 1 && style <= STYLE_COUNT) {
            requestPin(context, style, 0);
        } else {
            start(context);
        }
    }

    /**
     * Pins a widget of the first style showing the note.
     */
    public static void addWidget(Context context, long noteId) {
        requestPin(context, 1, noteId);
    }

    static boolean requestPin(Context context, int style, long noteId) {
        AppState.currentNote = noteId > 0 ? NoteDatabase.getInstance().findNoteById(noteId) : null;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context,
                String.format("com.jaltavel.v1.widget.AppWidget%02dProvider", style));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported()) {
            return manager.requestPinAppWidget(provider, null, null);
        }
        HowAddWidgetActivity.start(context);
        return false;
    }

    @Override
    public void initLayout() {
        noteId = getIntent().getLongExtra("noteId", 0);
        int padding = Utility.dip2px(context, 16);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.add_to_home_screen);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        list.addView(title);
        for (int i = 1; i <= STYLE_COUNT; i++) {
            int layoutId = getResources().getIdentifier("app_widget_item_0" + i, "layout", getPackageName());
            if (layoutId <= 0) {
                continue;
            }
            FrameLayout card = new FrameLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utility.dip2px(context, 160));
            lp.topMargin = padding;
            card.setLayoutParams(lp);
            LayoutInflater.from(context).inflate(layoutId, card, true);
            // The preview only shows the style; the card takes the tap.
            View cover = new View(context);
            cover.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final int style = i;
            cover.setOnClickListener(v -> {
                requestPin(context, style, noteId);
                finish();
            });
            card.addView(cover);
            list.addView(card);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void loadData() {
    }
}
