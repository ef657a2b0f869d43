package com.bytsh.bytshlib.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker library's Utility: the small static helpers (safe conversions, toasts,
 * keyboard, files, names) this app calls. Only the members this app calls.
 */
public final class Utility {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "avi", "mov", "webm", "m4v", "wmv", "flv", "ts"};

    private Utility() {
    }

    // ---------------------------------------------------------------- safe conversions

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getSafeString(Object o) {
        return o == null ? "" : o.toString();
    }

    /** A number, or text holding one, as an int; anything else gives 0. */
    public static int getSafeInt32(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return Integer.parseInt(getSafeString(o).trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(getSafeString(o).trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** A number, or text holding one, as a long; anything else gives 0. */
    public static long getSafeLong(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(getSafeString(o).trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(getSafeString(o).trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** True for Boolean.TRUE and for the text "true" (any case). */
    public static boolean getSafeBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return "true".equalsIgnoreCase(getSafeString(o).trim());
    }

    public static String getGUID() {
        return UUID.randomUUID().toString();
    }

    // ---------------------------------------------------------------- screen

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static void toastMake(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void toastMakeError(Context context, String message) {
        toastMake(context, message, Toast.LENGTH_SHORT);
    }

    public static void toastMakeSuccess(Context context, String message) {
        toastMake(context, message, Toast.LENGTH_SHORT);
    }

    public static void hiddenInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- app

    /** The versionName of this app, or "" when the package manager does not know it. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return getSafeString(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The string resource of that name; the name itself when there is none. */
    public static String getResByStr(Context context, String resName) {
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id == 0 ? resName : context.getString(id);
    }

    public static String getNativeLangCode() {
        return Locale.getDefault().getLanguage();
    }

    // ---------------------------------------------------------------- text

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String timeParse(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** Words separated by white space; each CJK character counts as one word. */
    public static int getWordCount(String s) {
        if (s == null) return 0;
        int count = 0;
        boolean inWord = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isIdeographic(c)) {
                count++;
                inWord = false;
            } else if (Character.isWhitespace(c)) {
                inWord = false;
            } else if (!inWord) {
                count++;
                inWord = true;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- files

    /** "a/b/c.txt" gives "c.txt" with the extension, "c" without. */
    public static String getLastFileName(String path, boolean withExtension) {
        if (path == null) return "";
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!withExtension) {
            int dot = name.lastIndexOf('.');
            if (dot > 0) name = name.substring(0, dot);
        }
        return name;
    }

    /** The extension of the path's file name, without the dot; "" when it has none. */
    public static String getFileExtends(String path) {
        return getFileExtends(path, false);
    }

    /** The extension of the path's file name, with or without its dot; "" when it has none. */
    public static String getFileExtends(String path, boolean withDot) {
        String name = getLastFileName(path, true);
        int dot = name.lastIndexOf('.');
        if (dot < 0) return "";
        return withDot ? name.substring(dot) : name.substring(dot + 1);
    }

    public static boolean isVideo(String path) {
        String ext = getFileExtends(path).toLowerCase(Locale.ROOT);
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(ext)) return true;
        }
        return false;
    }

    /** Copies the stream into the file (created with its folders) and closes the stream. */
    public static void copyFile(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        copyFile(new FileInputStream(source), target);
    }

    /** Copies every public instance field of src into the same-named, same-typed public field of dst. */
    public static void copyEntity(Object src, Object dst) {
        for (Field from : src.getClass().getFields()) {
            if (Modifier.isStatic(from.getModifiers()) || Modifier.isFinal(from.getModifiers())) continue;
            try {
                Field to = dst.getClass().getField(from.getName());
                if (Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers())
                        || !to.getType().equals(from.getType())) continue;
                to.set(dst, from.get(src));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // no such field in dst: not copied
            }
        }
    }
}
