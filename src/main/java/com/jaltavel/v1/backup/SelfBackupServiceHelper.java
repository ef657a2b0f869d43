/*
 * Maps the backup server's files onto Drive model objects so callers can treat this store like
 * Drive. getAllFiles turns each AttachmentModel into a File whose id is also stored as "attachId",
 * and downloadFile fetches a file by that id. uploadFiles labels each upload with the mime type
 * from mimeType, which the sync later reads to pick a local folder. Every call goes through the
 * shared ServerApi instance, and the helper keeps no state of its own.
 */
package com.jaltavel.v1.backup;

import android.content.Context;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.jaltavel.v1.api.ServerApi;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.CacheStore;
import com.jaltavel.v1.vo.AttachmentModel;
import com.jaltavel.v1.vo.ResultModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Backup and sync files kept on the app's own backup server (ServerApi), for the account logged in
 * there.
 */
public class SelfBackupServiceHelper implements IBackupService {
    public static SelfBackupServiceHelper sharedInstance(Context context) {
        return (SelfBackupServiceHelper) IBackupService.sharedInstance(context, SelfBackupServiceHelper.class);
    }

    @Override
    public FileList getAllFiles(Context context) {
        ResultModel<List<AttachmentModel>> result = ServerApi.getInstance().getAllFiles();
        // A failed or missing response gives null, meaning the files can't be listed; a successful
        // one with no data gives an empty list instead.
        if (result == null || !result.isOk())
            return null;
        List<File> files = new ArrayList<>();
        if (result.data != null) {
            for (AttachmentModel attachment : result.data) {
                File file = new File().setId(attachment.id).setName(attachment.name).setMimeType(attachment.mimeType);
                file.set("attachId", attachment.id);
                files.add(file);
            }
        }
        return new FileList().setFiles(files);
    }

    @Override
    public boolean downloadFile(String fileId, String localPath) {
        try {
            // The id is URL-encoded so characters such as & or spaces can't break the query
            // string.
            return CacheStore.download("api/attachment/download?fileId=" + URLEncoder.encode(fileId, "UTF-8"), localPath);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    @Override
    public boolean uploadFiles(Context context, String path, long noteId, String targetFileId, boolean isAttachment) {
        ResultModel<AttachmentModel> result = ServerApi.getInstance().uploadFile(path, mimeType(path, noteId));
        if (result == null || !result.isOk() || result.data == null)
            return false;
        // The old remote file is removed only after the new upload has succeeded, so a failed
        // upload leaves the previous copy in place.
        if (targetFileId != null && !targetFileId.isEmpty())
            ServerApi.getInstance().removeFile(targetFileId, "api/attachment/removeFile");
        if (isAttachment)
            NoteDatabase.getInstance().saveDriveFileRel(path, result.data.id);
        return true;
    }

    @Override
    public Object emptyFile(Context context) {
        ResultModel result = ServerApi.getInstance().deleteEmptyFiles();
        return result != null && result.isOk();
    }

    /** The mime type the sync reads back: it picks the local folder of a downloaded file. */
    static String mimeType(String path, long noteId) {
        String name = path.toLowerCase(Locale.ROOT);
        // noteId is checked before the extension: "notes.db" with -1 gives application/sqlite.
        // With noteId 5, "Scan.JPG" lowercases to scan.jpg and gives image/jpeg, and any
        // attachment that is neither PDF nor image becomes audio/audio/x-wav.
        if (noteId == -2)
            return "application/zip";
        if (noteId == -1)
            return "application/sqlite";
        if (name.endsWith(".pdf"))
            return "application/pdf";
        if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)$"))
            return "image/jpeg";
        return "audio/audio/x-wav";
    }
}
