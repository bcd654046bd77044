/*
 * Shows a list of places built from saved locations plus nearby place names, filters it as the
 * user types, and hands the chosen name back to the hosting activity. The list in entries is
 * rebuilt by refreshLocations, and a search runs on every text change against it. While a search
 * result is shown, the filtering flag stops refreshLocations from replacing it. Each result is
 * returned with the position last given to setPosition, which also resets the filter and reloads
 * the list. The set button stores or clears a fixed location in preferences, and its label records
 * which of the two it will do next.
 */
package com.android.project.ui.main.location;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.LocationItem;
import com.android.project.database.dao.LocationDao;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.location.adapter.LocationAdapter;
import com.android.project.ui.main.location.holder.LocationViewHolder;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.ui.main.watermark.util.LocationNameUtil;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util.DialogHelper;
import com.android.project.util.KeyboardUtil;
import com.android.project.util.PreferenceHelper;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter rows call back into onItemAction with the clicked item and an action code.
 */
public class LocationFragment extends BaseFragment implements LocationViewHolder.LocationItemListener {
    @BindView(R.id.fragment_locationstreet_title)
    TextView title;
    @BindView(R.id.fragment_locationstreet_stringListView)
    StringListView stringListView;
    @BindView(R.id.fragment_locationstreet_searchEdit)
    EditText searchEdit;
    @BindView(R.id.fragment_locationstreet_locationRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.fragment_locationstreet_searchDeleteImg)
    ImageView deleteImg;
    @BindView(R.id.fragment_locationstreet_setBtn)
    Button setBtn;

    private LocationAdapter adapter;
    /**
     * Full unfiltered list, saved locations first and nearby names after them; searches are
     * matched against it.
     */
    private List<LocationItem> entries;
    /**
     * True while a search result is on screen, so that a reload does not overwrite the filtered
     * list.
     */
    private boolean filtering;
    /**
     * Opaque value passed back unchanged with every picked result.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_locationstreet;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initView() {
        // The adapter must exist before the search watcher can fire, because search ends in
        // showItems.
        setupRecyclerView();
        setupSearchWatcher();
        updateSetButtonText();
        setupStringListListener();
    }

    private void updateSetButtonText() {
        // An empty stored value means no fixed location, so the button offers to set one;
        // otherwise it offers to delete it.
        String location = PreferenceHelper.getInstance().getString("key_constant_location");
        if (TextUtils.isEmpty(location)) {
            setBtn.setText(BaseApplication.getResString(R.string.set_content_location));
        } else {
            setBtn.setText(BaseApplication.getResString(R.string.delete_content_location));
        }
    }

    private void setupRecyclerView() {
        adapter = new LocationAdapter(this);
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        myRecyclerView.setFooterEnabled(false);
    }

    private void setupSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            long lastTime;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while there is text to clear.
                if (editable.toString().length() > 0) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Every edit runs a search, including programmatic clears with setText("").
                search(editable.toString());
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
        // Filtering is cleared first so that refreshLocations shows the full new list.
        filtering = false;
        refreshLocations();
    }

    public void refreshLocations() {
        updateTitle();
        // A null result from the DAO becomes an empty list, so later loops and adds never see
        // null.
        entries = LocationDao.getLocations();
        if (entries == null) {
            entries = new ArrayList<>();
        }
        // Nearby names are added as new items that carry only a name. They are not checked against
        // saved ones, so a name that is both saved and nearby appears twice.
        if (LocationManager.getInstance().locationInfo != null &&
                LocationManager.getInstance().locationInfo.poiNames != null) {
            for (String item : LocationManager.getInstance().locationInfo.poiNames) {
                LocationItem entry = new LocationItem();
                entry.name = item;
                entries.add(entry);
            }
        }
        // When filtering, entries is still updated but the displayed search result is left alone.
        if (!filtering) {
            showItems(entries);
        }
    }

    private void updateTitle() {
        // The title keeps its previous text when no location is selected.
        if (!TextUtils.isEmpty(LocationNameUtil.getSelectedLocation())) {
            title.setText(LocationNameUtil.getSelectedLocation());
        }
    }

    private void search(String key) {
        List<LocationItem> list;
        // An empty key ends filtering, hides the keyboard and shows the full entries list.
        if (TextUtils.isEmpty(key)) {
            KeyboardUtil.hideKeyboard(getActivity());
            filtering = false;
            list = entries;
            showItems(list);
            return;
        }

        list = new ArrayList<>();
        // An exact name match shows only that item. For example, with entries "Park" and "Park
        // Road", the key "Park" shows just "Park", while "Par" shows a new "Par" item followed by
        // both entries.
        LocationItem entry = findLocation(key);
        if (entry != null) {
            list.add(entry);
        } else {
            for (int i = 0; i < entries.size(); i++) {
                String locationString = entries.get(i).name;
                // The substring match is case-sensitive.
                if (locationString.contains(key)) {
                    list.add(entries.get(i));
                }
            }
            // Typed text is offered as a new entry at the top
            entry = new LocationItem();
            // Type 1 marks the typed text as a candidate that is not yet saved; it is inserted at
            // index 0 so it heads the list.
            entry.type = 1;
            entry.name = key;
            list.add(0, entry);
        }
        filtering = true;
        showItems(list);
    }

    private void showItems(List<LocationItem> list) {
        // The adapter's contents are replaced wholesale on each call.
        adapter.clearData();
        adapter.addData(list);
        adapter.notifyDataChanged();
    }

    private LocationItem findLocation(String key) {
        // Relies on entries having been filled by refreshLocations; the first exact match wins.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).name.equals(key)) {
                return entries.get(i);
            }
        }
        return null;
    }

    @OnClick({R.id.fragment_locationstreet_searchDeleteImg, R.id.fragment_locationstreet_setBtn,
            R.id.fragment_locationstreet_titleLinear, R.id.fragment_locationstreet_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_locationstreet_searchDeleteImg:
                // Clearing the text goes through the text watcher, which restores the unfiltered
                // list.
                searchEdit.setText("");
                break;
            case R.id.fragment_locationstreet_setBtn:
                // The action depends on the button's current label, which updateSetButtonText
                // keeps in step with the stored preference.
                if (setBtn.getText().toString().equals(BaseApplication.
                        getResString(R.string.set_content_location))) {
                    DialogHelper.showLocationInputDialog(getActivity(), new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirmResult(boolean isConfirm) {
                            KeyboardUtil.hideKeyboard(getActivity());
                            if (isConfirm) {
                                // After confirmation the location is read back from preferences
                                // rather than taken from the dialog, then returned and the label
                                // refreshed.
                                String location = PreferenceHelper.getInstance().getString("key_constant_location");
                                returnResult(location);
                                updateSetButtonText();
                            }
                        }
                    });
                } else {
                    // Deleting clears both the stored preference and the static constantLocation
                    // on BaseWaterMarkView, then flips the label back to the set action.
                    PreferenceHelper.getInstance().putString("key_constant_location", "");
                    BaseWaterMarkView.constantLocation = null;
                    updateSetButtonText();
                }
                break;
            case R.id.fragment_locationstreet_titleLinear:
                showCityList();
                break;
            case R.id.fragment_locationstreet_close:
                searchEdit.setText("");
                // A null result tells the host that the picker was closed without a choice.
                returnResult(null);
                break;
        }
    }

    private void returnResult(String result) {
        // Only MainActivity and LocalEditActivity receive results; under any other host the result
        // is dropped.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onLocationPicked(result, position);
        } else if (getActivity() instanceof LocalEditActivity) {
            ((LocalEditActivity) getActivity()).onLocationPicked(result, position);
        }
    }

    private void setupStringListListener() {
        stringListView.setClickListener(new StringListView.ItemClickListener() {
            @Override
            public void onItemSelected(int itemPosition, int listType) {
                // List type 2 is the list opened by showCityList. The chosen index is saved to
                // preferences and the title refreshed from it.
                if (listType == 2) {
                    PreferenceHelper.getInstance().putInt("key_cityshowlist_position", itemPosition);
                    updateTitle();
                }
            }
        });
    }

    public void showCityList() {
        stringListView.setVisibility(View.VISIBLE);
        stringListView.setType(2);
    }

    @Override
    public void onItemAction(LocationItem entry, int position, int action) {
        KeyboardUtil.hideKeyboard(getActivity());
        // Action 0 returns a name directly only for a non-negative position; a negative position
        // saves the item first. Action 1 always saves, and action 2 deletes from both the DAO and
        // entries.
        if (action == 0) {
            if (position < 0) {
                chooseLocation(entry);
            } else {
                returnResult(entry.name);
            }
        } else if (action == 1) {
            chooseLocation(entry);
        } else if (action == 2) {
            LocationDao.deleteLocation(entry);
            entries.remove(entry);
        }
        // Clearing the search afterwards returns the view to the unfiltered list.
        searchEdit.setText("");
    }

    private void chooseLocation(LocationItem entry) {
        // Only the item returned by the DAO is inserted and reported. A null return leaves entries
        // unchanged and sends nothing to the host.
        entry = LocationDao.addLocation(entry.name);
        if (entry != null) {
            entries.add(0, entry);
            returnResult(entry.name);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Event-bus delivery is switched off, which is why handleEvent is empty.
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }
}
