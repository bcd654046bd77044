/*
 * Shows one LocationItem as a row whose add and delete buttons depend on the item's type, and
 * turns taps on the row or on those buttons into listener callbacks. Each callback carries the
 * item, its position and an action code. bind stores the item and position that onClick later
 * reports, so it must run before any click is handled. The row click also reads the add button's
 * visibility, which bind set, to decide which position to report.
 */
package com.android.project.ui.main.location.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.LocationItem;
import com.android.project.view.recycler.BaseViewHolder;

public class LocationViewHolder extends BaseViewHolder implements View.OnClickListener {
    private LocationItem location;
    private int position;
    private RelativeLayout rootLayout;
    private TextView nameText;
    private ImageView addButton;
    private ImageView deleteButton;
    private LocationItemListener listener;

    /**
     * actionType: 0 = item clicked, 1 = add clicked, 2 = delete clicked.
     * An item click while the add button is visible reports position -1.
     */
    public interface LocationItemListener {
        void onItemAction(LocationItem locationItem, int position, int actionType);
    }

    public LocationViewHolder(ViewGroup parent, LocationItemListener listener) {
        // Inflates item_location with the parent's layout params but without attaching it, because
        // RecyclerView attaches rows itself. The listener is assigned only after the other
        // constructor has looked up the views.
        this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false));
        this.listener = listener;
    }

    /**
     * Used on its own, this constructor leaves the listener null, so every click is dropped.
     */
    public LocationViewHolder(Context context, View itemView) {
        super(itemView);
        this.rootLayout = itemView.findViewById(R.id.item_location_rootRel);
        this.rootLayout.setOnClickListener(this);
        this.addButton = itemView.findViewById(R.id.item_location_add);
        this.addButton.setOnClickListener(this);
        this.deleteButton = itemView.findViewById(R.id.item_location_delete);
        this.deleteButton.setOnClickListener(this);
        this.nameText = itemView.findViewById(R.id.item_location_locationName);
    }

    /**
     * A type other than 0, 1 or 2 shows the bare name and leaves both buttons as an earlier bind
     * of this recycled holder set them.
     */
    public void bind(LocationItem location, int position) {
        this.location = location;
        this.position = position;
        String nameStr = location.name;
        // Type 0 hides both buttons, type 1 shows add, and type 2 shows delete.
        if (location.type == 0) {
            this.addButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
        } else if (location.type == 1) {
            // A type 1 row shows the localized creat string, a colon and two spaces before the
            // name.
            nameStr = BaseApplication.getResString(R.string.creat) + ":  " + nameStr;
            this.addButton.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.GONE);
        } else if (location.type == 2) {
            this.addButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        this.nameText.setText(nameStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_location_add:
                if (this.listener != null) {
                    this.listener.onItemAction(this.location, this.position, 1);
                    return;
                }
                return;
            case R.id.item_location_delete:
                if (this.listener != null) {
                    this.listener.onItemAction(this.location, this.position, 2);
                    return;
                }
                return;
            case R.id.item_location_rootRel:
                if (this.listener != null) {
                    // The add button is visible only after a type 1 bind. So a type 1 row reports
                    // -1, while types 0 and 2 report the bound position.
                    if (this.addButton.getVisibility() == View.VISIBLE) {
                        this.listener.onItemAction(this.location, -1, 0);
                        return;
                    }
                    this.listener.onItemAction(this.location, this.position, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
