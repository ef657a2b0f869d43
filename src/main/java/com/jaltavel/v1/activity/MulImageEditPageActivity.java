package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.hzw.doodle.DoodleParams;

import com.bumptech.glide.Glide;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.jaltavel.binding.MulEditPageBinding;
import com.jaltavel.v1.service.createpdf.util.ImageUtils;
import com.jaltavel.v1.utility.BitmapUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.ImageItem;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/**
 * Shows a list of images one page at a time in a banner and lets the user crop, rotate or draw on
 * the current page, then returns the edited list to the caller. The list arrives and leaves as a
 * serializable extra under "arrayImages". Crop and markup run in other activities, and their
 * results come back through onActivityResult into the same list the adapter shows. Arrow taps and
 * swipes both go through updateNavigation, and Glide caching is off so files rewritten under the
 * same path show their new content.
 */
public class MulImageEditPageActivity extends BaseThisActivity {

    ArrayList<ImageItem> images;
    int startPosition;
    /** The pen colour of the last markup, handed to the next one. */
    int markupColor = Color.WHITE;
    MulEditPageBinding binding;

    Drawable leftIcon;
    Drawable leftDisabledIcon;
    Drawable rightIcon;
    Drawable rightDisabledIcon;

    /**
     * The index is the banner's current page; the adapter's item count is images.size(), so it
     * stays within the list.
     */
    private ImageItem getCurrentImage() {
        int index = binding.banner.getCurrentItem();
        return images.get(index);
    }

    /**
     * context must be an Activity for the cast to succeed; request code 263 is what the caller's
     * onActivityResult receives with the edited list.
     */
    public static void start(Context context, ArrayList<ImageItem> images, int position) {
        Intent intent = new Intent(context, MulImageEditPageActivity.class);
        intent.putExtra("arrayImages", images);
        intent.putExtra("position", position);
        ((Activity) context).startActivityForResult(intent, 263);
    }

    /**
     * Resets both arrows to enabled, then disables the ones at either end; with a single image
     * both checks hit. The counter is 1-based, so pos 2 of 5 shows "3/5".
     */
    private void updateNavigation(int pos) {
        binding.imgPageLeft.setImageDrawable(leftIcon);
        binding.imgPageRight.setImageDrawable(rightIcon);
        if (pos == 0) {
            binding.imgPageLeft.setImageDrawable(leftDisabledIcon);
        }
        if (pos == (images.size() - 1)) {
            binding.imgPageRight.setImageDrawable(rightDisabledIcon);
        }
        binding.tvNumbers.setText(String.format("%d/%d", pos + 1, images.size()));
    }

    @Override
    public void bindListeners() {
        adapter = new ImageBannerAdapter(images);
        binding.banner.setAdapter(adapter);
        // 延迟刷新当前页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(binding.banner.getCurrentItem());
            }
        }, 600);

        binding.imgPageLeft.setOnClickListener((v) -> {
            // Taps at page 0 are ignored. updateNavigation is called here and again from
            // onPageSelected, so it may run twice per tap.
            int pos = binding.banner.getCurrentItem() - 1;
            if (pos >= 0) {
                binding.banner.setCurrentItem(pos, true);
                updateNavigation(pos);
            }

        });
        binding.imgPageRight.setOnClickListener((v) -> {
            int pos = binding.banner.getCurrentItem() + 1;
            if (pos < images.size()) {
                binding.banner.setCurrentItem(pos, true);
                updateNavigation(pos);
            }
        });
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Each page that is visited sets its item's flag; nothing in this class clears it.
                images.get(position).isShowDelIcon = true;
                updateNavigation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Crop is given the item's original imagePath, and onActivityResult matches the result
        // back by that same path.
        binding.llCrop.setOnClickListener((v) -> {
            ImageItem imageItem = getCurrentImage();
            CropImageActivity.startWithFrom(context, imageItem.imagePath, "editPdf");

        });
        // Decodes the displayed file, turns it 90 degrees and overwrites the same file, so four
        // taps bring it back. The path does not change, so only that page is rebound.
        binding.llRotate.setOnClickListener((v) -> {
            ImageItem imageItem = getCurrentImage();
            Bitmap bitmap = BitmapFactory.decodeFile(imageItem.getViewImagePath());
            Bitmap rotateBitmap = ImageUtils.rotateBitmap(bitmap, 90);
            BitmapUtils.compressBitmapToFile(rotateBitmap, imageItem.getViewImagePath());
            adapter.notifyItemChanged(images.indexOf(imageItem));

        });
        binding.llMarkup.setOnClickListener((v) -> {
            // Markup receives the whole list, the selected index and the last pen colour; its
            // result replaces the list and updates markupColor.
            int selectedIndex = binding.banner.getCurrentItem();
            DoodleParams params = new DoodleParams();
            params.mSavePath = StoragePaths.getImageDir();
            params.mPaintColor = markupColor;
            params.mSavePathIsDir = true;
            params.k0 = 2f;
            params.p0 = 2;
            MarkupDoodleActivity.startForResult((Activity) context, params, images,
                    selectedIndex, AppConstants.REQUEST_CODE_MARKUP);


        });
        // Returns the edited list under the same extra key the launcher used.
        binding.llNext.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.putExtra("arrayImages", images);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Jumps without animation to the page the caller chose, then sets the arrows and counter
        // directly for that first page.
        binding.banner.setCurrentItem(startPosition, false);
        updateNavigation(startPosition);
    }

    @Override
    public void initLayout() {
        // XOR flips the light-status-bar flag: a set flag is cleared and an unset one is set.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = MulEditPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The list must be read here before bindListeners builds the adapter from it.
        images = (ArrayList<ImageItem>) launchIntent.getSerializableExtra("arrayImages");
        startPosition = launchIntent.getIntExtra("position", 0);
        StatusBarUtil.setColor(this, getColor(R.color.theme_bar_color), 1);

        leftIcon = getDrawable(R.mipmap.ic_page_left);
        leftDisabledIcon = getDrawable(R.mipmap.ic_page_left_disable);
        rightIcon = getDrawable(R.mipmap.ic_page_right);
        rightDisabledIcon = getDrawable(R.mipmap.ic_page_right_disable);

    }

    @Override
    public void loadData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Points the displayed path of the first item whose original path equals the crop
            // source at the cropped file. This branch reads data without a null check, unlike the
            // markup branch.
            if (requestCode == AppConstants.REQUEST_CODE_CROP) {
                String imagePath = data.getStringExtra("cropImagePath");
                String originFilePath = data.getStringExtra("originImagePath");
                for (ImageItem imageItem : images) {

                    if (originFilePath.equals(imageItem.imagePath)) {
                        imageItem.setViewImagePath(imagePath);
                        adapter.notifyItemChanged(images.indexOf(imageItem));
                        break;
                    }
                }
            } else if (requestCode == AppConstants.REQUEST_CODE_MARKUP) {
                if (data !=null) {
                    ArrayList<ImageItem> arrayImages = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
                    // Clears and refills the existing list instead of assigning a new one, because
                    // the adapter's item count reads this same images field.
                    images.clear();
                    images.addAll(arrayImages);
                    markupColor = data.getIntExtra("color", markupColor);
                    adapter.notifyDataSetChanged();
                }


            }
        }
    }

    ImageBannerAdapter adapter;

    class ImageBannerAdapter extends BannerAdapter<ImageItem, ImageBannerAdapter.ImageViewHolder> {

        public ImageBannerAdapter(List<ImageItem> data) {
            super(data);
        }

        @Override
        public void onBindView(ImageViewHolder holder, ImageItem imageItem, int i, int i1) {
            // Memory and disk caching are both skipped because rotate and markup rewrite files
            // under unchanged paths; a cached copy would show the old image.
            Glide.with(context).load(imageItem.getViewImagePath()).skipMemoryCache(true)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(holder.imagePreview);

        }

        @Override
        public ImageViewHolder onCreateHolder(ViewGroup parent, int i1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mul_edit_page, parent, false);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            return new ImageViewHolder(view);
        }


        @Override
        public int getItemCount() {
            // The count comes from the activity's images field, so it follows the clear and refill
            // after markup.
            return images.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imagePreview;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imagePreview = itemView.findViewById(R.id.img_preview);
                CropImageView cropImageView = itemView.findViewById(R.id.cropImageView);
                ImageView imgDelete = itemView.findViewById(R.id.img_delete);
                RelativeLayout rlImageContainer = itemView.findViewById(R.id.rl_image_container);
            }
        }
    }


}
