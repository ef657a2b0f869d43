/*
 * Runs a full-screen drawing page built in code: a bar with close, undo, save and, on a blank
 * page, a background button, above a DrawView that takes the rest of the height. DrawView keeps
 * strokes in image coordinates, draws them through a fitted matrix, and export() renders the same
 * content at the image's own size. save() writes that bitmap as a PNG to outputFile() and returns
 * resultIntent(path). MarkupDoodleActivity sets imagePath before super.onCreate and overrides both
 * hooks, so their call order here matters.
 */
package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

/**
 * Drawing screen: finger strokes on a blank page, or on an image when one is given. Save writes
 * the drawing as a PNG and returns its path in "key_image_path"; undo takes back the last stroke.
 * A blank page takes a background from the doodle background chooser: an asset image (tiled) or a
 * colour.
 */
public class DoodleActivity extends AppCompatActivity {
    DrawView drawView;
    String imagePath;
    LinearLayout bar;

    /** A blank drawing inserted into the note. */
    public static void start(Context context) {
        open(context, null, AppConstants.REQUEST_DRAW);
    }

    /** Draws over the image at imagePath (from the crop screen). */
    public static void start(Context context, String imagePath) {
        open(context, imagePath, AppConstants.REQUEST_CODE_DOODLE);
    }

    static void open(Context context, String imagePath, int requestCode) {
        Intent intent = new Intent(context, DoodleActivity.class);
        intent.putExtra("imagePath", imagePath);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may set imagePath before calling super.onCreate; only when it has not is the
        // intent extra read.
        if (imagePath == null) {
            imagePath = getIntent().getStringExtra("imagePath");
        }
        // If the file can't be decoded, decodeFile gives null and the view falls back to a blank
        // page.
        drawView = new DrawView(this, imagePath == null ? null : BitmapFactory.decodeFile(imagePath));
        bar = new LinearLayout(this);
        bar.addView(button(android.R.drawable.ic_menu_close_clear_cancel, v -> finish()));
        bar.addView(button(android.R.drawable.ic_menu_revert, v -> drawView.undo()));
        bar.addView(button(android.R.drawable.ic_menu_save, v -> save()));
        if (imagePath == null) {
            bar.addView(word(R.string.background, v -> DialogHelper.showDoodleBackgroundPicker(this, v, value -> background((String) value))));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        // Height 0 with weight 1 gives the drawing view all the height the bar leaves.
        root.addView(drawView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    ImageButton button(int icon, View.OnClickListener listener) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(icon);
        button.setOnClickListener(listener);
        return button;
    }

    Button word(int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Paints the page with the chooser's item: an asset image, or "#a,#b" (its first colour). */
    void background(String value) {
        // The chooser's colour items hold two colours, such as "#FFFFFF,#EEEEEE", and only the
        // first, "#FFFFFF", is used. The shader is cleared first because a shader overrides the
        // paint's colour.
        if (value.startsWith("#")) {
            drawView.background.setShader(null);
            drawView.background.setColor(Color.parseColor(value.split(",")[0]));
        } else try (InputStream in = getAssets().open(value)) {
            // The asset bitmap is tiled in both directions. If opening or decoding fails, the
            // exception is printed and the previous background stays.
            drawView.background.setShader(new BitmapShader(BitmapFactory.decodeStream(in), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawView.invalidate();
    }

    /** Where the drawing is written. */
    File outputFile() {
        // A timestamp name gives each save its own file.
        return new File(StoragePaths.getImageDir(), System.currentTimeMillis() + ".png");
    }

    /** Writes the drawing and answers with its path; a failed write leaves the screen open. */
    void save() {
        File file = outputFile();
        // Creates the image folder first so the stream does not fail on a missing directory.
        file.getParentFile().mkdirs();
        Bitmap bitmap = drawView.export();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        setResult(RESULT_OK, resultIntent(file.getAbsolutePath()));
        finish();
    }

    Intent resultIntent(String path) {
        return new Intent().putExtra("key_image_path", path);
    }

    /**
     * Shows the image (or a page in the background paint, white at first) fitted into the view and
     * records strokes in image coordinates, so the export keeps the image's own size.
     */
    static class DrawView extends View {
        final Bitmap image;
        final ArrayList<Path> strokes = new ArrayList<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), background = new Paint();
        /**
         * toView maps image coordinates to the view; toImage is its inverse, used for touches.
         */
        final Matrix toView = new Matrix(), toImage = new Matrix();
        Path current;

        DrawView(Context context, Bitmap image) {
            super(context);
            this.image = image;
            background.setColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        }

        int imageWidth() {
            // Without an image, the page is the view itself. The floor of 1 keeps the scale
            // division and createBitmap away from zero before layout.
            return image != null ? image.getWidth() : Math.max(1, getWidth());
        }

        int imageHeight() {
            return image != null ? image.getHeight() : Math.max(1, getHeight());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The image is fitted whole and centred. Example: 2000x1000 in a 1000x1000 view gives
            // scale min(0.5, 1) = 0.5, a 1000x500 page, and a vertical offset of (1000-500)/2 =
            // 250. A blank page matches the view, so scale is 1 and the offset is 0.
            float scale = Math.min(w / (float) imageWidth(), h / (float) imageHeight());
            toView.setScale(scale, scale);
            toView.postTranslate((w - imageWidth() * scale) / 2, (h - imageHeight() * scale) / 2);
            toView.invert(toImage);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.concat(toView);
            draw(canvas, paint);
            canvas.restore();
        }

        void draw(Canvas canvas, Paint strokePaint) {
            // drawPaint ignores the matrix and fills the whole clip, so on screen the margins
            // around a fitted image get the background too.
            canvas.drawPaint(background);
            if (image != null) {
                canvas.drawBitmap(image, 0, 0, null);
            }
            for (Path stroke : strokes) {
                canvas.drawPath(stroke, strokePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // Touch points are stored in image coordinates, so strokes stay in place when exported
            // at the image's size.
            toImage.mapPoints(point);
            // ACTION_DOWN starts a new stroke. Every other action, including the final UP, extends
            // the current one, and events arriving before any down are dropped while current is
            // null.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                current = new Path();
                current.moveTo(point[0], point[1]);
                strokes.add(current);
            } else if (current != null) {
                current.lineTo(point[0], point[1]);
            }
            invalidate();
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }

        void undo() {
            if (!strokes.isEmpty()) {
                // Drops the most recent stroke; with no strokes, undo does nothing.
                strokes.remove(strokes.size() - 1);
                invalidate();
            }
        }

        Bitmap export() {
            // Export draws without toView at the page's own size. This is the image's size, or the
            // view's size for a blank page.
            Bitmap bitmap = Bitmap.createBitmap(imageWidth(), imageHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap), paint);
            return bitmap;
        }
    }
}
