/*
 * Shows a list of watermark rows for one of three modes, lets the user switch each row on or off
 * and edit it, and then saves the result. setup must run after initView: it stores the mode and
 * listener, loadItems picks the item list and title for that mode, and showItems pushes the list
 * into the adapter. Row clicks and switch clicks set selectedPosition and pass the row to the
 * mode's editor through fillItem, and the StringListView writes its picked index into the item at
 * selectedPosition. Confirm either copies the items into a new project or updates the stored ones
 * and renames the matching image or record, then reports selectedName to the ResultListener.
 */
package com.android.project.ui.main.watermark;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.BuildingItem;
import com.android.project.database.bean.ImageBean;
import com.android.project.database.bean.RecordBean;
import com.android.project.database.dao.ImageDao;
import com.android.project.database.dao.RecordDao;
import com.android.project.database.dao.WatermarkDao;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.project.ProjectThemeActivity;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.ui.main.watermark.util.BuildingUtil;
import com.android.project.ui.main.watermark.util.DefaultWatermark;
import com.android.project.ui.main.watermark.util.WaterMarkDataHelper;
import com.android.project.ui.main.watermark.util.WatermarkEditorLocal;
import com.android.project.ui.main.watermark.util.WatermarkEditorMain;
import com.android.project.ui.main.watermark.util.YuandaoItemBinder;
import com.android.project.util.PreferenceHelper;
import com.android.project.view.recycler.BaseRecyclerAdapter;
import com.android.project.view.recycler.BaseViewHolder;
import com.android.project.view.recycler.ItemClickSupport;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BuildEditFragment extends BaseFragment
{
    @BindView(R.id.fragment_build_edit_stringListView)
    StringListView stringListView;
    @BindView(R.id.fragment_build_edit_buildingEditRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.fragment_build_edit_title)
    TextView title;
    @BindView(R.id.fragment_buildTheme_rightText)
    TextView themeRightText;
    /**
     * List loaded by loadItems. The click handlers, resolveItemName and confirm all read it by
     * index, so setup must have filled it before any of them run.
     */
    public List<BuildingItem> items;

    private ItemAdapter adapter;

    /**
     * Receives null when the close image is pressed, and selectedName after confirm has saved the
     * items.
     */
    public interface ResultListener
    {
        void onResult(String selected);
    }

    // 0: custom watermark, 1: building watermark, 2: yuandao watermark
    private int mode;
    /**
     * May be null; both call sites check it before use.
     */
    private ResultListener callback;
    /**
     * When true in mode 0 or 1, confirm inserts copies under a new project instead of updating the
     * loaded items. setup does not reset it, so it must be set for each session from outside.
     */
    public boolean createNew;
    /**
     * Set by setSelectedName and passed to the listener on confirm; it stays null if nothing sets
     * it.
     */
    public String selectedName;
    /**
     * Row whose item receives the string list choice. It is set by row clicks and by switch clicks
     * that open an editor.
     */
    public int selectedPosition;

    @Override
    protected void initView()
    {


        adapter = new ItemAdapter();

        myRecyclerView.setAdapter(adapter);
        // Refresh, footer and load-more are switched off because showItems fills the whole list in
        // one step.
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setFooterEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        myRecyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {

                selectedPosition = position;
                BuildingItem item = items.get(selectedPosition);
                // A row click only ever switches the item on; the switch button is the only way to
                // turn it off.
                item.isSelected = true;

                // fillItem looks items up by the value it is given, so item.position is expected to
                // equal the row position.
                fillItem(item.position);
                // Redraws every row so the switch background and any value the editor changed are
                // shown.
                adapter.notifyDataChanged();
            }
        });
        this.stringListView.setClickListener(new StringListView.ItemClickListener()
        {
            @Override
            public void onItemSelected(int index, int type)
            {
                // the list type decides which selection field receives the chosen index
                if (type == 0) {
                    items.get(selectedPosition).timePosition = index;
                } else if (type == 1) {
                    items.get(selectedPosition).locationPosition = index;
                }
                // Type values other than 0 and 1 change no field, but the rows are still redrawn.
                adapter.notifyDataChanged();
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled()
    {
        return false;
    }

    private void fillItem(int position)
    {

        // Non-editable rows stop here, so clicking one only switches it on without opening an
        // editor.
        if ((items == null) || (!items.get(position).isEditable)) {
            return;
        }

        // The mode values match the ones in loadItems and bind. Unknown modes do nothing.
        switch (mode) {
            case 0:
                WatermarkEditorLocal.onItemClick(this, position);
                return;
            case 1:
                WatermarkEditorMain.onItemClick(this, position);
                return;
            case 2:
                YuandaoItemBinder.onItemClick(this, position);
                return;
            default:
                break;
        }
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_build_edit;
    }

    @Override
    public void onMessage(Message msg) {

    }


    /**
     * Stores the name that confirm will report and redraws the rows. adapter is created in
     * initView, so this must not be called before it.
     */
    public void setSelectedName(String name)
    {

        selectedName = name;
        adapter.notifyDataChanged();
    }

    /**
     * The list keeps the type and passes it back as the second argument of
     * onItemSelected.
     */
    public void showStringList(int type)
    {

        stringListView.setVisibility(View.VISIBLE);
        // The type set here decides where the pick is written: 0 goes to timePosition and 1 to
        // locationPosition of the item at selectedPosition.
        stringListView.setType(type);
    }

    /**
     * Call this only after initView. loadItems writes to the title views and showItems fills
     * the adapter. The selection is reset first, so a position or name from an earlier session
     * does not carry over. An unknown mode leaves items unchanged.
     */
    public void setup(int showType, ResultListener listener)
    {

        selectedPosition = 0;
        selectedName = null;
        // mode must be stored before loadItems, because loadItems switches on it.
        mode = showType;
        callback = listener;
        // loadItems must come before showItems, since showItems pushes whatever items holds at
        // that moment.
        loadItems();
        showItems();
    }

    /**
     * Picks the data source and title for the mode. The theme link on the right is shown only in
     * building mode 1, which matches onClick starting ProjectThemeActivity only in that mode.
     */
    private void loadItems()
    {

        switch (mode) {
            case 0:
                items = WaterMarkDataHelper.getSortedWatermarks();
                title.setText(R.string.add_custom_watermark);
                themeRightText.setVisibility(View.INVISIBLE);
                return;
            case 1:
                items = BuildingUtil.getBuildingItems();
                title.setText(R.string.add_building_watermark);
                themeRightText.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.items = DefaultWatermark.getWatermarkItems();
                title.setText(R.string.add_yuandao_watermark);
                themeRightText.setVisibility(View.INVISIBLE);
                return;
            default:
                break;
        }
    }


    /**
     * Replaces the adapter's contents with items. setup calls this right after loadItems has set
     * items.
     */
    public void showItems()
    {

        adapter.clearData();
        adapter.addData(items);
        // Redraws the rows after the data is swapped.
        adapter.notifyDataChanged();
    }


    @OnClick({R.id.fragment_buildTheme_rightText, R.id.fragment_build_edit_closeImg, R.id.fragment_build_edit_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_buildTheme_rightText:
                // The link is hidden outside mode 1, and this check guards the click as well.
                if (mode == 1)
                {
                    ProjectThemeActivity.start(getActivity());
                }
                break;
            case R.id.fragment_build_edit_closeImg:
                if (callback != null) {
                    callback.onResult(null);
                }
                break;
            case R.id.fragment_build_edit_confirm:
                // Mode 2 always takes the update branch, whatever createNew holds.
                if (((mode == 0)
                        || (mode == 1))
                        && (this.createNew)) {
                    // copy the edited items into a newly created project
                    String projectName = generateProjectName();
                    // Each copy gets an id made of the current time followed by its position, e.g.
                    // time 1000 and n = 3 give "10003". Each also gets the mode's type, its position as
                    // index and the new project key.
                    ArrayList<BuildingItem> newItems = new ArrayList<>();
                    for (int n = 0; n < this.items.size(); ++n) {
                        BuildingItem copy = new BuildingItem();
                        copy.id = ("" + System.currentTimeMillis() + n);
                        copy.type = mode == 0 ? 0 : 1;
                        copy.position = n;
                        // The update branch later compares items.get(0).buildingId with
                        // ImageBean.id in mode 1 or RecordBean.key in mode 0, so every copy
                        // carries the project name as that key.
                        copy.buildingId = projectName;
                        copy.extraData = this.items.get(n).extraData;
                        copy.extraValue = this.items.get(n).extraValue;
                        copy.isEditable = this.items.get(n).isEditable;
                        copy.isSelected = this.items.get(n).isSelected;
                        copy.title = this.items.get(n).title;
                        copy.content = this.items.get(n).content;
                        copy.timePosition = this.items.get(n).timePosition;
                        copy.locationPosition = this.items.get(n).locationPosition;
                        newItems.add(copy);
                    }
                    // The copies are saved in one call after the loop; the list in items itself is
                    // not replaced.
                    WatermarkDao.insertWatermarks(newItems);
                } else {
                    // For an existing project, the loaded items are written back as they are.
                    // items must not be empty here, because the renaming below reads items.get(0).
                    WatermarkDao.updateWatermarks(this.items);
                    if (mode == 1) {
                        List<ImageBean> images = ImageDao.getImages();
                        if ((images != null) && (images.size() > 0)) {
                            for (int j = 0; j < images.size(); ++j) {
                                ImageBean image = images.get(j);
                                // Every image whose id equals the first item's buildingId is
                                // renamed with the current first-row name.
                                if (image.id.equals(this.items.get(0).buildingId)) {
                                    image.name = resolveItemName();
                                    ImageDao.updateImage(image);
                                }
                            }
                        }
                    } else if (mode == 0) {
                        List<RecordBean> records = RecordDao.getRecords();
                        if ((records != null) && (records.size() > 0)) {
                            for (int j = 0; j < records.size(); ++j) {
                                RecordBean record = records.get(j);
                                // Same renaming for custom records, matched on record.key instead
                                // of image id.
                                if (record.key.equals(this.items.get(0).buildingId)) {
                                    record.name = resolveItemName();
                                    RecordDao.updateRecord(record);
                                }
                            }
                        }
                    }
                }
                if (callback != null) {
                    // Reached after either branch, so the listener hears about the result only
                    // once the save calls have returned.
                    callback.onResult(this.selectedName);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Creates the new project entry and returns its key. The time-based default is overwritten in
     * both modes that reach this method. Each mode also stores the index of the last image or
     * record under the selection key that SwitchProjectFragment reads, so the list opens on that
     * entry.
     */
    private String generateProjectName()
    {

        String projectName = "" + System.currentTimeMillis();
        if (mode == 1)
        {
            List<ImageBean> images;
            int k;
            projectName = BuildingUtil.createBuilding(resolveItemName());
            images = ImageDao.getImages();
            k = 0;
            if (images != null && images.size() > 0)
            {
                // k is the last index, e.g. 4 images give 3; a null or empty list leaves 0.
                k = images.size() - 1;
            }
            PreferenceHelper.getInstance().putLong("KEY_BUILDPROJECT_SELECT", k);
        }
        else if (mode == 0)
        {
            List<RecordBean> records;
            int k;
            projectName = WaterMarkDataHelper.createCustomName(resolveItemName());
            records = RecordDao.getRecords();
            k = 0;
            if (records != null && records.size() > 0)
            {
                k = records.size() - 1;
            }
            PreferenceHelper.getInstance().putLong("key_buildcustom_select", k);
        }
        return projectName;
    }

    /**
     * Uses the first item's content as the project name and treats the hidden-content placeholder
     * as empty. An empty name falls back to a default for mode 1 or mode 0. Mode 2 has no
     * fallback, so it can return null or an empty string.
     */
    private String resolveItemName()
    {
        String itemName;
        itemName = (items.get(0)).content;
        if (! TextUtils.isEmpty(itemName))
        {
            if (itemName.equals(BaseApplication.getResString(
                    R.string.content_hidden)))
            {
                itemName = null;
            }
        }
        if (TextUtils.isEmpty(itemName))
        {
            if (mode == 1)
            {
                itemName = BaseApplication.getResString(R.string.building_name);
            }
            else if (mode == 0)
            {
                itemName = BaseApplication.getResString(R.string.custom_name);
            }
        }
        return itemName;
    }


    /**
     * One row of the list, bound from a BuildingItem: title, switch, content and an arrow for
     * editable rows.
     */
    class ItemHolder extends BaseViewHolder
    {

        private Button switchButton;
        private TextView titleText;
        private TextView hintText;
        private ImageView redImage;
        private ImageView arrowImage;
        private TextView contentText;

        public ItemHolder(ViewGroup parent)
        {

            // The view is inflated without being attached to parent, as RecyclerView expects of
            // its view holders.
            this(parent.getContext(), LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_buildedit, parent, false));
        }

        public ItemHolder(Context context, View view)
        {

            super(view);
            this.switchButton = view.findViewById(R.id.item_buildedit_switchBtn);
            this.titleText = view.findViewById(R.id.item_buildedit_title);
            this.hintText = view.findViewById(R.id.item_buildedit_hint);
            this.contentText = view.findViewById(R.id.item_buildedit_content);
            this.redImage = view.findViewById(R.id.item_buildedit_redImg);
            this.arrowImage = view.findViewById(R.id.item_buildedit_arrowImg);
        }

        /**
         * A null item leaves the views as they were. The switch listener is created again on every
         * bind, so a recycled holder always acts on the item it currently shows.
         */
        public void bind(final BuildingItem item)
        {

            if(item == null){

                return ;
            }
            this.titleText.setText(item.title);

            if(item.isSelected)
            {
                switchButton.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);

            }else
            {
                switchButton.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
            }
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the in-memory flag changes here; it reaches the database when confirm
                    // saves items.
                    item.isSelected = !item.isSelected;
                    // a freshly enabled item without content opens its editor, which edits this row
                    if (item.isSelected && (TextUtils.isEmpty(item.content) || item.content.equals(BaseApplication.getResString(R.string.content_hidden)))) {
                        selectedPosition = item.position;
                        fillItem(item.position);
                    }
                    adapter.notifyDataChanged();
                }
            });


            // refreshItemValue runs before contentText is set, so any content the mode's helper
            // writes into the item is what the row shows.
            if(mode == 0)
            {
                WatermarkEditorLocal.refreshItemValue(BuildEditFragment.this, item);
            }else if(mode == 2)
            {

                YuandaoItemBinder.refreshItemValue(BuildEditFragment.this, item);
            }else if(mode == 1)
            {
                WatermarkEditorMain.refreshItemValue(BuildEditFragment.this, item);
            }

            contentText.setText(item.content);

            // The arrow marks the rows that fillItem will open in an editor.
            if(item.isEditable)
            {
                arrowImage.setVisibility(View.VISIBLE);
            }else
            {
                arrowImage.setVisibility(View.GONE);
            }



        }



    }


    /**
     * Rows are built through onCreateHeaderHolder, and each data entry is a BuildingItem added by
     * showItems.
     */
    class ItemAdapter extends BaseRecyclerAdapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createEmptyHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder) holder, position);
        }


        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            return createItemHolder(parent);
        }


        public BaseViewHolder createEmptyHolder(ViewGroup parent) {
            return null;
        }


        public BaseViewHolder createItemHolder(ViewGroup parent) {
            return new ItemHolder(parent);
        }

        /**
         * The casts hold because createItemHolder only makes ItemHolder instances and showItems
         * only adds BuildingItem entries.
         */
        public void bindItem(BaseViewHolder holder, int position) {
            ((ItemHolder) holder).bind((BuildingItem) getItem(position));
        }

    }



}
