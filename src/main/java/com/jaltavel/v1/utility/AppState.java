/*
 * Holds app-wide values as public static fields with no accessors, locking or persistence, so any
 * class reads and writes them directly and their values last only as long as the process. Nothing
 * here orders or checks the writes, and the section headings below only group the fields by topic.
 */
package com.jaltavel.v1.utility;

import android.app.Activity;
import android.content.Context;

import com.jaltavel.v1.vo.Note;

/** State of the running app shared by the screens (not stored). */
public final class AppState {
    /**
     * The private constructor stops anything outside this class from creating an instance of this
     * static-field holder.
     */
    private AppState() {
    }

    // ---------------------------------------------------------------- process
    public static Context appContext;
    /**
     * No field has an initializer, so each one starts at its Java default (null, false or 0) until
     * some screen assigns it.
     */
    public static Context fallbackContext;
    public static Activity currentActivity;
    public static boolean isInBackground;
    public static boolean needsRefresh;
    /** Storage is sufficient (or the low-storage prompt was already shown). */
    public static boolean isReady;
    public static boolean isFirstLaunch;
    public static boolean guideDone;
    public static int launchCount;
    public static String appVersion;
    public static String storedValue;
    public static boolean isImporting;
    public static boolean isExiting;
    public static boolean showDialogOnResume;
    public static boolean themeChanged;
    public static boolean themeReloadPending;

    // ---------------------------------------------------------------- notes
    /** The note last opened; a newly added widget shows it. */
    public static Note currentNote;
    /**
     * Note and folder ids are plain long values, so an id that was never assigned reads as 0.
     */
    public static Note pendingNote;
    public static long pendingNoteId;
    public static long lastEditedNoteId;
    public static long lastNoteId;
    public static long newNoteId;
    public static long currentFolderId;
    public static String currentBackground;
    public static int widgetStyle;

    // ---------------------------------------------------------------- purchase and ads
    public static boolean isVip;
    public static boolean isSubscribed;
    public static boolean purchaseClicked;
    public static boolean adFree;
    public static boolean adsDisabled;
    public static boolean adsRemoved;
    public static boolean skipFullAds;
    public static boolean canShowOpenAd;
    public static boolean skipOpenAd;
    public static boolean openAdPending;
    public static boolean skipImageProcessing;

    // ---------------------------------------------------------------- account
    public static String userEmail;
}
