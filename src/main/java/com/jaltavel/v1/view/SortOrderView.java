/*
 * Dialog for choosing the note sort order, where each child of sortOptions carries its order key
 * as its tag. Tapping a row updates selectedKey and redraws the radio icons, and confirm sends
 * selectedKey to the callback. The default row's label is taken from the part in parentheses of
 * the default-sort string.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utilcode.util.StringUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.SortOrderBinding;
import com.jaltavel.v1.vo.AppConstants;

import ultranotes.notebook.notepad.notes.R;

public class SortOrderView extends BaseDialog {
	SortOrderBinding binding;
	
	/**
	 * Starts from the stored order, so confirming without a tap keeps it.
	 */
	String selectedKey="";

	public SortOrderView(Context ctx){
		super(ctx);
	}
	
	public View createView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		binding = SortOrderBinding.inflate(inflater);
		return binding.getRoot();
	}
	
	public <T> void bindCallbacks(IOnClickCallback<T> cb){
		super.bindCallbacks(cb);
		if(contentView==null)return;
		
		applyDefaultWidth();
		
		bindItemClicks();
		
		String sortDefaultDesc = context.getResources().getString(R.string.sort_default);
		// The post-increment makes indexOf search from "(" while substring starts just after it:
		// "Default (date modified)" gives start 8, end 22, then start 9, so the label becomes
		// "Date modified"; a missing "(" or one at index 0 leaves the label unchanged.
		int start = sortDefaultDesc.indexOf("(");
		if (start > 0) {
		  int end = sortDefaultDesc.indexOf(")", start++);
		  if (end > start) {
		    String dateModifyLabel = sortDefaultDesc.substring(start, end);
		    binding.defaultSortLabel.setText(StringUtils.upperFirstLetter(dateModifyLabel));
		  }
		}
							
		binding.cancelButton.setOnClickListener(v->dismiss());
		
		binding.confirmButton.setOnClickListener(v->{
			dismiss();
			callback.onClick(selectedKey);
		});
		
		// Marks the stored order, defaulting to "noteModifyDate desc", and starts from it.
		selectedKey = SPUtils.getInstance().getString(AppConstants.KEY_SORT_ORDER, "noteModifyDate desc");
		highlightSelection(selectedKey);
	}
	
	/**
	 * The key is read from the tapped row's tag at click time, so the tag decides the key, not the
	 * row's position.
	 */
	private void bindItemClicks(){
		for(int i=0;i< binding.sortOptions.getChildCount();i++){
			View child = binding.sortOptions.getChildAt(i);			
			child.setOnClickListener(v->{
				String key = Utility.getSafeString(v.getTag());
				selectedKey = key;
				highlightSelection(key);
			});
		}	
	}
	
	/**
	 * Only LinearLayout rows count, and their first child must be an ImageView; a row whose tag
	 * equals key gets the checked icon, and every other row gets the normal one.
	 */
	private void highlightSelection(String key){
		for(int i=0;i< binding.sortOptions.getChildCount();i++){
			View child = binding.sortOptions.getChildAt(i);
			String itemKey = Utility.getSafeString(child.getTag());
			if(!(child instanceof LinearLayout)){
				continue;
			}
			
			LinearLayout root = (LinearLayout)child;
			ImageView ic = (ImageView)root.getChildAt(0);
			if(itemKey.equals(key)){
				ic.setImageResource(R.mipmap.ic_radio_checked);
			}else {
				ic.setImageResource(R.mipmap.ic_radio_normal);
			}					
		}	
	}
}
