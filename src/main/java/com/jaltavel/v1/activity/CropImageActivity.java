/*
 * Lets the user crop and rotate an image given by file path, and returns the result to the caller
 * under REQUEST_CODE_CROP_IMAGE. initLayout reads the path and the "from" tag, bindListeners wires
 * the rotate, edit and confirm buttons, and onResume decodes the image into the crop view. Confirm
 * saves the cropped bitmap as a new jpg in the image directory and returns both the new and the
 * original path; the edit button opens DoodleActivity, whose OK result is passed back with the
 * same two extras.
 */
package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import com.bytsh.bytshlib.R;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.CropImageBinding;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.BitmapUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.AppConstants;

import java.io.File;

public class CropImageActivity extends BaseThisActivity {
    CropImageBinding binding;
    String imagePath;
    String from;
    boolean imageLoaded;

    /**
     * A "from" of "editPdf" hides the edit button; navThis sets no "from", so that button stays
     * visible. context must be an Activity for the cast.
     */
    public static void startWithFrom(Context context, String imagePath, String from) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("from", from);
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_CODE_CROP_IMAGE);
    }

    public static void navThis(Context context, String imagePath) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("imagePath", imagePath);
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void bindListeners() {
        StatusBarUtil.setColor(this, Color.parseColor("#111622"), 1);
        Analytics.logEvent("IMAGE_EDIT_DISPLAY");

        // A missing or empty path shows an error and finishes the screen.
        if (Utility.isNullOrEmpty(imagePath)) {
            Utility.toastMakeError(context, "error.");
            finish();
        }

        // 使返回按钮是白色
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));

        // 向左转
        binding.rotateLeftButton.setOnClickListener(view -> {
            // -90 and 90 turn the image a quarter turn in opposite directions, so each press adds
            // one quarter turn.
            binding.cropImageView.rotateImage(-90);
        });

        // 向右转
        binding.rotateRightButton.setOnClickListener(view -> {
            binding.cropImageView.rotateImage(90);
        });

        // 编辑图片
        binding.editButton.setOnClickListener(view -> {
            DoodleActivity.start(context, imagePath);
        });

        // 确定
        binding.confirmButton.setOnClickListener(view -> {
            Bitmap bitmap = binding.cropImageView.getCroppedImage();
            // The name comes from the current time in milliseconds, so each confirm writes a new
            // file instead of overwriting the source image.
            String cropImagePath = StoragePaths.getImageDir() + File.separator + System.currentTimeMillis() + ".jpg";
            BitmapUtils.compressBitmapToFile(bitmap, cropImagePath);

            Intent intent = new Intent();
            intent.putExtra("cropImagePath", cropImagePath);
            intent.putExtra("originImagePath", imagePath);
            setResult(RESULT_OK, intent);
            finish();
        });

        if ("editPdf".equals(from)) {
            binding.editButton.setVisibility(View.GONE); // 不显示涂鸦功能
        }
    }

    @Override
    public void initLayout() {
        View decorView = getWindow().getDecorView();
        int oldSystemUiFlags = decorView.getSystemUiVisibility();
        // XOR flips the light-status-bar flag: it is cleared if it was set and set if it was
        // clear, so the icon style inverts from whatever the window had.
        int newSystemUiFlags = oldSystemUiFlags ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(newSystemUiFlags);

        binding = CropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
        from = intent.getStringExtra("from");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK doodle result is passed on; its key_image_path is copied into cropImagePath,
        // so the caller reads the same extras as after confirm.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_DOODLE) { // 涂鸦完成返回
            data.putExtra("cropImagePath", data.getStringExtra("key_image_path"));
            data.putExtra("originImagePath", imagePath);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (imageLoaded) {
            return;
        }
        Bitmap bitmap;
        // The image is decoded on the first resume only. Catching Throwable also covers an
        // OutOfMemoryError from a large file, which closes the screen with a toast.
        try {
            bitmap = BitmapFactory.decodeFile(imagePath);
            binding.cropImageView.setImageBitmap(bitmap);
            imageLoaded = true;
        } catch (Throwable t) {
            Utility.toastMakeError(context, getString(ultranotes.notebook.notepad.notes.R.string.oper_fail));
            finish();
        }
    }

    @Override
    public void loadData() {

    }
}
