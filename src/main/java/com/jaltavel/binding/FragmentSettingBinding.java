/*
 * Binds the fragment_setting layout, exposing six LinearLayout rows and the favor and tag count
 * TextViews beside the LinearLayout root. Every child that bind looks up is also stored, so the
 * field set and the lookup list match one for one. inflate delegates to bind, which throws a
 * NullPointerException naming the first absent id. The root cast happens only after all eight
 * lookups succeed.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

public final class FragmentSettingBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout layoutFavorContainer;

   @NonNull
   public final LinearLayout layoutRemind;

   @NonNull
   public final LinearLayout layoutSet;

   @NonNull
   public final LinearLayout layoutSync;

   @NonNull
   public final LinearLayout layoutTagContainer;

   @NonNull
   public final LinearLayout layoutWidget;

   @NonNull
   public final TextView tvFavorCount;

   @NonNull
   public final TextView tvTagCount;

   /**
    * Parameters and fields share names and order, and no child is discarded. Adding a view means
    * adding it to the lookups, to this list and to the return call together.
    */
   private FragmentSettingBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout layoutFavorContainer, @NonNull LinearLayout layoutRemind,
       @NonNull LinearLayout layoutSet, @NonNull LinearLayout layoutSync,
       @NonNull LinearLayout layoutTagContainer, @NonNull LinearLayout layoutWidget,
       @NonNull TextView tvFavorCount, @NonNull TextView tvTagCount) {
     this.rootView = rootView;
     this.layoutFavorContainer = layoutFavorContainer;
     this.layoutRemind = layoutRemind;
     this.layoutSet = layoutSet;
     this.layoutSync = layoutSync;
     this.layoutTagContainer = layoutTagContainer;
     this.layoutWidget = layoutWidget;
     this.tvFavorCount = tvFavorCount;
     this.tvTagCount = tvTagCount;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot stays false so the inflater returns the layout root for bind, using parent, if
     // one is given, only for layout params.
     View root = inflater.inflate(R.layout.fragment_setting, parent, false);
     // attachToParent true requires a non-null parent, since addView is called on it directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentSettingBinding bind(@NonNull View rootView) {
     // Each required child view is looked up in turn; the first missing one is reported below.
     int id;
     missingId: {
       id = R.id.ll_favor_container;
       LinearLayout layoutFavorContainer = rootView.findViewById(id);
       if (layoutFavorContainer == null) {
         break missingId;
       }

       id = R.id.ll_remind;
       LinearLayout layoutRemind = rootView.findViewById(id);
       if (layoutRemind == null) {
         break missingId;
       }

       id = R.id.ll_set;
       LinearLayout layoutSet = rootView.findViewById(id);
       if (layoutSet == null) {
         break missingId;
       }

       id = R.id.ll_sync;
       LinearLayout layoutSync = rootView.findViewById(id);
       if (layoutSync == null) {
         break missingId;
       }

       id = R.id.ll_tag_container;
       LinearLayout layoutTagContainer = rootView.findViewById(id);
       if (layoutTagContainer == null) {
         break missingId;
       }

       id = R.id.ll_widget;
       LinearLayout layoutWidget = rootView.findViewById(id);
       if (layoutWidget == null) {
         break missingId;
       }

       // The two count TextViews come last because lookups follow id-name order, with ll_ ids
       // before tv_ ids.
       id = R.id.tv_favor_count;
       TextView tvFavorCount = rootView.findViewById(id);
       if (tvFavorCount == null) {
         break missingId;
       }

       id = R.id.tv_tag_count;
       TextView tvTagCount = rootView.findViewById(id);
       if (tvTagCount == null) {
         break missingId;
       }

       // The cast needs the layout root to be a LinearLayout. Any other root type throws a
       // ClassCastException here, not the NullPointerException used for missing children.
       return new FragmentSettingBinding((LinearLayout) rootView, layoutFavorContainer, layoutRemind,
           layoutSet, layoutSync, layoutTagContainer, layoutWidget, tvFavorCount, tvTagCount);
     }
     // For example, with ll_sync absent but the earlier rows present, id is R.id.ll_sync and the
     // message ends with id/ll_sync.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
