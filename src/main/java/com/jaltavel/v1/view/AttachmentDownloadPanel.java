/*
 * Shows a dialog offering to download and view an attachment. bindContent fills the message,
 * applies the dialog style and wires the buttons using the binding that createView inflated. It
 * stops early if the base class left contentView null. Cancel only closes the dialog. Download
 * closes it and then calls the supplied callback with null.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.AttachmentBinding;
import com.jaltavel.v1.utility.DeviceUtils;

import ultranotes.notebook.notepad.notes.R;

public class AttachmentDownloadPanel extends BaseDialog {
	AttachmentBinding binding;
	
	public AttachmentDownloadPanel(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		binding = AttachmentBinding.inflate(LayoutInflater.from(context));
		return binding.getRoot();
	}

	@Override
	public <T> void bindContent(IOnClickCallback<T> callback) {
		super.bindContent(callback);
		if (contentView == null) return;
		binding.tvMessage.setText(DialogHelper.getAppStringNoContext(R.string.download_and_view_the_attach));
		applyDialogStyle();
		// On restricted or limited builds the optional icon and its label are removed from the
		// layout entirely (GONE), not just hidden.
		if (DeviceUtils.isRestrictedBuild() || DeviceUtils.isLimitedBuild()) {
			binding.optionalIcon.setVisibility(View.GONE);
			binding.optionalLabel.setVisibility(View.GONE);
		}
		binding.btnCancel.setOnClickListener(v -> dismiss());
		binding.btnDownload.setOnClickListener(v -> {
			// The dialog is dismissed first, so the callback's work runs after the panel is
			// already closed.
			dismiss();
			callback.onClick(null);
		});
	}
}
