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

import java.io.InputStream;
import java.util.ArrayList;

/**
 * A picker tab: a grid of square tiles, one for each image in the asset folder given as the
 * "path" argument. A tap reports the tile's item to the callback.
 */
abstract class AssetGridFragment<T> extends Fragment {
    final ArrayList<T> items = new ArrayList<>();
    IOnClickCallback<T> callback;
    final int columns;

    AssetGridFragment(int columns) {
        this.columns = columns;
    }

    public void setCallback(IOnClickCallback<T> callback) {
        this.callback = callback;
    }

    /** The item for the asset file name at assetPath. */
    abstract T newItem(String name, String assetPath);

    /** Shows the item at position on its tile, size pixels a side. */
    abstract void bind(ImageView image, int position, int size);

    /** Called after a tap, before the callback. */
    void onTap(int position) {
    }

    /** Decodes an asset image, or null; a sample size above 1 gives a smaller bitmap. */
    android.graphics.Bitmap decodeAsset(String assetPath, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = getContext().getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String folder = getArguments().getString("path");
        items.clear();
        try {
            for (String file : getContext().getAssets().list(folder)) {
                items.add(newItem(file, folder + "/" + file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = getResources().getDisplayMetrics().widthPixels / columns;
        GridView grid = new GridView(getContext());
        grid.setNumColumns(columns);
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
                bind(image, position, size);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            onTap(position);
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            if (callback != null) {
                callback.onClick(items.get(position));
            }
        });
        return grid;
    }
}
