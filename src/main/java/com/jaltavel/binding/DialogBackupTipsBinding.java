/*
 * Binds the dialog_backup_tips layout, exposing its backup, cancel and title TextViews and the
 * LinearLayout root. inflate hands the inflated view to bind. bind checks ll_container, tv_backup,
 * tv_cancel and tv_title in that order and constructs the binding only if all four exist.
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

public final class DialogBackupTipsBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView backupText;

   @NonNull
   public final TextView cancelText;

   @NonNull
   public final TextView titleText;

   /**
    * llContainer must exist for bind to succeed, but it gets no field.
    */
   private DialogBackupTipsBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout llContainer, @NonNull TextView backupText,
       @NonNull TextView cancelText, @NonNull TextView titleText) {
     this.rootView = rootView;
     this.backupText = backupText;
     this.cancelText = cancelText;
     this.titleText = titleText;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogBackupTipsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogBackupTipsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent only supplies layout params here; adding the view to it is left to the
     // attachToParent check below.
     View root = inflater.inflate(R.layout.dialog_backup_tips, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogBackupTipsBinding bind(@NonNull View rootView) {
     // Each required child view is looked up in turn; the first missing one is reported below.
     int id;
     missingId: {
       id = R.id.ll_container;
       LinearLayout llContainer = rootView.findViewById(id);
       if (llContainer == null) {
         break missingId;
       }

       id = R.id.tv_backup;
       TextView backupText = rootView.findViewById(id);
       if (backupText == null) {
         break missingId;
       }

       id = R.id.tv_cancel;
       TextView cancelText = rootView.findViewById(id);
       if (cancelText == null) {
         break missingId;
       }

       id = R.id.tv_title;
       TextView titleText = rootView.findViewById(id);
       if (titleText == null) {
         break missingId;
       }

       // Casting the root to LinearLayout throws a ClassCastException if the layout's root is
       // another type.
       return new DialogBackupTipsBinding((LinearLayout) rootView, llContainer, backupText,
           cancelText, titleText);
     }
     // When tv_backup is the first absent view, id equals R.id.tv_backup and the message ends with
     // id/tv_backup.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
