/*
 * Full-screen pager that previews the media files of one MediaItem, one page per file. initLayout
 * reads the item and the starting index from the launch intent. loadData splits the item's
 * comma-separated paths into image or video pages and sets up the pager, and bindListeners wires
 * the page counter and the toolbar buttons. Video pages report their controls' visibility back
 * here, and this activity hides or shows its bar and counter to match. RESULT_OK is set once the
 * pages load, and an edited image result is passed back to the caller.
 */
package com.jaltavel.v1.activity.fragmentmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytsh.bytshlib.base.BaseFragment;
import com.bytsh.bytshlib.share2.Share2;
import com.bytsh.bytshlib.thirdpackage.customview.ViewPagerWithZoomImageFixed;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.xutils.view.annotation.ContentView;
import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.activity.CropImageActivity;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.FileExporter;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.MediaItem;

import java.io.File;
import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

@ContentView(R.layout.activity_multiply_preview)
public class MultiplyPreviewActivity extends BaseFragmentActivity {
    /**
     * The context must be an Activity, because the preview is started for a result with
     * REQUEST_CODE_MULTIPLY_PREVIEW. The item travels under "videoHistory" and the start page
     * under "defaultIndex".
     */
    public static void start(Context context, MediaItem model, int index) {
        Intent intent = new Intent(context, MultiplyPreviewActivity.class);
        intent.putExtra("videoHistory", model);
        intent.putExtra("defaultIndex", index);
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_CODE_MULTIPLY_PREVIEW);
    }

    @ViewInject(R.id.ll_bar_container)
    LinearLayout barContainer;

    @ViewInject(R.id.tv_page)
    TextView pageIndicator;

    @ViewInject(R.id.img_back)
    ImageView backButton;

    @ViewInject(R.id.img_copy)
    ImageView copyButton;

    @ViewInject(R.id.img_viewon_ins)
    ImageView viewOnInsButton;

    @ViewInject(R.id.img_repost)
    ImageView repostButton;

    @ViewInject(R.id.img_save_to_local)
    ImageView saveToLocalButton;

    @ViewInject(R.id.img_share)
    ImageView shareButton;

    @ViewInject(R.id.img_edit_image)
    ImageView editImageButton;

    @ViewInject(R.id.vp_pager)
    ViewPagerWithZoomImageFixed viewPager;

    /**
     * Pages in pager order. They are built in loadData and read by the adapter and the page
     * counter.
     */
    ArrayList<BaseFragment> fragments;
    MultiplyPreviewActivity.PreviewPagerAdapter pagerAdapter;
    MediaItem history;

    /**
     * Paths split from the item's local_file_path. The buttons index this array by the current
     * page, which assumes every path produced exactly one page.
     */
    String[] filePaths;

    int defaultIndex = 0;

    /**
     * With one page the counter is hidden. With more, it reads position+1 over the total, so
     * position 2 of 5 shows "3/5". With no pages it is left untouched.
     */
    private void updatePageIndicator(int position) {
        if (fragments.size() == 1) {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
        if (fragments.size() > 1)
            pageIndicator.setText(String.format("%d/%d", position + 1, fragments.size()));
    }

    @Override
    public void bindListeners() {
        if (history == null) {
            finish();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updatePageIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        copyButton.setOnClickListener((v) -> {

        });
        viewOnInsButton.setOnClickListener((v) -> {

        });
        repostButton.setOnClickListener((v) -> {

        });
        editImageButton.setOnClickListener((v) -> {
            // Opens the crop screen for the path of the page now on screen.
            String url = filePaths[viewPager.getCurrentItem()];
            CropImageActivity.navThis(context, url);
        });
        saveToLocalButton.setOnClickListener((v) -> {
            String url = filePaths[viewPager.getCurrentItem()];
            // Exports the current page's file with the public DCIM directory as the target.
            FileExporter.exportFile(context, url, Environment.DIRECTORY_DCIM);
        });
        shareButton.setOnClickListener((v) -> {
            Analytics.logEvent(context, "VIEW_SHARE_CLICK");
            // share through a content uri from the FileProvider
            try {
                // The uri authority is the package name plus ".fileprovider". Any failure building
                // the uri or sharing is reported with a short toast.
                Uri filePath = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(history.getLocalUrlByIndex(viewPager.getCurrentItem())));
                new Share2.Builder((Activity) context)
                        .setTitle(getString(com.bytsh.bytshlib.R.string.app_name))
                        .setShareFileUri(filePath)
                        .setContentType("*/*")
                        .build()
                        .shareBySystem();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.toastMakeError(context, getString(R.string.oper_fail));
            }
        });
        // For MP4 items the edit and save buttons are hidden.
        if (MediaItem.MEDIA_TYPE_MP4.equals(history.media_type)) {
            editImageButton.setVisibility(View.INVISIBLE);
            saveToLocalButton.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void loadData() {
        fragments = new ArrayList<>();
        // Splitting on commas turns "a.jpg,b.mp4" into two paths, and so into two pages.
        filePaths = Utility.getSafeString(history.local_file_path).split("[,]");
        for (String filePath : filePaths) {
            // Every path of an image item becomes an image page. Otherwise the suffix decides, and
            // a path ending in neither jpg nor mp4 gets no page.
            if (filePath.endsWith("jpg") || MediaItem.MEDIA_TYPE_IMAGE.equals(history.media_type)) {
                fragments.add(ImageMediaFragment.newInstance(filePath));
                continue;
            }
            if (filePath.endsWith("mp4")) {
                fragments.add(VideoMediaFragment.newInstance(filePath, new VideoMediaFragment.ControlsVisibilityListener() {
                    @Override
                    public void onControlsVisibilityChanged(int visibility, boolean isLandscape) {
                        // The bar and counter follow the video controls. In landscape the counter
                        // is always hidden and the pager loses its bottom margin, while in
                        // portrait the pager keeps a 48 dp bottom margin.
                        barContainer.setVisibility(visibility);
                        pageIndicator.setVisibility(visibility);
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
                        if (isLandscape) {
                            pageIndicator.setVisibility(View.GONE);
                            params.bottomMargin = 0;
                        } else {
                            params.bottomMargin = Utility.dip2px(context, 48);
                        }
                    }
                }));
            }
        }
        // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the visible page reaches the resumed state.
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // The pager neither saves nor restores its own view state, so after recreation it starts
        // from the intent's index rather than the last page viewed.
        viewPager.setSaveEnabled(false);
        updatePageIndicator(0);
        // A lone video starts playing on its own; the fragment passes this flag to its player when
        // it prepares it.
        if (fragments.size() == 1 && fragments.get(0) instanceof VideoMediaFragment) {
            ((VideoMediaFragment) fragments.get(0)).setPlayWhenReady(true);
        }
        viewPager.setCurrentItem(defaultIndex);

        // The result is OK as soon as the pages are built, whatever the user does next.
        setResult(RESULT_OK);
    }

    @Override
    public void initLayout() {
        // XOR flips the light status bar flag, so whatever the current setting is, it is inverted.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.bytsh.bytshlib.xutils.x.view().inject(this);
        history = (MediaItem) launchIntent.getSerializableExtra("videoHistory");
        defaultIndex = launchIntent.getIntExtra("defaultIndex", 0);
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 1);
    }

    class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public PreviewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the pager rebuild every page whenever the adapter reports a change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful image edit is passed on unchanged to this screen's caller, and the
            // preview closes.
            if (requestCode == AppConstants.REQUEST_CODE_EDIT_IMAGE) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
