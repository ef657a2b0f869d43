/*
 * Binds the dialog_backup_progress layout, exposing a Material LinearProgressIndicator and the
 * progress and tips TextViews beside the LinearLayout root. inflate delegates to bind, which
 * checks four ids in name order and throws a NullPointerException naming the first one missing. A
 * returned binding therefore always has all of its fields set.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ultranotes.notebook.notepad.notes.R;

public final class DialogBackupProgressBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearProgressIndicator progress;

   @NonNull
   public final TextView tvProgress;

   @NonNull
   public final TextView tvTips;

   /**
    * bind requires llContainer, but it is not kept; only the root and the three displayed views
    * are stored.
    */
   private DialogBackupProgressBinding(@NonNull LinearLayout rootView, @NonNull
       LinearLayout llContainer, @NonNull LinearProgressIndicator progress,
       @NonNull TextView tvProgress, @NonNull TextView tvTips) {
     this.rootView = rootView;
     this.progress = progress;
     this.tvProgress = tvProgress;
     this.tvTips = tvTips;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogBackupProgressBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogBackupProgressBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with attachToRoot false returns the layout's own root for bind. Attaching
     // afterwards needs a non-null parent.
     View root = inflater.inflate(R.layout.dialog_backup_progress, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogBackupProgressBinding bind(@NonNull View rootView) {
     // Each required child view is looked up in turn; the first missing one is reported below.
     int id;
     missingId: {
       id = R.id.ll_container;
       LinearLayout llContainer = rootView.findViewById(id);
       if (llContainer == null) {
         break missingId;
       }

       id = R.id.progress;
       LinearProgressIndicator progress = rootView.findViewById(id);
       if (progress == null) {
         break missingId;
       }

       id = R.id.tv_progress;
       TextView tvProgress = rootView.findViewById(id);
       if (tvProgress == null) {
         break missingId;
       }

       id = R.id.tv_tips;
       TextView tvTips = rootView.findViewById(id);
       if (tvTips == null) {
         break missingId;
       }

       // The root cast comes after the lookups, so a root that is not a LinearLayout surfaces as a
       // ClassCastException only when every child was found.
       return new DialogBackupProgressBinding((LinearLayout) rootView, llContainer, progress,
           tvProgress, tvTips);
     }
     // For a missing tv_tips, the message ends with id/tv_tips.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
