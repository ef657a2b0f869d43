package com.jaltavel.v1.adapter2;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.vo.BackgroundItem;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One tab of the background picker: a grid of the images in the asset folder folder.path. The
 * "hot" tab starts with a "custom" tile that picks a photo instead. A tap reports the item.
 */
public class BackgroundFragment extends Fragment {
    final ArrayList<BackgroundItem> items = new ArrayList<>();
    IOnClickCallback<BackgroundItem> callback;
    int selected = -1;

    public static BackgroundFragment newInstance(BackgroundItem folder) {
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        args.putString("name", folder.name);
        args.putString("path", folder.path);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(IOnClickCallback<BackgroundItem> callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String folder = getArguments().getString("path");
        items.clear();
        if ("hot".equals(getArguments().getString("name"))) {
            BackgroundItem custom = new BackgroundItem();
            custom.name = "custom";
            items.add(custom);
        }
        try {
            for (String file : getContext().getAssets().list(folder)) {
                BackgroundItem item = new BackgroundItem();
                item.name = file;
                item.path = folder + "/" + file;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(getContext());
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int pad = position == selected ? size / 12 : 2;
                image.setPadding(pad, pad, pad, pad);
                image.setBackgroundColor(position == selected ? Color.parseColor("#0085FF") : Color.TRANSPARENT);
                BackgroundItem item = items.get(position);
                image.setImageBitmap(null);
                if (item.path != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    try (InputStream in = getContext().getAssets().open(item.path)) {
                        image.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    image.setImageResource(android.R.drawable.ic_menu_gallery);
                }
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            if (callback != null) {
                callback.onClick(items.get(position));
            }
        });
        return grid;
    }
}
