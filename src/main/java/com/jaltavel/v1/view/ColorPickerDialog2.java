/*
 * Shows a color picker with a row of base swatches and a row of gradient steps, then reports the
 * chosen hex string to an OnColorChooseListener. show() must run first: it opens the dialog,
 * attaches the tap handlers and fills colorSchemes. Tapping a swatch outlines it and loads that
 * swatch's six shades into the gradient row through applyScheme. Tapping a gradient step shows its
 * indicator. OK reads the first visible indicator's hex tag and calls onColorChosen; any other
 * close calls onCancel.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytsh.bytshlib.utility.Utility;

import java.util.HashMap;
import java.util.Map;

import ultranotes.notebook.notepad.notes.R;

public class ColorPickerDialog2 extends BaseDialog {
	/**
	 * Each child is a RelativeLayout whose first child is the selection indicator; the child's tag
	 * holds the hex string that applyScheme set.
	 */
	LinearLayout gradientContainer;
	LinearLayout colorContainer;
	/**
	 * Maps a swatch's tag to the six shades shown in the gradient row, indexed by gradient
	 * position.
	 */
	Map<String, String[]> colorSchemes = new HashMap<>();
	
	public ColorPickerDialog2(Context context) {
		super(context);
	}
	
	@Override
	public View createView() {
		return LayoutInflater.from(context)
				.inflate(R.layout.dialog_markup_color_choose, null);
	}
	
	public void show(OnColorChooseListener listener) {
		// The dialog must be shown before contentView is queried below.
		super.showDialog();
		ViewGroup.LayoutParams lp = contentView.findViewById(R.id.ll_container).getLayoutParams();
		// Sets the container to 80% of the screen width, for example 1080 px becomes 864 px.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
		ImageView img_close = contentView.findViewById(R.id.img_close);
		img_close.setOnClickListener(v -> dismiss());
		
		colorContainer = contentView.findViewById(R.id.ll_color_container);
		for (int i = 0; i < colorContainer.getChildCount(); i++) {
			View view = colorContainer.getChildAt(i);
			view.setOnClickListener(vv -> {
				clearColorSelection();
				selectColorSwatch(vv);
			});
		}
		
		gradientContainer = contentView.findViewById(R.id.ll_gradient_container);
		for (int i = 0; i < gradientContainer.getChildCount(); i++) {
			View view = gradientContainer.getChildAt(i);
			view.setOnClickListener(vv -> {
				clearGradientSelection();
				selectGradientStep(vv);
			});
		}
		
		TextView tv_ok = contentView.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(v -> {
			// The dismiss listener is removed first so that closing via OK does not also report
			// onCancel.
			getDialog().setOnDismissListener(null);
			dismiss();
			if (listener != null) {
				listener.onColorChosen(selectedColorHex());
			}
		});
		
		final OnColorChooseListener finalListener = listener;
		// Fires when the dialog is closed without OK; OK removes this listener before dismissing.
		getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				dialogInterface.dismiss();
				if (finalListener != null) {
					finalListener.onCancel();
				}
			}
		});
		
		// Filling the map at the end of show means every scheme exists before any swatch tap can
		// reach applyScheme.
		initColorSchemes();
	}
	
	public interface OnColorChooseListener {
		void onColorChosen(String colorHex);
		
		void onCancel();
	}
	
	/**
	 * Returns the tag of the first gradient item with a visible indicator, or "#ffffff" when no
	 * step is selected.
	 */
	private String selectedColorHex() {
		for (int i = 0; i < gradientContainer.getChildCount(); i++) {
			RelativeLayout item = (RelativeLayout) gradientContainer.getChildAt(i);
			View indicator = item.getChildAt(0);
			
			if (indicator.getVisibility() == View.VISIBLE) {
				return Utility.getSafeString(item.getTag());
			}
		}
		return "#ffffff";
	}
	
	
	/**
	 * Each key must equal a swatch's tag, and each array has six entries. applyScheme indexes them
	 * by gradient position, so the gradient row can have at most six children.
	 */
	private void initColorSchemes() {
		String[] grayColors = new String[]{
				"#FFFFFF",
				"#D2D4D6",
				"#A5A9AD",
				"#A5A9AD",
				"#4C545C",
				"#1F2933"
		};
		colorSchemes.put("#1F2933", grayColors);
		
		String[] redColors = new String[]{
				"#FFFFFF",
				"#FED2D2",
				"#FCA4A4",
				"#FB7777",
				"#FA4A4A",
				"#DB2323"
		};
		colorSchemes.put("#FA4A4A", redColors);
		
		String[] orangeColors = new String[]{
				"#FFFFFF",
				"#FFEECC",
				"#FFDD99",
				"#FFCC67",
				"#FFBB34",
				"#DF9A0E"
		};
		colorSchemes.put("#FFBB34", orangeColors);
		
		String[] greenColors = new String[]{
				"#FFFFFF",
				"#CEF1DE",
				"#9EE3BC",
				"#6ED59B",
				"#3DC77A",
				"#1BA85A"
		};
		colorSchemes.put("#3DC77A", greenColors);
		
		String[] blueColors = new String[]{
				"#FFFFFF",
				"#C9DFF8",
				"#93BEF2",
				"#5E9EEC",
				"#287EE5",
				"#075EC7"
		};
		colorSchemes.put("#287EE5", blueColors);
		
		String[] purpleColors = new String[]{
				"#FFFFFF",
				"#E4D9FC",
				"#CAB2F8",
				"#B08CF5",
				"#9566F2",
				"#6E3BD4"
		};
		colorSchemes.put("#9566F2", purpleColors);
	}
	
	private void clearColorSelection() {
		for (int i = 0; i < colorContainer.getChildCount(); i++) {
			LinearLayout layout = (LinearLayout) colorContainer.getChildAt(i);
			View bg = layout.getChildAt(0);
			// Color 0 removes the outline drawable that selectColorSwatch set.
			bg.setBackgroundColor(0);
		}
	}
	
	private void clearGradientSelection() {
		for (int i = 0; i < gradientContainer.getChildCount(); i++) {
			RelativeLayout item = (RelativeLayout) gradientContainer.getChildAt(i);
			View indicator = item.getChildAt(0);
			indicator.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The key must be one of those put in initColorSchemes. The tag written here is what
	 * selectedColorHex later returns.
	 */
	private void applyScheme(String key) {
		String[] colors = colorSchemes.get(key);
		for (int i = 0; i < gradientContainer.getChildCount(); i++) {
			View gradiendItem = gradientContainer.getChildAt(i);
			gradiendItem.setTag(colors[i]);
			gradiendItem.setBackgroundColor(Color.parseColor(colors[i]));
		}
	}
	
	/**
	 * The gradient indicators are not cleared here. If step 3 is selected and the user then taps
	 * the red swatch, OK returns red's third shade, "#FB7777".
	 */
	private void selectColorSwatch(View view) {
		LinearLayout layout = (LinearLayout) view;
		View background = layout.getChildAt(0);
		background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_border_blue_4));
		applyScheme(Utility.getSafeString(background.getTag()));
	}
	
	/**
	 * The caller has already hidden every indicator, so at most one stays visible.
	 */
	private void selectGradientStep(View view) {
		RelativeLayout item = (RelativeLayout) view;
		View background = item.getChildAt(0);
		background.setVisibility(View.VISIBLE);
	}
}
