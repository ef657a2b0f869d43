/*
 * Gives typed access to the views of the activity_note_detail layout, the note screen with its
 * editor, title, search bar, formatting icons and ad containers. inflate creates the tree and
 * passes its root to bind. bind checks the required ids one by one in a fixed order and stops at
 * the first that is absent, throwing with that id's resource name. When all lookups succeed, bind
 * calls the private constructor, which copies the found views into public final fields. The
 * toolbar field holds a nested EditorToolsBinding built from the included toolbar view, so callers
 * reach those views through it.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.jaltavel.v1.view.custom.MyNestedScrollView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ultranotes.notebook.notepad.notes.R;

public final class NoteDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AREditText arEditText;

  @NonNull
  public final FloatingActionButton btnFloatEdit;

  @NonNull
  public final EditText etFontSize;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FrameLayout flAdsContainer;

  @NonNull
  public final ImageView imgAlign;

  @NonNull
  public final ImageView imgAlignCenter;

  @NonNull
  public final ImageView imgAlignLeft;

  @NonNull
  public final ImageView imgAlignRight;

  @NonNull
  public final ImageView imgBackgroundColor;

  @NonNull
  public final ImageView imgBold;

  @NonNull
  public final ImageView imgCloseSearch;

  @NonNull
  public final ImageView imgCloseTool;

  @NonNull
  public final ImageView imgEditInfo;

  @NonNull
  public final ImageView imgEditTag;

  @NonNull
  public final ImageView imgEditTime;

  @NonNull
  public final ImageView imgForegroundColor;

  @NonNull
  public final ImageView imgItalic;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final ImageView imgSearchNext;

  @NonNull
  public final ImageView imgSearchPre;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgThrough;

  @NonNull
  public final ImageView imgUnderline;

  @NonNull
  public final ImageView imgUndo;

  /**
   * A nested binding rather than a view; bind creates it from the include_toolbar view before the
   * later ids are looked up.
   */
  @NonNull
  public final EditorToolsBinding toolbar;

  @NonNull
  public final LinearLayout llAdsContainer;

  @NonNull
  public final LinearLayout llAlignContainer;

  @NonNull
  public final LinearLayout llBottomWaterContainer;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llFontConfig;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSmallToolContainer;

  @NonNull
  public final LinearLayout llSvContainer;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final LinearLayout llUndoRedoContainer;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  /**
   * Filled from the sv_container lookup, typed as the project's own scroll view class.
   */
  @NonNull
  public final MyNestedScrollView contentView;

  /**
   * Filled from the tv_add lookup, which the layout must declare as an ImageView; imgReduce below
   * likewise comes from tv_reduce.
   */
  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final ImageView imgReduce;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaving;

  @NonNull
  public final TextView tvSearchCount;

  /**
   * Arguments are matched by position only, so bind's call must list them in exactly this order;
   * swapping two same-typed views, such as two ImageViews, still compiles but wires each field to
   * the wrong view.
   */
  private NoteDetailBinding(@NonNull RelativeLayout rootView, @NonNull AREditText arEditText,
      @NonNull FloatingActionButton btnFloatEdit, @NonNull EditText etFontSize,
      @NonNull EditText etSearch, @NonNull EditText etTitle, @NonNull FrameLayout flAdsContainer,
      @NonNull ImageView imgAlign, @NonNull ImageView imgAlignCenter,
      @NonNull ImageView imgAlignLeft, @NonNull ImageView imgAlignRight,
      @NonNull ImageView imgBackgroundColor, @NonNull ImageView imgBold,
      @NonNull ImageView imgCloseSearch, @NonNull ImageView imgCloseTool,
      @NonNull ImageView imgEditInfo, @NonNull ImageView imgEditTag, @NonNull ImageView imgEditTime,
      @NonNull ImageView imgForegroundColor, @NonNull ImageView imgItalic,
      @NonNull ImageView imgMore, @NonNull ImageView imgRedo, @NonNull ImageView imgSave,
      @NonNull ImageView imgSearchNext, @NonNull ImageView imgSearchPre,
      @NonNull ImageView imgShare, @NonNull ImageView imgThrough, @NonNull ImageView imgUnderline,
      @NonNull ImageView imgUndo, @NonNull EditorToolsBinding include,
      @NonNull LinearLayout llAdsContainer, @NonNull LinearLayout llAlignContainer,
      @NonNull ARE_ToolbarDefault llAreToolbarDefault,
      @NonNull LinearLayout llBottomWaterContainer, @NonNull LinearLayout llCategory,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llFontConfig,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSmallToolContainer,
      @NonNull LinearLayout llSvContainer, @NonNull LinearLayout llTagContainer,
      @NonNull LinearLayout llUndoRedoContainer, @NonNull LinearLayout mainContent,
      @NonNull RelativeLayout rlTitleContainer, @NonNull MyNestedScrollView svContainer,
      @NonNull ImageView tvAdd, @NonNull TextView tvCategory, @NonNull ImageView tvReduce,
      @NonNull TextView tvRestore, @NonNull TextView tvSave, @NonNull TextView tvSaving,
      @NonNull TextView tvSearchCount, @NonNull View viewAlpha, @NonNull View viewBarLine) {
    this.rootView = rootView;
    this.arEditText = arEditText;
    this.btnFloatEdit = btnFloatEdit;
    this.etFontSize = etFontSize;
    this.etSearch = etSearch;
    this.etTitle = etTitle;
    this.flAdsContainer = flAdsContainer;
    this.imgAlign = imgAlign;
    this.imgAlignCenter = imgAlignCenter;
    this.imgAlignLeft = imgAlignLeft;
    this.imgAlignRight = imgAlignRight;
    this.imgBackgroundColor = imgBackgroundColor;
    this.imgBold = imgBold;
    this.imgCloseSearch = imgCloseSearch;
    this.imgCloseTool = imgCloseTool;
    this.imgEditInfo = imgEditInfo;
    this.imgEditTag = imgEditTag;
    this.imgEditTime = imgEditTime;
    this.imgForegroundColor = imgForegroundColor;
    this.imgItalic = imgItalic;
    this.imgMore = imgMore;
    this.imgRedo = imgRedo;
    this.imgSave = imgSave;
    this.imgSearchNext = imgSearchNext;
    this.imgSearchPre = imgSearchPre;
    this.imgShare = imgShare;
    this.imgThrough = imgThrough;
    this.imgUnderline = imgUnderline;
    this.imgUndo = imgUndo;
    // The constructor parameter is named include, but the value is stored here under the name
    // toolbar.
    this.toolbar = include;
    this.llAdsContainer = llAdsContainer;
    this.llAlignContainer = llAlignContainer;
    this.llBottomWaterContainer = llBottomWaterContainer;
    this.llCategory = llCategory;
    this.llContainer = llContainer;
    this.llFontConfig = llFontConfig;
    this.llSearch = llSearch;
    this.llSmallToolContainer = llSmallToolContainer;
    this.llSvContainer = llSvContainer;
    this.llTagContainer = llTagContainer;
    this.llUndoRedoContainer = llUndoRedoContainer;
    this.mainContent = mainContent;
    this.rlTitleContainer = rlTitleContainer;
    // The sv_container view arrives as svContainer and is stored under the name contentView.
    this.contentView = svContainer;
    // The views from tv_add and tv_reduce are stored as imgAdd and imgReduce.
    this.imgAdd = tvAdd;
    this.tvCategory = tvCategory;
    this.imgReduce = tvReduce;
    this.tvRestore = tvRestore;
    this.tvSave = tvSave;
    this.tvSaving = tvSaving;
    this.tvSearchCount = tvSearchCount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no parent to build layout
    // params for, so whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so inflate returns the layout's own root instead of
    // parent. Parent is still used to build the root's layout params, and the optional attach is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    if (attachToParent) {
      // Runs only on request; the root is then a child of parent before bind looks anything up,
      // which findViewById does not depend on since it searches from root downward.
      parent.addView(root);
    }
    // bind receives the layout's root, not parent, so its lookups and its final RelativeLayout
    // cast apply to the inflated tree itself.
    return bind(root);
  }

  @NonNull
  public static NoteDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every lookup assigns id first, so a break leaves the id of the failing view for the code
    // after this block. Reaching the return means all required ids were found.
    missingId: {
      id = R.id.arEditText;
      // findViewById is generic, so the cast to AREditText happens at this assignment; a view with
      // this id but another class fails with ClassCastException rather than taking the
      // missing-view path.
      AREditText arEditText = rootView.findViewById(id);
      if (arEditText == null) {
        break missingId;
      }

      id = R.id.btn_float_edit;
      FloatingActionButton btnFloatEdit = rootView.findViewById(id);
      if (btnFloatEdit == null) {
        break missingId;
      }

      id = R.id.et_font_size;
      EditText etFontSize = rootView.findViewById(id);
      if (etFontSize == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fl_ads_container;
      FrameLayout flAdsContainer = rootView.findViewById(id);
      if (flAdsContainer == null) {
        break missingId;
      }

      id = R.id.img_align;
      ImageView imgAlign = rootView.findViewById(id);
      if (imgAlign == null) {
        break missingId;
      }

      id = R.id.img_align_center;
      ImageView imgAlignCenter = rootView.findViewById(id);
      if (imgAlignCenter == null) {
        break missingId;
      }

      id = R.id.img_align_left;
      ImageView imgAlignLeft = rootView.findViewById(id);
      if (imgAlignLeft == null) {
        break missingId;
      }

      id = R.id.img_align_right;
      ImageView imgAlignRight = rootView.findViewById(id);
      if (imgAlignRight == null) {
        break missingId;
      }

      id = R.id.img_background_color;
      ImageView imgBackgroundColor = rootView.findViewById(id);
      if (imgBackgroundColor == null) {
        break missingId;
      }

      id = R.id.img_bold;
      ImageView imgBold = rootView.findViewById(id);
      if (imgBold == null) {
        break missingId;
      }

      id = R.id.img_close_search;
      ImageView imgCloseSearch = rootView.findViewById(id);
      if (imgCloseSearch == null) {
        break missingId;
      }

      id = R.id.img_close_tool;
      ImageView imgCloseTool = rootView.findViewById(id);
      if (imgCloseTool == null) {
        break missingId;
      }

      id = R.id.img_edit_info;
      ImageView imgEditInfo = rootView.findViewById(id);
      if (imgEditInfo == null) {
        break missingId;
      }

      id = R.id.img_edit_tag;
      ImageView imgEditTag = rootView.findViewById(id);
      if (imgEditTag == null) {
        break missingId;
      }

      id = R.id.img_edit_time;
      ImageView imgEditTime = rootView.findViewById(id);
      if (imgEditTime == null) {
        break missingId;
      }

      id = R.id.img_foreground_color;
      ImageView imgForegroundColor = rootView.findViewById(id);
      if (imgForegroundColor == null) {
        break missingId;
      }

      id = R.id.img_italic;
      ImageView imgItalic = rootView.findViewById(id);
      if (imgItalic == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_redo;
      ImageView imgRedo = rootView.findViewById(id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.img_save;
      ImageView imgSave = rootView.findViewById(id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.img_search_next;
      ImageView imgSearchNext = rootView.findViewById(id);
      if (imgSearchNext == null) {
        break missingId;
      }

      id = R.id.img_search_pre;
      ImageView imgSearchPre = rootView.findViewById(id);
      if (imgSearchPre == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_through;
      ImageView imgThrough = rootView.findViewById(id);
      if (imgThrough == null) {
        break missingId;
      }

      id = R.id.img_underline;
      ImageView imgUnderline = rootView.findViewById(id);
      if (imgUnderline == null) {
        break missingId;
      }

      id = R.id.img_undo;
      ImageView imgUndo = rootView.findViewById(id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // The included toolbar is fetched as a plain View because only EditorToolsBinding.bind below
      // needs its concrete children.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Runs the nested binding's own lookups at this point, after include_toolbar has been found
      // and before ll_ads_container and every later id are checked.
      EditorToolsBinding binding_include = EditorToolsBinding.bind(include);

      id = R.id.ll_ads_container;
      LinearLayout llAdsContainer = rootView.findViewById(id);
      if (llAdsContainer == null) {
        break missingId;
      }

      id = R.id.ll_align_container;
      LinearLayout llAlignContainer = rootView.findViewById(id);
      if (llAlignContainer == null) {
        break missingId;
      }

      id = R.id.ll_are_toolbar_default;
      // Typed as the editor library's toolbar class, so the view with this id must be that class
      // or a subclass.
      ARE_ToolbarDefault llAreToolbarDefault = rootView.findViewById(id);
      if (llAreToolbarDefault == null) {
        break missingId;
      }

      id = R.id.ll_bottom_water_container;
      LinearLayout llBottomWaterContainer = rootView.findViewById(id);
      if (llBottomWaterContainer == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_font_config;
      LinearLayout llFontConfig = rootView.findViewById(id);
      if (llFontConfig == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_small_tool_container;
      LinearLayout llSmallToolContainer = rootView.findViewById(id);
      if (llSmallToolContainer == null) {
        break missingId;
      }

      id = R.id.ll_sv_container;
      LinearLayout llSvContainer = rootView.findViewById(id);
      if (llSvContainer == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      LinearLayout llTagContainer = rootView.findViewById(id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.ll_undo_redo_container;
      LinearLayout llUndoRedoContainer = rootView.findViewById(id);
      if (llUndoRedoContainer == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = rootView.findViewById(id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.sv_container;
      // Must be an instance of MyNestedScrollView, which becomes the contentView field.
      MyNestedScrollView svContainer = rootView.findViewById(id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_add;
      // Although named tv_add, this lookup expects an ImageView; the same holds for tv_reduce
      // below.
      ImageView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_reduce;
      ImageView tvReduce = rootView.findViewById(id);
      if (tvReduce == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = rootView.findViewById(id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_saving;
      TextView tvSaving = rootView.findViewById(id);
      if (tvSaving == null) {
        break missingId;
      }

      id = R.id.tv_search_count;
      TextView tvSearchCount = rootView.findViewById(id);
      if (tvSearchCount == null) {
        break missingId;
      }

      id = R.id.view_alpha;
      // view_alpha and view_bar_line are looked up as plain Views, so any view type with these ids
      // passes.
      View viewAlpha = rootView.findViewById(id);
      if (viewAlpha == null) {
        break missingId;
      }

      id = R.id.view_bar_line;
      View viewBarLine = rootView.findViewById(id);
      if (viewBarLine == null) {
        break missingId;
      }

      // The arguments here follow the constructor's parameter order one for one. The
      // RelativeLayout cast applies to the view given to bind, so binding a subtree whose root is
      // another type throws ClassCastException here, after all lookups have passed.
      return new NoteDetailBinding((RelativeLayout) rootView, arEditText, btnFloatEdit, etFontSize,
          etSearch, etTitle, flAdsContainer, imgAlign, imgAlignCenter, imgAlignLeft, imgAlignRight,
          imgBackgroundColor, imgBold, imgCloseSearch, imgCloseTool, imgEditInfo, imgEditTag,
          imgEditTime, imgForegroundColor, imgItalic, imgMore, imgRedo, imgSave, imgSearchNext,
          imgSearchPre, imgShare, imgThrough, imgUnderline, imgUndo, binding_include,
          llAdsContainer, llAlignContainer, llAreToolbarDefault, llBottomWaterContainer,
          llCategory, llContainer, llFontConfig, llSearch, llSmallToolContainer, llSvContainer,
          llTagContainer, llUndoRedoContainer, mainContent, rlTitleContainer, svContainer, tvAdd,
          tvCategory, tvReduce, tvRestore, tvSave, tvSaving, tvSearchCount, viewAlpha, viewBarLine);
    }
    // Reached only through a break. id holds the failing lookup: if et_search is absent, the first
    // four lookups pass, the fourth breaks, and the message ends in :id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
