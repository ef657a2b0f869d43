/*
 * Carries out the action picked from a popup for one media block in the note editor, where each
 * position means a different action for video and image. For video, 0 previews, 1 shares, 2
 * deletes after confirmation and 3 saves to DCIM. For an image, 0 previews all note images, 1
 * crops, 2 shares and 3 removes after confirmation. Removal takes the block out of the activity's
 * llContainer, and when editors sit on both sides it appends the following editor's text to the
 * preceding one, so the note keeps one text block there.
 */
package com.jaltavel.v1.activity;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.bytsh.bytshlib.R;
import com.bytsh.bytshlib.share2.Share2;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.jaltavel.v1.activity.fragmentmedia.MultiplyPreviewActivity;
import com.jaltavel.v1.utility.FileExporter;
import com.jaltavel.v1.vo.MediaItem;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;

class NoteDetailMediaActionListener implements OnSelectListener {
    final NoteDetailActivity activity;
    /**
     * Selects which of the two action sets each position maps to.
     */
    final boolean isVideo;
    /**
     * Video file path, used only when isVideo is true.
     */
    final String path;
    /**
     * Image file path, used for cropping, sharing and finding this image's place among the note's
     * images.
     */
    final String imagePath;
    /**
     * The media block's own child of llContainer, which the delete and remove actions take out.
     */
    final View view;

    NoteDetailMediaActionListener(NoteDetailActivity activity, boolean isVideo, String path, String imagePath, View view) {
        this.activity = activity;
        this.isVideo = isVideo;
        this.path = path;
        this.imagePath = imagePath;
        this.view = view;
    }

    @Override
    public void onSelect(int position, String string) {
        if (position == 0) {
            if (this.isVideo) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.media_type = MediaItem.MEDIA_TYPE_MP4;
                mediaItem.local_file_path = this.path;
                MultiplyPreviewActivity.start(this.activity.context, mediaItem, 0);
            } else {
                MediaItem mediaItem = new MediaItem();
                mediaItem.media_type = MediaItem.MEDIA_TYPE_IMAGE;
                mediaItem.local_file_path = "";
                // Joins every note image path with a trailing comma into one string, so paths a
                // and b give "a,b,"; the preview screen receives all images at once.
                for (int i = 0; i < this.activity.imagePaths.size(); ++i) {
                    mediaItem.local_file_path = mediaItem.local_file_path + this.activity.imagePaths.get(i) + ",";
                }
                // indexOf gives this image's place in that list as the starting page, or -1 if its
                // path is absent, which is passed on unchanged.
                int index = this.activity.imagePaths.indexOf(this.imagePath);
                MultiplyPreviewActivity.start(this.activity.context, mediaItem, index);
            }
        } else if (position == 1) {
            if (this.isVideo) {
                // R in this file is the library's resource class, so app_name comes from
                // com.bytsh.bytshlib, while other strings here use the app's fully qualified R.
                new Share2.Builder(this.activity).setContentType("video/*").setTitle(this.activity.getString(R.string.app_name)).setShareFile(new File(this.path)).build().shareBySystem();
            } else {
                CropImageActivity.navThis(this.activity.context, this.imagePath);
            }
        } else if (position == 2) {
            if (this.isVideo) {
                this.activity.showConfirmDialog(new View.OnClickListener(){

                    @Override
                    public void onClick(View clickedView) {
                        // Both neighbour indices are read before anything is removed, so they
                        // still match the current children.
                        int previousIndex = NoteDetailMediaActionListener.this.activity.binding.llContainer.indexOfChild(NoteDetailMediaActionListener.this.view) - 1;
                        int nextIndex = NoteDetailMediaActionListener.this.activity.binding.llContainer.indexOfChild(NoteDetailMediaActionListener.this.view) + 1;
                        // Merging needs a child on both sides of the media view; a block at the
                        // start or end of the container is simply removed.
                        if (previousIndex > -1 && nextIndex < NoteDetailMediaActionListener.this.activity.binding.llContainer.getChildCount()) {
                            View previousView = NoteDetailMediaActionListener.this.activity.binding.llContainer.getChildAt(previousIndex);
                            View nextView = NoteDetailMediaActionListener.this.activity.binding.llContainer.getChildAt(nextIndex);
                            // merge the text blocks around the removed media
                            if ("type_edittext".equals(previousView.getTag()) && "type_edittext".equals(nextView.getTag())) {
                                ((AREditText)previousView.findViewById(ultranotes.notebook.notepad.notes.R.id.arEditText)).append(((AREditText)nextView.findViewById(ultranotes.notebook.notepad.notes.R.id.arEditText)).getText());
                                // The following editor is dropped only after its text has been
                                // appended to the preceding one.
                                NoteDetailMediaActionListener.this.activity.binding.llContainer.removeView(nextView);
                            }
                        }
                        // Removing the media view last turns children [text A, media, text B] into
                        // a single editor holding A followed by B.
                        NoteDetailMediaActionListener.this.activity.binding.llContainer.removeView(NoteDetailMediaActionListener.this.view);
                    }
                }, ultranotes.notebook.notepad.notes.R.string.confirm_delete);
            } else {
                new Share2.Builder(this.activity).setContentType("image/*").setTitle(this.activity.getString(R.string.app_name)).setShareFile(new File(this.imagePath)).build().shareBySystem();
            }
        } else if (position == 3) {
            if (this.isVideo) {
                // The saved name is the activity's current timestamp followed by whatever
                // getFileExtends returns for the source path with true.
                String fileName = this.activity.currentTimestamp() + Utility.getFileExtends(this.path, true);
                if (Build.VERSION.SDK_INT > 29) {
                    FileExporter.exportFileWithName(this.activity.context, this.path, Environment.DIRECTORY_DCIM, fileName);
                } else {
                    FileExporter.exportFileWithName(this.activity.context, this.path, Environment.DIRECTORY_DCIM, fileName);
                }
                // The path shown in the toast is built separately from the public DCIM directory
                // and the same file name, not taken from the export call.
                String savedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + fileName;
                Utility.toastMakeSuccess(this.activity.context, this.activity.getString(ultranotes.notebook.notepad.notes.R.string.save_success) + " " + savedPath);
            } else {
                this.activity.showConfirmDialog(new View.OnClickListener(){

                    @Override
                    public void onClick(View clickedView) {
                        // The same neighbour merge as the video delete, confirmed with the
                        // remove-image prompt instead of the delete prompt.
                        int previousIndex = NoteDetailMediaActionListener.this.activity.binding.llContainer.indexOfChild(NoteDetailMediaActionListener.this.view) - 1;
                        int nextIndex = NoteDetailMediaActionListener.this.activity.binding.llContainer.indexOfChild(NoteDetailMediaActionListener.this.view) + 1;
                        if (previousIndex > -1 && nextIndex < NoteDetailMediaActionListener.this.activity.binding.llContainer.getChildCount()) {
                            View previousView = NoteDetailMediaActionListener.this.activity.binding.llContainer.getChildAt(previousIndex);
                            View nextView = NoteDetailMediaActionListener.this.activity.binding.llContainer.getChildAt(nextIndex);
                            // merge the text blocks around the removed image
                            if ("type_edittext".equals(previousView.getTag()) && "type_edittext".equals(nextView.getTag())) {
                                ((AREditText)previousView.findViewById(ultranotes.notebook.notepad.notes.R.id.arEditText)).append(((AREditText)nextView.findViewById(ultranotes.notebook.notepad.notes.R.id.arEditText)).getText());
                                NoteDetailMediaActionListener.this.activity.binding.llContainer.removeView(nextView);
                            }
                        }
                        NoteDetailMediaActionListener.this.activity.binding.llContainer.removeView(NoteDetailMediaActionListener.this.view);
                    }
                }, ultranotes.notebook.notepad.notes.R.string.remove_image_tips);
            }
        }
    }

}
