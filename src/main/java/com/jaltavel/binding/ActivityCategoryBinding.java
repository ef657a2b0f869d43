/*
 * Gives typed access to the activity_category layout: the add-category row, the RecyclerView and,
 * through getRoot, the LinearLayout root. Both inflate overloads end in bind, which must find
 * every required child before the private constructor runs, so a partly filled binding is never
 * returned. A missing view instead raises a NullPointerException that names its id.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ultranotes.notebook.notepad.notes.R;

public final class ActivityCategoryBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout layoutAddCategory;

   @NonNull
   public final RecyclerView dataRecycler;

   /**
    * bind requires the drag-tips row and the new-note text to exist, but only the root,
    * layoutAddCategory and dataRecycler are kept.
    */
   private ActivityCategoryBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout layoutAddCategory, @NonNull LinearLayout llDragTips,
       @NonNull RecyclerView dataRecycler, @NonNull TextView tvNewNote) {
     this.rootView = rootView;
     this.layoutAddCategory = layoutAddCategory;
     this.dataRecycler = dataRecycler;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false so the returned view is the layout root that bind needs, and
     // attaching is done by hand. With attachToParent true, a null parent throws at addView.
     View root = inflater.inflate(R.layout.activity_category, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityCategoryBinding bind(@NonNull View rootView) {
     // Each required child view is looked up in turn; the first missing one is reported below.
     int id;
     missingId: {
       id = R.id.ll_add_category;
       LinearLayout layoutAddCategory = rootView.findViewById(id);
       if (layoutAddCategory == null) {
         break missingId;
       }

       id = R.id.ll_drag_tips;
       LinearLayout llDragTips = rootView.findViewById(id);
       if (llDragTips == null) {
         break missingId;
       }

       id = R.id.rv_data;
       RecyclerView dataRecycler = rootView.findViewById(id);
       if (dataRecycler == null) {
         break missingId;
       }

       id = R.id.tv_new_note;
       TextView tvNewNote = rootView.findViewById(id);
       if (tvNewNote == null) {
         break missingId;
       }

       return new ActivityCategoryBinding((LinearLayout) rootView, layoutAddCategory, llDragTips,
           dataRecycler, tvNewNote);
     }
     // id still holds the last id tried, e.g. R.id.rv_data when only the RecyclerView is absent,
     // and getResourceName turns it into the package:type/name text of the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
