package com.jaltavel.v1.adapter2;

import android.graphics.BitmapFactory;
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
import com.jaltavel.v1.vo.EmojiItem;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One tab of the emoji picker: a grid of the images in the asset folder pack.path. A tap reports
 * an EmojiItem whose path is that image's asset path.
 */
public class FaceItemFragment extends Fragment {
    final ArrayList<EmojiItem> items = new ArrayList<>();
    IOnClickCallback<EmojiItem> callback;

    public static FaceItemFragment newInstance(EmojiItem pack) {
        FaceItemFragment fragment = new FaceItemFragment();
        Bundle args = new Bundle();
        args.putString("path", pack.path);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(IOnClickCallback<EmojiItem> callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String folder = getArguments().getString("path");
        items.clear();
        try {
            for (String file : getContext().getAssets().list(folder)) {
                EmojiItem item = new EmojiItem();
                item.name = file;
                item.path = folder + "/" + file;
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = getResources().getDisplayMetrics().widthPixels / 7;
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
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
                int pad = size / 8;
                image.setPadding(pad, pad, pad, pad);
                image.setImageBitmap(null);
                try (InputStream in = getContext().getAssets().open(items.get(position).path)) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onClick(items.get(position));
            }
        });
        return grid;
    }
}
