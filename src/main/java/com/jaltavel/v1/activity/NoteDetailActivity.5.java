package com.jaltavel.v1.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.activity.fragmentmedia.MultiplyPreviewActivity;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.GoogleAdsUtils;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.AudioRecordView;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Attachment;
import com.jaltavel.v1.vo.LinkModel;
import com.jaltavel.v1.vo.MediaItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import ultranotes.notebook.notepad.notes.R;

/**
 * Note editor screen. The body is binding.llContainer, a list of blocks told apart by their tag:
 * "type_edittext", "type_image", "type_link" or "type_divider".
 */
public class NoteDetailActivity extends BaseActivity_v1 {
    static boolean fromShortcut;
    AREditText contentEditor;
    ImageView coverImage;
    TextView headerView;
    TextView titleText;
    AudioRecordView contentScroller;
    NoteDetailBinding binding;
    int currentMatchIndex;
    String highlightColor;
    String matchColor;
    ArrayList<String> imagePaths;
    long lastModified;
    ArrayList<Attachment> attachments;
    ArrayList<Exception> errors;
    Map<Integer, String> fontSizeMap;
    boolean adsDisabled;
    boolean bannerShown;
    Runnable autoSaveTask;
    {
        highlightColor = "#C09601";
        matchColor = "#FFE600";
        // Zero-based index, over all matches in the note, of the match drawn in highlightColor.
        currentMatchIndex = 1;
        imagePaths = new ArrayList<>();
        lastModified = 0;
        attachments = new ArrayList<>();
        errors = new ArrayList<>();
        fontSizeMap = new Hashtable<>();
        adsDisabled = false;
        bannerShown = false;
        // Clears the pending flag, then queues message 1 on saveHandler. onAutoSaved is called
        // once the message is queued, not once it has been handled.
        autoSaveTask = new Runnable() {
            @Override
            public void run() {
                isPendingSave = false;
                Message message = saveHandler.obtainMessage();
                message.what = 1;
                saveHandler.sendMessage(message);
                onAutoSaved();
            }
        };
    }

    /**
     * Receives the container index at which a new block should be added.
     */
    public interface IndexListener {
        void atPosition(int index);
    }

    private void bindFormatButtons(final AREditText editText) {
        binding.imgBold.setOnClickListener(v -> {
            final int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgBold.isSelected()) {
                // Removing bold splits each overlapping bold span around the selection. A span of
                // 2..10 with selection 4..6 becomes 2..4 and 6..10. Only spans whose style is
                // exactly BOLD are touched, so BOLD_ITALIC spans stay.
                for (StyleSpan span : editText.getText().getSpans(start, end, StyleSpan.class)) {
                    if (span.getStyle() != Typeface.BOLD) continue;
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        StyleSpan preSpan = new StyleSpan(Typeface.BOLD);
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        StyleSpan aftSpan = new StyleSpan(Typeface.BOLD);
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(span);
                }
            } else {
                // With a collapsed cursor this is a zero-length span. Its inclusive end lets text
                // typed at the cursor grow into it, so the next characters come out bold.
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The button state flips on every click whichever branch ran. It records the last
            // action, not what the selected text actually holds.
            binding.imgBold.setSelected(!binding.imgBold.isSelected());
        });
        binding.imgItalic.setOnClickListener(v -> {
            final int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgItalic.isSelected()) {
                for (StyleSpan span : editText.getText().getSpans(start, end, StyleSpan.class)) {
                    if (span.getStyle() != Typeface.ITALIC) continue;
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        StyleSpan preSpan = new StyleSpan(Typeface.ITALIC);
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        StyleSpan aftSpan = new StyleSpan(Typeface.ITALIC);
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(span);
                }
            } else {
                StyleSpan span = new StyleSpan(Typeface.ITALIC);
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.imgItalic.setSelected(!binding.imgItalic.isSelected());
        });
        binding.imgUnderline.setOnClickListener(v -> {
            int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgUnderline.isSelected()) {
                // Only the first underline span found in the selection is split and removed.
                // Others overlapping the range stay.
                UnderlineSpan[] spans = editText.getText().getSpans(start, end, UnderlineSpan.class);
                if (spans.length > 0) {
                    UnderlineSpan span = spans[0];
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        UnderlineSpan preSpan = new UnderlineSpan();
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        UnderlineSpan aftSpan = new UnderlineSpan();
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(spans[0]);
                }
            } else {
                UnderlineSpan span = new UnderlineSpan();
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.imgUnderline.setSelected(!binding.imgUnderline.isSelected());
        });
        binding.imgThrough.setOnClickListener(v -> {
            int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgThrough.isSelected()) {
                StrikethroughSpan[] spans = editText.getText().getSpans(start, end, StrikethroughSpan.class);
                if (spans.length > 0) {
                    StrikethroughSpan span = spans[0];
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        StrikethroughSpan preSpan = new StrikethroughSpan();
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        StrikethroughSpan aftSpan = new StrikethroughSpan();
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(spans[0]);
                }
            } else {
                StrikethroughSpan span = new StrikethroughSpan();
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.imgThrough.setSelected(!binding.imgThrough.isSelected());
        });
        binding.imgAlign.setOnClickListener(v -> {
            AlignmentSpan[] paragraphs = contentEditor.getText().getSpans(contentEditor.getSelectionStart(), contentEditor.getSelectionEnd(), AlignmentSpan.class);
            boolean isCenter = false;
            // Only the last alignment span returned for the selection decides. Centered switches
            // to left; anything else, including no span, switches to center.
            if (paragraphs != null && paragraphs.length > 0 && paragraphs[paragraphs.length - 1].getAlignment() == Layout.Alignment.ALIGN_CENTER)
                isCenter = true;
            // Toggles between centered and left alignment
            if (isCenter) binding.imgAlignLeft.callOnClick();
            else binding.imgAlignCenter.callOnClick();
        });
        binding.imgAlignLeft.setOnClickListener(v -> {
            binding.llAlignContainer.setVisibility(View.GONE);
            Layout layout = editText.getLayout();
            // The span starts at the start of the line holding the selection start, so the whole
            // first line is aligned. A selection of 15..20 on a line beginning at 10 gives 10..20.
            // EXCLUSIVE_EXCLUSIVE means text typed at either edge is not covered.
            int startLine = layout.getLineStart(layout.getLineForOffset(editText.getSelectionStart()));
            int endOffset = editText.getSelectionEnd();
            AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
            editText.getText().setSpan(span, startLine, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        });
        binding.imgAlignCenter.setOnClickListener(v -> {
            binding.llAlignContainer.setVisibility(View.GONE);
            Layout layout = editText.getLayout();
            if (layout == null) return;
            int startLine = layout.getLineStart(layout.getLineForOffset(editText.getSelectionStart()));
            // An alignment span is a paragraph style. If the selection starts on a soft-wrapped
            // line, meaning its start offset does not follow a newline, a line break is inserted
            // at that offset.
            if (startLine > 0 && editText.getText().charAt(startLine - 1) != '\n')
                editText.getText().insert(startLine, "\n");
            int endOffset = editText.getSelectionEnd();
            // With an empty selection at the line start the span would cover nothing. A zero-width
            // space is inserted so it covers one character, and endOffset moves past it. For
            // example, a cursor at 40 on a line starting at 40 gives a span of 40..41.
            if (endOffset == startLine && startLine <= contentEditor.length()) {
                contentEditor.getText().insert(startLine, "\u200B");
                endOffset += 1;
            }
            if (endOffset >= startLine) {
                AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                // setSpan throws for a paragraph span that does not start on a paragraph boundary.
                // The catch only logs, so the text stays unaligned instead of crashing the click.
                try {
                    editText.getText().setSpan(span, startLine, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.imgAlignRight.setOnClickListener(v -> {
            binding.llAlignContainer.setVisibility(View.GONE);
            Layout layout = editText.getLayout();
            int startLine = layout.getLineStart(layout.getLineForOffset(editText.getSelectionStart()));
            int endOffset = editText.getSelectionEnd();
            AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
            editText.getText().setSpan(span, startLine, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        });
        binding.imgForegroundColor.setOnClickListener(v -> DialogHelper.showPriorityDialog(context, 1, new NoteDetailTextColorListener(this, editText)));
        binding.imgBackgroundColor.setOnClickListener(v -> DialogHelper.showPriorityDialog(context, 2, new NoteDetailBackgroundColorListener(this, editText)));
    }

    private void applyFontSize(int size) {
        new com.chinalwb.are.i.c0.f.a_2(contentEditor, null).a(size);
        binding.etFontSize.setText(size + "");
    }

    /**
     * Add divider to the note.
     */
    final void addDivider(boolean needCheckCursor) {
        final View divider = new View(context);
        divider.setTag("type_divider");
        int height = Utility.dip2px(context, 1);
        int topMargin = Utility.dip2px(context, 12);
        int sideMargin = Utility.dip2px(context, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        divider.setLayoutParams(params);
        // These margins are set after setLayoutParams, but on the same params object, so they
        // still apply. The result is a 1dp line with 12dp above, 6dp below and 16dp on each side.
        params.topMargin = topMargin;
        params.bottomMargin = Utility.dip2px(context, 6);
        params.rightMargin = sideMargin;
        params.leftMargin = sideMargin;
        divider.setBackgroundColor(getColor(R.color.divider_color));
        // With needCheckCursor the divider goes where insertBlockAtCursor says. Otherwise it is
        // appended after the last block.
        if (needCheckCursor) {
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int currentIndex) {
                    binding.llContainer.addView(divider, currentIndex);
                }
            });
        } else {
            binding.llContainer.addView(divider);
        }
    }

    final void updateIconTint(int toColor) {
        if (DeviceUtils.supportsImageTint()) {
            // With a custom theme the icon is always tinted white and toColor is ignored. Without
            // image-tint support nothing changes.
            if (BaseFragmentActivity.isCustomTheme())
                binding.imgEditTime.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            else binding.imgEditTime.setImageTintList(ColorStateList.valueOf(toColor));
        }
    }

    /**
     * Add AREditText to the end of the container layout.
     */
    private void addEditText(boolean focus, boolean isLink) {
        // Index -1 appends the block at the end. Empty find and replace strings are passed
        // through.
        addFindReplaceEditText(focus, isLink, -1, "", "");
    }

    private void highlightMatches(String query) {
        // Pattern.quote makes the query literal, so characters like "." or "*" match only
        // themselves.
        Pattern pattern = Pattern.compile(Pattern.quote(query));
        int matchCount = 0;
        // matchCount runs across all text blocks in container order. This makes currentMatchIndex
        // a document-wide zero-based index. Only that match gets highlightColor; the rest get
        // matchColor.
        for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
            View view = binding.llContainer.getChildAt(i);
            if ("type_edittext".equals(view.getTag())) {
                AREditText editText = (AREditText) view.findViewById(R.id.arEditText);
                Matcher m = pattern.matcher(editText.getText().toString());
                int start = 0;
                while (start < editText.getText().length() && m.find(start)) {
                    Attachment attachment = new Attachment();
                    attachment.start = m.start();
                    attachment.end = m.end();
                    start = attachment.end;

                    int currentMatchIndex_ = Color.parseColor(matchColor);
                    if (currentMatchIndex == matchCount) {
                        currentMatchIndex_ = Color.parseColor(highlightColor);
                    }
                    BackgroundColorSpan span = new BackgroundColorSpan(currentMatchIndex_);
                    editText.getText().setSpan(span, attachment.start, attachment.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    matchCount++;
                    attachment.editText = editText;

                    Layout layout = editText.getLayout();
                    if (layout != null) {
                        int line = layout.getLineForOffset(attachment.end);

                        DisplayMetrics metrics = getResources().getDisplayMetrics();

                        int screenHeight = metrics.heightPixels;
                    }

                    // Matches are appended to attachments in the same order they were found. This
                    // method clears neither that list nor earlier background spans.
                    attachments.add(attachment);
                }
            }
        }
        if (matchCount > 0) {
            // The count is shown one-based: currentMatchIndex 2 of 5 matches reads "3/5".
            binding.tvSearchCount.setText((currentMatchIndex + 1) + "/" + matchCount);
            highlightCurrentMatch();
        }
    }

    /**
     * Same as addFindReplaceEditText, except the editor's text is set directly from text.
     */
    @SuppressLint("InflateParams")
    private void insertEditText(boolean focus, boolean isLink, int index, CharSequence text) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_richedit, null);
        view.setTag("type_edittext");
        bindEditText(view.findViewById(R.id.arEditText));
        if (index == -1) {
            binding.llContainer.addView(view);
        } else {
            binding.llContainer.addView(view, index);
        }
        if (focus) {
            // Focus is requested 50 ms later on the current thread's looper, after this method and
            // the addView have returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentEditor.requestFocus();
                }
            }, 50);
        }
        if (!isLink) {
            contentEditor.setHint("");
        }
        // contentEditor here is whatever editor bindEditText left bound.
        contentEditor.setText(text);
    }

    private void setTextSizeFromProgress(int progress) {
        // Progress is shifted by one and floored at 19 dp. Progress 10 gives 19; progress 30 gives
        // 31.
        progress = (int) (progress + 1);
        if (progress < 19) progress = 19;
        binding.etTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress);
    }

    /**
     * Add a AREditText to the container layout.
     *
     * @param focus Whether to request focus on the content editor.
     * @param isLink If false, the hint of the content editor is cleared.
     * @param index The index where to add the editText, or -1 to add it at the end.
     */
    @SuppressLint("InflateParams")
    private void addFindReplaceEditText(boolean focus, boolean isLink, int index, String find, String replace) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_richedit, null);
        view.setTag("type_edittext");
        bindEditText(view.findViewById(R.id.arEditText));
        if (index == -1) {
            binding.llContainer.addView(view);
        } else {
            binding.llContainer.addView(view, index);
        }
        if (focus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentEditor.requestFocus();
                }
            }, 50);
        }

        if (!isLink) {
            contentEditor.setHint("");
        }
        // Cleared first so only exceptions left by this call are reported. Each is sent to
        // Crashlytics instead of being thrown.
        errors.clear();
        contentEditor.r(
            find,
            replace, UserSettings.getDefaultTab(), false, BaseFragmentActivity.isCustomTheme(), errors
        );
        for (Exception ignored : errors) {
            FirebaseCrashlytics.getInstance().recordException(ignored);
        }
    }

    private void showBannerAd() {
        // No banner is shown when ads are disabled here or removed app-wide.
        if (adsDisabled) return;
        if (AppState.adsRemoved) return;
        getWindow().getDecorView().findViewWithTag("imgCloseBanner").setOnClickListener(v -> {
            Analytics.logEvent("ADMOB_BANNER_CLOSEICON_CLICKED");
            DialogHelper.showCloseBannerDialog(context, new NoteDetailAdsCloseListener(this));
        });
        if (GoogleAdsUtils.getInstance().showBanner((FrameLayout) findViewById(R.id.fl_ads_container))) {
            Analytics.logEvent("ADMOB_BANNER_DISPLAY");
            binding.llAdsContainer.setVisibility(View.VISIBLE);
            // The ad container is measured unconstrained, and its height becomes bottom padding on
            // the main content, so the banner does not cover the end of the note. bannerShown is
            // set only when a banner was actually shown.
            binding.flAdsContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            binding.mainContent.setPadding(0, 0, 0, binding.flAdsContainer.getMeasuredHeight());
            bannerShown = true;
        }
    }

    /**
     * Add link to the note.
     */
    @SuppressLint("InflateParams")
    final void addLinkView(LinkModel linkModel, boolean needCheckCursor) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_link, null);
        view.setTag("type_link");
        final TextView textView = view.findViewById(R.id.tv_link);
        // Underline and link colour cover the whole text, from 0 to content length.
        Spannable span = new SpannableString(linkModel.content);
        span.setSpan(new UnderlineSpan(), 0, linkModel.content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getColor(R.color.link_text_color)), 0, linkModel.content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        // The LinkModel is kept as the tag of both the text view and view_model. Both views are
        // handed to the menu listener.
        textView.setTag(linkModel);

        View view_model = view.findViewById(R.id.view_model);
        view_model.setTag(linkModel);

        view.findViewById(R.id.ll_container).setOnClickListener(v -> WebActivity.startWithUrl(context, linkModel.content, linkModel.url));

        final ImageView img_more = (ImageView) view.findViewById(R.id.img_more);
        img_more.setOnClickListener(v -> {
            Utility.hiddenInput(context, contentEditor);
            com.lxj.xpopup.a_2.a_3 popup = new com.lxj.xpopup.a_2.a_3(context);
            popup.g(BaseFragmentActivity.isCustomTheme());
            popup.e(false);
            popup.d(img_more);
            String[] items = new String[]{getString(R.string.open_link), getString(R.string.edit), getString(R.string.delete)};
            popup.a(items, null, new LinkMenuListener(this, linkModel, textView, view_model, v), 0, R.layout.item_menu_popup_item).H();
        });
        if (needCheckCursor) {
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int currentIndex) {
                    binding.llContainer.addView(view, currentIndex);
                }
            });
        } else {
            binding.llContainer.addView(view);
        }
    }

    /**
     * Check whether to show a tutorial for new comers.
     */
    private boolean checkAndShowTutorial() {
        // The guide shows at most once. If it was skipped or already shown, the method returns
        // false; either way the flag ends up false. The flag defaults to true, so a first run
        // shows it.
        if (DeviceUtils.isGuideSkipped() || !SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_GUIDE, true)) {
            SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
            return false;
        }
        // The menu appears 100 ms later, while the method returns true at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showAnchoredMenu(context, getWindow().getDecorView(), null);
            }
        }, 100);
        SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
        return true;
    }

    /**
     * Add image to the note.
     */
    @SuppressLint("InflateParams")
    private void addImageView(final String path, boolean needCheckCursor) {
        // A video whose file is missing is dropped entirely and never added to imagePaths. Image
        // paths are not checked.
        if (Utility.isVideo(path)) {
            if (!FileUtils.isFileExists(path)) {
                return;
            }
        }

        // Every accepted path is recorded, videos included, in insertion order. The gallery
        // preview below builds its list from this.
        imagePaths.add(path);
        if (needCheckCursor) {
            // Before inserting at the cursor, an empty text block is appended if the last block is
            // not one. This means a text block remains at the end.
            if (!"type_edittext".equals(Utility.getSafeString(binding.llContainer.getChildAt(binding.llContainer.getChildCount() - 1).getTag()))) {
                addEditText(false, false);
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        view.setTag("type_image");
        View view_model = view.findViewById(R.id.view_model);
        view_model.setTag(path);
        ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        ImageView img_cover = (ImageView) view.findViewById(R.id.img_cover);
        ImageView img_play = (ImageView) view.findViewById(R.id.img_play);
        if (isVideoFile(path)) {
            img_play.setVisibility(View.VISIBLE);
        }
        img_cover.setTag(path);
        loadImage(path, img_cover, img_delete);
        // The delete icon's tag is the whole item view, which the listener uses to read the path
        // from view_model.
        img_delete.setTag(view);
        img_delete.setVisibility(View.VISIBLE);
        img_delete.setOnClickListener(v -> {
            View tagView = (View) v.getTag();
            String viewTag = Utility.getSafeString(tagView.findViewById(R.id.view_model).getTag());

            // The icon opens a menu rather than deleting. Videos get a different item list, and
            // isVideo goes to the listener with it.
            String[] items = new String[]{getString(R.string.view), getString(R.string.edit), getString(R.string.share), getString(R.string.delete)};
            boolean isVideo = isVideoFile(path);
            if (isVideoFile(path)) {
                items = new String[]{getString(R.string.play_video), getString(R.string.share), getString(R.string.delete), getString(R.string.download)};
            }

            com.lxj.xpopup.a_2.a_3 popup = new com.lxj.xpopup.a_2.a_3(context);
            popup.g(BaseFragmentActivity.isCustomTheme());
            popup.d(v);
            popup.j(Utility.dip2px(context, 6));
            popup.e(false);
            popup.a(items, new int[]{}, new NoteDetailMediaActionListener(this, isVideo, path, viewTag, tagView), 0, R.layout.item_menu_popup_item).H();
        });
        img_cover.setOnClickListener(v -> {
            if (isVideoFile(Utility.getSafeString(v.getTag()))) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.media_type = MediaItem.MEDIA_TYPE_MP4;
                mediaItem.local_file_path = path;
                MultiplyPreviewActivity.start(context, mediaItem, 0);
            } else {
                MediaItem mediaItem = new MediaItem();
                mediaItem.media_type = MediaItem.MEDIA_TYPE_IMAGE;
                mediaItem.local_file_path = "";
                // Images open as one gallery. Paths are joined with a trailing comma, e.g.
                // "a.jpg,b.jpg,". The position is the first index of this path in imagePaths.
                // Videos open alone at position 0.
                for (int i = 0; i < imagePaths.size(); i++) {
                    mediaItem.local_file_path += imagePaths.get(i) + ",";
                }
                int position = imagePaths.indexOf(Utility.getSafeString(v.getTag()));
                MultiplyPreviewActivity.start(context, mediaItem, position);
            }
        });
        if (needCheckCursor) {
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int currentIndex) {
                    binding.llContainer.addView(view, currentIndex);
                }
            });
        } else {
            binding.llContainer.addView(view);
        }
    }
}
