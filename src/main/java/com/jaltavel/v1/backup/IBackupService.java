package com.jaltavel.v1.backup;

import android.content.Context;

import com.google.api.services.drive.model.FileList;

import java.util.HashMap;
import java.util.Map;

/**
 * A remote store for backup and sync files. Files are listed as Drive File entries with id, name
 * and mimeType ("application/sqlite" the database, "application/zip" a backup, "image/jpeg",
 * "application/pdf" and "audio/audio/x-wav" attachments) and "attachId".
 */
public interface IBackupService {
    Map<Class<?>, IBackupService> INSTANCES = new HashMap<>();

    /** The one instance of the given helper class (SelfBackupServiceHelper, DriverServiceHelper). */
    static IBackupService sharedInstance(Context context, Class<?> implClass) {
        synchronized (INSTANCES) {
            IBackupService service = INSTANCES.get(implClass);
            if (service == null) {
                try {
                    service = (IBackupService) implClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(implClass.getName(), e);
                }
                INSTANCES.put(implClass, service);
            }
            return service;
        }
    }

    /** All remote files; null when they can't be listed. */
    FileList getAllFiles(Context context);

    boolean downloadFile(String fileId, String localPath);

    /**
     * Uploads path: noteId -2 for a backup zip, -1 for the database, else the note of an
     * attachment. A non-empty targetFileId is the remote file it replaces. An attachment's remote
     * id is recorded in drive_file_rel.
     */
    boolean uploadFiles(Context context, String path, long noteId, String targetFileId, boolean isAttachment);

    /** Removes every remote file; Boolean true on success. */
    Object emptyFile(Context context);
}
