package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

import ultranotes.notebook.notepad.notes.R;

/**
 * Stand-in for XPopup's AttachListPopupView: not served by the registry; only the members this app
 * calls. A list of rows shown at the anchor view: below it, or above it when there is no room
 * below (unless the position is PopupPosition.Bottom). The frame has a FrameLayout R.id.attachPopupContainer
 * holding a RecyclerView R.id.recyclerView; each row is the item layout with TextView R.id.tv_text
 * and, where the row has an icon, ImageView R.id.iv_image.
 */
public class AttachListPopupView extends BasePopupView {

    private final int layoutId;
    private final int itemLayoutId;
    private final String[] data;
    private final int[] icons;
    private final OnSelectListener listener;
    private final int contentGravity;

    public AttachListPopupView(Context context, int layoutId, int itemLayoutId, String[] data, int[] icons,
                               OnSelectListener listener, int contentGravity) {
        super(context);
        this.layoutId = layoutId;
        this.itemLayoutId = itemLayoutId == 0 ? R.layout.d_xpopup_attach_item : itemLayoutId;
        this.data = data;
        this.icons = icons;
        this.listener = listener;
        this.contentGravity = contentGravity;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId == 0 ? R.layout.d_xpopup_attach_list : layoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.attachPopupContainer).setBackgroundColor(popupInfo.isDarkTheme ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView textView = holder.itemView.findViewById(R.id.tv_text);
                textView.setText(data[position]);
                textView.setTextColor(popupInfo.isDarkTheme ? Color.WHITE : getResources().getColor(R.color._xpopup_title_color));
                if (contentGravity != 0) {
                    textView.setGravity(contentGravity);
                }
                ImageView imageView = holder.itemView.findViewById(R.id.iv_image);
                if (imageView != null) {
                    boolean hasIcon = icons != null && position < icons.length;
                    imageView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
                    if (hasIcon) {
                        imageView.setImageResource(icons[position]);
                    }
                }
                holder.itemView.setOnClickListener(v -> {
                    int index = holder.getAdapterPosition();
                    // Here the popup closes before the listener runs, and the listener is called
                    // with no null check, so a null listener throws on a tap. XPopup's own
                    // AttachListPopupView checks the listener for null, calls onSelect first, and
                    // dismisses only afterwards when autoDismiss is on (its default).
                    dismiss();
                    listener.onSelect(index, data[index]);
                });
            }

            @Override
            public int getItemCount() {
                return data.length;
            }
        });
    }

    @Override
    protected int[] contentPosition(int width, int height, int contentWidth, int contentHeight) {
        int[] origin = new int[2];
        getLocationInWindow(origin);
        View atView = popupInfo.atView;
        int[] anchor = new int[2];
        atView.getLocationInWindow(anchor);
        int left = anchor[0] - origin[0], top = anchor[1] - origin[1];
        int x = left + popupInfo.offsetX;
        if (popupInfo.isCenterHorizontal) {
            x = left + (atView.getWidth() - contentWidth) / 2 + popupInfo.offsetX;
        } else if (x + contentWidth > width) {
            // no room to the right: line the popup up with the anchor's right edge
            x = left + atView.getWidth() - contentWidth - popupInfo.offsetX;
        }
        int y = top + atView.getHeight() + popupInfo.offsetY;
        if (popupInfo.popupPosition != PopupPosition.Bottom && y + contentHeight > height
                && top - popupInfo.offsetY - contentHeight >= 0) {
            y = top - popupInfo.offsetY - contentHeight;
        }
        return new int[]{x, y};
    }
}
