package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.jaltavel.v1.view.ColorPickerDialog2;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.ImageItem;

import java.io.File;
import java.util.ArrayList;

import cn.hzw.doodle.DoodleParams;
import ultranotes.notebook.notepad.notes.R;

/**
 * Markup of one page of a PDF being edited: draws over the page at index with the params' colour
 * and size, saves into the params' place, and answers with the whole list ("arrayImages"), that
 * page now showing the marked-up image, and the pen colour ("color"), which the markup colour
 * picker changes.
 */
public class MarkupDoodleActivity extends DoodleActivity {
    DoodleParams params;
    ArrayList<ImageItem> images;
    int index;

    public static void startForResult(Activity activity, DoodleParams params, ArrayList<ImageItem> images, int index, int requestCode) {
        Intent intent = new Intent(activity, MarkupDoodleActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("arrayImages", images);
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        params = (DoodleParams) getIntent().getSerializableExtra("params");
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("arrayImages");
        index = getIntent().getIntExtra("index", 0);
        imagePath = images.get(index).getViewImagePath();
        super.onCreate(savedInstanceState);
        drawView.paint.setColor(params.mPaintColor);
        drawView.paint.setStrokeWidth(params.k0 * params.p0 * getResources().getDisplayMetrics().density);
        bar.addView(word(R.string.color, v -> DialogHelper.showColorPickerDialog(this, new ColorPickerDialog2.OnColorChooseListener() {
            @Override
            public void onColorChosen(String colorHex) {
                drawView.paint.setColor(Color.parseColor(colorHex));
            }

            @Override
            public void onCancel() {
            }
        })));
    }

    @Override
    File outputFile() {
        return params.mSavePathIsDir ? new File(params.mSavePath, System.currentTimeMillis() + ".png") : new File(params.mSavePath);
    }

    @Override
    Intent resultIntent(String path) {
        images.get(index).setViewImagePath(path);
        return new Intent().putExtra("arrayImages", images).putExtra("color", drawView.paint.getColor());
    }
}
