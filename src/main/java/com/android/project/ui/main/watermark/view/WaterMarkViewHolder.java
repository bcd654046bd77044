/*
 * Shows one watermark choice as a list row. The holder inflates the row, caches its views, and on
 * each bind shows the item's image. Only the selected item gets an edit overlay, and taps on it go
 * to the OnEditClickListener passed to the first constructor.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.project.R;
import com.android.project.ui.main.watermark.bean.WaterMarkItem;
import com.android.project.view.recycler.BaseViewHolder;

public class WaterMarkViewHolder extends BaseViewHolder {

    private RelativeLayout contentLayout;
    private RelativeLayout editLayout;
    private ImageView imageView;
    private ImageView editIcon;

    private int position;
    private Context context;
    private WaterMarkViewHolder.OnEditClickListener listener;

    /**
     * Inflates item_watermark against the parent without attaching it, so the list can attach the
     * row itself. The listener is set after delegating. The other constructor leaves it null, and
     * then edit taps are ignored.
     */
    public WaterMarkViewHolder(ViewGroup parent, int position, WaterMarkViewHolder.OnEditClickListener listener) {
        this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_watermark, parent, false), position);
        this.listener = listener;
    }

    public WaterMarkViewHolder(Context context, View itemView, int position) {
        super(itemView);
        this.context = context;
        this.position = position;

        editLayout = itemView.findViewById(R.id.item_watermark_editRel);
        contentLayout = itemView.findViewById(R.id.item_watermark_contentRel);
        imageView = itemView.findViewById(R.id.item_watermark_img);
        editIcon = itemView.findViewById(R.id.item_watermark_isEditIcon);
    }

    /**
     * Each call resets every visual state it touches, because a holder can be bound again to a
     * different item. The click handler is replaced on each selected bind so it captures the
     * current item.
     */
    public void bind(final WaterMarkItem item) {
        imageView.setImageResource(item.imageRes);
        if (item.selected) {
            editLayout.setVisibility(View.VISIBLE);
            // The icon is made visible first, so the branches below only pick the drawable or hide
            // it again. Editable items get the edit icon, non-editable items with editType 1 get
            // the disabled icon, and any other non-editable item shows no icon.
            editIcon.setVisibility(View.VISIBLE);
            if (item.canEdit) {
                editIcon.setImageResource(R.drawable.img_watermark_edit);
            } else {
                if (item.editType == 1) {
                    editIcon.setImageResource(R.drawable.img_watermark_edit_no);
                } else {
                    editIcon.setVisibility(View.GONE);
                }
            }
            editLayout.setBackgroundResource(R.drawable.back_watermark_item_selected);
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditClick(item);
                    }
                }
            });
        } else {
            // Unselected rows hide the overlay completely, so its earlier click handler cannot
            // fire even though it is not removed.
            editIcon.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            editLayout.setBackgroundResource(R.color.empty);
        }

    }

    /**
     * Receives the bound item when the overlay of the selected row is tapped.
     */
    public interface OnEditClickListener {
        void onEditClick(WaterMarkItem item);
    }
}
