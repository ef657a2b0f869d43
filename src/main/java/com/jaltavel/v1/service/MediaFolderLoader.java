/*
 * Looks up images or videos in the device media store on a worker thread and groups them by the
 * folder each file sits in. Each distinct parent folder is scanned once with a file-extension
 * filter, and it becomes a FolderItem only if that scan finds files. An extra folder that holds
 * every found item is put at the front, and the folders are then sorted by item count. The result
 * or failure is handed to a main-looper Handler, so the caller's callback always runs on the UI
 * thread.
 */
package com.jaltavel.v1.service;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.bytsh.bytshlib.xutils.common.Callback;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.vo.FolderItem;
import com.jaltavel.v1.vo.ImageItem;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/**
 * Lint's Range check flags getColumnIndex results that can be -1 and passes them on to getString;
 * this suppresses that warning for the whole class.
 */
@SuppressLint("Range")
public class MediaFolderLoader {


    protected String[] videoExtensions = new String[]{"mp4", "3gp", "avi", "flv", "3gpp", "rmvb", "mov", "mkv"};

    private MediaFolderLoader() {

    }

    /**
     * Matches names case-insensitively by suffix, so "IMG_01.JPG" and "a.jpeg" are accepted but
     * "a.gif" is not; the directory argument is ignored.
     */
    private FilenameFilter imageFilter() {
        return new FilenameFilter() {
            public boolean accept(File dir, String name) {
                String tmp = name.toLowerCase();
                if (tmp.endsWith(".jpg") || tmp.endsWith(".png") || tmp.endsWith(".jpeg")) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Accepts only names ending in .mp4, .mpeg or .3gp after lowercasing, so "clip.MP4" passes and
     * "clip.mkv" does not.
     */
    private FilenameFilter videoFilter() {
        return new FilenameFilter() {
            public boolean accept(File dir, String name) {
                String tmp = name.toLowerCase();
                if (tmp.endsWith(".mp4") || tmp.endsWith(".mpeg") || tmp.endsWith(".3gp")) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Shared singleton, created lazily by getInstance; the private constructor keeps other code
     * from making more.
     */
    private static MediaFolderLoader instance = null;

    public static MediaFolderLoader getInstance() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MediaFolderLoader.class) {
                if (instance == null) {
                    instance = new MediaFolderLoader();
                }
            }
        }
        return instance;
    }


    //读取媒体文件夹
    public void loadMediaFolders(final Context context, final Callback.CommonCallback<List<FolderItem>> callback, final String mediaType) {

        // When external storage is not mounted the method returns at once, and neither onSuccess
        // nor onError is ever called.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // Bound to the main looper so that both callback paths run on the UI thread; what 0
        // carries the folder list in obj, and what 1 reports an error with a null throwable.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        List<FolderItem> folderItems = (List<FolderItem>) msg.obj;
                        callback.onSuccess(folderItems);
                        break;
                    case 1:
                        callback.onError(null, true);

                        break;
                }

            }
        };

        // The query, the directory listings and the sorting all run on this new thread, so each
        // call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String[] imgType = {"image/jpeg", "image/png", "image/jpg"};
                Cursor mCursor = null;
                try {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Any mediaType other than "video" keeps the image URI and image MIME types.
                    if ("video".equals(mediaType)) {
                        imgType = new String[]{"video/mp4", "video/mpeg", "video/3gpp"};
                        mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }
                    ContentResolver mContentResolver = context.getContentResolver();
                    // Three placeholders, one for each of the three MIME strings in imgType,
                    // joined with "or".
                    String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?";
                    // Rows come newest first, so the first row seen for a folder is that folder's
                    // most recently modified match.
                    mCursor = mContentResolver.query(mImageUri, null,
                            selection, imgType, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    List<FolderItem> folderItems = new ArrayList<FolderItem>();
                    // Parent paths already handled; a folder is recorded here before it is
                    // scanned, so a folder whose scan finds nothing is still never scanned again.
                    List filePathFind = new ArrayList();

                    while (mCursor.moveToNext()) {

                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Holds the row's _ID value, which is later used as the prefix of every
                        // item id in this folder.
                        String imageName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID));

                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) {
                            continue;
                        }
                        String parentPath = parentFile.getAbsolutePath();
                        String parentName = parentFile.getName();
                        if (filePathFind.contains(parentPath)) {
                            continue;
                        }
                        filePathFind.add(parentPath);
                        File[] imageFiles = null;
                        // For a mediaType that is neither "image" nor "video", imageFiles stays
                        // null and every folder is skipped, so the result is only the all-items
                        // folder, with an empty list.
                        if ("image".equals(mediaType)) {
                            imageFiles = parentFile.listFiles(imageFilter());
                        } else if ("video".equals(mediaType)) {
                            imageFiles = parentFile.listFiles(videoFilter());
                        }
                        // A folder whose listing fails (null) or has no matching files is left out
                        // of the result.
                        if (imageFiles == null || imageFiles.length <= 0) {
                            continue;
                        }

                        FolderItem folderItem = new FolderItem();
                        folderItem.name = parentName;
                        folderItem.images = new ArrayList<ImageItem>();
                        for (int i = 0; i < imageFiles.length; i++) {
                            ImageItem imageItem = new ImageItem();
                            // The id is the folder's first row _ID plus the file's index, so row
                            // 123 with three files gives "123__0", "123__1" and "123__2".
                            imageItem.ablumImageId = imageName + "__" + i;
                            imageItem.checkOrder = 0;
                            imageItem.isChecked = 0;
                            imageItem.imagePath = imageFiles[i].getAbsolutePath();
                            // File gives no creation time, so both time fields take the
                            // last-modified time.
                            imageItem.createTime = imageFiles[i].lastModified();
                            imageItem.lastModified = imageFiles[i].lastModified();
                            imageItem.displayName = imageFiles[i].getName();
                            imageItem.mediaType = mediaType;

                            if ("video".equals(mediaType)) {

                            }

                            folderItem.images.add(imageItem);
                        }
                        folderItems.add(folderItem);
                    }

                    mCursor.close();

                    List<ImageItem> allImages = new ArrayList<ImageItem>();
                    // Sorts each folder's items newest first by lastModified, then appends them
                    // all to the combined list.
                    for (int i = 0; i < folderItems.size(); i++) {
                        List<ImageItem> bItems = folderItems.get(i).images;
                        Collections.sort(bItems, new Comparator<ImageItem>() {
                            @Override
                            public int compare(ImageItem a, ImageItem b) {
                                return Long.compare(b.lastModified, a.lastModified);
                            }
                        });
                        allImages.addAll(bItems);
                    }

                    // Re-sorted newest first, because appending folders one after another does not
                    // keep a global order.
                    Collections.sort(allImages, new Comparator<ImageItem>() {
                        @Override
                        public int compare(ImageItem a, ImageItem b) {
                            return Long.compare(b.lastModified, a.lastModified);
                        }
                    });
                    FolderItem folderItem = new FolderItem();
                    folderItem.name = MyApplication.getAppContext().getString(R.string.all_images);

                    if ("video".equals(mediaType)) {
                        folderItem.name = MyApplication.getAppContext().getString(R.string.all_videos);
                    }

                    folderItem.images = allImages;
                    // The all-items folder holds every item, so its size is at least that of any
                    // other folder; Collections.sort is stable, so it stays at index 0 even when
                    // tied.
                    folderItems.add(0, folderItem);

                    Collections.sort(folderItems, new Comparator<FolderItem>() {
                        @Override
                        public int compare(FolderItem a, FolderItem b) {
                            return Long.compare(b.images.size(), a.images.size());
                        }
                    });

                    // The list is handed to the main thread by reference in msg.obj.
                    Message msg = new Message();
                    msg.obj = folderItems;
                    msg.what = 0;
                    handler.sendMessage(msg);

                } catch (Exception exception) {
                    // A null cursor, a missing column or any runtime error ends up here; the
                    // cursor is closed if it was opened, and the handler reports failure.
                    exception.printStackTrace();
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }
        }).start();


    }

}
