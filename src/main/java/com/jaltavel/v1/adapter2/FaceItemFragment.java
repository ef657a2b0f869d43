package com.jaltavel.v1.adapter2;

import android.os.Bundle;
import android.widget.ImageView;

import com.jaltavel.v1.vo.EmojiItem;

/**
 * One tab of the emoji picker: a grid of the images in the asset folder pack.path. A tap reports
 * an EmojiItem whose path is that image's asset path.
 */
public class FaceItemFragment extends AssetGridFragment<EmojiItem> {

    public FaceItemFragment() {
        super(7);
    }

    public static FaceItemFragment newInstance(EmojiItem pack) {
        FaceItemFragment fragment = new FaceItemFragment();
        Bundle args = new Bundle();
        args.putString("path", pack.path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    EmojiItem newItem(String name, String assetPath) {
        EmojiItem item = new EmojiItem();
        item.name = name;
        item.path = assetPath;
        return item;
    }

    @Override
    void bind(ImageView image, int position, int size) {
        int pad = size / 8;
        image.setPadding(pad, pad, pad, pad);
        image.setImageBitmap(decodeAsset(items.get(position).path, 1));
    }
}
