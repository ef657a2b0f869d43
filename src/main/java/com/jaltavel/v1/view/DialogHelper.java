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
     * Because showAd and the interstitial check come first, callers get onAdClosed in every case:
     * either after the ad timer or at once from the fallback below.
     */
    public static void showItemOptions(Context context, Note note, IOnClickCallback callback) {
        new AddReminderDialog(context).setupReminder(note, callback);
    }

    public static void showNumberPicker(Context context, int i, IOnClickCallback callback) {
        new NumberSelectDialog(context).show(i, callback);
    }

    public static void showTextInput(Context context, IOnClickCallback<String> callback) {
        new ShareMenuView(context).bindCallbacks(callback);
    }

    public static void showConfirmDialog(Context context, IOnClickCallback callback) {
        new SortOrderView(context).bindCallbacks(callback);
    }

    public static void showRangePicker(Context context, int i, int i2, int i3, IOnClickCallback callback) {
        new TimePickerPopup(context).showTimePicker(i, i2, i3, callback);
    }

    public static void showSimpleRangePicker(Context context, int i, int i2, IOnClickCallback callback) {
        // Passes 0 as the third value to showRangePicker.
        showRangePicker(context, i, i2, 0, callback);
    }

    public static void showListDialog(Context context, IOnClickCallback callback) {
        new ImagePopup(context).show(callback);
    }

    public static void showEmptyNotice(Context context) {
        new FeatureIntroPopup(context).show();
    }

    /** Shows a loaded interstitial ad between the two callback calls; without one both are called at once. */
    public static void showInterstitialThen(Context context, boolean showAd, final AdCallback adCallback) {
        if (showAd && GoogleAdsUtils.getInstance().isInterstitialAdLoaded()) {
            if (adCallback != null) {
                adCallback.onBeforeAd();
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread. onBeforeAd has already run synchronously,
            // before the 10 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GoogleAdsUtils.getInstance().showFullAds();
                    // onAdClosed fires on a fixed 50 ms timer after showFullAds() returns. This
                    // method waits on no ad event, so the call does not mark the ad's dismissal.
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
            return;
        }
        // With a null adCallback nothing is called here, while the ad branch above still shows the
        // ad.
        if (adCallback != null) {
            adCallback.onBeforeAd();
            adCallback.onAdClosed();
        }
    }

    public static void showAnchoredPopup(Context context, View view, IOnClickCallback callback) {
        new InsertToolDialog(context).showWithCallback(view, callback);
    }

    /**
     * Returns the view so the caller can keep a reference to the popup after it is shown.
     */
    public static AudioRecordView createAnchoredPopup(Context context, View view, IOnClickCallback callback) {
        AudioRecordView recordView = new AudioRecordView(context);
        recordView.showWithCallback(view, callback);
        return recordView;
    }

    public static void showAnchoredMenu(Context context, View view, IOnClickCallback callback) {
        new GuideDialog(context).showWithCallback(view, callback);
    }

    public static void showBackgroundImagePopup(Context context, FragmentManager fragmentManager, IOnClickCallback callback) {
        BackgroundPickerDialog backgroundPickerDialog = new BackgroundPickerDialog();
        // The callback is set before show() so it is already in place when the fragment is
        // attached.
        backgroundPickerDialog.setCallback(callback);
        // The tag names this fragment in fragmentManager, so it can be found again with
        // findFragmentByTag.
        backgroundPickerDialog.show(fragmentManager, "POPUP_BACKGROUND_IMAGE");
    }

    public static void showHintPopup(Context context, View view, IOnClickCallback callback) {
        new DoodleBackgroundDialog(context).showWithCallback(view, callback);
    }

    public static void showItemEditor(Context context, View view, NoteItem noteItem, IOnClickCallback callback) {
        new FontStylePanel(context).showPanel(view, noteItem, callback);
    }

    public static void showSortPopup(Context context, View view, IOnClickCallback callback) {
        new SideMenuDialog(context).showWithCallback(view, callback);
    }

    public static void showFilterPopup(Context context, View view, IOnClickCallback callback) {
        new ChoiceDialog(context).showWithCallback(view, callback);
    }

    public static void showItemPreview(Context context, View view, Note note) {
        new ItemPreviewPopup(context).show(view, note);
    }

    public static void showMorePopup(Context context, View view, IOnClickCallback callback) {
        new FileTypePopupView(context).showWithCallback(view, callback);
    }

    public static void showIntroDialog(Context context) {
        new RateUsDialog(context).show();
    }

    public static ColorStateList lightAccentTint() {
        return ColorStateList.valueOf(Color.parseColor("#E5E5FD"));
    }

    public static ColorStateList translucentWhiteTint() {
        // In #AARRGGBB form, alpha 0xCC is 204 of 255, so this is white at about 80% opacity.
        return ColorStateList.valueOf(Color.parseColor("#CCFFFFFF"));
    }

    public static String getAppString(Context context, int i) {
        // A null context gives an empty string instead of a lookup. The replacement is
        // case-sensitive and covers every occurrence: "Open tidyNotes" becomes "Open Notes", while
        // "TidyNotes" is left as is.
        if (context == null) return "";
        return context.getString(i).replace("tidyNotes", "Notes");
    }

    public static String getAppStringNoContext(int i) {
        // Uses the application context, or AppState.fallbackContext when that is null. The text
        // goes through getAppLabel, so that brand replacement applies, not the "tidyNotes" one in
        // getAppString. If both contexts are null the result is "".
        Context context = MyApplication.getAppContext();
        return getAppLabel(context == null ? AppState.fallbackContext : context, i);
    }

    public static String getAppLabel(Context context, int i) {
        if (context == null) return "";
        // Order matters: "Tidy Notes" is joined into "TidyNotes" first, so the second replace
        // catches both spellings. The replacement is the library's R.string.app_name, read through
        // MyApplication.getAppContext() when it is set and through the given context otherwise,
        // with all spaces removed.
        // With an app_name of "My Notes", "Tidy Notes" becomes "MyNotes".
        Context nameContext = MyApplication.getAppContext() != null ? MyApplication.getAppContext() : context;
        return context.getString(i).replace("Tidy Notes", "TidyNotes").replace("TidyNotes", nameContext.getString(R.string.app_name).replace(" ", ""));
    }

    public static void showDateDialog(Context context, long j, IOnClickCallback callback) {
        new FolderPickerPopup(context).showFolderPicker(j, callback);
    }

    public static void showTagEditor(Context context, View view, PdfFile pdfFile, IOnClickCallback callback) {
        new PdfSettingView(context).showPdfSettings(view, pdfFile, callback);
    }

    public static void showPasswordDialog(Context context, IOnClickCallback callback) {
        new DateFormatDialog(context).setupDialog(callback);
    }

    public static void showLinkDialog(Context context, LinkModel linkModel, IOnClickCallback callback) {
        new LinkInputView(context).showLinkInput(linkModel, callback);
    }

    public static void showWelcomeDialog(Context context) {
        new WidgetPreviewView(context).loadData();
    }

    public static void showRenameDialog(Context context, String str, boolean z, IOnClickCallback callback) {
        new ConfirmPopup(context).showConfirmDialog(str, z, callback);
    }

    public static void showFileInfo(Context context, File file) {
        new FileInfoDialog(context).showFileDetails(file);
    }

    public static void showExportDialog(Context context, boolean z, int i, String str, IOnClickCallback callback) {
        new BackupDialog(context).startAction(z, i, str, callback);
    }

    public static void showNoteMenu(Context context, long j, IOnClickCallback callback) {
        new MonthPickerDialog(context).showForTimestamp(j, callback);
    }

    public static void showAlarmDialog(Context context, long j, String str, int i, IOnClickCallback callback) {
        new TagEditPopup(context).showEditDialog(j, str, i, callback);
    }

    public static void showBackupDialog(Context context, IOnClickCallback callback) {
        new LanguageDialog(context).setupDialog(callback);
    }

    public static void showTaskMenu(Context context, long j, IOnClickCallback callback) {
        // The cast keeps only the low 32 bits of j: 4294967297L becomes 1, so values outside the
        // int range wrap.
        new ColorPickerDialog(context).show((int) j, callback);
    }

    public static void showSyncDialog(Context context, IOnClickCallback callback) {
        new UpgradeDialog(context).setupDialog(callback);
    }

    public static void showPriorityDialog(Context context, int i, IOnClickCallback callback) {
        new ColorChooseView(context).showColorPicker(i, callback);
    }

    public static void showCategoryPicker(Context context, IOnClickCallback<ColorItem> callback) {
        new ColorPaletteView(context).showPalette(callback);
    }

    public static void showThemeDialog(Context context, IOnClickCallback callback) {
        new ViewModeDialog(context).setupDialog(callback);
    }

    public static ConfirmDialog createTextDialog(Context context, String str, IOnClickCallback callback) {
        // Returns the dialog after showing it, so the caller can keep a reference to it.
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.showMessage(str, callback);
        return confirmDialog;
    }

    public static void showFacePopup(Context context, View view, FragmentManager fragmentManager, IOnClickCallback callback) {
        FacePickerDialog facePickerDialog = new FacePickerDialog();
        facePickerDialog.setCallback(callback);
        facePickerDialog.show(fragmentManager, "POPUP_FACE");
    }

    public static void showMultiSelect(Context context, Note note, ArrayList<NoteHistory> arrayList, IOnClickCallback callback) {
        new NoteHistoryDialog(context).showNote(note, arrayList, callback);
    }

    public static void showDeleteDialog(Context context, IOnClickCallback callback) {
        new AttachmentDownloadPanel(context).bindContent(callback);
    }

    public static void showSearchDialog(Context context, ColorPickerDialog2.OnColorChooseListener onColorChooseListener) {
        new ColorPickerDialog2(context).show(onColorChooseListener);
    }

    // ---- Area 1 (main screen, lists, lock) ----

    /**
     * Icon tint in dark mode: white at about 80% opacity.
     */
    public static ColorStateList darkIconTint() {
        return translucentWhiteTint();
    }

    /**
     * Icon tint for the dark skin.
     */
    public static ColorStateList styleIconTint() {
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

    /**
     * When the callback is non-null, showInterstitialThen calls each method exactly once,
     * onBeforeAd first and onAdClosed after.
     */
    public interface AdCallback {
        void onAdClosed();

        void onBeforeAd();
    }

}
