/*
 * Binds the activity_category_list_note layout and exposes its back, checked, right-hand and
 * delete images, the select and navbar containers, and the check title, plus the LinearLayout
 * root. Both inflate overloads go through bind, which checks eleven child ids in name order. It
 * builds the binding only when all of them are present, and otherwise throws a
 * NullPointerException with the first missing id's resource name. The ids come from two R classes:
 * the imported one for btn_back, and the app's own R, written out in full, for all the others.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytsh.bytshlib.R;

public final class ActivityCategoryListNoteBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView imageBack;

   @NonNull
   public final ImageView imageChecked;

   @NonNull
   public final ImageView imageCommonRight;

   @NonNull
   public final ImageView imageDelete;

   @NonNull
   public final LinearLayout selectContainer;

   @NonNull
   public final RelativeLayout navbarContainer;

   @NonNull
   public final TextView checkTitle;

   /**
    * Seven of the eleven views that bind finds are stored; btnBack, btnCommonRight, flContainer
    * and txvCommonTitle only have to be present.
    */
   private ActivityCategoryListNoteBinding(@NonNull LinearLayout rootView,
       @NonNull ImageButton btnBack, @NonNull TextView btnCommonRight,
       @NonNull FrameLayout flContainer, @NonNull ImageView imageBack,
       @NonNull ImageView imageChecked, @NonNull ImageView imageCommonRight,
       @NonNull ImageView imageDelete, @NonNull LinearLayout selectContainer,
       @NonNull RelativeLayout navbarContainer, @NonNull TextView checkTitle,
       @NonNull TextView txvCommonTitle) {
     this.rootView = rootView;
     this.imageBack = imageBack;
     this.imageChecked = imageChecked;
     this.imageCommonRight = imageCommonRight;
     this.imageDelete = imageDelete;
     this.selectContainer = selectContainer;
     this.navbarContainer = navbarContainer;
     this.checkTitle = checkTitle;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityCategoryListNoteBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCategoryListNoteBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The layout id is qualified with the app's R because the simple name R in this class refers
     // to the imported one.
     View root = inflater.inflate(ultranotes.notebook.notepad.notes.R.layout.activity_category_list_note,
         parent, false);
     // A true attachToParent with a null parent throws a NullPointerException here, after
     // inflation has already happened.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityCategoryListNoteBinding bind(@NonNull View rootView) {
     // Each required child view is looked up in turn; the first missing one is reported below.
     int id;
     missingId: {
       // This is the only lookup that uses the imported R, so the back button's id in the layout
       // must be the one from that class and not the app's.
       id = R.id.btn_back;
       ImageButton btnBack = rootView.findViewById(id);
       if (btnBack == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.btn_common_right;
       TextView btnCommonRight = rootView.findViewById(id);
       if (btnCommonRight == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.fl_container;
       FrameLayout flContainer = rootView.findViewById(id);
       if (flContainer == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.img_back;
       ImageView imageBack = rootView.findViewById(id);
       if (imageBack == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.img_checked;
       ImageView imageChecked = rootView.findViewById(id);
       if (imageChecked == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.img_common_right;
       ImageView imageCommonRight = rootView.findViewById(id);
       if (imageCommonRight == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.img_delete;
       ImageView imageDelete = rootView.findViewById(id);
       if (imageDelete == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.ll_select_container;
       LinearLayout selectContainer = rootView.findViewById(id);
       if (selectContainer == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.rl_navbar_container;
       RelativeLayout navbarContainer = rootView.findViewById(id);
       if (navbarContainer == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.tv_check_title;
       TextView checkTitle = rootView.findViewById(id);
       if (checkTitle == null) {
         break missingId;
       }

       id = ultranotes.notebook.notepad.notes.R.id.txv_common_title;
       TextView txvCommonTitle = rootView.findViewById(id);
       if (txvCommonTitle == null) {
         break missingId;
       }

       // Arguments are matched by position, and several neighbours share a type, such as the four
       // ImageViews. Reordering them still compiles but stores the wrong views.
       return new ActivityCategoryListNoteBinding((LinearLayout) rootView, btnBack, btnCommonRight,
           flContainer, imageBack, imageChecked, imageCommonRight, imageDelete, selectContainer,
           navbarContainer, checkTitle, txvCommonTitle);
     }
     // id holds the id of the failed lookup; e.g. if tv_check_title is absent, the message ends
     // with id/tv_check_title.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
