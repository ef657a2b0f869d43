/*
 * Shows a dialog with a fixed grid of 120 colour swatches and hands the tapped one to the caller's
 * callback. showPalette opens the dialog, sets its height, fills colorList from the static colors
 * array and wires up the grid. PaletteAdapter draws each cell from colorList by position, and the
 * click listener returns the ColorItem at that same position, so the list and the adapter stay in
 * the same order.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.cardview.widget.CardView;

import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ColourChooseDialogBinding;
import com.jaltavel.v1.vo.ColorItem;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class ColorPaletteView extends BaseDialog {
    ColourChooseDialogBinding binding;
    PaletteAdapter adapter;
    /**
     * Filled by loadColors in the order of colors; the adapter and the click listener both index
     * it by grid position. It lives as long as this view object, and loadColors appends to it
     * without clearing it.
     */
    ArrayList<ColorItem> colorList = new ArrayList<>();
    /**
     * Ten rows of twelve hex codes. Every entry must be in a form Color.parseColor accepts, since
     * loadColors parses them all without a guard. The field is public, static and not final, so
     * any class can read or reassign it.
     */
    public static String[] colors = new String[]{"#D6EDFB", "#D5E0FC", "#D6C8F9", "#E8CCFC", "#F0D5DC", "#F9DBD9", "#F9DBD9", "#FBECD5", "#FAF3D7", "#FDFCDE", "#F8F9DF", "#DFEDD6",
                            "#A4E0F8", "#ADC6FC", "#AA8EF3", "#D896F7", "#E8A8C0", "#F4B8B0", "#F5C7B0", "#F7DBAC", "#F5E4AC", "#FCFCBE", "#F4F2BF", "#D1E7B9",
                            "#79D3F8", "#7BA6F7", "#7E51F4", "#C35FF3", "#DE789D", "#EE9285", "#F3AB83", "#F2CB7E", "#FADA85", "#FDF8A4", "#E9F299", "#BCDA92",
                            "#59C4FA", "#5284F5", "#582FE1", "#AE42E6", "#D44A7D", "#EF6C5A", "#ED8D51", "#F0B857", "#F6CE5C", "#FAF87D", "#E5EE79", "#A4D06F",
                            "#489DD4", "#2961F4", "#4925AB", "#8C32B6", "#AB385F", "#EA502E", "#EF7333", "#EFAF41", "#F1CB44", "#FCFC68", "#DAEB5F", "#85BA52",
                            "#3C89AD", "#2354CC", "#311D8E", "#712998", "#8C2E52", "#D03A22", "#C95C24", "#C7862C", "#C99E38", "#F3EC50", "#C5D045", "#739B42",
                            "#2D6C8B", "#19409F", "#260B72", "#5A1F79", "#6F2540", "#A62C15", "#A04516", "#A06C23", "#9F7C28", "#C0BD3C", "#9DA337", "#587835",
                            "#1E4C63", "#122E77", "#180C4C", "#401356", "#4D1629", "#771E10", "#713012", "#744E17", "#735B1B", "#8D8429", "#6F7628", "#405824",
                            "#153648", "#0A1952", "#0F0539", "#26083C", "#360D1D", "#541108", "#54220B", "#52350D", "#543D11", "#665F1B", "#4E5718", "#2A3F18",
                            "#FFFFFF", "#EBEBEC", "#D6D6D8", "#C2C2C2", "#ADADAD", "#98989A", "#858585", "#6F6F6F", "#5C5C5C", "#474749", "#333335", "#000000"};
    public ColorPaletteView(Context mCtx) {
        super(mCtx);
    }

    private void loadColors(){
        for (String hex : colors) {
            ColorItem colorItem = new ColorItem();
            colorItem.hex = hex;
            colorItem.color = Color.parseColor(hex);
            colorList.add(colorItem);
        }
    }

    @Override
    public View createView() {
        binding = ColourChooseDialogBinding.inflate(LayoutInflater.from(mContext));
        return binding.getRoot();
    }

    /**
     * Builds the grid only after the base showPalette call has created contentView; without it,
     * nothing is set up.
     */
    @Override
    public <T> void showPalette(IOnClickCallback<T> callback) {
        super.showPalette(callback);
        if(contentView == null)
            return;
        // Twelve steps of 26 dp plus two of 16 dp, each converted by Utility.dip2px: 12 × 26 + 2 ×
        // 16 = 344 dp before conversion.
        setHeight(Utility.dip2px(mContext, 26) * 12 + Utility.dip2px(mContext, 16) * 2);
        loadColors();
        adapter = new PaletteAdapter(mContext);
        binding.gvColor.setAdapter(adapter);
        binding.gvColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback runs. The callback gets the very ColorItem
                // held in colorList, cast unchecked to T, so changes the receiver makes to it,
                // such as ColorChooseView setting selected, stay on this list's item.
                dismiss();
                callback.onClick((T) colorList.get(position));
            }
        });

        binding.imgClose.setOnClickListener(v -> dismiss());
    }

    class PaletteAdapter extends BaseNewAdapter {
        public PaletteAdapter(Context mCtx) {
            setInflater(mCtx);
        }

        @Override
        public int getCount() {
            return colorList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 此方法的返回值为gridview的item对方的布局
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorItem colorItem = colorList.get(position);
            // A fresh view is inflated for every position, ignoring convertView. It has no parent,
            // so the item root's layout_ attributes are not turned into layout params.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_colour_choose, null);
            CardView card = convertView.findViewById(R.id.cv_background);
            card.setCardBackgroundColor(colorItem.color);
            return convertView;
        }
    }
}
