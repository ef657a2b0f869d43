package com.jaltavel.v1.extra.image.compress;

import android.content.Context;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * Shrinks picked images into a target folder before they are added to a note.
 */
public class ImageCompressor {

    public static CompressorBuilder newBuilder(Context context) {
        return new CompressorBuilder(context);
    }

    public static class CompressorBuilder {
        final Context context;
        String targetDir;

        CompressorBuilder(Context context) {
            this.context = context;
        }

        public CompressorBuilder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /**
         * Writes a JPEG copy (at most 612 x 816, Compressor's defaults) into the target folder.
         * The copy's name starts with the current time, so pictures with the same name from
         * different albums do not overwrite each other.
         */
        public File compress(String path) throws IOException {
            File source = new File(path);
            String name = source.getName();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            new File(targetDir).mkdirs();
            return new Compressor(context).setDestinationDirectoryPath(targetDir)
                    .compressToFile(source, System.currentTimeMillis() + "_" + name + ".jpg");
        }
    }
}
