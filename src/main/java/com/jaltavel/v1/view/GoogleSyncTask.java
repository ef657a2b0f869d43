/*
 * Syncs notes with the cloud service on a background thread, reporting to its BackupDialog through
 * that dialog's posting methods. It lists the cloud files once, uploads local attachments with no
 * cloud reference, and downloads missing cloud attachments and the cloud database. It then merges
 * the downloaded database's folders, tags, newer notes, Drive file links and sync settings into
 * the local database. Last, it uploads the local database with a new flag and broadcasts
 * ACTION_DATA_RESTORED. A failed listing dismisses silently; a failed upload, download or merge
 * ends with a sync_fail toast.
 */
package com.jaltavel.v1.view;

import static com.jaltavel.v1.vo.Constants.KEY_SYNC_ACCOUNT;
import static com.jaltavel.v1.vo.Constants.KEY_SYNC_COUNT;
import static com.jaltavel.v1.vo.Constants.KEY_SYNC_ENABLED;
import static com.jaltavel.v1.vo.Constants.KEY_SYNC_EXTRA;
import static com.jaltavel.v1.vo.Constants.KEY_SYNC_FOLDER;
import static com.jaltavel.v1.vo.Constants.KEY_SYNC_TIME;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.api.services.drive.model.FileList;

import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.activity.BaseThisActivity;
import com.jaltavel.v1.backup.IBackupService;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.AudioItem;
import com.jaltavel.v1.vo.Constants;
import com.jaltavel.v1.vo.DriveFileRel;
import com.jaltavel.v1.vo.DriveFileRel2;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.Tag;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

class GoogleSyncTask implements Runnable {
    /**
     * The dialog supplies the context, the service class, and the progress and result channels;
     * flag is stored as PARAM_NAME_DB_FLAG on success.
     */
    final BackupDialog dialog;
    final String flag;

    GoogleSyncTask(BackupDialog dialog, String flag) {
        this.dialog = dialog;
        this.flag = flag;
    }

    /**
     * Same canonical-path test as in BackupDialog: the target must resolve below dir plus a
     * separator, and an IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void run() {
        boolean succeed = true;
        Analytics.logEvent("GOOGLE_SYNC_START");
        List<Note> notes = NoteDatabase.getInstance().queryNotesInFolder(-1, "", "", 0);
        // min starts at 1 and adds one per record, image or pdf item across all notes, videos and
        // missing files included; it forms part of the progress maximum. Two notes with 3 images
        // and 1 record give 5.
        int min = 1;
        for (Note n : notes) {
            try {
                JSONArray jsonArray = new JSONArray(n.noteContent);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String type = jsonObject.optString("type");
                    if ("type_record".equals(type)) {
                        min += 1;
                    } else if ("type_image".equals(type)) {
                        min += 1;
                    } else if ("type_pdf".equals(type)) {
                        min += 1;
                    }
                }
            } catch (JSONException e) {
                // Unparseable content adds nothing to the count.
                e.printStackTrace();
            }
        }
        ArrayList<com.google.api.services.drive.model.File> needUploadFiles = new ArrayList<>();

        //云端数据库文件 id
        String dbUrl = "";

        // Every later step reuses this one listing; without it the dialog is dismissed with no
        // toast.
        FileList fileList = IBackupService.sharedInstance(dialog.context, dialog.backupServiceClass).getAllFiles(dialog.context);
        if (fileList == null || fileList.getFiles() == null) {
            //初始化失败
            dialog.notifyDismiss();
            return;

        } else {
            //下载
            for (com.google.api.services.drive.model.File driveFile : fileList.getFiles()) {
                // The sqlite-type file is the cloud database: its id is kept in dbUrl for the
                // final upload, and it is always queued for download.
                if ("application/sqlite".equals(driveFile.getMimeType())) {
                    dbUrl = driveFile.getId();
                    needUploadFiles.add(driveFile);
                } else {
                    //如果 databases 中不包含此 id，且文件不存在，则需要下载附件
                    boolean isDriveFileIn = NoteDatabase.getInstance().isDriveFileExists(driveFile.getId());
                    // Other files are queued for download only when the local database has no
                    // record of the id and no file exists at the path built from the type's
                    // directory and the Drive name.
                    String localPath = "";
                    if ("audio/audio/x-wav".equals(driveFile.getMimeType())) {
                        localPath = StoragePaths.getAudioDir() + File.separator + driveFile.getName();
                    } else if ("application/pdf".equals(driveFile.getMimeType())) {
                        localPath = StoragePaths.getPdfDir() + File.separator + driveFile.getName();
                    } else if ("image/jpeg".equals(driveFile.getMimeType())) {
                        localPath = StoragePaths.getImageDir() + File.separator + driveFile.getName();
                    }
                    if (!isDriveFileIn) {
                        if (!FileUtils.isFileExists(localPath)) {
                            needUploadFiles.add(driveFile);
                        }
                    }
                }
            }
        }

        int progress = 0;
        // The maximum is the item count plus queued downloads. Progress starts at 0 and advances
        // once per attachment found on disk and once per queued download, zips included.
        dialog.setMax(min + needUploadFiles.size());
        //如果本地有文件，而云端没有，就上传
        for (Note n : notes) {
            try {
                JSONArray jsonArray = new JSONArray(n.noteContent);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String type = jsonObject.optString("type");
                    String path = "";
                    if ("type_record".equals(type)) {
                        String jsonString = jsonObject.optString("content");
                        // A record whose content is not an object names no file to upload.
                        if (jsonObject.optJSONObject("content") == null) {
                            continue;
                        }
                        jsonString = jsonObject.optJSONObject("content").toString();
                        AudioItem audioItem = GsonUtils.fromJson(jsonString, AudioItem.class);
                        path = audioItem.path;
                    } else if ("type_image".equals(type)) {
                        path = jsonObject.optString("content");
                        // Paths that Utility.isVideo accepts, checked in lower case, are left out
                        // of the upload.
                        if (Utility.isVideo(path.toLowerCase(Locale.ROOT))) {
                            //视频不上传
                            path = "";
                        }
                    } else if ("type_pdf".equals(type)) {
                        path = jsonObject.optString("content");
                    } else {
                        path = "";
                    }
                    // Only attachments present on disk are handled, and each one advances progress
                    // whether it is uploaded or not.
                    if (FileUtils.isFileExists(path)) {
                        //看是否需要远程上传
                        String googleId = NoteDatabase.getInstance().getDriveFileIds(path);
                        //再判断云端是否有此依赖文件
                        boolean hasReference = false;
                        // getDriveFileIds gives the Drive ids stored for this path; with none,
                        // hasReference stays false and the file is uploaded.
                        if (!Utility.isNullOrEmpty(googleId)) {
                            hasReference = dialog.hasFileReference(fileList, googleId);
                        }
                        if (!hasReference) {
                            // A false result throws, so the generic catch below ends the whole
                            // sync; the upload is passed this note's id.
                            if (!IBackupService.sharedInstance(dialog.context, dialog.backupServiceClass).uploadFiles(dialog.context, path, n.noteId, "", true)) {
                                throw new IOException("upload failed: " + path);
                            }
                        }
                        // Post-increment sends the value before adding, so the first report is
                        // position 0.
                        dialog.setProgress(progress++);
                    }
                }
            } catch (JSONException e) {
                // Content that fails to parse has no attachments to upload.
                e.printStackTrace();
            } catch (Exception e) {
                // A failed upload ends the sync with an error toast, as a failed download does.
                e.printStackTrace();
                dialog.sendError(dialog.context.getString(R.string.sync_fail));
                return;
            }
        }

        String dbPath = "";
        for (com.google.api.services.drive.model.File driveFile : needUploadFiles) {
            // Zips are what BackupDialog uploads as backups; here they only advance progress.
            if ("application/zip".equals(driveFile.getMimeType())) {
                dialog.setProgress(progress++);
                continue;
            }
            // Default target is the temp directory; typed files go to their attachment directory,
            // and the database to getTempDir("db").
            String localPath = StoragePaths.getTempDir("");
            if ("image/jpeg".equals(driveFile.getMimeType())) {
                localPath = StoragePaths.getImageDir();
            } else if ("application/pdf".equals(driveFile.getMimeType())) {
                localPath = StoragePaths.getPdfDir();
            } else if ("audio/audio/x-wav".equals(driveFile.getMimeType())) {
                localPath = StoragePaths.getAudioDir();
            } else if ("application/sqlite".equals(driveFile.getMimeType())) {
                //如果是下载数据库，先下载到临时文件夹，然后将结果同步到系统，再备份回来
                dbPath = StoragePaths.getTempDir("db");
                localPath = dbPath;
            }

            String baseDir = localPath;
            localPath = localPath + File.separator + driveFile.getName();
            // The Drive name is joined onto the directory, so a name resolving elsewhere, such as
            // "../x.jpg", fails the check and ends the sync with sync_fail.
            if (!isInsideDir(baseDir, localPath)) {
                dialog.sendError(dialog.context.getString(R.string.sync_fail));
                return;
            }
            // Downloads run in list order; a failure ends the sync with sync_fail, and files
            // downloaded earlier stay in place.
            boolean isDownloadSucceed = IBackupService.sharedInstance(dialog.context, dialog.backupServiceClass).downloadFile(driveFile.getId(), localPath);
            if (!isDownloadSucceed) {
                dialog.sendError(dialog.context.getString(R.string.sync_fail));
                return;
            }
            // A name ending in ".db" replaces dbPath with the full file path, which the merge
            // below opens.
            if (localPath.endsWith(".db")) {
                dbPath = localPath;
            }
            dialog.setProgress(progress++);
        }

        // The merge runs only when a database was downloaded; the file is opened read-only and
        // closed in finally.
        if (!Utility.isNullOrEmpty(dbPath)) {
            //合并 db
            SQLiteDatabase fileDb = null;
            try {
                fileDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
                //只合并更新的笔记
                List<Note> noteList = NoteDatabase.cursorToList(fileDb.rawQuery("select * from note", null), Note.class);
                List<Folder> folderList = NoteDatabase.cursorToList(fileDb.rawQuery("select * from folder", null), Folder.class);
                for (Folder folder : folderList) {
                    Folder f = NoteDatabase.getInstance().findFolder(folder.guid, folder.folderName);
                    // Folders match by guid and name. Local updateDate 100 against cloud 200 keeps
                    // the local id and saves the cloud row over it; local 300 against cloud 200
                    // with the same name also keeps the local id and the local isDefault. Any
                    // other case sets id 0, and saveEntity fills in a new id, as the note code
                    // below reads back.
                    if (f != null && (f.updateDate < folder.updateDate || f.folderName.equals(folder.folderName))) {
                        folder.folderId = f.folderId;
                        //本地较新时保留本地的默认标记
                        if (f.updateDate > folder.updateDate) {
                            folder.isDefault = f.isDefault;
                        }
                    } else {
                        folder.folderId = 0;
                    }
                    NoteDatabase.getInstance().saveEntity(folder);
                }

                List<Tag> tagList = NoteDatabase.cursorToList(fileDb.rawQuery("select * from tag", null), Tag.class);
                for (Tag tag : tagList) {
                    Tag t = NoteDatabase.getInstance().findTag(tag.guid, tag.tagName);
                    // Tags follow the folder rule, without the default flag.
                    if (t != null && (t.updateDate < tag.updateDate || t.tagName.equals(tag.tagName))) {
                        tag.tagId = t.tagId;
                    } else {
                        tag.tagId = 0;
                    }
                    NoteDatabase.getInstance().saveEntity(tag);
                }

                for (Note note : noteList) {
                    boolean isNewNote = true;
                    Note oldNote = NoteDatabase.getInstance().findNoteByGuid(note.guid);
                    if (oldNote != null) {
                        // Notes match by guid; a cloud note replaces the local one only when its
                        // noteModifyDate is strictly later, such as 500 over 400. An equal or
                        // older one is skipped, along with its folder and tag remapping.
                        if (oldNote.noteModifyDate < note.noteModifyDate) {
                            note.noteId = oldNote.noteId;
                        } else {
                            //如果不是新的，就不接着跑了
                            continue;
                        }
                        isNewNote = false;
                    }

                    //保证文件夹
                    Folder folderQueryFromFile = (Folder) NoteDatabase.cursorToObject(fileDb.rawQuery("select * from folder where folderId=" + note.folderId, null), Folder.class);
                    if (folderQueryFromFile != null) {
                        Folder oldFolder = NoteDatabase.getInstance().findFolder(folderQueryFromFile.guid, folderQueryFromFile.folderName);
                        if (oldFolder != null) {
                            //如果文件夹已经存在了，就不要更新了
                            note.folderId = oldFolder.folderId;
                        } else {
                            folderQueryFromFile.folderId = 0;
                            NoteDatabase.getInstance().saveEntity(folderQueryFromFile);
                            note.folderId = folderQueryFromFile.folderId;
                        }
                    }

                    if (!Utility.isNullOrEmpty(note.tagIds)) {
                        // Rebuilt as a comma-wrapped list of local ids: cloud "3,7" becomes
                        // ",12,15," when those tags map to local 12 and 15. Ids with no row in the
                        // cloud tag table are dropped.
                        String tagIds = ",";
                        //保证标签
                        for (String tagId : note.tagIds.split(",")) {
                            if (Utility.isNullOrEmpty(tagId)) {
                                continue;
                            }
                            Tag tagQueryFromDb = null;
                            Tag t = (Tag) NoteDatabase.cursorToObject(fileDb.rawQuery("select * from tag where tagId=?", new String[]{tagId}), Tag.class);
                            if (t != null) {
                                tagQueryFromDb = NoteDatabase.getInstance().findTag(t.guid, t.tagName);
                            }

                            if (tagQueryFromDb != null) {
                                tagIds += tagQueryFromDb.tagId + ",";
                            } else {
                                if (t != null) {
                                    t.tagId = 0;
                                    NoteDatabase.getInstance().saveEntity(t);
                                    tagIds += t.tagId + ",";
                                }
                            }
                        }
                        note.tagIds = tagIds;
                    }
                    if (isNewNote) {
                        // Set only after remapping, so a new note is saved as an added row rather
                        // than over an existing one.
                        note.noteId = 0;
                    }
                    NoteDatabase.getInstance().saveEntity(note);

                    //为有提醒的笔记重新设置提醒
                    if (note.remindTime > 0 && dialog.context instanceof BaseThisActivity) {
                        ((BaseThisActivity) dialog.context).runOnUiThread(new ReminderRunnable(this, note));
                    }
                }

                // Drive file links with a nonempty googleFileId are copied over as they are.
                List<DriveFileRel> list = NoteDatabase.cursorToList(fileDb.rawQuery("select * from drive_file_rel where googleFileId is not null and googleFileId <>'' ", null), DriveFileRel.class);
                for (DriveFileRel d : list) {
                    NoteDatabase.getInstance().saveEntity(d);
                }

                //如果有同步信息，更新同步
                //只在更新时间大于本地时间，才会更新
                long localSyncDate = Utility.getSafeLong(NoteDatabase.getInstance().getSystemParam(KEY_SYNC_TIME));
                // A missing cloud row counts as 0, which never beats the local time; a cloud time
                // of 2000 against a local 1500 brings the settings across.
                DriveFileRel2 syncRecord = (DriveFileRel2) NoteDatabase.cursorToObject(fileDb.rawQuery(String.format("select * from td_system_param where param_name='%s'", KEY_SYNC_TIME), null), DriveFileRel2.class);
                long fileSyncDate = 0;
                if (syncRecord != null) {
                    fileSyncDate = Utility.getSafeLong(syncRecord.paramValue);
                }
                if (fileSyncDate > localSyncDate) {
                    syncRecord = (DriveFileRel2) NoteDatabase.cursorToObject(fileDb.rawQuery(String.format("select * from td_system_param where param_name='%s'", KEY_SYNC_ENABLED), null), DriveFileRel2.class);
                    boolean fileSyncEnabled = false;
                    if (syncRecord != null) {
                        fileSyncEnabled = "true".equals(syncRecord.paramValue);
                    }

                    // Each parameter lookup reads one row by name into DriveFileRel2; the cursor
                    // is closed once its row is read.
                    Cursor syncCursor = fileDb.rawQuery(String.format("select * from td_system_param where param_name='%s'", KEY_SYNC_COUNT), null);
                    syncRecord = (DriveFileRel2) NoteDatabase.cursorToObject(syncCursor, DriveFileRel2.class);
                    int fileSyncCount = 0;
                    if (syncRecord != null) {
                        fileSyncCount = Utility.getSafeInt32(syncRecord.paramValue);
                    }
                    syncCursor.close();

                    String fileSyncAccount = "";
                    syncCursor = fileDb.rawQuery(String.format("select * from td_system_param where param_name='%s'", KEY_SYNC_ACCOUNT), null);
                    syncRecord = (DriveFileRel2) NoteDatabase.cursorToObject(syncCursor, DriveFileRel2.class);
                    if (syncRecord != null) {
                        fileSyncAccount = syncRecord.paramValue;
                    }
                    syncCursor.close();

                    String fileSyncFolder = "";
                    syncCursor = fileDb.rawQuery(String.format("select * from td_system_param where param_name='%s'", KEY_SYNC_FOLDER), null);
                    syncRecord = (DriveFileRel2) NoteDatabase.cursorToObject(syncCursor, DriveFileRel2.class);
                    if (syncRecord != null) {
                        fileSyncFolder = syncRecord.paramValue;
                    }
                    syncCursor.close();

                    String fileSyncExtra = "";
                    syncCursor = fileDb.rawQuery(String.format("select * from td_system_param where param_name='%s'", KEY_SYNC_EXTRA), null);
                    syncRecord = (DriveFileRel2) NoteDatabase.cursorToObject(syncCursor, DriveFileRel2.class);
                    if (syncRecord != null) {
                        fileSyncExtra = syncRecord.paramValue;
                    }
                    syncCursor.close();

                    // Copied to SharedPreferences and to the local database only when the cloud
                    // says sync is enabled; a disabled cloud value changes nothing locally.
                    if (fileSyncEnabled) {
                        //如果启用了同步
                        SPUtils.getInstance().put(KEY_SYNC_ENABLED, true);
                        SPUtils.getInstance().put(KEY_SYNC_COUNT, fileSyncCount);
                        SPUtils.getInstance().put(KEY_SYNC_ACCOUNT, fileSyncAccount);
                        SPUtils.getInstance().put(KEY_SYNC_FOLDER, fileSyncFolder);
                        SPUtils.getInstance().put(KEY_SYNC_EXTRA, fileSyncExtra);

                        NoteDatabase.getInstance().saveSystemParam(KEY_SYNC_ENABLED, "true", 0);
                        NoteDatabase.getInstance().saveSystemParam(KEY_SYNC_COUNT, fileSyncCount + "", 0);
                        NoteDatabase.getInstance().saveSystemParam(KEY_SYNC_ACCOUNT, fileSyncAccount, 0);
                        NoteDatabase.getInstance().saveSystemParam(KEY_SYNC_FOLDER, fileSyncFolder, 0);
                        NoteDatabase.getInstance().saveSystemParam(KEY_SYNC_EXTRA, fileSyncExtra, 0);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // succeed false skips the flag write and the database upload, so a failed merge is
                // not sent back to the cloud.
                succeed = false;
                dialog.sendError(dialog.context.getString(R.string.sync_fail));
            } finally {
                if (fileDb != null) {
                    fileDb.close();
                }
            }
        }

        if (succeed) {
            //最后一次更新 sync value
            com.jaltavel.v1.vo.DriveFileRel2 driveFileRel = new com.jaltavel.v1.vo.DriveFileRel2();
            // The new flag is saved in the local database before the upload, so the cloud copy
            // carries this run's flag.
            driveFileRel.paramName = "PARAM_NAME_DB_FLAG";
            driveFileRel.paramValue = flag;
            NoteDatabase.getInstance().saveEntity(driveFileRel);

            //刷新 db
            NoteDatabase.getInstance().checkpointWal();

            //然后上传到 google服务器
            String googleDbPath = dialog.context.getDatabasePath(NoteDatabase.dbName).getAbsolutePath();
            // dbUrl, empty when the cloud had no database, goes with the local database file; a
            // failed upload ends with sync_fail and no broadcast.
            if (!IBackupService.sharedInstance(dialog.context, dialog.backupServiceClass).uploadFiles(dialog.context, googleDbPath, -1, dbUrl, false)) {
                dialog.sendError(dialog.context.getString(R.string.sync_fail));
                return;
            }

            // Receivers of ACTION_DATA_RESTORED hear of the merged data, as after a restore.
            Intent it = new Intent();
            it.setAction(Constants.ACTION_DATA_RESTORED);
            dialog.context.sendBroadcast(it);
            //同步成功
            dialog.sendSuccess(dialog.context.getString(R.string.sync_success));
            Analytics.logEvent("GOOGLE_SYNC_OK");
        }
    }
}
