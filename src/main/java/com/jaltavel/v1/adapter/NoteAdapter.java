/*
 * Binds a list of Note objects to note-card rows in a RecyclerView. Each card is reshaped by
 * column count, view mode and the current app style, then filled from the note's JSON content
 * array (rich text, checklist blocks, image thumbnails, file-type icons), its background string
 * and its dates. Click, long-click and "more" taps go to listeners set by the host; the container
 * view and the more icon both carry the bound Note as their tag. Drag moves arrive through
 * onPageMoved, which reorders the shared notes list and persists new order numbers on a background
 * thread. The column-count, view-mode and remind-time setters only take effect at the next bind.
 */
package com.jaltavel.v1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.icu.text.SimpleDateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.ThreadUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.chinalwb.are.AREditText;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.ScrollLinearLayoutManager;
import com.jaltavel.v1.view.custom.MyRecycleView;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.BackgroundItem;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.UpcomingItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

/**
 * Adapter displaying notes within a {@link androidx.recyclerview.widget.RecyclerView}.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> implements PageListener {

	/**
	 * Compared only against 1 in onBindViewHolder: 1 gives a fixed-height row, and any other value
	 * gives a grid cell sized from the screen width.
	 */
	private int columnCount;
	/**
	 * Value 4 gives a 54dp title-only row, 5 gives a wrap-content card showing the note text, and
	 * any other value shows content blocks and attachment icons.
	 */
	private int viewMode;
	Map<Integer, String> weekNames = new Hashtable<Integer, String>();
	/**
	 * When true, the date line shows the note's remind time with a clock icon instead of its
	 * modification date.
	 */
	private boolean showRemindTime;

	/**
	 * Public and used directly as the backing list: onPageMoved reorders it in place, so anyone
	 * holding the same list sees the new order.
	 */
	public ArrayList<Note> notes;
	private Context context;
	private Folder noteStore;
	private View.OnClickListener itemClickListener;
	private View.OnLongClickListener itemLongClickListener;
	private IOnClickCallback moreClickCallback;

	/**
	 * Holds the caller's list rather than a copy, so outside changes to it need a matching notify
	 * call to reach the RecyclerView.
	 */
	public NoteAdapter(ArrayList<Note> notes, Folder noteStore, Context context) {
		this.notes = notes;
		this.noteStore = noteStore;
		this.context = context;
	}

	public void setShowRemindTime(boolean showRemindTime) {
		this.showRemindTime = showRemindTime;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public void setMoreClickCallback(IOnClickCallback moreClickCallback) {
		this.moreClickCallback = moreClickCallback;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	@Override
	public void onPageRemoved(int position) {
	}

	/**
	 * Example: with [A, B, C], moving 0 to 2 removes A to give [B, C], then inserts it at index 2
	 * to give [B, C, A]. Removal happens first, so toPosition is an index in the shortened list.
	 */
	@Override
	public void onPageMoved(int fromPosition, int toPosition) {

		Note note = notes.get(fromPosition);
		notes.remove(fromPosition);
		notes.add(toPosition, note);
		notifyItemMoved(fromPosition, toPosition);

		// Runs after every single move step, so a long drag queues one background save per step.
		saveNoteOrder();

	}

	/**
	 * Looks up every child view once per inflated row, and passes clicks on the container out to
	 * the adapter-level listeners.
	 */
	class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

		LinearLayout container;
		LinearLayout secondaryContainer;
		LinearLayout contentContainer;
		LinearLayout attachIconContainer;
		LinearLayout upcomingContainer;
		TextView titleView;
		AREditText contentEdit;
		TextView timeView;
		TextView weekView;
		TextView dateView;
		ImageView pdfIcon;
		ImageView docIcon;
		ImageView xlsIcon;
		ImageView pptIcon;
		ImageView recordIcon;
		ImageView pinIcon;
		ImageView moodIcon;
		View selectionBorder;
		ImageView moreIcon;
		ImageView coverImage;
		LinearLayout lockedContainer;
		View cardView;

		public NoteViewHolder(View v) {
			super(v);

			attachIconContainer = v.findViewById(R.id.ll_attach_icon_container);

			container = v.findViewById(R.id.ll_container);
			secondaryContainer = v.findViewById(R.id.ll_container_0);

			titleView = v.findViewById(R.id.tv_title);
			contentEdit= v.findViewById(R.id.et_content);

			dateView = v.findViewById(R.id.tv_date);
			timeView = v.findViewById(R.id.tv_time);
			weekView = v.findViewById(R.id.tv_week);
			upcomingContainer = v.findViewById(R.id.ll_upcoming_container);
			contentContainer = v.findViewById(R.id.ll_content_container);
			lockedContainer = v.findViewById(R.id.ll_has_locked_container);

			pdfIcon = v.findViewById(R.id.img_pdf_icon);
			docIcon = v.findViewById(R.id.img_doc_icon);
			xlsIcon = v.findViewById(R.id.img_xls_icon);
			pptIcon = v.findViewById(R.id.img_ppt_icon);
			recordIcon = v.findViewById(R.id.img_record_icon);

			selectionBorder = v.findViewById(R.id.view_selecter_border);

			pinIcon = v.findViewById(R.id.img_pin);
			TextView wordsCountView = v.findViewById(R.id.tv_words);

			coverImage = v.findViewById(R.id.img_cover);
			moodIcon = v.findViewById(R.id.img_mood);

			// The more icon and the card view are found by tag rather than id, so they may be null
			// for some row layouts; every use of them checks for null first.
			moreIcon = v.findViewWithTag("imgMore");

			cardView = v.findViewWithTag("cardView");

			// Only the container takes clicks, so the listener always receives the container view,
			// whose tag onBindViewHolder sets to the Note.
			container.setOnClickListener(this);
			container.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				itemClickListener.onClick(view);
			}
		}

		@Override
		public boolean onLongClick(View view) {
			if (itemLongClickListener != null) {
				itemLongClickListener.onLongClick(view);
			}
			// Returning false leaves the long press unconsumed, so Android can still deliver a
			// normal click when the finger lifts.
			return false;
		}
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty rather than failing.
		return notes == null ? 0 : notes.size();
	}

	@Override
	public void onBindViewHolder(NoteViewHolder holder, int position) {
		// Recycled holders keep state from their last note, so every attachment icon is hidden
		// here and only shown again by addContentIcons when the new note has a matching block.
		Note note = notes.get(position);
		holder.recordIcon.setVisibility(View.GONE);
		holder.pdfIcon.setVisibility(View.GONE);
		holder.docIcon.setVisibility(View.GONE);
		holder.xlsIcon.setVisibility(View.GONE);
		holder.pptIcon.setVisibility(View.GONE);

		if(Utility.isNullOrEmpty(note.noteName)){
			holder.titleView.setVisibility(View.GONE);
		}else{
			holder.titleView.setVisibility(View.VISIBLE);
		}

		if (holder.moreIcon != null) {
			holder.moreIcon.setTag(note);
			// Any locked value above 0 hides the more icon but keeps its space (INVISIBLE). The
			// locked overlay further down is shown only when locked equals exactly 1.
			if(note.locked > 0){
				holder.moreIcon.setVisibility(View.INVISIBLE);
			}else{
				holder.moreIcon.setVisibility(View.VISIBLE);
			}
		}

		// Single column: the base height is 120dp, the compact style gives 94dp and the diary
		// style 160dp. All three stacked containers get the same height so the locked overlay
		// covers the card.
		if (columnCount == 1) {
			int height = Utility.dip2px(context, 120);
			if(DeviceUtils.isCompactStyle()){
				height = Utility.dip2px(context, 94);
			}else if(DeviceUtils.isDiaryStyle()){
				height = Utility.dip2px(context, 160);
			}
			holder.secondaryContainer.getLayoutParams().height = height;
			holder.container.getLayoutParams().height = height;
			holder.lockedContainer.getLayoutParams().height = height;

		} else {
			int width = context.getResources().getDisplayMetrics().widthPixels;
			int padding = Utility.dip2px(context,16) * 2 + Utility.dip2px(context,12);
			// Grid height is 1.2 times the width of one of two columns. Example: 1080px wide at
			// density 3 gives padding 48*2+36 = 132, then (1080-132)/2 = 474 with integer
			// division, and 474*1.2 = 568.8, cast to 568.
			int height = (int) ((width - padding) / 2 * 1.2f);
			holder.secondaryContainer.getLayoutParams().height = height;
			holder.container.getLayoutParams().height = height;
			holder.lockedContainer.getLayoutParams().height = height;

		}

		// Resets the content-area visibility and the title icon before the mode branches, because
		// a recycled holder may come from a different mode.
		holder.contentContainer.setVisibility(View.VISIBLE);
		holder.contentEdit.setVisibility(View.GONE);

		holder.titleView.setCompoundDrawables(null, null, null, null);

		// Mode 4 overrides the height set just above and hides content, attachments and date,
		// leaving only the title.
		if (viewMode == 4) {
			int height = Utility.dip2px(context, 54);
			holder.container.getLayoutParams().height = height;
			holder.secondaryContainer.getLayoutParams().height = height;
			holder.lockedContainer.getLayoutParams().height = height;

			holder.lockedContainer.requestLayout();

			holder.contentContainer.setVisibility(View.GONE);
			holder.attachIconContainer.setVisibility(View.GONE);
			holder.dateView.setVisibility(View.GONE);

		} else if (viewMode == 5) {

			if(DeviceUtils.isCompactStyle() || DeviceUtils.isClassicStyle()){
				Drawable drawable = context.getDrawable(R.mipmap.ic_note_icon);
				drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				holder.titleView.setCompoundDrawables(drawable, null,null,null);
			}

			holder.secondaryContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.lockedContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

			holder.contentContainer.setVisibility(View.GONE);
			holder.contentEdit.setVisibility(View.VISIBLE);
			// Each pair of newlines becomes one, scanning left to right without overlap; for
			// example "a\n\n\nb" becomes "a\n\nb".
			holder.contentEdit.setText(note.getNoteText().replace("\n\n", "\n"));

			holder.dateView.setVisibility(View.VISIBLE);

			// Image backgrounds (any value not starting with "#") size the card to the measured
			// text height plus 90dp. If the text measures as 0 high, it falls back to 125dp.
			if (!Utility.isNullOrEmpty(note.background) && !note.background.startsWith("#")) {
				holder.contentEdit.measure(0, 0);
				if (holder.contentEdit.getMeasuredHeight() > 0) {
					holder.container.getLayoutParams().height = holder.contentEdit.getMeasuredHeight() + Utility.dip2px(context, 90);
				} else {
					holder.container.getLayoutParams().height = Utility.dip2px(context, 125);
				}
			}

			// Measures with unspecified size so getMeasuredHeight is usable below, when the
			// selection border needs a real height for a wrap-content card.
			holder.container.measure(0, 0);
		}else{
			holder.contentContainer.setVisibility(View.VISIBLE);


			holder.attachIconContainer.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);

			if (!DeviceUtils.isCompactStyle()) {
				addContentIcons(holder.contentContainer, note.noteContent, holder);
			}
		}

		// Clears the previous cover first, because loadCoverImage only sets one when the note has
		// an image block and would otherwise leave a recycled image in place.
		if(DeviceUtils.isCompactStyle() || DeviceUtils.isDiaryStyle()){
			holder.coverImage.setImageResource(0);
			loadCoverImage(note.noteContent, holder);
		}


		if (DeviceUtils.isDiaryStyle()) {
			holder.moodIcon.setVisibility(View.INVISIBLE);
			if (note.mood > 0) {
				holder.moodIcon.setVisibility(View.VISIBLE);
				// Builds the resource name from the mood number, for example mood 3 looks up
				// "ic_mood_3" among the mipmaps; getIdentifier returns 0 when no such resource
				// exists.
				int drawableId = context.getResources().getIdentifier("ic_mood_" + note.mood, "mipmap", context.getPackageName());
				holder.moodIcon.setImageResource(drawableId);
			}
		}


		// Size the selection border like the note card
		holder.selectionBorder.getLayoutParams().width = holder.container.getLayoutParams().width;
		holder.selectionBorder.getLayoutParams().height = holder.container.getLayoutParams().height;
		// MATCH_PARENT and WRAP_CONTENT are negative constants. A negative width becomes
		// MATCH_PARENT, and a negative height is swapped for the container's last measured height
		// in pixels.
		if (holder.selectionBorder.getLayoutParams().width < 0) {
			holder.selectionBorder.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		if (holder.selectionBorder.getLayoutParams().height < 0) {
			holder.selectionBorder.getLayoutParams().height = holder.container.getMeasuredHeight();
		}

		// Both views carry the Note so the click listeners and whatever reads the item view can
		// recover the bound note from the view alone.
		holder.itemView.setTag(note);
		holder.container.setTag(note);

		if (Utility.isNullOrEmpty(note.background)) {
			holder.container.setBackgroundColor(Color.parseColor("#FFE8AA"));
		} else {
			// One fixed color value stored in the note is swapped for the default card color
			// before the background is applied; other values pass through unchanged.
			String bg = note.background.replace("#FBF2D5", "#FFE8AA");
			applyBackground(holder.container, bg);
		}

		holder.titleView.setText(Utility.getSafeString(note.noteName));

		if (DeviceUtils.isDiaryStyle()) {
			if (BaseFragmentActivity.isDarkTheme()) {
				holder.titleView.setTextColor(Color.parseColor("#E5E5FF"));
			} else {
				holder.titleView.setTextColor(Color.parseColor("#333333"));
			}
		}else {
			holder.titleView.setTextColor(context.getColor(R.color.default_note_title_color));
		}

		if (!Utility.isNullOrEmpty(note.style)) {
			try {
				JSONObject styleBean = new JSONObject(note.style);
				int titleColor = styleBean.optInt("titleColor");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		holder.selectionBorder.setSelected(note.isSelected);

		String simpleDate = UserSettings.getDateFormat();
		// The remind-time layout sets the date view's color and icon but the other branch does not
		// reset them, so both branches write the text on every bind.
		if (showRemindTime) {
			holder.dateView.setGravity(Gravity.CENTER_VERTICAL);
			holder.dateView.setTextColor(context.getColor(R.color.main_color));
			Drawable drawable = context.getDrawable(R.mipmap.ic_remind_time_blue);
			drawable.setBounds(0, 0, Utility.dip2px(context, 18), Utility.dip2px(context, 18));
			holder.dateView.setCompoundDrawables(drawable, null, null, null);
			holder.dateView.setCompoundDrawablePadding(Utility.dip2px(context, 4));

			// The remind time is formatted as 24-hour time followed by the user's date pattern; 0
			// or less gives an empty line.
			if (note.remindTime > 0) {
				holder.dateView.setText(AbDateUtil.getStringByFormat(note.remindTime, "HH:mm " + simpleDate));
			} else {
				holder.dateView.setText("");
			}
		} else {
			holder.dateView.setText(AbDateUtil.getStringByFormat(note.noteModifyDate, simpleDate));
			// Compact style: a note changed today shows only HH:mm. The comparison uses yyyyMMdd
			// strings of now and of the modify date.
			if(DeviceUtils.isCompactStyle()){
				if( AbDateUtil.getCurrentDate("yyyyMMdd").equals(AbDateUtil.getStringByFormat(
						note.noteModifyDate,"yyyyMMdd"))){
					holder.dateView.setText(AbDateUtil.getStringByFormat(note.noteModifyDate, "HH:mm"));
				}
			}else if(DeviceUtils.isClassicStyle()){
				// Classic style: today's notes show the localized "current day" label, a comma and
				// HH:mm; older notes show the full yyyy-MM-dd HH:mm.
				if( AbDateUtil.getCurrentDate("yyyyMMdd").equals(AbDateUtil.getStringByFormat(
						note.noteModifyDate,"yyyyMMdd"))){
					String timeString=  context.getResources().getString(R.string.current_day)+","+
									AbDateUtil.getStringByFormat(note.noteModifyDate, "HH:mm");

					holder.dateView.setText(timeString);
				}else{
					holder.dateView.setText(AbDateUtil.getStringByFormat(note.noteModifyDate, "yyyy-MM-dd HH:mm"));
				}
			}else if(DeviceUtils.isDiaryStyle()){
				// Diary style uses noteDate rather than the modification date, and fills three
				// fields: month/day, 12-hour time with AM/PM marker, and the short weekday name
				// from the default locale.
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
				Date date=new Date(note.noteDate);

				holder.dateView.setText(dateFormat.format(date));

				SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mma");

				holder.timeView.setText(timeFormat.format(date));

				Calendar calendar=Calendar.getInstance();
				calendar.setTimeInMillis(note.noteDate);

				Integer w = calendar.get(Calendar.DAY_OF_WEEK);

				holder.weekView.setText(new SimpleDateFormat("EEE").format(date));

			}
		}

		holder.pinIcon.setVisibility(note.pin > 0 ? View.VISIBLE : View.GONE);

		// The upcoming container is cleared on every bind, because addUpcomingItems appends a new
		// nested list each time.
		holder.upcomingContainer.removeAllViews();
		if (!Utility.isNullOrEmpty(note.noteUpcoming)) {
			java.lang.reflect.Type type = new TypeToken<ArrayList<UpcomingItem>>(){}.getType();
			ArrayList<UpcomingItem> upcomingItems = GsonUtils.fromJson(note.noteUpcoming,type);
			addUpcomingItems(holder.upcomingContainer, upcomingItems);
		}

		// Locked notes swap the content container for the locked overlay and hide the cover;
		// unlocked notes get both back, undoing a recycled locked state.
		if (note.locked == 1) {
			holder.lockedContainer.setVisibility(View.VISIBLE);
			holder.secondaryContainer.setVisibility(View.GONE);
			holder.coverImage.setVisibility(View.GONE);

		} else {
			holder.lockedContainer.setVisibility(View.GONE);
			holder.secondaryContainer.setVisibility(View.VISIBLE);

			holder.coverImage.setVisibility(View.VISIBLE);
		}

		if (DeviceUtils.isCardStyle()) {
			if (holder.cardView != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();

				// Only the last row gets a 30dp bottom margin; every other row is reset to 0,
				// because holders move between positions.
				if (position == notes.size() - 1) {
					lp.bottomMargin = Utility.dip2px(context, 30);
				} else {
					lp.bottomMargin = 0;
				}
				holder.cardView.requestLayout();
			}
		}
	}

	/**
	 * Inflates a disabled rich-text view, strips blank lines from the text and shifts the stored
	 * style spans to match before handing both to the editor. Empty or null content adds nothing.
	 */
	private void addRichTextItem(LinearLayout holder, boolean leftAlign, boolean ignoreFontSize, String content, String style) {
		if (Utility.isNullOrEmpty(content)) {
			return;
		}
		View nodeView = LayoutInflater.from(context).inflate(R.layout.item_adapter_richedit, null);

		holder.addView(nodeView);

		AREditText editText = nodeView.findViewById(R.id.arEditText);

		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		AREditText.v();
		editText.setHint("");

		editText.setEnabled(false);

		// Drop blank lines and count the characters removed with them
		String[] items2 = content.split("\n");
		StringBuilder noteContent = new StringBuilder();
		int offset = 0;
		// split drops trailing empty strings, so "abc\n" yields one item and is kept whole; its
		// final newline is removed further down.
		if (items2.length == 1) {
			noteContent.append(content);
		} else {
			for (String item : items2) {
				if (!"".equals(item.trim())) {
					noteContent.append(item);
					noteContent.append("\n");
				} else {
					// Each blank line adds its own length plus one for its newline. Example: "a\n
					// \nb" drops "  " for an offset of 3, and the final decrement below makes it
					// 2.
					offset += item.length() + 1;
				}
			}
			if (offset > 0) {
				offset -= 1;
			}
		}

		// Shift the style spans by the removed characters
		try {
			JSONArray arr = new JSONArray(style);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject styleItem = arr.optJSONObject(i);
				// Every span moves by the same total offset, whatever its position relative to the
				// removed lines. Start is clamped at 0; end is not clamped.
				int start = styleItem.optInt("start");
				start -= offset;
				if (start < 0) {
					start = 0;
				}
				styleItem.put("start", start);

				int end = styleItem.optInt("end");
				end -= offset;
				styleItem.put("end", end);

			}
			style = arr.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String noteContentString = noteContent.toString();
		// The loop appends a newline after every kept line, so exactly one trailing newline is
		// removed here.
		if (noteContentString.endsWith("\n")) {
			noteContentString = noteContentString.substring(0, noteContentString.length() - 1);
		}

		// Diary style takes its dark flag from the theme setting instead of the system dark mode.
		boolean isDarkMode = BaseFragmentActivity.isDarkMode();
		if (DeviceUtils.isDiaryStyle()) {
			isDarkMode = BaseFragmentActivity.isDarkTheme();
		}

		editText.r(noteContentString, style, UserSettings.getDefaultTab(), true, isDarkMode, null);
		AREditText.u();
	}

	/**
	 * Adds a thumbnail view for an image path, tagging both the wrapper and the image with the
	 * path.
	 */
	private void addImageItem(LinearLayout holder, String resPath, boolean leftAlign) {
		LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_image_thumb, null);
		itemView.setGravity(Gravity.LEFT);
		itemView.findViewById(R.id.view_model).setTag(resPath);
		ImageView imgView = itemView.findViewById(R.id.img_cover);
		imgView.setTag(resPath);

		int width = context.getResources().getDisplayMetrics().widthPixels;
		float density = context.getResources().getDisplayMetrics().density;

		// Thumbnail width is half of the screen minus three 16dp gaps, at a 4:3 ratio. Example:
		// 1080px at density 3 gives (1080-144)/2 = 468 wide and 351 high.
		width = (int) ((width - density * 16 * 3) / 2);
		int height = (int) (width * 3.0f / 4);

		// Both memory and disk caching are off, so every bind decodes the file again at the
		// override size.
		Glide.with(context).load(resPath)
				.override(width, height)
				.skipMemoryCache(true)
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
				.centerCrop()
				.into(imgView);

		holder.addView(itemView);
	}

	/**
	 * Shows checklist items in a nested, disabled RecyclerView that is appended to the given
	 * container.
	 */
	private void addUpcomingItems(LinearLayout holder, ArrayList<UpcomingItem> upcomingItems) {
		MyRecycleView recyclerView = new MyRecycleView(context);
		recyclerView.setEnabled(false);
		recyclerView.setHorizontalScrollBarEnabled(false);
		recyclerView.setVerticalScrollBarEnabled(false);

		recyclerView.setLayoutManager(new ScrollLinearLayoutManager(context));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		recyclerView.setLayoutParams(layoutParams);

		ArrayList<UpcomingItem> items = new ArrayList<>();
		// A null list, such as from JSON that does not parse to items, still shows one default
		// UpcomingItem row.
		if (upcomingItems != null) {
			items.addAll(upcomingItems);
		} else {
			UpcomingItem item = new UpcomingItem();
			items.add(item);
		}

		PageListAdapter popupAdapter = new PageListAdapter(context, items);
		recyclerView.setAdapter(popupAdapter);

		holder.addView(recyclerView);
	}

	/**
	 * Only the first image block becomes the cover, loaded as a 64dp center-cropped square; the
	 * method returns as soon as that load starts. Content that is not a JSON array is logged and
	 * leaves the cover empty.
	 */
	private void loadCoverImage(String noteContent, NoteViewHolder holder) {
		try {
			JSONArray arr = new JSONArray(noteContent);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.optJSONObject(i);
				String type = item.optString("type");
				if ("type_image".equals(type)) {
					String content = item.optString("content");
					Glide.with(context)
							.load(content)
							.override(Utility.dip2px(context, 64))
							.skipMemoryCache(true)
							.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
							.centerCrop()
							.into(holder.coverImage);
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the content area from the note's JSON blocks and switches on attachment icons.
	 * Text, checklist and (outside diary style) image blocks share one counter, and only the first
	 * three of them are rendered.
	 */
	private void addContentIcons(LinearLayout container, String note, NoteViewHolder holder) {
		container.removeAllViews();

		try {
			JSONArray arr = new JSONArray(note);

			int imageCount = 0;

			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.optJSONObject(i);
				String type = item.optString("type");
				// The counter rises even for blocks it does not render, so a fourth text block
				// still counts toward the limit checked at the end of the loop.
				if ("type_edittext".equals(type)) {
					imageCount++;

					if (imageCount < 4) {
						String text = item.optString("content");
						String style = item.optString("style");

						addRichTextItem(container, false, false, text, style);
					}
				} else if ("type_upcoming".equals(type)) {
					imageCount++;
					if (imageCount < 4) {
						// The checklist block's content is a JSON array, which is turned back into
						// text and parsed into UpcomingItem objects.
						String upcoming = item.optJSONArray("content").toString();
						java.lang.reflect.Type type1 = new TypeToken<ArrayList<UpcomingItem>>(){}.getType();
						ArrayList<UpcomingItem> upcomingItems = GsonUtils.fromJson(upcoming,type1);
						addUpcomingItems(container, upcomingItems);
					}
				} else if ("type_record".equals(type)) {
					holder.recordIcon.setVisibility(View.VISIBLE);
				} else if ("type_image".equals(type)) {

					// Diary style shows images only as the cover, so image blocks are neither
					// counted nor rendered here.
					if (!DeviceUtils.isDiaryStyle()) {
						imageCount += 1;

						if (imageCount < 4) {
							String fileURL = item.optString("content");
							addImageItem(container, fileURL, false);
						}
					}
				} else if ("type_pdf".equals(type)) {
					String fileUrl = item.optString("content");
					fileUrl = fileUrl.toLowerCase(Locale.ROOT);

					// The lowercased path is checked against extension groups in order: doc/docx,
					// xls/xlsx, ppt/pptx, then pdf; a path matching none shows no icon.
					if (fileUrl.endsWith("doc")
							|| fileUrl.endsWith("docx")) {
						holder.docIcon.setVisibility(View.VISIBLE);
					} else if (fileUrl.endsWith("xls")
							|| fileUrl.endsWith("xlsx")) {

						holder.xlsIcon.setVisibility(View.VISIBLE);

					} else if (fileUrl.endsWith("ppt")
							|| fileUrl.endsWith("pptx")) {
						holder.pptIcon.setVisibility(View.VISIBLE);
					} else if (fileUrl.endsWith("pdf")) {
						holder.pdfIcon.setVisibility(View.VISIBLE);
					}
				}
				// Scanning stops once more than eight counted blocks have been seen, so record and
				// file blocks after that point turn on no icon.
				if (imageCount > 8) {
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses how to draw a card background from the string's form: a path under the background
	 * cache folder, a "#" color list, an existing file under the background folder, or else an
	 * asset name tiled across the view.
	 */
	private void applyBackground(View view, String bg) {
		// Checked before the "#" test, so a cache path is always loaded as an image.
		if (bg.contains(StoragePaths.getBackgroundCacheDir())) {

			Glide.with(context).load(bg).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {

				@Override
				public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
					view.setBackground(resource);
				}
			});
		} else if (bg.startsWith("#")) {
			// In dark mode the white gradient constants become the dark gradient; in light mode
			// the classic style maps them to a plain white pair instead.
			if (BaseFragmentActivity.isDarkMode()) {
				if (AppConstants.WHITE_GRADIENT.equals(bg) || AppConstants.WHITE_GRADIENT_ALT.equals(bg)) {
					bg = AppConstants.DARK_GRADIENT;
				}
			} else {

				if (DeviceUtils.isClassicStyle()) {
					if (AppConstants.WHITE_GRADIENT.equals(bg) || AppConstants.WHITE_GRADIENT_ALT.equals(bg)) {
						bg = "#FFFFFF,#FFFFFF";
					}
				} else if (DeviceUtils.isDiaryStyle()) {
					// Diary style with a dark theme replaces the plain white pair with a darker
					// pair.
					if (BaseFragmentActivity.isDarkTheme()) {
						if ("#FFFFFF,#FFFFFF".equals(bg)) {
							bg = "#30323E,#30323E";
						}
					}
				}
			}

			view.setBackground(BackgroundItem.getGradientDrawable(bg));
		} else if (bg.contains(StoragePaths.getBackgroundDir())) {
			if (FileUtils.isFileExists(bg)) {
				Glide.with(context).load(bg).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {

					@Override
					public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
						view.setBackground(resource);
					}
				});
			}
		} else {
			// Tile an image from the app's assets
			try {
				// Any failure while starting the asset load is caught and ignored, leaving the
				// previous background.
				view.measure(0, 0);
				int w = view.getMeasuredWidth();
				int h = view.getMeasuredHeight();

				Glide.with(context)
						.load("file:///android_asset/" + bg)
						.dontAnimate()
						.into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {

							@Override
							public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
								BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
								bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
								view.setBackground(bitmapDrawable);
							}
						});

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Stores a descending order number: the first note gets the list size and the last gets 1,
	 * e.g. 3, 2, 1 for three notes. The background task reads a copy of the list taken when it
	 * is queued, and runs after every single move.
	 */
	private void saveNoteOrder() {
		// The snapshot keeps later changes to notes from affecting the loop while it runs on a CPU
		// pool thread. The Note objects are shared, so orderNum changes on the same objects the
		// adapter shows.
		final ArrayList<Note> snapshot = new ArrayList<>(notes);
		ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Object>() {
			@Override
			public Object doInBackground() {
				int length = snapshot.size();
				for (int i = 0; i < length; i++) {
					Note note = snapshot.get(i);
					// The first note gets the largest number, equal to the list size, so sorting
					// by orderNum from high to low gives back the on-screen order.
					note.orderNum = length - i;
					NoteDatabase.getInstance().setNoteOrder(note.noteId, note.orderNum);
				}
				return null;
			}

			@Override
			public void onSuccess(Object result) {
			}
		});
	}

	@Override
	public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the parent for its layout params but without attaching; RecyclerView
		// attaches the row itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_note, parent, false);
		// Replaces the inflated params so every row fills the width and wraps its height before
		// bind-time sizing.
		v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final NoteViewHolder holder = new NoteViewHolder(v);
		if (holder.moreIcon != null) {
			holder.moreIcon.setOnClickListener(view -> {
				if (moreClickCallback != null) {
					Map<String, Object> data = new Hashtable<>();
					// The callback gets the Note (from the icon's tag set in onBindViewHolder)
					// under "more", and the tapped icon under "view".
					data.put("more", view.getTag());
					data.put("view", view);
					moreClickCallback.onClick(data);
				}
			});
		}

		return holder;
	}

	/**
	 * The listener receives the tapped container view, whose tag holds the bound Note.
	 */
	public void setOnItemClicked(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnLongItemClicked(View.OnLongClickListener listener) {
		itemLongClickListener = listener;
	}
}
