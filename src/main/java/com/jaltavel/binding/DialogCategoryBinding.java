/*
 * Binds the dialog_category layout, exposing a ListView, a category row and its text, and OK and
 * cancel TextViews beside the LinearLayout root. Both inflate overloads reach bind, which looks up
 * eight ids, from ll_button_container to tv_title in name order, and creates the binding only if
 * all of them are found. A missing view stops the search at once and produces a
 * NullPointerException carrying that view's resource name.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

public final class DialogCategoryBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout layoutCategory;

   @NonNull
   public final ListView dataList;

   @NonNull
   public final TextView cancelText;

   @NonNull
   public final TextView categoryText;

   @NonNull
   public final TextView okText;

   /**
    * Of the eight children passed in, bind checks llButtonContainer, llContainer and tvTitle, but
    * they are not stored.
    */
   private DialogCategoryBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout llButtonContainer, @NonNull LinearLayout layoutCategory,
       @NonNull LinearLayout llContainer, @NonNull ListView dataList, @NonNull TextView cancelText,
       @NonNull TextView categoryText, @NonNull TextView okText, @NonNull TextView tvTitle) {
     this.rootView = rootView;
     this.layoutCategory = layoutCategory;
     this.dataList = dataList;
     this.cancelText = cancelText;
     this.categoryText = categoryText;
     this.okText = okText;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false so the returned view is the dialog's own root, which bind then casts
     // to LinearLayout.
     View root = inflater.inflate(R.layout.dialog_category, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogCategoryBinding bind(@NonNull View rootView) {
     // Each required child view is looked up in turn; the first missing one is reported below.
     int id;
     missingId: {
       id = R.id.ll_button_container;
       LinearLayout llButtonContainer = rootView.findViewById(id);
       if (llButtonContainer == null) {
         break missingId;
       }

       id = R.id.ll_category;
       LinearLayout layoutCategory = rootView.findViewById(id);
       if (layoutCategory == null) {
         break missingId;
       }

       // ll_container is the same id name used by the backup dialog bindings. findViewById
       // resolves it only inside this root, so the same name in another layout does not interfere.
       id = R.id.ll_container;
       LinearLayout llContainer = rootView.findViewById(id);
       if (llContainer == null) {
         break missingId;
       }

       id = R.id.lv_data;
       ListView dataList = rootView.findViewById(id);
       if (dataList == null) {
         break missingId;
       }

       id = R.id.tv_cancel;
       TextView cancelText = rootView.findViewById(id);
       if (cancelText == null) {
         break missingId;
       }

       id = R.id.tv_category;
       TextView categoryText = rootView.findViewById(id);
       if (categoryText == null) {
         break missingId;
       }

       id = R.id.tv_ok;
       TextView okText = rootView.findViewById(id);
       if (okText == null) {
         break missingId;
       }

       id = R.id.tv_title;
       TextView tvTitle = rootView.findViewById(id);
       if (tvTitle == null) {
         break missingId;
       }

       // Arguments are positional, and cancelText, categoryText, okText and tvTitle are adjacent
       // TextViews. Reordering them compiles yet binds the wrong views.
       return new DialogCategoryBinding((LinearLayout) rootView, llButtonContainer, layoutCategory,
           llContainer, dataList, cancelText, categoryText, okText, tvTitle);
     }
     // For example, a layout without lv_data fails here with a message ending in id/lv_data, and
     // the later ids are never looked up.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
