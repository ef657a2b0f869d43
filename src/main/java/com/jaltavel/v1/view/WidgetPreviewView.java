/*
 * Dialog that previews a widget at a fixed aspect ratio, with an add button that opens the widget
 * style screen for the current style.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.WidgetPreviewBinding;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.widget.WidgetStyleActivity;

public class WidgetPreviewView extends BaseDialog {
	WidgetPreviewBinding binding;

	
	public WidgetPreviewView(Context ctx){
		super(ctx);
	}
	
	public View createView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		binding = WidgetPreviewBinding.inflate(inflater);
		return binding.getRoot();
	}
	
	public void loadData(){
		super.loadData();
		if(contentView==null)return;
		
		setWidthScale(0.85f);
		
		// The preview is 85% of the screen width minus 26 dp on each side, at a 348:777 ratio: on
		// a 1080 px screen at 3x density that is 918 - 156 = 762 px wide and 341 px high.
		int contentWidth = (int)(context.getResources().getDisplayMetrics().widthPixels*0.85f);
		int padding = Utility.dip2px(context,26f);
		int widthPx = contentWidth - padding*2;
		LinearLayout.LayoutParams container_params = (LinearLayout.LayoutParams) binding.previewView.getLayoutParams();
		container_params.width = widthPx;
		container_params.height = (int)(widthPx*348f/777f);
											
		binding.cancelButton.setOnClickListener(v->dismiss());
		// Passes the current AppState.widgetStyle on to the style screen.
		binding.addButton.setOnClickListener(v->{
			dismiss();
			WidgetStyleActivity.start(context, AppState.widgetStyle);
		});
	}
}
