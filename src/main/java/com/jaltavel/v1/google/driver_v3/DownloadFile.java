package com.jaltavel.v1.google.driver_v3;

import b.b.b.a.a.k0.e_2;
import b.b.c.d.a_2;
import b.b.c.e.u;

import com.google.api.client.googleapis.c.c_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class DownloadFile {

    public static ByteArrayOutputStream downloadFile(String fileId) throws IOException {
        u credentials = u.getApplicationDefault()
                .createScoped(Arrays.asList(new String[]{"https://www.googleapis.com/auth/drive.file"}));
        a_2 requestInitializer = new a_2(credentials);

        // Build a new authorized API client service.
        b.b.b.b.a.a_2 service = new b.b.b.b.a.a_2.a_3(new e_2(),
                b.b.b.a.b.j.a_2.m(), requestInitializer)
                .p("Drive samples")
                .n();

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            service.r().e(fileId)
                    .n(out);
            return out;
        } catch (c_2 e) {
            System.err.println("Unable to move file: " + e.getDetails());
            throw e;
        }
    }
}
