/*
 * Shows one image file in a zoomable photo view, with its path arriving through the fragment
 * arguments. newInstance stores the path, initControl reads it back, and initData loads it with
 * Glide.
 */
package com.jaltavel.v1.activity.fragmentmedia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bytsh.bytshlib.base.BaseFragment;
import com.bytsh.bytshlib.thirdpackage.photoview.PhotoView;
import com.bytsh.bytshlib.xutils.view.annotation.ContentView;
import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;
import com.bytsh.bytshlib.xutils.x;

import java.io.File;

import ultranotes.notebook.notepad.notes.R;

@ContentView(R.layout.fragment_media_image)
public class ImageMediaFragment extends BaseFragment {
    public static BaseFragment newInstance(String path) {
        ImageMediaFragment fragment = new ImageMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePath", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @ViewInject(R.id.photo_view)
    PhotoView photoView;
    String filePath;

    @Override
    public void initControl(View view) {
        filePath = getArguments().getString("filePath");
    }

    @Override
    public void initData(View view) {
        // The suffix test is case sensitive, so "a.gif" plays as an animation while "a.GIF" takes
        // the still-image path.
        if (filePath.endsWith("gif")) {
            Glide.with(mCtx)
                    .asGif()
                    .load(new File(filePath))
                    .into(photoView);
        } else {
            // Still images skip both Glide caches, so each load reads the file from disk again.
            // They are also scaled to the screen width in pixels.
            Glide.with(mCtx).load(new File(filePath))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .override(mCtx.getResources().getDisplayMetrics().widthPixels)
                    .into(photoView);
        }
    }

    @Override
    public View setView(LayoutInflater inflater) {
        return x.view().inject(this, inflater, null);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
