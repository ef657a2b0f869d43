/*
 * Gathers static entry points that build a dialog, popup or panel, pass it the caller's arguments
 * and callback, and show it; only the audio-record view and the confirm dialog are returned to the
 * caller. The fragment-based pickers get their callback first and are then shown through the given
 * FragmentManager under a fixed tag. showInterstitialThen puts an optional interstitial ad between
 * two AdCallback calls, using delays posted on a Handler of the calling thread. The remaining
 * helpers read string resources and replace a brand word with the app's name, or return fixed
 * tints that the dark-mode icon methods reuse.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bytsh.bytshlib.R;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.GoogleAdsUtils;
import com.jaltavel.v1.vo.ColorItem;
import com.jaltavel.v1.vo.LinkModel;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteHistory;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.PdfFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Static helpers that open the app's dialogs and popups.
 */
public class DialogHelper {

    /**
     * A new dialog instance is created on each call and this class does not keep it; the note and
     * callback go straight to setupReminder.
     */
    public static void showReminderDialog(Context context, Note note, IOnClickCallback callback) {
        new AddReminderDialog(context).setupReminder(note, callback);
    }

    public static void showRepeatPicker(Context context, int repeatDays, IOnClickCallback callback) {
        new NumberSelectDialog(context).show(repeatDays, callback);
    }

    /**
     * Unlike most helpers here, the callback is typed to String, so the share menu's result
     * reaches it as a String with no cast.
     */
    public static void showShareMenu(Context context, IOnClickCallback<String> callback) {
        new ShareMenuView(context).bindCallbacks(callback);
    }

    public static void showSortOrder(Context context, IOnClickCallback callback) {
        new SortOrderView(context).bindCallbacks(callback);
    }

    /**
     * timeMode is passed on unchanged; showSimpleTimePicker below is the variant that fixes it at
     * 0.
     */
    public static void showTimePicker(Context context, int hour, int minute, int timeMode, IOnClickCallback callback) {
        new TimePickerPopup(context).showTimePicker(hour, minute, timeMode, callback);
    }

    public static void showSimpleTimePicker(Context context, int hour, int minute, IOnClickCallback callback) {
        // Passes 0 (the wheel's 24-hour mode without seconds) as the timeMode to showTimePicker.
        showTimePicker(context, hour, minute, 0, callback);
    }

    public static void showUpcomingTips(Context context, IOnClickCallback callback) {
        new ImagePopup(context).show(callback);
    }

    public static void showFeatureIntro(Context context) {
        new FeatureIntroPopup(context).show();
    }

    /**
     * Shows a loaded interstitial ad between the two callback calls; without one both are called at once.
     * Because showAd and the interstitial check come first, callers get onAdClosed in every case:
     * either after the ad timer or at once from the fallback below.
     */
    public static void showInterstitialThen(Context context, boolean showAd, final AdCallback adCallback) {
        // Both conditions must hold. With showAd false, no ad is tried even if one is loaded, and
        // the fallback at the bottom runs.
        if (showAd && GoogleAdsUtils.getInstance().isInterstitialAdLoaded()) {
            // onBeforeAd runs synchronously on the calling thread, before any delay is posted.
            if (adCallback != null) {
                adCallback.onBeforeAd();
            }
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread. The 10 ms delay defers showFullAds
            // until the current message has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GoogleAdsUtils.getInstance().showFullAds();
                    // onAdClosed is posted 50 ms after showFullAds returns, so on this path it
                    // runs about 60 ms after the call. Its timing comes only from these two
                    // delays.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdCallback callback = adCallback;
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        }
                    }, 50L);
                }
            }, 10L);
            // Without this return the fallback below would also run, firing onBeforeAd and
            // onAdClosed a second time at once.
            return;
        }
        // Fallback: both callbacks fire back to back, synchronously and in the same order as on
        // the ad path. A null adCallback makes this a no-op.
        if (adCallback != null) {
            adCallback.onBeforeAd();
            adCallback.onAdClosed();
        }
    }

    public static void showInsertTools(Context context, View view, IOnClickCallback callback) {
        new InsertToolDialog(context).showWithCallback(view, callback);
    }

    /**
     * The view is returned after showWithCallback so the caller keeps a handle on this popup
     * instance.
     */
    public static AudioRecordView createAudioRecordPopup(Context context, View view, IOnClickCallback callback) {
        AudioRecordView recordView = new AudioRecordView(context);
        recordView.showWithCallback(view, callback);
        return recordView;
    }

    public static void showGuide(Context context, View view, IOnClickCallback callback) {
        new GuideDialog(context).showWithCallback(view, callback);
    }

    public static void showBackgroundImagePopup(Context context, FragmentManager fragmentManager, IOnClickCallback callback) {
        // The callback is set before show(). The tag names the fragment in the FragmentManager, so
        // it can be looked up later with findFragmentByTag.
        BackgroundPickerDialog backgroundPickerDialog = new BackgroundPickerDialog();
        backgroundPickerDialog.setCallback(callback);
        backgroundPickerDialog.show(fragmentManager, "POPUP_BACKGROUND_IMAGE");
    }

    public static void showDoodleBackgroundPicker(Context context, View view, IOnClickCallback callback) {
        new DoodleBackgroundDialog(context).showWithCallback(view, callback);
    }

    public static void showFontStylePanel(Context context, View view, NoteItem noteItem, IOnClickCallback callback) {
        new FontStylePanel(context).showPanel(view, noteItem, callback);
    }

    public static void showSideMenu(Context context, View view, IOnClickCallback callback) {
        new SideMenuDialog(context).showWithCallback(view, callback);
    }

    public static void showImageSizePopup(Context context, View view, IOnClickCallback callback) {
        new ChoiceDialog(context).showWithCallback(view, callback);
    }

    public static void showNoteInfo(Context context, View view, Note note) {
        new ItemPreviewPopup(context).show(view, note);
    }

    public static void showFileTypePicker(Context context, View view, IOnClickCallback callback) {
        new FileTypePopupView(context).showWithCallback(view, callback);
    }

    public static void showRateUsDialog(Context context) {
        new RateUsDialog(context).show();
    }

    /**
     * A new ColorStateList is built on each call. A six-digit colour string has no alpha part, so
     * parseColor makes it fully opaque.
     */
    public static ColorStateList lightAccentTint() {
        return ColorStateList.valueOf(Color.parseColor("#E5E5FD"));
    }

    /**
     * In eight-digit #AARRGGBB form the first two hex digits are the alpha channel, here CC, which
     * is 204 of 255.
     */
    public static ColorStateList translucentWhiteTint() {
        return ColorStateList.valueOf(Color.parseColor("#CCFFFFFF"));
    }

    public static String getAppString(Context context, int resId) {
        // A null context gives "" instead of throwing. The match is case-sensitive: "Open
        // tidyNotes" becomes "Open Notes", while "TidyNotes" is left as it is.
        if (context == null) return "";
        return context.getString(resId).replace("tidyNotes", "Notes");
    }

    public static String getAppStringNoContext(int resId) {
        // Uses the application context when it is set and AppState.fallbackContext otherwise; if
        // both are null, getAppLabel returns "". This goes through getAppLabel, so the app-name
        // replacement applies, not getAppString's.
        Context context = MyApplication.getAppContext();
        return getAppLabel(context == null ? AppState.fallbackContext : context, resId);
    }

    public static String getAppLabel(Context context, int resId) {
        // Returning here means nameContext below is never null: it is either the application
        // context or this non-null context.
        if (context == null) return "";
        // Order matters: "Tidy Notes" is joined into "TidyNotes" first, so the second replace
        // catches both spellings. The replacement is the library's R.string.app_name, read through
        // MyApplication.getAppContext() when it is set and through the given context otherwise,
        // with all spaces removed.
        // With an app_name of "My Notes", "Tidy Notes" becomes "MyNotes".
        Context nameContext = MyApplication.getAppContext() != null ? MyApplication.getAppContext() : context;
        return context.getString(resId).replace("Tidy Notes", "TidyNotes").replace("TidyNotes", nameContext.getString(R.string.app_name).replace(" ", ""));
    }

    public static void showFolderPicker(Context context, long folderId, IOnClickCallback callback) {
        new FolderPickerPopup(context).showFolderPicker(folderId, callback);
    }

    public static void showPdfSettings(Context context, View view, PdfFile pdfFile, IOnClickCallback callback) {
        new PdfSettingView(context).showPdfSettings(view, pdfFile, callback);
    }

    public static void showDateFormatDialog(Context context, IOnClickCallback callback) {
        new DateFormatDialog(context).setupDialog(callback);
    }

    public static void showLinkDialog(Context context, LinkModel linkModel, IOnClickCallback callback) {
        new LinkInputView(context).showLinkInput(linkModel, callback);
    }

    public static void showWidgetPreview(Context context) {
        new WidgetPreviewView(context).loadData();
    }

    public static void showBackupTips(Context context, String content, boolean restoreNow, IOnClickCallback callback) {
        new ConfirmPopup(context).showConfirmDialog(content, restoreNow, callback);
    }

    public static void showFileInfo(Context context, File file) {
        new FileInfoDialog(context).showFileDetails(file);
    }

    public static void showExportDialog(Context context, boolean isCloud, int mode, String restorePath, IOnClickCallback callback) {
        new BackupDialog(context).startAction(isCloud, mode, restorePath, callback);
    }

    public static void showMonthPicker(Context context, long timestamp, IOnClickCallback callback) {
        new MonthPickerDialog(context).showForTimestamp(timestamp, callback);
    }

    public static void showTagEditPopup(Context context, long id, String name, int type, IOnClickCallback callback) {
        new TagEditPopup(context).showEditDialog(id, name, type, callback);
    }

    public static void showLanguageDialog(Context context, IOnClickCallback callback) {
        new LanguageDialog(context).setupDialog(callback);
    }

    public static void showMoodPicker(Context context, long mood, IOnClickCallback callback) {
        // The cast keeps only the low 32 bits of mood: 4294967297L becomes 1, so values outside
        // the int range wrap.
        new ColorPickerDialog(context).show((int) mood, callback);
    }

    public static void showUpgradeDialog(Context context, IOnClickCallback callback) {
        new UpgradeDialog(context).setupDialog(callback);
    }

    public static void showColorChooser(Context context, int mode, IOnClickCallback callback) {
        new ColorChooseView(context).showColorPicker(mode, callback);
    }

    public static void showColorPalette(Context context, IOnClickCallback<ColorItem> callback) {
        new ColorPaletteView(context).showPalette(callback);
    }

    public static void showViewModeDialog(Context context, IOnClickCallback callback) {
        new ViewModeDialog(context).setupDialog(callback);
    }

    /**
     * The dialog is returned after showMessage so the caller holds the instance it shows.
     */
    public static ConfirmDialog createConfirmDialog(Context context, String message, IOnClickCallback callback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.showMessage(message, callback);
        return confirmDialog;
    }

    public static void showFacePopup(Context context, View view, FragmentManager fragmentManager, IOnClickCallback callback) {
        // Same pattern as showBackgroundImagePopup: the callback is set first, then the dialog is
        // shown under the tag "POPUP_FACE".
        FacePickerDialog facePickerDialog = new FacePickerDialog();
        facePickerDialog.setCallback(callback);
        facePickerDialog.show(fragmentManager, "POPUP_FACE");
    }

    public static void showNoteHistory(Context context, Note note, ArrayList<NoteHistory> histories, IOnClickCallback callback) {
        new NoteHistoryDialog(context).showNote(note, histories, callback);
    }

    public static void showAttachmentDownload(Context context, IOnClickCallback callback) {
        new AttachmentDownloadPanel(context).bindContent(callback);
    }

    public static void showColorPickerDialog(Context context, ColorPickerDialog2.OnColorChooseListener onColorChooseListener) {
        new ColorPickerDialog2(context).show(onColorChooseListener);
    }

    // ---- Area 1 (main screen, lists, lock) ----

    /**
     * Icon tint in dark mode: white at about 80% opacity.
     */
    public static ColorStateList darkIconTint() {
        // Delegating keeps the dark-mode icon tint and translucentWhiteTint one colour; changing
        // either one changes both.
        return translucentWhiteTint();
    }

    /**
     * Icon tint for the dark skin.
     */
    public static ColorStateList styleIconTint() {
        // Shares its colour with lightAccentTint in the same way.
        return lightAccentTint();
    }

    /**
     * The app-lock password dialog: mode 0 sets the password, mode 1 asks for it. The callback
     * gets "ok" on success.
     */
    public static void showLockDialog(Context context, int mode, View view, IOnClickCallback callback) {
        new LockPasswordDialog(context).show(mode, view, callback);
    }

    // ---- end of area 1 ----

    public interface AdCallback {
        void onAdClosed();

        /**
         * Called synchronously inside showInterstitialThen before anything is posted, on both
         * paths, so it always comes before onAdClosed.
         */
        void onBeforeAd();
    }

}
