/*
 * A DialogFragment that lets the user pick an emoji from asset-backed packs, shown as tabs over a
 * ViewPager. onCreateView inflates the layout and sets the window animation, cancel-on-outside and
 * screen-width sizing. setupPager then fills faces with the packs, builds a MagicIndicator tab
 * strip with one image tab per pack and binds it to the pager. Each page is a FaceItemFragment for
 * one pack. When a page reports an item, the dialog dismisses itself and forwards the EmojiItem to
 * the callback given through setCallback. The tab strip, the pager adapter and the pages all read
 * the same faces list.
 */
package com.jaltavel.v1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.FacePopupBinding;
import com.jaltavel.v1.adapter2.FaceItemFragment;
import com.jaltavel.v1.vo.EmojiItem;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import ultranotes.notebook.notepad.notes.R;

public class FacePickerDialog extends DialogFragment {
    Context context;
    FacePopupBinding binding;
    ArrayList<EmojiItem> faces = new ArrayList<>();
    /**
     * Must be set before a face is tapped, because the page callbacks call it without a null
     * check.
     */
    IOnClickCallback callback;

    public void setCallback(IOnClickCallback callback) {
        this.callback = callback;
    }

    private void loadFaces() {
        // Each name is also the folder under face/ that holds the pack, for example face/block.
        String[] arrFonts = new String[] { "face", "block" };
        faces.clear();

        // loadFaces replaces the contents of faces rather than appending to them.
        for (int i = 0; i < arrFonts.length; i++) {
            String name = arrFonts[i];
            EmojiItem pack = new EmojiItem();
            pack.name = name;
            pack.path = "face/" + name;

            // Each pack's tab icon is a fixed asset file; a name other than these two would leave
            // titlePath unset.
            if (name.equals("face")) {
                pack.titlePath = "face/face/face_0(1).png";
            } else if (name.equals("block")) {
                pack.titlePath = "face/block/00.png";
            }

            faces.add(pack);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        binding = FacePopupBinding.inflate(inflater);
        // The container and the window's layout width are both set to the screen width, so the
        // sheet spans the display.
        binding.llContainer.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        setCancelable(true);
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.animationPopup); //添加动画
        window.setBackgroundDrawable(new BitmapDrawable());

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        setupPager();
        return binding.getRoot();
    }

    private void setupPager() {
        binding.imgOk.setOnClickListener(v -> {
            dismiss();
        });
        binding.viewAlpha.setOnClickListener(v -> {
            dismiss();
        });

        // faces is filled before the navigator and pager adapter that read its size are attached.
        loadFaces();
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return faces.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(Utility.dip2px(FacePickerDialog.this.context, 16));
                int color = context.getResources().getColor(R.color.main_color);
                indicator.c(false, faces.size(), color);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                EmojiItem font = faces.get(i);

                // Each tab is an inflated item_face view 76dp wide, showing the pack's icon from
                // assets with 8dp padding.
                CommonPagerTitleView titleView = new CommonPagerTitleView(FacePickerDialog.this.context);
                View itemView = LayoutInflater.from(FacePickerDialog.this.context).inflate(R.layout.item_face, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = Utility.dip2px(FacePickerDialog.this.context, 76);
                itemView.setLayoutParams(lp);

                ImageView imgFont = itemView.findViewById(R.id.img_face);
                int padding = Utility.dip2px(FacePickerDialog.this.context, 8);
                imgFont.setPadding(padding, padding, padding, padding);

                RequestBuilder<Drawable> builder1 = Glide.with(FacePickerDialog.this.context).load("file:///android_asset/" + font.titlePath);
                builder1.into(imgFont);

                titleView.addView(itemView);
                // The tab's index is stored in its tag and read back on click to select the
                // matching page.
                titleView.setTag(i);

                titleView.setOnClickListener(v -> {
                    int index = Utility.getSafeInt32(v.getTag());
                    binding.viewPager.setCurrentItem(index);
                });
                return titleView;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab strip in step with pager scrolling and page selection.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);

        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode. The child
        // fragment manager makes the pages belong to this dialog fragment.
        pagerAdapter = new FacePagerAdapter(getChildFragmentManager(), 1);
        binding.viewPager.setAdapter(pagerAdapter);

    }

    FacePagerAdapter pagerAdapter;

    class FacePagerAdapter extends FragmentStatePagerAdapter {

        public FacePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int _position) {
            // A new fragment is built for each position, and its callback closes this dialog
            // before forwarding the chosen EmojiItem.
            EmojiItem emojiItem = faces.get(_position);
            FaceItemFragment fragment = FaceItemFragment.newInstance(emojiItem);
            fragment.setCallback(new IOnClickCallback<EmojiItem>() {
                @Override
                public void onClick(EmojiItem emojiItem) {
                    FacePickerDialog.this.dismiss();
                    callback.onClick(emojiItem);
                }
            });
            return fragment;
        }

        @Override
        public int getCount() {
            return faces.size();
        }

    }

}
