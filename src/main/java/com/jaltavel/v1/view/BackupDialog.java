/*
 * Shows a progress dialog while note data is backed up to a zip, restored from one, or synced with
 * a cloud drive. startAction picks the action from isCloud and mode. Backup and restore run on a
 * CPU thread through ThreadUtils, while Google sync runs in its own thread as a GoogleSyncTask.
 * Background work reaches the views only through setMax, setProgress, sendSuccess, sendError and
 * notifyDismiss, which post codes to the handler. Each action ends in one of these: a toast, an
 * ACTION_DATA_RESTORED broadcast, a share chooser, a file export, or a call to the callback stored
 * by startAction.
 */
package com.jaltavel.v1.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.api.services.drive.model.FileList;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utilcode.util.ThreadUtils;
import com.bytsh.bytshlib.utilcode.util.ZipUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.DialogBackupProgressBinding;
import com.jaltavel.v1.activity.MainActivity;
import com.jaltavel.v1.backup.DriverServiceHelper;
import com.jaltavel.v1.backup.IBackupService;
import com.jaltavel.v1.backup.SelfBackupServiceHelper;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.FileExporter;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.AudioItem;
import com.jaltavel.v1.vo.Constants;
import com.jaltavel.v1.vo.Note;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

public class BackupDialog extends BaseDialog {
    /**
     * Mode values passed to startAction. With isCloud true, MODE_GOOGLE syncs, MODE_SELF uploads a
     * backup, and any other value restores from the cloud. With isCloud false, MODE_RESTORE
     * restores from a local path and any other value backs up; under MODE_SHARE the finished zip
     * is shared instead of exported.
     */
    public static int MODE_GOOGLE = 0;
    public static int MODE_SELF = 1;
    public static int MODE_SHARE = 11;
    public static int MODE_RESTORE = 2;
    DialogBackupProgressBinding binding;
    /**
     * Mode from the latest startAction; backupData's onSuccess reads it to choose between sharing
     * and exporting the zip.
     */
    int mode;
    /**
     * Service class handed to IBackupService.sharedInstance; startAction sets it to
     * SelfBackupServiceHelper before any work starts, and GoogleSyncTask reads it as well.
     */
    Class backupServiceClass;
    /**
     * Built with no Looper argument, so it runs on the thread that created the dialog, and worker
     * threads post here instead of touching views. Codes: 0 sets the bar maximum, 1 sets the
     * position and percentage, 2 dismisses with a success toast, 3 sets the tips text, 4 only
     * dismisses, 5 dismisses with an error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //0: init后 1:进度 2:结果
            if (msg.what == 0) {
                //设置最大值
                binding.progress.setMax(Utility.getSafeInt32(msg.obj));
            } else if (msg.what == 1) {
                int position = Utility.getSafeInt32(msg.obj);
                binding.progress.setProgress(position);
                // For position 3 and max 8 this gives 0.375, shown as "37.5%"; with a max of 0 the
                // float division yields Infinity or NaN instead of throwing.
                float progressFloat = position * 1f / binding.progress.getMax() * 1f;
                binding.tvProgress.setText(String.format("%.1f%%", progressFloat * 100));
            } else if (msg.what == 2) {
                //成功
                dismissProgress();
                Utility.toastMakeSuccess(context, Utility.getSafeString(msg.obj));
            } else if (msg.what == 3) {
                binding.tvTips.setText(Utility.getSafeString(msg.obj));
            } else if (msg.what == 4) {
                dismissProgress();
            } else if (msg.what == 5) {
                dismissProgress();
                Utility.toastMakeError(context, Utility.getSafeString(msg.obj));
            }
            super.handleMessage(msg);
        }
    };

    public BackupDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The binding kept here is what startAction and the handler later write into.
        binding = DialogBackupProgressBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Stores cb as the click callback, then starts the chosen action; while contentView is still
     * null it returns without starting anything. initDialog runs before any worker starts. oriFrom
     * is read only by a local restore, as the path of the zip to restore.
     */
    public <T> void startAction(boolean isCloud, int mode, String oriFrom, IOnClickCallback<T> cb) {
        super.setCallback(cb);
        //是否已经显示过
        if (contentView == null) {
            return;
        }
        this.backupServiceClass = SelfBackupServiceHelper.class;
        // Touches outside the dialog no longer close it, so the progress stays up until the work
        // itself dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        this.mode = mode;
        initDialog();
        if (isCloud) {
            if (MODE_GOOGLE == mode) {
                syncGoogleDrive();
            } else {
                if (MODE_SELF == mode) {
                    backupToCloud();
                } else {
                    restoreFromCloud();
                }
            }

        } else {
            if (mode == MODE_RESTORE) {
                //恢复
                binding.tvTips.setText(R.string.restore_ing);
                restoreData(oriFrom, false);
            } else {
                //备份
                binding.tvTips.setText(R.string.backup_ing);
                backupData(false);
            }
        }

    }

    /**
     * 同步 google
     */
    private void syncGoogleDrive() {
        // A fresh "android_" plus GUID value per sync; GoogleSyncTask stores it in the database as
        // PARAM_NAME_DB_FLAG before uploading the database.
        String flag = "android_" + Utility.getGUID();
        // A plain thread, not ThreadUtils, so the task reports back only through the dialog's
        // posting methods.
        new Thread(new GoogleSyncTask(this, flag)).start();
    }

    /**
     * 备份到云
     */
    private void backupToCloud() {
        backupData(true);
    }

    /**
     * 从云恢复
     */
    private void restoreFromCloud() {
        // An empty path makes restoreData use the first zip-type file found in the cloud listing.
        restoreData("", true);
    }

    /**
     * 恢复数据
     */
    private void restoreData(final String backupPath, boolean isFromCloud) {
        // Steps, in order: find the zip (for the cloud, download the first zip-type file into the
        // download directory), check it, call ZipUtils.decryptZip, unzip into the temp directory,
        // move the unpacked note.db over the app database, then rewrite stale attachment paths in
        // the notes. Returns true only when every step is reached; false leads to the fail toast
        // in onSuccess.
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws IOException {
                String backupPathF = backupPath;
                // A provisional maximum of 10 so the cloud step at position 1 shows some progress;
                // it is replaced by the zip entry count once the archive is known.
                setMax(10);
                if (isFromCloud) {
                    //云
                    setProgress(1);
                    // Only the first listed file with MIME type application/zip is taken. A null
                    // listing leaves backupPathF as passed, empty for cloud restores, which then
                    // fails the empty check below.
                    FileList fileList = IBackupService.sharedInstance(context, backupServiceClass).getAllFiles(context);
                    if (fileList != null) {
                        for (com.google.api.services.drive.model.File driveFile : fileList.getFiles()) {
                            if ("application/zip".equals(driveFile.getMimeType())) {
                                String downloadDir = StoragePaths.getDownloadDir();
                                String downloadPath = downloadDir + File.separator + driveFile.getName();
                                // The Drive name is joined onto the download directory, so a name
                                // holding ".." or separators could resolve elsewhere; when the
                                // canonical check fails, the loop stops with backupPathF left as
                                // passed.
                                if (!isInsideDir(downloadDir, downloadPath)) {
                                    break;
                                }
                                backupPathF = downloadPath;
                                IBackupService.sharedInstance(context, backupServiceClass).downloadFile(driveFile.getId(), backupPathF);
                                break;
                            }
                        }
                    }
                }
                // Three early exits, each returning false: no path, a zero-length file, or a file
                // ZipUtils.isMyZip does not accept.
                if (Utility.isNullOrEmpty(backupPathF)) {
                    return false;
                }

                if (FileUtils.getFileLength(backupPathF) == 0) {
                    return false;
                }

                if (!ZipUtils.isMyZip(backupPathF)) {
                    return false;
                }

                // Decryption is applied before getFilesPath and unzipFile read the archive.
                ZipUtils.decryptZip(backupPathF);

                // Entries unpack under the temp directory, created if missing; restored
                // attachments stay there, and the path rewrite below points notes at this
                // directory.
                String cachePaths = StoragePaths.getTempDir("");
                File toPath = new File(cachePaths);
                if (!toPath.exists()) {
                    toPath.mkdirs();
                }

                List<String> filesPath = ZipUtils.getFilesPath(backupPathF);
                // Progress now counts zip entries, so unzipFile's onProgress positions run against
                // this maximum.
                setMax(filesPath.size());

                ZipUtils.unzipFile(backupPathF, toPath.getAbsolutePath(), new ZipUtils.IOnZipCallback() {
                    @Override
                    public void onProgress(int progress) {
                        setProgress(progress);
                    }
                });

                //复制并替换db
                NoteDatabase.getInstance().closeDb();

                // Runs after closeDb, so no open connection holds the file being replaced; the
                // source is the databases/note.db entry just unpacked into the temp directory.
                FileUtils.move(cachePaths + File.separator + "databases" + File.separator + "note.db", context.getDatabasePath("note.db").getAbsolutePath());

                // A second close follows the move, ahead of the first query on the restored data.
                NoteDatabase.getInstance().closeDatabase();

                // Each returned note's noteContent is a JSON array of items with a "type" and a
                // "content" field; attachments are looked for in each.
                List<Note> notes = NoteDatabase.getInstance().queryNotesInFolder(-1, "", "", 0);
                // Both are declared outside the note loop, so their values carry from one note
                // into the next.
                boolean isFileExists = false;
                String tempPath = "";
                for (Note n : notes) {
                    try {
                        JSONArray jsonArray = new JSONArray(n.noteContent);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String type = jsonObject.optString("type");
                            // A record's content is an object parsed into AudioItem for its path;
                            // image and pdf content is the path string itself.
                            if ("type_record".equals(type)) {
                                // A record whose content is not an object names no file.
                                if (jsonObject.optJSONObject("content") == null) {
                                    continue;
                                }
                                String jsonString = jsonObject.optJSONObject("content").toString();
                                AudioItem audioItem = GsonUtils.fromJson(jsonString, AudioItem.class);
                                tempPath = audioItem.path;
                            } else if ("type_image".equals(type)) {
                                tempPath = jsonObject.optString("content");
                            } else if ("type_pdf".equals(type)) {
                                tempPath = jsonObject.optString("content");
                            }
                            // The item scan stops at the first attachment that exists on disk, so
                            // one found file leaves the note's paths as they are.
                            if (!Utility.isNullOrEmpty(tempPath)) {
                                if (FileUtils.isFileExists(tempPath)) {
                                    isFileExists = true;
                                    break;
                                }
                            }
                        }

                        // The note is rewritten only when a path was seen and no checked path
                        // existed.
                        if (!Utility.isNullOrEmpty(tempPath) && !isFileExists) {
                            //说明是原来的文件夹，需要改路径
                            int pos1 = tempPath.indexOf("/files");
                            // Example: "/a/b/files/image/x.jpg" has "/files" at index 4, so
                            // oldPath is the first 4 + 6 characters, "/a/b/files"; a path starting
                            // with "/files" gives index 0 and is left alone.
                            if (pos1 > 0) {
                                String oldPath = tempPath.substring(0, pos1 + 6);
                                String newPath = StoragePaths.getTempDir("");
                                // Each "/" becomes "\/", so prefix and replacement match paths
                                // stored with escaped slashes inside noteContent.
                                oldPath = oldPath.replaceAll("/", "\\\\/");
                                newPath = newPath.replaceAll("/", "\\\\/");
                                // String.replace swaps every occurrence of the old prefix, so all
                                // attachments in the note move to the temp directory, not only the
                                // one examined.
                                n.noteContent = n.noteContent.replace(oldPath, newPath);
                                NoteDatabase.getInstance().saveEntity(n);
                            }
                        }

                    } catch (Exception e) {

                    }
                }
                return true;
            }

            @Override
            public void onSuccess(Object result) {
                //更新相应的UI
                dismissProgress();
                if (Utility.getSafeBoolean(result)) {
                    // Outside MainActivity the restore is announced with an ACTION_DATA_RESTORED
                    // broadcast and an alert; inside it the click callback receives "success"
                    // instead.
                    if (context instanceof MainActivity == false) {
                        Intent it = new Intent();
                        it.setAction(Constants.ACTION_DATA_RESTORED);
                        context.sendBroadcast(it);
                        new AlertDialog.Builder(context).setMessage(R.string.restore_success).setPositiveButton(R.string.confirm, null).show();
                    } else {
                        clickCallback.onClick("success");
                    }
                } else {
                    //失败
                    if (!DriverServiceHelper.isGotoPermissionActivity) {
                        // Shown only while DriverServiceHelper.isGotoPermissionActivity is false.
                        Utility.toastMakeError(context, context.getString(R.string.restore_fail));
                    }
                }
            }
        });
    }

    /**
     * 是否有 google drive 和 db 的关联
     *
     * @param fileList 云端文件列表
     * @param ref      本地记录的云端文件 id
     */
    final boolean hasFileReference(FileList fileList, String ref) {
        // Substring containment lets ref hold several ids in one string; a listed file matches by
        // its id or by its "attachId" property, and the first match ends the scan.
        for (com.google.api.services.drive.model.File driveFile : fileList.getFiles()) {
            if (ref.contains(driveFile.getId()) || ref.contains(Utility.getSafeString(driveFile.get("attachId")))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both paths are resolved with getCanonicalPath, which removes ".." segments, and the target
     * must start with the base plus a separator. For dir "/d", "/d/x.zip" passes, "/d/../e.zip"
     * resolves to "/e.zip" and fails, and "/dx.zip" fails because the separator is required. The
     * directory itself and any IOException count as outside.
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

    /**
     * Posts code 4, which closes the progress without any toast.
     */
    final void notifyDismiss() {
        //通知更新失败
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    /**
     * Posts code 5 with the text, so the handler dismisses and shows it as an error toast.
     */
    final void sendError(String message) {
        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 设置最大值
     */
    final void setMax(int max) {
        // Only posts code 0, so any thread may call it; a later call replaces the maximum.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = max;
        handler.sendMessage(msg);
    }

    /**
     * 设置进度
     */
    final void setProgress(int progress) {
        // Posts code 1; the handler recomputes the percentage text against the current maximum.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    /**
     * Posts code 2; the string becomes the success toast text, and the caller in this document
     * passes a message, not a file path.
     */
    final void sendSuccess(String path) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    /**
     * 方法描述：开始备份，toFile 为 true 时将备份文件上传到云端
     */
    private void backupData(boolean toFile) {
        // Collects the database file and each attachment path the notes reference, zips them into
        // the backup directory, encrypts the zip, and uploads it when toFile is true. Returns the
        // zip path on success and an empty string on any failure, which onSuccess turns into the
        // fail toast.
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {

                String zipPath = "";
                //backup db 和 所有附件
                ArrayList<String> files = new ArrayList<>();
                // checkpointWal runs before the database path is collected, so its database work
                // is done before the file is zipped.
                NoteDatabase.getInstance().checkpointWal();
                String dbPath = context.getDatabasePath(NoteDatabase.dbName).getAbsolutePath();
                files.add(dbPath);
                List<Note> notes = NoteDatabase.getInstance().queryNotesInFolder(-1, "", "", 0);
                for (Note n : notes) {
                    String background = Utility.getSafeString(n.background);
                    // A background is packed only when its path lies under the image directory.
                    // files.contains keeps each path once, so two notes sharing one image add it a
                    // single time.
                    if (background.startsWith(StoragePaths.getImageDir()) && !files.contains(n.background)) {
                        files.add(n.background);
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(n.noteContent);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            String type = jsonObject.optString("type");
                            if ("type_record".equals(type)) {
                                // A record whose content is not an object names no file.
                                if (jsonObject.optJSONObject("content") == null) {
                                    continue;
                                }
                                String jsonString = jsonObject.optJSONObject("content").toString();
                                AudioItem audioItem = GsonUtils.fromJson(jsonString, AudioItem.class);
                                if (!files.contains(audioItem.path)) {
                                    files.add(audioItem.path);
                                }

                            } else if ("type_image".equals(type)) {
                                String path = jsonObject.optString("content");
                                if (!files.contains(path)) {
                                    files.add(path);
                                }

                            } else if ("type_pdf".equals(type)) {
                                String path = jsonObject.optString("content");
                                if (!files.contains(path)) {
                                    files.add(path);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A note whose content is not a JSON array contributes only its
                        // background.
                        e.printStackTrace();
                    }
                }

                if (toFile) {
                    // The cloud path reserves one extra step for the upload: with 5 files the
                    // maximum is 6, and the upload moves the bar to 6.
                    setMax(files.size() + 1);
                } else {
                    setMax(files.size());
                }
                //打包备份文件
                SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The name has the local time to the second, so two backups started within the
                // same second share a path.
                zipPath = StoragePaths.getBackupDir() + File.separator + fileDateFormat.format(new Date()) + ".zip";

                try {
                    ZipUtils.zipFiles(files, zipPath, null, new ZipUtils.IOnZipCallback() {
                        @Override
                        public void onProgress(int position) {
                            setProgress(position);
                        }
                    });

                    // Encryption is applied to the finished archive at zipPath; an IOException
                    // from zipping or encrypting returns the empty result.
                    ZipUtils.encryptZip(zipPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }

                // An empty archive counts as failure.
                if (FileUtils.getFileLength(zipPath) == 0) {
                    return "";
                }

                if (toFile) {
                    //备份到云
                    FileList g = IBackupService.sharedInstance(context, backupServiceClass).getAllFiles(context);
                    // Without a cloud listing the backup fails before any upload.
                    if (g == null) {
                        return "";
                    }
                    String fileId = "";
                    if (g != null) {
                        // The first zip-type Drive file's id goes to uploadFiles; with none found,
                        // the id stays empty.
                        for (com.google.api.services.drive.model.File driveFile : g.getFiles()) {
                            if ("application/zip".equals(driveFile.getMimeType())) {
                                fileId = driveFile.getId();
                                break;
                            }
                        }
                    }

                    boolean isSuccess = IBackupService.sharedInstance(context, backupServiceClass).uploadFiles(context, zipPath, -2, fileId, false);

                    // Moves the bar to the reserved final step whether or not the upload
                    // succeeded.
                    setProgress(files.size() + 1);
                    if (isSuccess) {
                        return zipPath;
                    }
                    return "";

                } else {
                    return zipPath;
                }
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                if (Utility.isNullOrEmpty(Utility.getSafeString(result))) {
                    if (!DriverServiceHelper.isGotoPermissionActivity) {
                        Utility.toastMakeError(context, context.getString(R.string.backup_fail));
                    }
                } else {
                    // A cloud backup stores the current millis under KEY_LAST_BACKUP_TIME and
                    // reports "success" to the click callback.
                    if (toFile) {
                        Utility.toastMakeSuccess(context, context.getString(R.string.backup_success));
                        SPUtils.getInstance().put(Constants.KEY_LAST_BACKUP_TIME, System.currentTimeMillis());
                        clickCallback.onClick("success");
                    } else {
                        String dstPath = Utility.getSafeString(result);
                        // Shares the zip through a chooser using a FileProvider URI with authority
                        // package name plus ".fileprovider"; getUriForFile throws if that provider
                        // or the backup directory is not configured.
                        if (mode == MODE_SHARE) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
                            shareIntent.setType("application/zip");
                            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(dstPath));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            context.startActivity(Intent.createChooser(shareIntent, ""));
                        } else {
                            // Otherwise the zip is exported to a folder under the public Documents
                            // directory, its folder name picked by the DeviceUtils brand checks.
                            String bfn = "tidyNotes_backup";
                            if (DeviceUtils.isPrimaryBrand() || DeviceUtils.isSecondaryBrand()) {
                                bfn = "Notes_backup";
                            }
                            String exportDir = Environment.DIRECTORY_DOCUMENTS + File.separator + bfn;
                            FileExporter.exportFile(context, Utility.getSafeString(result), exportDir);
                            // The toast shows a path built from StoragePaths.getExportDir and the
                            // zip's file name, not a value returned by exportFile.
                            String defaultPath = StoragePaths.getExportDir() + File.separator + Utility.getLastFileName(dstPath, true);
                            Utility.toastMakeSuccess(context, context.getString(R.string.save_to) + " " + defaultPath);
                            // KEY_LOCAL_BACKUP_DONE records a finished local backup; the callback,
                            // when set, receives "localBackupOk".
                            SPUtils.getInstance().put(Constants.KEY_LOCAL_BACKUP_DONE, true);
                            if (clickCallback != null) {
                                clickCallback.onClick("localBackupOk");
                            }
                        }
                    }
                }
            }
        });
    }
}
