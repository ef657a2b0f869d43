package com.jaltavel.v1.vo;

/**
 * Keys, actions, request codes and colours shared by the screens. Where the code writes a value
 * under one name and reads it under another, both names hold the same value.
 */
public final class AppConstants {
    private AppConstants() {
    }

    // ---------------------------------------------------------------- preference keys
    public static final String KEY_LAUNCH_COUNT = "KEY_LAUNCH_COUNT";
    public static final String KEY_TIP_COUNT = "KEY_TIP_COUNT";
    /** Theme name ("Default" ... "Holiday"); written by ThemeActivity, read by the base activity. */
    public static final String KEY_THEME = "KEY_THEME";
    public static final String KEY_THEME_NAME = KEY_THEME;
    /** Dark mode, int 1 = on; written by Settings, read at start. */
    public static final String KEY_THEME_STYLE = "KEY_THEME_STYLE";
    public static final String DARK_MODE = KEY_THEME_STYLE;
    public static final String DARK_MODE_KEY = KEY_THEME_STYLE;
    /** Note order clause such as "noteModifyDate desc". */
    public static final String KEY_SORT_ORDER = "KEY_SORT_ORDER";
    public static final String KEY_NOTE_SORT = KEY_SORT_ORDER;
    public static final String KEY_SORT_TYPE = KEY_SORT_ORDER;
    /** Card display mode 3/4/5 (ViewModeDialog, NoteAdapter). */
    public static final String KEY_VIEW_MODE = "KEY_VIEW_MODE";
    public static final String VIEW_MODE = KEY_VIEW_MODE;
    public static final String KEY_DISPLAY_MODE = KEY_VIEW_MODE;
    /** Column count of the note list, 1 = list, 2 = grid. */
    public static final String KEY_LIST_MODE = "KEY_LIST_MODE";
    public static final String KEY_SHOW_ADS = "KEY_SHOW_ADS";
    public static final String KEY_SHOW_OPEN_AD = "KEY_SHOW_OPEN_AD";
    public static final String KEY_SHOW_GUIDE = "KEY_SHOW_GUIDE";
    public static final String KEY_SHOW_TODO_GUIDE = "KEY_SHOW_TODO_GUIDE";
    public static final String KEY_FIRST_DIALOG = "KEY_FIRST_DIALOG";
    public static final String KEY_PROMPT_DONE = "KEY_PROMPT_DONE";
    public static final String KEY_STORED_VALUE = "KEY_STORED_VALUE";
    /** Whether an app-lock password is set (boolean). */
    public static final String KEY_LOCK_ENABLED = "KEY_LOCK_ENABLED";
    public static final String KEY_HAS_PASSWORD = KEY_LOCK_ENABLED;
    public static final String LOCK_ENABLED_KEY = KEY_LOCK_ENABLED;
    /** Security question settings; also used as system-parameter names in the database. */
    public static final String SECURITY_QUESTION = "SECURITY_QUESTION";
    public static final String SECURITY_ANSWER = "SECURITY_ANSWER";
    public static final String SECURITY_QUESTION_TIME = "SECURITY_QUESTION_TIME";
    public static final String EXPORT_ALL_UNLOCKED = "EXPORT_ALL_UNLOCKED";
    /** Date pattern of the note list; written by DateFormatDialog, read by UserSettings. */
    public static final String KEY_DATE_FORMAT = "KEY_DATE_FORMAT";
    public static final String DATE_FORMAT = KEY_DATE_FORMAT;
    /** Image width in notes; written by ChoiceDialog, read by UserSettings.getDefaultTab(). */
    public static final String KEY_DEFAULT_TAB = "KEY_DEFAULT_TAB";
    public static final String KEY_CHOICE = KEY_DEFAULT_TAB;
    public static final int IMAGE_WIDTH_HALF = 1;
    public static final int IMAGE_WIDTH_FULL = 2;
    public static final int CHOICE_FIRST = IMAGE_WIDTH_HALF;
    public static final int CHOICE_SECOND = IMAGE_WIDTH_FULL;
    public static final int IMAGE_SIZE_SMALL = IMAGE_WIDTH_HALF;
    public static final int IMAGE_SIZE_LARGE = IMAGE_WIDTH_FULL;
    public static final int DEFAULT_TAB = IMAGE_WIDTH_FULL;
    public static final String KEY_DEFAULT_COLUMNS = "KEY_DEFAULT_COLUMNS";
    /** Prefix + noteId: the widget ids showing that note, "w1,w2,". */
    public static final String NOTE_WIDGET_IDS = "NOTE_WIDGET_IDS_";
    public static final String WIDGET_IDS_KEY_PREFIX = NOTE_WIDGET_IDS;
    public static final String NOTE_WIDGET_IDS_PREFIX = NOTE_WIDGET_IDS;
    public static final String KEY_AUTO_FOCUS = "KEY_AUTO_FOCUS";
    public static final String KEY_BACKGROUND_TIP_SHOWN = "KEY_BACKGROUND_TIP_SHOWN";
    public static final String KEY_EXTRAS_TIP_SHOWN = "KEY_EXTRAS_TIP_SHOWN";
    public static final String KEY_SAVE_COUNT = "KEY_SAVE_COUNT";
    public static final String KEY_SAVE_NOTE_COUNT = "KEY_SAVE_NOTE_COUNT";
    public static final String BACKGROUND_PACKAGE_KEY = "BACKGROUND_PACKAGE_KEY";
    public static final String PDF_LIBS_READY = "PDF_LIBS_READY";
    public static final String KEY_FONT_PREF = "KEY_FONT_PREF";
    public static final String KEY_LONG_PRESS_TIP_COUNT = "KEY_LONG_PRESS_TIP_COUNT";
    public static final String RECENT_COLORS = "RECENT_COLORS";
    public static final String KEY_RATED = "KEY_RATED";
    public static final String KEY_RATE_DIALOG_SHOWN = "KEY_RATE_DIALOG_SHOWN";
    /** Folder background path (prefix + folderId) and, alone, the signed-in account. */
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_USER_NAME_SAVED = "KEY_USER_NAME_SAVED";
    public static final String KEY_USER_DATA = "KEY_USER_DATA";
    public static final String KEY_USER_DATA_SAVED = "KEY_USER_DATA_SAVED";
    /** Login: LoginActivity writes the account and user id, the sync screen reads them. */
    public static final String KEY_LOGIN_TOKEN = "KEY_LOGIN_TOKEN";
    public static final String SP_KEY_ACCOUNT = KEY_USER_NAME;
    public static final String SP_KEY_USER_ID = KEY_LOGIN_TOKEN;
    public static final String KEY_ACCOUNT_NAME = "KEY_ACCOUNT_NAME";
    /** Last backup time; written as Constants.KEY_LAST_BACKUP_TIME. */
    public static final String KEY_BACKUP_TIME = "KEY_BACKUP_TIME";
    public static final String KEY_SHOW_BACKUP_PATH = "KEY_SHOW_BACKUP_PATH";
    /** Local backup done; written as Constants.KEY_LOCAL_BACKUP_DONE. */
    public static final String KEY_LOCAL_BACKUP_ENABLED = "KEY_LOCAL_BACKUP_ENABLED";

    // ---------------------------------------------------------------- broadcast actions
    public static final String ACTION_NOTE_CHANGED = "ACTION_NOTE_CHANGED";
    public static final String ACTION_NOTE_UPDATED = ACTION_NOTE_CHANGED;
    public static final String ACTION_FOLDER_CHANGED = "ACTION_FOLDER_CHANGED";
    public static final String ACTION_NOTES_CHANGED = "ACTION_NOTES_CHANGED";
    /** Sent after deleting, recovering, re-sorting or (un)locking notes: the lists reload. */
    public static final String DELETE_NOTE = ACTION_NOTES_CHANGED;
    public static final String ACTION_NOTE_RECOVERED = ACTION_NOTES_CHANGED;
    public static final String ACTION_SORT_CHANGED = ACTION_NOTES_CHANGED;
    public static final String ACTION_LOCK_CHANGED = ACTION_NOTES_CHANGED;
    public static final String ACTION_RECREATE = "ACTION_RECREATE";
    public static final String ACTION_THEME_CHANGED = ACTION_RECREATE;
    /** Quick-action notification: MainActivity sends, MyReceiver handles. */
    public static final String ACTION_NEW_NOTE = "ACTION_NEW_NOTE";
    public static final String ACTION_NEW_TODO = "ACTION_NEW_TODO";
    public static final String ACTION_NEW_DRAW = "ACTION_NEW_DRAW";
    public static final String ACTION_NEW_IMAGE = "ACTION_NEW_IMAGE";
    public static final String ACTION_CANCEL_NOTIFICATION = "ACTION_CANCEL_NOTIFICATION";
    public static final String ACTION_NOTIFY_ATTACH = ACTION_NEW_NOTE;
    public static final String ACTION_NOTIFY_TODO = ACTION_NEW_TODO;
    public static final String ACTION_NOTIFY_BRUSH = ACTION_NEW_DRAW;
    public static final String ACTION_NOTIFY_IMAGE = ACTION_NEW_IMAGE;
    public static final String ACTION_NOTIFY_CLOSE = ACTION_CANCEL_NOTIFICATION;
    /** An edited PDF: PdfPreviewCallback sends, the note editor re-binds the block. */
    public static final String ACTION_FILE_CONVERTED = "ACTION_FILE_CONVERTED";
    public static final String ACTION_PDF_EDITED = ACTION_FILE_CONVERTED;
    public static final String ACTION_EDIT_NOTE = ACTION_FILE_CONVERTED;
    /** Calendar permission granted: the note editor sends, the reminder dialog waits for it. */
    public static final String ACTION_PERMISSION_GRANTED = "ACTION_PERMISSION_GRANTED";
    public static final String ACTION_CALENDAR_CHANGED = ACTION_PERMISSION_GRANTED;
    public static final String BACKGROUND_CHANGED_ACTION = "BACKGROUND_CHANGED_ACTION";
    public static final String ACTION_EXIT_NATIVE_AD_LOADED = "ACTION_EXIT_NATIVE_AD_LOADED";

    // ---------------------------------------------------------------- request codes
    /** CropImageActivity's result, under every name its starters check. */
    public static final int REQUEST_CODE_CROP_IMAGE = 1001;
    public static final int REQUEST_CODE_CROP = REQUEST_CODE_CROP_IMAGE;
    public static final int REQUEST_CODE_EDIT_IMAGE = REQUEST_CODE_CROP_IMAGE;
    public static final int REQUEST_CROP_IMAGE = REQUEST_CODE_CROP_IMAGE;
    /** MultiplyPreviewActivity's result, as the note editor checks it. */
    public static final int REQUEST_CODE_MULTIPLY_PREVIEW = 1002;
    public static final int REQUEST_EDIT_IMAGE = REQUEST_CODE_MULTIPLY_PREVIEW;
    public static final int REQUEST_DRAW = 1003;
    public static final int REQUEST_CODE_DOODLE = 1004;
    public static final int REQUEST_CODE_MARKUP = 1005;
    public static final int REQUEST_RINGTONE = 1006;
    public static final int REQUEST_WIDGET_UPDATE = 1007;
    public static final int REQUEST_NOTE_DETAIL = 1008;
    public static final int REQUEST_CATEGORY = 1009;
    public static final int REQUEST_CODE_CATEGORY = REQUEST_CATEGORY;
    /** A picked backup file: BackupHistoryActivity starts the picker, BackupSyncActivity handles it. */
    public static final int REQUEST_OPEN_FILE = 1010;
    public static final int REQUEST_BACKUP_FILE = REQUEST_OPEN_FILE;
    public static final int REQUEST_GOOGLE_SIGN_IN = 1011;
    public static final int REQUEST_RETRY_CLICK = 1012;
    /** ImportActivity's picked images ("arrayImages"), as the note editor and the page list check it. */
    public static final int REQUEST_CODE_IMPORT_IMAGE = 258;
    /** ImportActivity's single image for the note editor's custom background. */
    public static final int REQUEST_CODE_CHOOSE_BG = 4130;
    /** WRITE_CALENDAR with READ_CALENDAR, asked for by BaseFragmentActivity and AddReminderDialog. */
    public static final int REQUEST_CALENDAR_PERMISSION = 16781568;

    public static final int NOTIFICATION_ID = 20001;

    // ---------------------------------------------------------------- colours and settings
    public static final String WHITE_GRADIENT = "#FFFFFF,#F5F5F5";
    public static final String WHITE_GRADIENT_ALT = "#FAFAFA,#FFFFFF";
    public static final String DARK_GRADIENT = "#30323E,#30323E";
    /** Default note background colours of the device type; set at start. */
    public static String themeColors = "#FFFFFF,#FFFFFF";
    /** JPEG quality (0-100) of saved images. */
    public static int jpegQuality = 90;
}
