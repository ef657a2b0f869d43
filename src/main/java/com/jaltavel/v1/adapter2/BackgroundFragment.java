package com.jaltavel.v1.adapter2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltavel.v1.vo.BackgroundItem;

/**
 * One tab of the background picker: a grid of the images in the asset folder folder.path. The
 * "hot" tab starts with a "custom" tile that picks a photo instead and ends with the tiles of the
 * downloadable package (isVip); a "darkmode" image is the dark-mode tile. A tap reports the item
 * and marks its tile.
 */
public class BackgroundFragment extends AssetGridFragment<BackgroundItem> {
    int selected = -1;

    public BackgroundFragment() {
        super(4);
    }

    public static BackgroundFragment newInstance(BackgroundItem folder) {
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        args.putString("name", folder.name);
        args.putString("path", folder.path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View grid = super.onCreateView(inflater, container, savedInstanceState);
        if ("hot".equals(getArguments().getString("name"))) {
            items.add(0, newItem("custom", null));
            // Then the pictures of the downloadable package; their thumbnails are under background/.
            for (String file : new String[]{"bg_01.png", "bg_02.png", "bg_03.png"}) {
                BackgroundItem item = newItem(file, "package/" + file);
                item.isVip = true;
                items.add(item);
            }
        }
        return grid;
    }

    @Override
    BackgroundItem newItem(String name, String assetPath) {
        BackgroundItem item = new BackgroundItem();
        item.name = name;
        item.path = assetPath;
        item.isDarkmode = name.startsWith("darkmode");
        return item;
    }

    @Override
    void bind(ImageView image, int position, int size) {
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = position == selected ? size / 12 : 2;
        image.setPadding(pad, pad, pad, pad);
        image.setBackgroundColor(position == selected ? Color.parseColor("#0085FF") : Color.TRANSPARENT);
        String path = items.get(position).path;
        if (path != null) {
            image.setImageBitmap(decodeAsset(items.get(position).isVip ? "background/" + path : path, 4));
        } else {
            image.setImageResource(android.R.drawable.ic_menu_gallery);
        }
    }

    @Override
    void onTap(int position) {
        selected = position;
    }
}
