/*
 * Shows a dialog of colour swatches for choosing a font colour (mode 1) or a background colour
 * (mode 2), plus a second grid of up to five recently chosen colours read from SPUtils.
 * showColorPicker opens the dialog, builds both grids and gives each grid a listener from
 * createItemClickListener. A click clears the other selections in that grid. It then either opens
 * the full palette through DialogHelper, for the last swatch, or toggles the clicked swatch. Both
 * routes end in onColorPicked, which records the colour in the recent list, reports it to the
 * caller's callback and closes the dialog.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ColorChooseBinding;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.ColorItem;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class ColorChooseView extends BaseDialog {
    ColorChooseBinding binding;
    ColorAdapter colorAdapter;
    /**
     * Set by showColorPicker: 1 picks a font colour and 2 a background colour. Any other value
     * keeps the first swatch list and leaves the title as the layout defines it.
     * ColorAdapter.getView also reads it to choose the icon on the first swatch.
     */
    int mode;
    /**
     * Raw type, so onColorPicked passes the ColorItem on without any check against the T given to
     * showColorPicker.
     */
    IOnClickCallback colorCallback;
    /**
     * Sentinel hex for the last swatch, which opens the colour palette instead of choosing a
     * colour. It is never passed to Color.parseColor, which would reject it.
     */
    final String noColor = "-1";
    /**
     * First swatch in both lists. In mode 2 it is overwritten by the transparent value before
     * items are built, and getView treats either value as the no-colour swatch.
     */
    final String defaultColor = "#FFFFFE";

    public ColorChooseView(Context context) {
        super(context);
    }

    /**
     * Final step of every pick. Only a selected, non-transparent colour goes into the recent list;
     * a swatch toggled off, or the transparent background swatch, is still passed to the callback
     * but not remembered. The dismiss is posted 10 ms later through a Handler on the current
     * thread's looper, so it runs after the current click handling has returned.
     */
    private void onColorPicked(ColorItem colorItem){
        if(colorItem.selected && !colorItem.hex.equals("#00000000")) {
            // The recent list is one comma-terminated string, newest first. Removing "hex," first
            // keeps a re-picked colour from appearing twice: with "#A8A8A8,#666666,", picking
            // #666666 gives "#666666,#A8A8A8,".
            String local = SPUtils.getInstance().getString(AppConstants.RECENT_COLORS, "").replace(colorItem.hex + ",", "");
            local = colorItem.hex + "," + local;
            // Caps the stored string at 50 characters. A seven-character code plus its comma takes
            // 8, so six fit in 48 and a seventh is cut to two characters; showColorPicker reads
            // only the first five entries.
            if(local.length() > 50)
                local = local.substring(0, 50);
            SPUtils.getInstance().put(AppConstants.RECENT_COLORS, local);
        }
        colorCallback.onClick(colorItem);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 10);
    }

    /**
     * Builds the click handler used by both grids. It works on the list of whichever grid was
     * clicked, read through ColorAdapter.getColors because getItem returns null.
     */
    private AdapterView.OnItemClickListener createItemClickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColorAdapter adapter = (ColorAdapter) parent.getAdapter();
                ArrayList<ColorItem> colors = adapter.getColors();
                // Clears every other swatch in the clicked grid, so at most one stays selected;
                // the clicked one is left alone so the toggle below can flip it.
                for (int i = 0; i < colors.size(); i ++) {
                    if (i == position)
                        continue;
                    colors.get(i).selected = false;
                }
                ColorItem colorItem = colors.get(position);
                // The last swatch opens the full palette instead of being toggled. The colour
                // picked there is forced to selected, so onColorPicked adds it to the recent list
                // before passing it on.
                if(noColor.equals(colorItem.hex)){
                    DialogHelper.showColorPalette(mContext, new IOnClickCallback<ColorItem>() {
                        @Override
                        public void onClick(ColorItem paletteItem) {
                            // Closes this dialog at once; onColorPicked later posts a second
                            // dismiss.
                            dismiss();
                            paletteItem.selected = true;
                            onColorPicked(paletteItem);
                        }
                    });
                }else {
                    // Tapping an already selected swatch deselects it and still reports it to the
                    // callback, with selected false. Only the main grid's adapter is notified.
                    colorItem.selected = !colorItem.selected;
                    colorAdapter.notifyDataSetChanged();
                    onColorPicked(colorItem);
                }
            }
        };
    }
    @Override
    public View createView() {
        binding = ColorChooseBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    /**
     * Opens the dialog through showDialog and returns early if no content view was produced,
     * leaving the grids unbuilt. T only types the caller's callback; the objects passed back are
     * ColorItem instances.
     */
    public <T> void showColorPicker(final int mode, IOnClickCallback<T> colorCallback){
        super.showDialog();
        if(contentView == null)
            return;
        this.mode = mode;
        this.colorCallback =colorCallback;
        ArrayList<ColorItem> colors = new ArrayList<>();
        String[] hexColors = new String[]{defaultColor,
                "#A8A8A8",
                "#666666",
                "#010101",
                "#F32D21",
                "#FE13C0",
                "#FD9A02",
                "#FFD902",
                "#00B40E",
                "#80D532",
                "#10CCFF",
                "#02FFCF",
                "#A136FE",
                "#3D4EFF",
                noColor};

        // Mode 2 uses its own list with an extra second swatch. It swaps the first entry for
        // "#00000000", an ARGB value with zero alpha, which getView shows with a no-colour icon.
        if(this.mode == 1)
            binding.tvTitle.setText(R.string.choose_font_color);
        else if(this.mode == 2){
            binding.tvTitle.setText(R.string.choose_background_color);
            hexColors = new String[]{defaultColor,
                    "#FFFF00",
                    "#A8A8A8",
                    "#666666",
                    "#010101",
                    "#F32D21",
                    "#FE13C0",
                    "#FD9A02",
                    "#00B40E",
                    "#80D532",
                    "#10CCFF",
                    "#02FFCF",
                    "#A136FE",
                    "#3D4EFF",
                    noColor};
            hexColors[0] = "#00000000";
        }

        refreshLayout();
        // The palette sentinel is never parsed, so its color field keeps the ColorItem default;
        // every other code goes through Color.parseColor.
        for(String hex : hexColors){
            ColorItem colorItem = new ColorItem();
            colorItem.hex = hex;
            if(!noColor.equals(hex))
                colorItem.color = Color.parseColor(hex);
            colors.add(colorItem);
        }
        colorAdapter = new ColorAdapter(mContext, colors);
        binding.gvColors.setAdapter(colorAdapter);
        binding.gvColors.setOnItemClickListener(createItemClickListener());

        // Empty pieces are skipped; an empty stored string splits into one empty element. At most
        // five recent items are shown, newest first.
        String local = SPUtils.getInstance().getString(AppConstants.RECENT_COLORS, "");
        String[] colorHexes = local.split("[,]");
        ArrayList<ColorItem> recentColors = new ArrayList<>();
        for(String hex : colorHexes){
            if (Utility.isNullOrEmpty(hex))
                continue;
            if(recentColors.size() >=5)
                break;
            ColorItem colorItem = new ColorItem();
            colorItem.hex = hex;
            colorItem.color = Color.parseColor(hex);
            recentColors.add(colorItem);
        }
        // With no recents, the label and the grid are hidden, though an empty adapter is still
        // attached below.
        if(recentColors.size() == 0){
            binding.tvRecent.setVisibility(View.GONE);
            binding.gvRecent.setVisibility(View.GONE);
        }
        ColorAdapter recentAdapter = new ColorAdapter(mContext, recentColors);
        binding.gvRecent.setAdapter(recentAdapter);
        binding.gvRecent.setOnItemClickListener(createItemClickListener());

        binding.imgClose.setOnClickListener(v -> dismiss());
    }

    /**
     * Grid adapter over a ColorItem list that the click handlers read and change through
     * getColors. Each cell's selection marker is drawn from that item's selected flag.
     */
    class ColorAdapter extends BaseNewAdapter {
        ArrayList<ColorItem> colors;

        public ColorAdapter(Context mCtx, ArrayList<ColorItem> colors) {
            setInflater(mCtx);
            this.colors = colors;
        }

        public ArrayList<ColorItem> getColors(){
            return colors;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        /**
         * 此方法的返回值为gridview的item对方的布局
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorItem colorItem = colors.get(position);

            // A recycled view keeps the previous item's state, so both overlay views are reset to
            // INVISIBLE before the current swatch decides which one to show.
            if(convertView == null)
                convertView = getView(R.layout.item_color_choose);
            View dotView = convertView.findViewById(R.id.view_circle);
            dotView.setVisibility(View.INVISIBLE);
            ImageView imgColor = convertView.findViewById(R.id.img_colour);
            imgColor.setVisibility(View.INVISIBLE);
            // The first swatch, default or transparent, shows the ic_no_color image in background
            // mode and the view_circle view otherwise; the palette sentinel shows the
            // colour_circle image.
            if(colorItem.hex.equals(defaultColor) || colorItem.hex.equals("#00000000")) {
                if(mode == 2) {
                    imgColor.setVisibility(View.VISIBLE);
                    imgColor.setImageResource(R.mipmap.ic_no_color);
                }else
                    dotView.setVisibility(View.VISIBLE);
            }else if(noColor.equals(colorItem.hex)){
                imgColor.setVisibility(View.VISIBLE);
                imgColor.setImageResource(R.mipmap.colour_circle);
            }
            CardView card = convertView.findViewById(R.id.cv_background);
            card.setCardBackgroundColor(colorItem.color);
            // The marker follows the selected flag, so it changes after notifyDataSetChanged.
            convertView.findViewById(R.id.view_dot).setVisibility(colorItem.selected ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        /**
         * getItem and getItemId return placeholders, so item data has to come from getColors.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
