/*
 * Popup for editing a note's text style: bold, italic, underline, strikethrough, alignment, size,
 * text and background colors, and font face. showPanel binds every control to the caller's
 * NoteItem, which is edited in place as currentStyle. Most controls then call applyFontChange,
 * which copies the checked font into the style, serializes it and hands it to the callback. The
 * font list is built from app assets, with premium fonts gated by subscription. A broadcast
 * receiver refreshes that list after a successful subscription; it is registered in showPanel and
 * unregistered by FontPanelDismissListener.
 */
package com.jaltavel.v1.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.FontPanelBinding;
import com.jaltavel.v1.activity.VipActivity;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.SerializationUtils;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class FontStylePanel extends BasePopupView2 {
	FontPanelBinding binding;
	FontAdapter fontAdapter;
	/**
	 * Entry 0 is the system default with an empty path; the code keeps one entry checked, and
	 * applyFontChange and OK read it.
	 */
	ArrayList<NoteItem> fontItems = new ArrayList<>();
	/**
	 * This is the caller's own NoteItem, not a copy, so every edit is visible to the caller at
	 * once.
	 */
	NoteItem currentStyle = null;
	boolean cancelled = false;
	/**
	 * Toggled by the apply-all row. FontPanelDismissListener reads it, and it is copied into
	 * isApplyAll on save.
	 */
	boolean applyAll = false;
	/**
	 * Gates the long-press tip in applyFontChange and OK; bold text also sets it there.
	 */
	boolean fontChanged = false;
	public FontStylePanel(Context context) {
		super(context);
	}

	@Override
	public View createContentView() {
		binding = FontPanelBinding.inflate(LayoutInflater.from(context));
		return binding.getRoot();
	}

	/**
	 * Redraws the font list after a subscription so the premium badges disappear and those fonts
	 * become selectable.
	 */
	BroadcastReceiver subscribeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ACTION_SUBSCRIBE_SUCCESS".equals(action)) {
				if (fontAdapter != null) {
					fontAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	public void showPanel(View view, NoteItem item,
						  IOnClickCallback callback) {
		this.callback = callback;
		this.currentStyle = item;
		super.showWithMask(view, "0");
		// When no content view exists, the method returns before the receiver is registered or the
		// dismiss listener is attached.
		if (contentView == null) return;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_SUBSCRIBE_SUCCESS");
		context.registerReceiver(subscribeReceiver, filter);
		
		if (DeviceUtils.isFeatureEnabled()) {
			ViewGroup.LayoutParams lp = binding.contentContainer.getLayoutParams();
			// The list area is set to half the screen height, for example 2400 px becomes 1200 px.
			lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);
		}
		
		// Alignment is reset to left each time the panel opens.
		currentStyle.align = "left";
		binding.toolbar.btnBold.setSelected(currentStyle.isBold);
		binding.toolbar.btnItalic.setSelected(currentStyle.isItalic);
		binding.toolbar.btnUnderline.setSelected(currentStyle.isUnderline);
		binding.toolbar.btnStrikethrough.setSelected(currentStyle.isThrough);
		binding.toolbar.fontSizeText.setText("" + currentStyle.fontSize);
		setupFontSizes(currentStyle.fontSize);
		if (currentStyle.backgroundColor != 0) {
			binding.toolbar.imgBgColor.setImageTintList(ColorStateList.valueOf(currentStyle.backgroundColor));
		}
		
		binding.toolbar.imgFontColor.setImageTintList(ColorStateList.valueOf(currentStyle.fontColor));
		highlightSelectedColor();
		if (item.folder != null) {
			// Folder id 1 gets the all-categories label; any other folder gets the
			// current-category text followed by its name.
			if (item.folder.folderId == 1L) {
				binding.tvApplyTo.setText(R.string.apply_to_all_category);
			} else {
				binding.tvApplyTo.setText(getString2(R.string.apply_to_current_category) + item.folder.folderName);
			}
		}
		
		binding.applyAllRow.setOnClickListener(v -> {
			// The icon follows the old value before it flips. Analytics are logged only when
			// apply-all is being switched on.
			if (applyAll) {
				binding.imgApplyAll.setImageResource(R.mipmap.ic_radio_normal);
			} else {
				binding.imgApplyAll.setImageResource(R.mipmap.ic_small_checked);
				if (item.folder != null) {
					if (item.folder.isAllFolder()) {
						Analytics.logEvent("TEXT_CHANGED_APPLY_ALL");
					} else {
						Analytics.logEvent("TEXT_CHANGED_APPLY_CURRENT_CAT");
					}
				}
			}
			applyAll = !applyAll;
		});
		getPopupWindow().setOnDismissListener(new FontPanelDismissListener(this, item));
		binding.btnCancel.setOnClickListener(v -> {
			cancelled = true;
			dismiss();
		});
		binding.btnOk.setOnClickListener(v -> {
			// OK dismisses first and then saves the checked font the same way applyFontChange
			// does, unless Cancel was pressed earlier.
			dismiss();
			if (cancelled) {
				return;
			}
			for (NoteItem chosenStyle : fontItems) {
				if (chosenStyle.isChecked) {
					currentStyle.isApplyAll = applyAll;
					currentStyle.fontPath = chosenStyle.fontPath;
					currentStyle.fontName = chosenStyle.fontName;
					SerializationUtils.writeSerializable(currentStyle, SerializationUtils.SERIALIZABLE_FONT_SUBFIX);
					callback.onClick(currentStyle);
					
					if (currentStyle.isBold) {
						fontChanged = true;
					}
					if (fontChanged) {
						// The tip shows at most twice: stored counts 0 and 1 show it and are
						// bumped, and a count of 2 stops it.
						int showCount = SPUtils.getInstance().getInt(AppConstants.KEY_LONG_PRESS_TIP_COUNT, 0);
						if (showCount < 2) {
							Utility.toastMakeSuccess(context, getString2(R.string.long_press_high));
							SPUtils.getInstance().put(AppConstants.KEY_LONG_PRESS_TIP_COUNT, showCount + 1);
						}
					}
					
					break;
				}
			}
			
		});
		
		binding.toolbar.btnBold.setOnClickListener(v -> {
			currentStyle.isBold = !currentStyle.isBold;
			binding.toolbar.btnBold.setSelected(currentStyle.isBold);
			applyFontChange();
		});
		
		binding.toolbar.btnItalic.setOnClickListener(v -> {
			currentStyle.isItalic = !currentStyle.isItalic;
			binding.toolbar.btnItalic.setSelected(currentStyle.isItalic);
			applyFontChange();
		});
		
		binding.toolbar.btnUnderline.setOnClickListener(v -> {
			currentStyle.isUnderline = !currentStyle.isUnderline;
			binding.toolbar.btnUnderline.setSelected(currentStyle.isUnderline);
			applyFontChange();
		});
		
		binding.toolbar.btnStrikethrough.setOnClickListener(v -> {
			currentStyle.isThrough = !currentStyle.isThrough;
			binding.toolbar.btnStrikethrough.setSelected(currentStyle.isThrough);
			applyFontChange();
		});
		
		binding.toolbar.btnAlign.setOnClickListener(v -> {
			if ("center".equals(currentStyle.align)) {
				currentStyle.align = "left";
			} else {
				currentStyle.align = "center";
			}
			binding.toolbar.btnAlign.setSelected("center".equals(currentStyle.align));
			applyFontChange();
		});
		
		binding.toolbar.imgBgColor.setOnClickListener(v ->
				DialogHelper.showColorChooser(context, 2, new BackgroundColorCallback(this)));
		
		binding.toolbar.imgFontColor.setOnClickListener(v ->
				DialogHelper.showColorChooser(context, 1, new FontColorCallback(this)));
		
		binding.toolbar.btnSizeDown.setOnClickListener(v -> {
			int size = Utility.getSafeInt32(binding.toolbar.fontSizeText.getText());
			size--;
			// The size never drops below 4; pressing down at 4 computes 3 and clamps back to 4.
			if (size < 4) size = 4;
			binding.toolbar.fontSizeText.setText("" + size);
			currentStyle.fontSize = size;
			applyFontChange();
		});
		
		// Added after the initial setText, so opening the panel does not count as a change. Later
		// setText calls from the size buttons and chips do count.
		binding.toolbar.fontSizeText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Analytics.logEvent("TEXT_CHANGED_FONTSIZE");
				fontChanged = true;
			}
		});
		
		// Unlike size-down, there is no upper limit.
		binding.toolbar.btnSizeUp.setOnClickListener(v -> {
			int size = Utility.getSafeInt32(binding.toolbar.fontSizeText.getText());
			size++;
			binding.toolbar.fontSizeText.setText("" + size);
			currentStyle.fontSize = size;
			applyFontChange();
		});
		
		// Any exception while listing assets is swallowed, and the list keeps whatever entries
		// were added before it.
		try {
			NoteItem item0 = new NoteItem();
			item0.fontName = "Default System";
			item0.fontPath = "";
			item0.isChecked = true;
			fontItems.add(item0);
			
			SPUtils.getInstance().getString(AppConstants.KEY_FONT_PREF);
			
			String[] defaultFonts = context.getAssets().list("font");
			for (String fontPath : defaultFonts) {
				// Top-level names containing "vip" are skipped; premium fonts come only from
				// font/vip, and only when the feature is enabled.
				if (fontPath.contains("vip"))
					continue;
				NoteItem item1 = new NoteItem();
				item1.fontName = Utility.getLastFileName(fontPath, false);
				item1.fontPath = "font/" + fontPath;
				
				// A font whose path matches the style's current path becomes the checked entry
				// instead of the default.
				if (Utility.getSafeString(currentStyle.fontPath).equals(item1.fontPath)) {
					item0.isChecked = false;
					item1.isChecked = true;
				}
				
				fontItems.add(item1);
			}
			
			if (DeviceUtils.isFeatureEnabled()) {
				String[] vipFonts = context.getAssets().list("font/vip");
				for (String fontPath : vipFonts) {
					NoteItem item1 = new NoteItem();
					item1.fontName = Utility.getLastFileName(fontPath, false);
					item1.fontPath = "font/vip/" + fontPath;
					item1.isVip = true;
					
					if (Utility.getSafeString(currentStyle.fontPath).equals(item1.fontPath)) {
						item0.isChecked = false;
						item1.isChecked = true;
					}
					fontItems.add(item1);
				}
			}
		} catch (Exception ex) {}
		
		// The adapter is created only after fontItems is filled.
		fontAdapter = new FontAdapter(context);
		binding.fontList.setAdapter(fontAdapter);
		
	}
	
	/**
	 * Tapping the card that is already selected clears the background color. Tapping another card
	 * selects it after the other cards' indicators are hidden.
	 */
	private View.OnClickListener createItemClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearOtherCardSelections(v);
				LinearLayout itemLayout = (LinearLayout) v;
				CardView colorCard = (CardView) itemLayout.getChildAt(0);
				View indicator = colorCard.getChildAt(0);
				
				// Tapping the selected color again clears the background color
				if (indicator.getVisibility() == View.VISIBLE) {
					indicator.setVisibility(View.INVISIBLE);
					currentStyle.backgroundColor = 0;
				} else {
					indicator.setVisibility(View.VISIBLE);
					currentStyle.backgroundColor = colorCard.getCardBackgroundColor().getDefaultColor();
				}
			}
		};
	}
	
	private void clearOtherCardSelections(View clickedView) {
		for (int i = 0; i < binding.colorContainer.getChildCount(); i++) {
			if (binding.colorContainer.getChildAt(i) instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) binding.colorContainer.getChildAt(i);
				// The clicked card is skipped so that its own visibility can still be read to
				// decide the toggle.
				if (layout != clickedView && layout.getChildCount() > 0
						&& layout.getChildAt(0) instanceof CardView) {
					View indicator = ((CardView) layout.getChildAt(0)).getChildAt(0);
					indicator.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	private void clearSizeSelections() {
		for (int i = 0; i < binding.fontSizeContainer.getChildCount(); i++) {
			binding.fontSizeContainer.getChildAt(i).setSelected(false);
		}
	}
	
	/**
	 * Only the first checked font is used; if none is checked, nothing is saved or reported.
	 */
	final void applyFontChange() {
		for (NoteItem item : fontItems) {
			if (!item.isChecked) continue;
			currentStyle.isApplyAll = applyAll;
			currentStyle.fontPath = item.fontPath;
			currentStyle.fontName = item.fontName;
			SerializationUtils.writeSerializable(currentStyle, SerializationUtils.SERIALIZABLE_FONT_SUBFIX);
			callback.onClick(currentStyle);
			
			if (currentStyle.isBold) {
				fontChanged = true;
			}
			if (fontChanged) {
				int showCount = SPUtils.getInstance().getInt(AppConstants.KEY_LONG_PRESS_TIP_COUNT, 0);
				if (showCount < 2) {
					Utility.toastMakeSuccess(context, getString2(R.string.long_press_high));
					SPUtils.getInstance().put(AppConstants.KEY_LONG_PRESS_TIP_COUNT, showCount + 1);
				}
			}
			
			break;
		}
	}
	
	class FontAdapter extends BaseNewAdapter {
		public FontAdapter(Context context) {
			setInflater(context);
		}
		
		@Override
		public int getCount() {
			return fontItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			NoteItem item = fontItems.get(position);
			
			if (view == null) {
				view = getView(R.layout.item_font);
			}
			TextView tv_font = view.findViewById(R.id.tv_font);
			tv_font.setSelected(item.isChecked);
			// The default entry has an empty path, so no asset typeface is loaded for it.
			if (!Utility.isNullOrEmpty(item.fontPath)) {
				tv_font.setTypeface(Typeface.createFromAsset(mCtx.getAssets(), item.fontPath));
			}
			tv_font.setTag(item);
			tv_font.setOnClickListener(v -> {
				NoteItem font = (NoteItem) v.getTag();
				// A non-subscriber tapping a premium font is sent to VipActivity, and the
				// selection is left unchanged.
				if (!AppState.isSubscribed && font.isVip) {
					VipActivity.start(mCtx);
					return;
				}
				
				Analytics.logEvent("TEXT_CHANGED_FONTSTYLE");
				
				for (NoteItem font2 : fontItems) {
					font2.isChecked = false;
				}
				font.isChecked = true;
				fontAdapter.notifyDataSetChanged();
				
				currentStyle.fontPath = font.fontPath;
				currentStyle.fontName = font.fontName;
				SerializationUtils.writeSerializable(currentStyle, SerializationUtils.SERIALIZABLE_FONT_SUBFIX);
				if (callback != null) {
					// This click passes the font path string to the callback, not the NoteItem
					// that applyFontChange passes.
					callback.onClick(font.fontPath);
				}
			});
			
			ImageView img_vip = view.findViewById(R.id.img_vip);
			if (AppState.isSubscribed || !item.isVip) {
				img_vip.setVisibility(View.INVISIBLE);
			} else {
				img_vip.setVisibility(View.VISIBLE);
			}
			return view;
		}
	}
	
	/**
	 * Shows the indicator on any card whose color equals the style's background color and attaches
	 * the toggle listener to every card container.
	 */
	private void highlightSelectedColor() {
		for (int i = 0; i < binding.colorContainer.getChildCount(); i++) {
			if (!(binding.colorContainer.getChildAt(i) instanceof LinearLayout)) continue;
			
			LinearLayout container = (LinearLayout) binding.colorContainer.getChildAt(i);
			if (container.getChildCount() > 0 && container.getChildAt(0) instanceof CardView) {
				CardView colorView = (CardView) container.getChildAt(0);
				int accentColor = colorView.getCardBackgroundColor().getDefaultColor();
				
				if (accentColor == currentStyle.backgroundColor) {
					View indicator = colorView.getChildAt(0);
					indicator.setVisibility(View.VISIBLE);
				}
				
				container.setOnClickListener(createItemClickListener());
			}
		}
	}
	
	/**
	 * Builds 17 chips: 9, 10, 11 and 12, then 14 to 38 in steps of 2. Sizes outside this set, such
	 * as 13 or 40, leave every chip unselected.
	 */
	private void setupFontSizes(int selectedSize) {
		ArrayList<Integer> sizes = new ArrayList<Integer>();
		sizes.add(9);
		sizes.add(10);
		sizes.add(11);
		sizes.add(12);
		for (int x = 14; x < 40; x = x + 2) {
			sizes.add(x);
		}
		
		int size = Utility.dip2px(context, 34.0F);
		int dp4px = Utility.dip2px(context, 4.0F);
		int dp6px = Utility.dip2px(context, 6.0F);
		
		for (Integer s : sizes) {
			TextView tv_size = new TextView(context);
			tv_size.setBackgroundResource(R.drawable.selector_font_size);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tv_size.setMinWidth(size);
			tv_size.setMinHeight(size);
			lp.setMargins(dp4px, 0, dp4px, 0);
			tv_size.setPadding(dp6px, 0, dp6px, 0);
			tv_size.setLayoutParams(lp);
			tv_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, s);
			tv_size.setText(String.valueOf(s));
			tv_size.setTag(s);
			tv_size.setGravity(Gravity.CENTER);
			binding.fontSizeContainer.addView(tv_size);
			
			if (selectedSize == s) {
				tv_size.setSelected(true);
			}
			tv_size.setOnClickListener(v -> {
				clearSizeSelections();
				v.setSelected(true);
				// The tag holds the chip's Integer size, which is written back into both the style
				// and the size text.
				currentStyle.fontSize = Utility.getSafeInt32(v.getTag());
				binding.toolbar.fontSizeText.setText("" + currentStyle.fontSize);
				applyFontChange();
			});
		}
	}
}
