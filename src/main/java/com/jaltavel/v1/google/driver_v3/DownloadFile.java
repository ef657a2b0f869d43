/*
 * Downloads the content of one Google Drive file into memory, using Application Default
 * Credentials limited to the drive.file scope and a Drive client built afresh on each call.
 */
package com.jaltavel.v1.google.driver_v3;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.oauth2.GoogleCredentials;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class DownloadFile {

    public static ByteArrayOutputStream downloadFile(String fileId) throws IOException {
        // getApplicationDefault throws IOException when no default credentials can be found in the
        // environment.
        GoogleCredentials credentials = GoogleCredentials.getApplicationDefault()
                .createScoped(Arrays.asList(new String[]{"https://www.googleapis.com/auth/drive.file"}));
        HttpCredentialsAdapter requestInitializer = new HttpCredentialsAdapter(credentials);

        // Build a new authorized API client service.
        Drive service = new Drive.Builder(new NetHttpTransport(),
                GsonFactory.getDefaultInstance(), requestInitializer)
                .setApplicationName("Drive samples")
                .build();

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is buffered in the returned stream, so its size is bounded by
            // available memory; API errors are logged with their details and rethrown, and other
            // IOExceptions pass straight up.
            service.files().get(fileId)
                    .executeMediaAndDownloadTo(out);
            return out;
        } catch (GoogleJsonResponseException e) {
            System.err.println("Unable to move file: " + e.getDetails());
            throw e;
        }
    }
}
