/*
 * Wraps an already inflated editor toolbar in typed references to its tool icons, containers,
 * Lottie animation, badge dots and divider line. The single entry point, bind, looks up 29 child
 * ids in name order and casts the root to HorizontalScrollExt partway through. Only then does it
 * call the private constructor, which maps the lookups onto fields whose names differ from the
 * ids. The numbered image views and the import dot are required but not stored, so removing them
 * from the layout still makes bind fail.
 */
package com.jaltavel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltavel.v1.view.custom.HorizontalScrollExt;

import ultranotes.notebook.notepad.notes.R;

/**
 * Binds the editor tool strip whose root is a HorizontalScrollExt. With no inflate or getRoot
 * here, callers pass an already inflated view, and llToolbar is that same root.
 */
public final class EditorToolsBinding {
   /**
    * Holds the view whose layout id is img_attach. In this class the constructor parameter names,
    * not the field names, are the ones closest to the ids.
    */
   @NonNull
   public final ImageView imgExtras;

   @NonNull
   public final ImageView imgHideKeyboard;

   @NonNull
   public final ImageView imgDraw;

   @NonNull
   public final ImageView imgTodo;

   @NonNull
   public final ImageView imgUnfold;

   @NonNull
   public final ImageView imgEmoji;

   @NonNull
   public final ImageView imgText;

   @NonNull
   public final ImageView imgImage;

   @NonNull
   public final ImageView imgNumList;

   @NonNull
   public final ImageView imgBackground;

   @NonNull
   public final ImageView imgPdf;

   @NonNull
   public final ImageView imgVoice;

   @NonNull
   public final ImageView imgRedo;

   @NonNull
   public final ImageView imgBulletList;

   @NonNull
   public final ImageView imgUndo;

   @NonNull
   public final LinearLayout titleView;

   @NonNull
   public final LinearLayout toolContainer;

   @NonNull
   public final LottieAnimationView lottieView;

   @NonNull
   public final HorizontalScrollExt llToolbar;

   /**
    * The badge fields are plain View, so any view type carrying the matching id satisfies the
    * lookup.
    */
   @NonNull
   public final View extrasBadge;

   @NonNull
   public final View backgroundBadge;

   @NonNull
   public final View viewLine;

   /**
    * Of the root arguments, only scrollRoot is stored, as llToolbar. The seven numbered extras and
    * viewImageImportDot are accepted and then dropped.
    */
   private EditorToolsBinding(@NonNull HorizontalScrollExt rootView, @NonNull ImageView imageAttach,
       @NonNull ImageView imageCollapseKeyboard, @NonNull ImageView imageDoodle,
       @NonNull ImageView imageEvent, @NonNull ImageView extraImageEvent1,
       @NonNull ImageView imageExpand, @NonNull ImageView extraImageExpand0,
       @NonNull ImageView imageFace, @NonNull ImageView imageFont,
       @NonNull ImageView extraImageFont0, @NonNull ImageView imageImage,
       @NonNull ImageView extraImageImage1, @NonNull ImageView imageOrder,
       @NonNull ImageView extraImageOrder1, @NonNull ImageView imagePalette,
       @NonNull ImageView extraImagePalette1, @NonNull ImageView imagePdf,
       @NonNull ImageView imageRecord, @NonNull ImageView imageRedo,
       @NonNull ImageView imageUnOrder, @NonNull ImageView extraImageUnOrder1,
       @NonNull ImageView imageUndo, @NonNull LinearLayout layoutContainer,
       @NonNull LinearLayout layoutTools, @NonNull LottieAnimationView lottieView,
       @NonNull HorizontalScrollExt scrollRoot, @NonNull View attachDot,
       @NonNull View backgroundDot, @NonNull View viewImageImportDot, @NonNull View viewLine) {
     // Field names follow a different scheme than the ids: imgExtras holds img_attach,
     // imgHideKeyboard holds img_collapse_keyboard and imgDraw holds img_doodle. Search by id when
     // changing the layout.
     this.imgExtras = imageAttach;
     this.imgHideKeyboard = imageCollapseKeyboard;
     this.imgDraw = imageDoodle;
     // imgTodo is the img_event view, not img_event_1.
     this.imgTodo = imageEvent;
     // imgUnfold holds img_expand and imgEmoji holds img_face.
     this.imgUnfold = imageExpand;
     this.imgEmoji = imageFace;
     // imgText is img_font. The unsuffixed ids are the ones kept, while img_font_0 and the other
     // numbered ids are discarded.
     this.imgText = imageFont;
     this.imgImage = imageImage;
     // imgNumList holds img_order, and imgBackground on the next line holds img_palette.
     this.imgNumList = imageOrder;
     this.imgBackground = imagePalette;
     this.imgPdf = imagePdf;
     // imgVoice is img_record, and imgBulletList below it is img_un_order.
     this.imgVoice = imageRecord;
     this.imgRedo = imageRedo;
     this.imgBulletList = imageUnOrder;
     this.imgUndo = imageUndo;
     // titleView is the ll_container layout and toolContainer is ll_tools_container.
     this.titleView = layoutContainer;
     this.toolContainer = layoutTools;
     this.lottieView = lottieView;
     // llToolbar receives scrollRoot, which is the root itself cast in bind rather than a
     // looked-up child.
     this.llToolbar = scrollRoot;
     // extrasBadge is view_image_attach_dot and backgroundBadge is view_image_background_dot;
     // view_image_import_dot has no field.
     this.extrasBadge = attachDot;
     this.backgroundBadge = backgroundDot;
     this.viewLine = viewLine;
   }

   /**
    * rootView must be the toolbar's top view itself, not a parent that holds it, because bind
    * casts rootView directly instead of searching for it.
    */
   @NonNull
   public static EditorToolsBinding bind(@NonNull View rootView) {
     // Each required child view is looked up in turn; the first missing one is reported below.
     int id;
     // Lookups follow id-name order, with the root cast placed between lottie_view and the view_
     // ids.
     missingId: {
       id = R.id.img_attach;
       ImageView imageAttach = rootView.findViewById(id);
       if (imageAttach == null) {
         break missingId;
       }

       id = R.id.img_collapse_keyboard;
       ImageView imageCollapseKeyboard = rootView.findViewById(id);
       if (imageCollapseKeyboard == null) {
         break missingId;
       }

       id = R.id.img_doodle;
       ImageView imageDoodle = rootView.findViewById(id);
       if (imageDoodle == null) {
         break missingId;
       }

       id = R.id.img_event;
       ImageView imageEvent = rootView.findViewById(id);
       if (imageEvent == null) {
         break missingId;
       }

       // Numbered ids such as img_event_1 are checked like the others, so the layout must keep
       // them even though the binding exposes no field for them.
       id = R.id.img_event_1;
       ImageView extraImageEvent1 = rootView.findViewById(id);
       if (extraImageEvent1 == null) {
         break missingId;
       }

       id = R.id.img_expand;
       ImageView imageExpand = rootView.findViewById(id);
       if (imageExpand == null) {
         break missingId;
       }

       id = R.id.img_expand_0;
       ImageView extraImageExpand0 = rootView.findViewById(id);
       if (extraImageExpand0 == null) {
         break missingId;
       }

       id = R.id.img_face;
       ImageView imageFace = rootView.findViewById(id);
       if (imageFace == null) {
         break missingId;
       }

       id = R.id.img_font;
       ImageView imageFont = rootView.findViewById(id);
       if (imageFont == null) {
         break missingId;
       }

       id = R.id.img_font_0;
       ImageView extraImageFont0 = rootView.findViewById(id);
       if (extraImageFont0 == null) {
         break missingId;
       }

       id = R.id.img_image;
       ImageView imageImage = rootView.findViewById(id);
       if (imageImage == null) {
         break missingId;
       }

       id = R.id.img_image_1;
       ImageView extraImageImage1 = rootView.findViewById(id);
       if (extraImageImage1 == null) {
         break missingId;
       }

       id = R.id.img_order;
       ImageView imageOrder = rootView.findViewById(id);
       if (imageOrder == null) {
         break missingId;
       }

       id = R.id.img_order_1;
       ImageView extraImageOrder1 = rootView.findViewById(id);
       if (extraImageOrder1 == null) {
         break missingId;
       }

       id = R.id.img_palette;
       ImageView imagePalette = rootView.findViewById(id);
       if (imagePalette == null) {
         break missingId;
       }

       id = R.id.img_palette_1;
       ImageView extraImagePalette1 = rootView.findViewById(id);
       if (extraImagePalette1 == null) {
         break missingId;
       }

       id = R.id.img_pdf;
       ImageView imagePdf = rootView.findViewById(id);
       if (imagePdf == null) {
         break missingId;
       }

       id = R.id.img_record;
       ImageView imageRecord = rootView.findViewById(id);
       if (imageRecord == null) {
         break missingId;
       }

       id = R.id.img_redo;
       ImageView imageRedo = rootView.findViewById(id);
       if (imageRedo == null) {
         break missingId;
       }

       id = R.id.img_un_order;
       ImageView imageUnOrder = rootView.findViewById(id);
       if (imageUnOrder == null) {
         break missingId;
       }

       id = R.id.img_un_order_1;
       ImageView extraImageUnOrder1 = rootView.findViewById(id);
       if (extraImageUnOrder1 == null) {
         break missingId;
       }

       id = R.id.img_undo;
       ImageView imageUndo = rootView.findViewById(id);
       if (imageUndo == null) {
         break missingId;
       }

       id = R.id.ll_container;
       LinearLayout layoutContainer = rootView.findViewById(id);
       if (layoutContainer == null) {
         break missingId;
       }

       id = R.id.ll_tools_container;
       LinearLayout layoutTools = rootView.findViewById(id);
       if (layoutTools == null) {
         break missingId;
       }

       id = R.id.lottie_view;
       LottieAnimationView lottieView = rootView.findViewById(id);
       if (lottieView == null) {
         break missingId;
       }

       // The cast sits between the lookups. If lottie_view is missing, the NullPointerException
       // comes first. If all earlier views are present but the root has the wrong type, a
       // ClassCastException is thrown before the dot views are checked.
       HorizontalScrollExt scrollRoot = (HorizontalScrollExt) rootView;

       id = R.id.view_image_attach_dot;
       View attachDot = rootView.findViewById(id);
       if (attachDot == null) {
         break missingId;
       }

       id = R.id.view_image_background_dot;
       View backgroundDot = rootView.findViewById(id);
       if (backgroundDot == null) {
         break missingId;
       }

       id = R.id.view_image_import_dot;
       View viewImageImportDot = rootView.findViewById(id);
       if (viewImageImportDot == null) {
         break missingId;
       }

       id = R.id.view_line;
       View viewLine = rootView.findViewById(id);
       if (viewLine == null) {
         break missingId;
       }

       // scrollRoot is passed twice, once for the constructor's rootView parameter and again for
       // the llToolbar field.
       return new EditorToolsBinding(scrollRoot, imageAttach,
           imageCollapseKeyboard, imageDoodle, imageEvent, extraImageEvent1, imageExpand,
           extraImageExpand0, imageFace, imageFont, extraImageFont0, imageImage,
           extraImageImage1, imageOrder, extraImageOrder1, imagePalette, extraImagePalette1,
           imagePdf, imageRecord, imageRedo, imageUnOrder, extraImageUnOrder1, imageUndo,
           layoutContainer, layoutTools, lottieView, scrollRoot, attachDot, backgroundDot,
           viewImageImportDot, viewLine);
     }
     // id keeps the last value assigned before the break, e.g. R.id.view_line when only view_line
     // is absent, which gives a message ending in id/view_line.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
