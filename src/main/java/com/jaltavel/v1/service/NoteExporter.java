/*
 * Reads and writes each note as a serialized file named after its id in the notes directory, and
 * exports all notes as plain text packed into one zip. Save, delete and export run on a shared
 * thread pool, while load runs on the caller's thread. The export walks every file in the notes
 * directory, turns each note's JSON block list into lines of text, writes one .txt per note, zips
 * them, deletes the .txt files and reports the zip path through ExportCallback.
 */
package com.jaltavel.v1.service;

import com.bytsh.bytshlib.R;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.ZipUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.SerializationUtils;
import com.jaltavel.v1.vo.UpcomingItem;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteExporter {
    public NoteExporter() {

    }

    /**
     * Three core threads, up to ten, and idle extra threads end after sixty seconds; the bounded
     * queue holds one hundred tasks, and with the default policy execute throws once threads and
     * queue are both full.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            3,//核心线程数
            10, //最大线程数
            60, //保活时间
            TimeUnit.SECONDS, //保活时间单位
            new ArrayBlockingQueue<Runnable>(100));//阻塞队列


    /**
     * Removes "<noteId>.dat" asynchronously; because the pool has several threads, a delete and a
     * save queued for the same id may finish in either order.
     */
    public static void deleteNote(long noteId) {
        NoteExporter.executor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(StoragePaths.getNotesDir() + File.separator + noteId + ".dat");
            }
        });
    }

    /**
     * Runs on the calling thread and casts whatever is read from "<noteId>.dat" to Note.
     */
    public static Note loadNote(long noteId) {
        return (Note) SerializationUtils.readSerializableFullPath(StoragePaths.getNotesDir() + File.separator + noteId + ".dat");
    }

    /**
     * A null note is ignored; otherwise it is written asynchronously to the path built from its
     * noteId, replacing any earlier file.
     */
    public static void saveNote(Note note) {
        if (note == null) {
            return;
        }
        NoteExporter.executor.execute(new Runnable() {
            @Override
            public void run() {
                String notePath = StoragePaths.getNotesDir() + File.separator + note.noteId + ".dat";
                SerializationUtils.writeSerializableFullPath(note, notePath);
            }
        });
    }


    public static void exportNotesToZip(ExportCallback callback) {
        NoteExporter.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Empties the export directory first, so earlier .txt and zip output is removed
                // before this run writes new files.
                FileUtils.deleteAllInDir(StoragePaths.getExportDir());
                File file = new File(StoragePaths.getNotesDir());
                File[] files = file.listFiles();
                List<File> txtFiles = new ArrayList<File>();
                for (File f : files) {
                    SerializationUtils serializationUtils = SerializationUtils.readSerializableFullPath(f.getAbsolutePath());
                    // Files that do not deserialize to a Note are skipped, as are notes with null
                    // or empty content.
                    if (!(serializationUtils instanceof Note)) {
                        continue;
                    }
                    Note note = (Note) serializationUtils;
                    if (Utility.isNullOrEmpty(note.noteContent)) {
                        continue;
                    }
                    // Output layout: the note name on the first line, then one line for each text
                    // block and one "--" prefixed line for each to-do item.
                    StringBuilder strDouwnNote = new StringBuilder();
                    strDouwnNote.append(note.noteName);
                    strDouwnNote.append("\n");
                    try {
                        // noteContent is a JSON array of blocks, each with a "type" and a
                        // "content"; other block types add nothing.
                        JSONArray jsonArray = new JSONArray(note.noteContent);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.optJSONObject(i);
                            String type = jo.optString("type");
                            if ("type_edittext".equals(type)) {
                                String content = jo.optString("content");
                                strDouwnNote.append(content);
                                strDouwnNote.append("\n");
                            } else if ("type_upcoming".equals(type)) {
                                // The to-do block's content is an array that Gson maps to
                                // UpcomingItem objects; only each item's content text is written.
                                JSONArray jsonArray2 = jo.optJSONArray("content");
                                String todoStr = jsonArray2.toString();
                                List<UpcomingItem> item = GsonUtils.fromJson(todoStr, new TypeToken<ArrayList<UpcomingItem>>() {
                                }.getType());
                                for (UpcomingItem upcomingItem : item) {
                                    strDouwnNote.append("--" + upcomingItem.content);
                                    strDouwnNote.append("\n");
                                }
                            }
                        }

                        String noteName = note.noteName;
                        // The name is cut to 50 characters before the characters that are not
                        // allowed in file names are removed, so the final name can be shorter than
                        // 50.
                        if (noteName.length() > 50) {
                            noteName = noteName.substring(0, 50);
                        }
                        // Removes < > : " / \ | ? *, so "a/b?c" becomes "abc".
                        noteName = noteName.replaceAll("[<>:\"/\\\\|?*]", "");
                        // A name made only of removed characters falls back to the current
                        // milliseconds followed by "-".
                        if (Utility.isNullOrEmpty(noteName)) {
                            noteName = System.currentTimeMillis() + "-";
                        }


                        File file2 = new File(StoragePaths.getExportDir() + File.separator + noteName + ".txt");
                        try (FileOutputStream fos2 = new FileOutputStream(file2)) {
                            fos2.write(strDouwnNote.toString().getBytes(StandardCharsets.UTF_8));
                        }
                        txtFiles.add(file2);
                    } catch (JSONException e) {
                        // Any failure is caught for this note alone, so one bad note is left out
                        // and the loop goes on with the next.
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                }

                // The zip is named after the library's app_name string and placed in the same
                // export directory as the .txt files.
                String fileStoragePath = StoragePaths.getExportDir() + File.separator + MyApplication.getAppContext().getString(R.string.app_name) + ".zip";
                try {
                    ZipUtils.zipFiles(txtFiles, new File(fileStoragePath));
                    // The .txt files are deleted only after zipping succeeds, so when zipping
                    // fails they stay in the export directory.
                    for (File filename : txtFiles) {
                        try {
                            filename.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Called on the pool thread, not the main thread, so callers must switch
                    // threads themselves before touching views.
                    callback.onSuccess(fileStoragePath);


                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure();
                }
            }
        });
    }


    /**
     * Receives the export result; onSuccess gets the absolute zip path, and onFailure is called
     * only when zipping or deleting the .txt files throws.
     */
    public interface ExportCallback {
        public void onSuccess(String zipFilePath);

        public void onFailure();
    }


}
