/*
 * Shows a popup grid of doodle backgrounds and reports the chosen entry through the callback.
 * showWithCallback sizes the grid to half the screen height and builds a list of asset paths under
 * background/grid followed by the fixed color strings. It then hands that list to
 * BackgroundAdapter. Entries starting with "#" are drawn as color swatches. Other entries come
 * from a mipmap whose name is derived from the path, or are loaded from assets with Glide when no
 * such mipmap exists. Tapping an item dismisses the popup and passes that string to the callback.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.DoodleBackgroundPopupBinding;

import java.io.IOException;
import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class DoodleBackgroundDialog extends BasePopupView2 {

    DoodleBackgroundPopupBinding binding;

    public DoodleBackgroundDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = DoodleBackgroundPopupBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Each entry is a comma-separated pair of colors, and only the first one is drawn. The leading
     * "#" is how the adapter tells colors apart from asset paths.
     */
    String[] colors = new String[]{
            "#DAF7F5,#DAF7F5", "#CFECFE,#CFECFE", "#FFE1DC,#FFE1DC", "#EBE2FE,#EBE2FE",
            "#FDF1DB,#FDF1DB", "#FFE3EA,#FFE3EA", "#D5F6FA,#D5F6FA", "#E5EAFF,#E5EAFF"
    };

    @Override
    public <T> void showWithCallback(View view, IOnClickCallback<T> callback) {
        super.showWithCallback(view, callback);
        if (contentView == null)
            return;

        // For example, a 2000-pixel-tall screen gives a grid 1000 pixels high.
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);

        binding.gvData.getLayoutParams().height = height;
        binding.gvData.requestLayout();

        binding.imgClose.setOnClickListener(v -> dismiss());

        // The OK icon only closes the popup; a choice is reported only by tapping a grid item.
        binding.imgOk.setOnClickListener(v -> dismiss());

        // Asset files come first and colors after, so grid positions follow this order.
        ArrayList<String> assetNameList = new ArrayList<>();
        try {
            String[] backgrounds = context.getResources().getAssets().list("background/grid");

            for (int i = 0, size = backgrounds.length; i < size; i++) {
                String _path = "background/grid/" + backgrounds[i];
                assetNameList.add(_path);
            }
            // The colors are added inside the try. If listing the assets throws, the list stays
            // empty and no colors appear either.
            for (String color : colors) {
                assetNameList.add(color);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        BackgroundAdapter adapter = new BackgroundAdapter(context, assetNameList);
        binding.gvData.setAdapter(adapter);
        binding.gvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dismiss();
                String path = (String) adapter.getItem(i);
                ((IOnClickCallback) callback).onClick(path);
            }
        });

    }

    class BackgroundAdapter extends BaseNewAdapter {

        ArrayList<String> items;

        public BackgroundAdapter(Context context, ArrayList<String> _items) {
            // The adapter keeps a reference to the same ArrayList built in showWithCallback.
            this.items = _items;
            setInflater(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            String value = items.get(i);

            if (convertView == null) {
                convertView = getView(R.layout.item_doodle_background);
            }
            // Cell width for four columns is the screen width minus three 12dp gaps and two 16dp
            // margins, divided by 4. For example, 1080 px at density 3 gives (1080 - 108 - 96) / 4
            // = 219. The integer division happens before the float multiply. The card height is
            // set to this width, so cells are square.
            int width = (int) ((mCtx.getResources().getDisplayMetrics().widthPixels - Utility.dip2px(mCtx, 12) * 3 - Utility.dip2px(mCtx, 16) * 2) / 4 * 1.0f);

            CardView cvBackground = convertView.findViewById(R.id.cv_background);
            cvBackground.getLayoutParams().height = width;

            ImageView imgCover = convertView.findViewById(R.id.img_cover);
            // Clears any Glide request left on a reused view, so an earlier asset load cannot land
            // in a color or resource cell.
            Glide.with(mCtx).clear(imgCover);

            if (value.startsWith("#")) {
                // Color
                int size = Utility.dip2px(mCtx, 16);
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                String[] colors = value.split(",");

                bitmap = cn.hzw.doodle.p.e.b_2.a(bitmap, Color.parseColor(colors[0]));
                imgCover.setImageBitmap(bitmap);
            } else {
                // Turns the path into a resource name by replacing slashes with underscores and
                // dropping ".png". For example, background/grid/a.png becomes background_grid_a.
                // getIdentifier returns 0 when no mipmap has that name.
                int resId = mCtx.getResources().getIdentifier(value.replace("/", "_").replace(".png", ""), "mipmap", mCtx.getPackageName());
                if (resId > 0) {
                    imgCover.setImageResource(resId);
                } else {
                    // Falls back to the asset file through Glide's android_asset URL,
                    // center-cropped to fill the square cell.
                    String path = "file:///android_asset/" + value;
                    RequestBuilder<Drawable> builder = Glide.with(mCtx).load(path).centerCrop();
                    builder.into(imgCover);
                }
            }

            return convertView;
        }
    }

}
