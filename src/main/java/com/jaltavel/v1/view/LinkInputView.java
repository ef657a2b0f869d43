/*
 * Dialog for entering or editing a link's display text and URL, which returns a new LinkModel to
 * the callback. Existing values fill in both fields, and closing the dialog hides the keyboard.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.LinkInputBinding;
import com.jaltavel.v1.vo.LinkModel;

import ultranotes.notebook.notepad.notes.R;

public class LinkInputView extends BaseDialog {
	LinkInputBinding binding;

	public LinkInputView(Context ctx){
		super(ctx);
	}
	
	public View createView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		binding = LinkInputBinding.inflate(inflater);
		return binding.getRoot();
	}
	
	public <T> void showLinkInput(LinkModel model, IOnClickCallback<LinkModel> cb) {
		super.bindCallbacks(cb);
		// contentView is null when the base did not create the view, and then nothing is wired.
		if(contentView==null)return;
		
		applyDefaultWidth();
		
		if(model!=null){
			binding.urlInput.setText(model.url);
			binding.textInput.setText(model.content);
		}	
	        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener(){
	        public void onDismiss(DialogInterface dia){
				dia.dismiss();
				Utility.hiddenInput(context, binding.urlInput);
	      }
	   });
							
		binding.cancelButton.setOnClickListener(v->dismiss());
		binding.confirmButton.setOnClickListener(v->{
			// Display text is required, and the URL is checked only after it.
			if (Utility.isNullOrEmpty(binding.textInput.getText().toString())) {
			    Utility.toastMakeError(context, context.getString(R.string.please_input_show_text));
			return;
		   }
		   String url = binding.urlInput.getText().toString();
		   if (!url.contains("://")) {
			   url = "http://" + url;
		   }
	
		   // Both checks must pass; the result is a new object, so the model passed in stays
		   // unchanged.
		   if (URLUtil.isValidUrl(url)&&Patterns.WEB_URL.matcher(url).matches()) {
				dismiss();
				LinkModel result = new LinkModel();
				result.url = url;
				result.content = binding.textInput.getText().toString();
				cb.onClick(result);
			} else {
				Utility.toastMakeError(context, context.getString(R.string.please_input_correct_url));
			}
		});
	}
}
