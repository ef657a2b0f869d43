/*
 * Base for popups shown in a PopupWindow: a subclass supplies the content through
 * createContentView, and showPopup builds, sizes, places and shows the window. The setters for
 * outside touch, soft input mode and animation take effect on the next show. Showing dims the
 * activity window, and the dismiss listener restores it. By default the popup spans the screen
 * width at the bottom of the window; with useDropDown it appears under anchorView at the given
 * offsets instead.
 */
package com.jaltavel.v1.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import base.app.log.DebugLog;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.MyApplication;

import ultranotes.notebook.notepad.notes.R;

public abstract class BasePopupView2 implements View.OnClickListener {
	protected Context context;

	/**
	 * Set on each showPopup call; stays null if the first show returns early, which subclasses
	 * check before wiring views.
	 */
	protected View contentView;
	private PopupWindow popupWindow;
	/**
	 * anchorView, useDropDown and the two offsets are read here only in the drop-down branch of
	 * showPopup.
	 */
	View anchorView;
	boolean useDropDown = false;
	int xOffset = 0;
	int yOffset = 0;
	boolean outsideTouchable = true;
	int softInputMode = -1;//不设置
	/**
	 * Zero means the shared popup animation style is used.
	 */
	int animationStyle;

	/**
	 * Set only by the generic showWithCallback; overrides that call show directly leave it as it
	 * was.
	 */
	IOnClickCallback callback;

	public BasePopupView2(Context ctx) {
		DebugLog.log("PopupView:" + getClass().getName());
		context = ctx;
	}

	abstract public View createContentView();

	/**
	 * Does nothing when no window is showing or when the activity is already destroyed.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			if(((Activity)context).isDestroyed()){
				return;
			}
			popupWindow.dismiss();
		}

	}
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public String getString2(int id){
		return MyApplication.getAppContext().getString(id);
	}

    public boolean isShowing(){
		if (popupWindow != null) {
		    return popupWindow.isShowing();
        }
		return false;
    }

	@Override
	public void onClick(View v) {
	}

	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	/**
	 * An alpha of exactly 1 clears the dim flag, and any other value sets it; 0.3, for example,
	 * sets the flag and makes the activity window 30% opaque.
	 */
	public void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		if (alpha == 1) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

	public void setOutsideTouchable(boolean outside){
		outsideTouchable = outside;
	}

	public void setSoftInputMode2(int mode) {
		softInputMode = mode;
	}

	public void show(View v){
		showWithMask(v, "#cc000000");
	}

	public <T> void showWithCallback(View v, IOnClickCallback<T> cb) {
		callback = cb;
		show(v);
	}

	public void showWithMask(View v, String color) {
		showPopup(v, color, false);
	}

	/**
	 * Any earlier window is dismissed first, so an instance shows at most one popup at a time;
	 * isHide leaves the window non-focusable.
	 */
	public void showPopup(View v, String color, boolean isHide) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		Activity activity = (Activity) context;
		if (activity == null) {
			return;
		}
       if(activity.isFinishing()){
       	  return;
	   }
		// The content is built anew on each call, so subclasses must rewire their listeners after
		// every show.
		contentView = createContentView();

		popupWindow = new PopupWindow(context);

		if (softInputMode != -1) {
			int mode = softInputMode;
			popupWindow.setSoftInputMode(mode);
		}
		if (!isHide) {
			popupWindow.setFocusable(true);
		}

		if(animationStyle!=0){
			popupWindow.setAnimationStyle(animationStyle);
		}else {
			popupWindow.setAnimationStyle(R.style.animationPopup);
		}
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setContentView(contentView);
		popupWindow.setTouchable(true);

		popupWindow.setOutsideTouchable(outsideTouchable);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		if (useDropDown) {
			if (activity.isFinishing()) {
				return;
			}
			popupWindow.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
			try {
				popupWindow.showAsDropDown(anchorView, xOffset, yOffset, Gravity.FILL_VERTICAL);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		} else {
			if (activity.isFinishing()) {
				return;
			}
			// Full screen width at the bottom; if showing fails, the method returns before any
			// dimming.
			popupWindow.setWidth(context.getResources().getDisplayMetrics().widthPixels);
			try {
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// "0" skips dimming, "#00000000" dims and then at once restores alpha 1, and any other
			// string, such as the default "#cc000000", leaves the window at 0.3; the color is only
			// compared, never parsed.
			if (!"0".equals(color)) {
				setWindowAlpha((Activity) context, 0.3f);
				if ("#00000000".equals(color)) {
					setWindowAlpha((Activity) context, 1.0f);
				}
			}
		}

		// Restores full alpha on close; subclasses that replace this listener must do the same
		// themselves.
		getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha((Activity) context, 1.0f);
			}
		});
	}
}
