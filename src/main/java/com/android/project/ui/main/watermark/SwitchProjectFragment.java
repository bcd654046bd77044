/*
 * Lists saved projects by name, either custom records or building images depending on type and
 * subType, and lets the user pick one or delete one. loadProjects fills names from RecordDao or
 * ImageDao, restores the stored selection index from preferences and refreshes the adapter. The
 * row holders highlight selectedIndex and call back into deleteProject and loadProjects. The
 * chosen index is kept under one of two preference keys that BuildEditFragment also writes when it
 * creates a project, and clicks close the panel through MainActivity or LocalEditActivity,
 * whichever hosts it.
 */
package com.android.project.ui.main.watermark;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.database.bean.ImageBean;
import com.android.project.database.bean.RecordBean;
import com.android.project.database.dao.ImageDao;
import com.android.project.database.dao.RecordDao;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.util.BuildingUtil;
import com.android.project.ui.main.watermark.util.WaterMarkDataHelper;
import com.android.project.ui.main.watermark.util.WaterMarkRuleUtil;
import com.android.project.util.PreferenceHelper;
import com.android.project.view.recycler.BaseRecyclerAdapter;
import com.android.project.view.recycler.BaseViewHolder;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwitchProjectFragment extends BaseFragment {

    @BindView(R.id.fragment_switchproject_locationRecyclerView)
    MyRecyclerView myRecyclerView;

    /**
     * Filled only in the building branch of loadProjects. deleteProject indexes it by row, so it
     * must come from the same load as names.
     */
    private List<ImageBean> projects;

    /**
     * Filled only in the custom branch of loadProjects, in the same order as names.
     */
    private List<RecordBean> customProjects;

    /**
     * Row to highlight. It is read from, and written to, the preference key of the current
     * category.
     */
    private int selectedIndex;
    /**
     * type and subType keep these defaults until loadProjects is first called; the delete and
     * select clicks reuse whatever values the last load stored.
     */
    private int type = 0;
    private int subType = 2;

    private ProjectAdapter adapter;
    /**
     * Names shown by the adapter, one per entry of projects or customProjects, in the same order.
     */
    private List<String> names;
    @BindView(R.id.fragment_switchproject_close)
    ImageView deleteImg;

    @Override
    protected void initView() {

        initList();
    }

    private void initList() {
        adapter = new ProjectAdapter();
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setFooterEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
    }

    // restores the stored selection and clamps it to the current list
    private void restoreSelection() {
        if (WaterMarkRuleUtil.isFirstCategorySelected(this.type, this.subType)) {
            selectedIndex = (int) PreferenceHelper.getInstance().getLong("key_buildcustom_select", 0L);
            if (selectedIndex >= names.size()) {
                // Clamps to the last row, e.g. a stored 5 with 3 names gives 2, and saves the
                // clamped value. With no names this gives -1, so no row is highlighted.
                selectedIndex = names.size() - 1;
                PreferenceHelper.getInstance().putLong("key_buildcustom_select", selectedIndex);
            }
        } else {
            selectedIndex = (int) PreferenceHelper.getInstance().getLong("KEY_BUILDPROJECT_SELECT", 0L);
            if (selectedIndex >= names.size()) {
                selectedIndex = names.size() - 1;
                PreferenceHelper.getInstance().putLong("KEY_BUILDPROJECT_SELECT", selectedIndex);
            }
        }
    }

    /**
     * Reads the database again on each call, so it also serves as the refresh after a delete.
     */
    public void loadProjects(int type, int subType) {
        this.type = type;
        this.subType = subType;
        names = new ArrayList<>();
        // This category test also picks the preference key in restoreSelection, deleteProject and
        // the row click, so all four stay on the same store.
        if (WaterMarkRuleUtil.isFirstCategorySelected(type, subType)) {
            customProjects = RecordDao.getRecords();
            if (customProjects != null) {
                for (int i = 0; i < customProjects.size(); i++) {
                    // A null list from the DAO leaves names empty.
                    names.add(customProjects.get(i).name);
                }
            }
        }else {
            projects = ImageDao.getImages();
            if (projects != null) {
                for (int i = 0; i < projects.size(); i++) {
                    names.add(projects.get(i).name);
                }
            }
        }

        // Must run after names is built, because the clamping needs its size.
        restoreSelection();
        // Delete buttons are shown only with two or more projects, so the last remaining project
        // cannot be removed from this list.
        if (names.size() > 1) {
            adapter.setShowDelete(true);
        }else {
            adapter.setShowDelete(false);
        }
        updateList(names);

    }

    private void updateList(List<String> list) {

        adapter.clearData();
        adapter.addData(list);
        adapter.notifyDataChanged();
    }

    /**
     * position is a row position and must still match the list loaded by the last loadProjects.
     */
    public void deleteProject(int position) {

        // Deleting the selected row leaves the stored index unchanged, so the row that moves into
        // its place becomes selected. If it was the last row, restoreSelection clamps the index.
        // Example: deleting row 1 of 3 while row 2 is selected stores 1.
        if (WaterMarkRuleUtil.isFirstCategorySelected(this.type, this.subType))
        {
            RecordBean record = customProjects.get(position);
            RecordDao.deleteRecord(record);
            // The record is removed first, then the watermark items stored under its key.
            WaterMarkDataHelper.deleteCustomItems(record.key);
            // A row above the chosen one moves the chosen one up by one.
            if (position < selectedIndex)
                PreferenceHelper.getInstance().putLong("key_buildcustom_select", selectedIndex - 1);
        }
        else {
            // Building path mirrors the custom one, using image.id as the key for the watermark
            // items.
            ImageBean image = projects.get(position);
            ImageDao.deleteImage(image);
            BuildingUtil.deleteBuildingItems(image.id);
            if (position < selectedIndex)
                PreferenceHelper.getInstance().putLong("KEY_BUILDPROJECT_SELECT", selectedIndex - 1);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switchproject;
    }

    @Override
    public void onMessage(Message msg) {

    }


    @OnClick({R.id.fragment_switchproject_addProject, R.id.fragment_switchproject_close, R.id.fragment_switchproject_empty})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fragment_switchproject_addProject:
                if ((getActivity() instanceof MainActivity)) {
                    ((MainActivity)getActivity()).showBuildEdit(true);
                    ((MainActivity)getActivity()).setSwitchProjectVisible(false);
                }
                else if ((getActivity() instanceof LocalEditActivity)) {
                    ((LocalEditActivity)getActivity()).showBuildEdit(true);
                    ((LocalEditActivity)getActivity()).setSwitchProjectVisible(false);
                }
                break;
            case R.id.fragment_switchproject_close:
                if ((getActivity() instanceof MainActivity))
                    ((MainActivity)getActivity()).setSwitchProjectVisible(false);
                else if ((getActivity() instanceof LocalEditActivity)) {
                    ((LocalEditActivity)getActivity()).setSwitchProjectVisible(false);
                }
                break;
            case R.id.fragment_switchproject_empty:
                if ((getActivity() instanceof MainActivity))
                    ((MainActivity)getActivity()).setSwitchProjectVisible(false);
                else if ((getActivity() instanceof LocalEditActivity))
                    ((LocalEditActivity)getActivity()).setSwitchProjectVisible(false);
                break;
            default:
                break;
        }

    }

    /**
     * Shows names as rows. showDelete applies to every row and is set by loadProjects before
     * updateList runs.
     */
    public class ProjectAdapter extends BaseRecyclerAdapter {
        boolean showDelete;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            return createEmptyHolder(viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup viewGroup) {
            return createItemHolder(viewGroup);
        }


        public BaseViewHolder createItemHolder(ViewGroup parent)
        {
            return new ProjectHolder(parent);
        }


        public BaseViewHolder createEmptyHolder(ViewGroup parent)
        {
            return null;
        }

        public void bindItem(BaseViewHolder holder, int position)
        {
            ((ProjectHolder) holder).bind((String) getItem(position), position, showDelete);
        }


        public void setShowDelete(boolean showDelete)
        {
            this.showDelete = showDelete;
        }

        /**
         * One clickable row. The same listener serves the row and its delete image, and the two
         * are told apart by view id.
         */
        public class ProjectHolder extends BaseViewHolder implements View.OnClickListener {
            private RelativeLayout rootLayout;
            private TextView nameText;
            private ImageView deleteImage;
            /**
             * Updated on every bind, because a recycled holder shows different rows over time.
             */
            private int position;

            public ProjectHolder( ViewGroup parent) {
                this(parent.getContext(), LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_projectlist, parent, false));


            }

            public ProjectHolder(Context context, View view) {
                super(view);
                this.rootLayout = view.findViewById(R.id.item_project_rootRel);
                this.rootLayout.setOnClickListener(this);
                this.deleteImage = view.findViewById(R.id.item_project_delete);
                this.deleteImage.setOnClickListener(this);
                this.nameText = view.findViewById(R.id.item_project_projectName);
            }

            public void bind(String name, int position, boolean showDelete) {
                this.position = position;
                this.nameText.setText(name);
                // Compares against the enclosing fragment's selectedIndex, so after a selection
                // only a redraw is needed to move the highlight.
                if (selectedIndex == position)
                    this.rootLayout.setBackgroundColor(getResources().getColor(R.color.color_23000000));
                else {
                    this.rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
                if (showDelete)
                    this.deleteImage.setVisibility(View.VISIBLE);
                else
                    this.deleteImage.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.item_project_delete:
                        // Delete first, then reload, so names, the backing lists and the clamped
                        // selection all reflect the removal.
                        deleteProject(this.position);
                        loadProjects(type, subType);
                        return;
                    case R.id.item_project_rootRel:
                        // The choice is saved under the category's key, so restoreSelection finds
                        // it the next time the list is loaded.
                        selectedIndex = this.position;
                        if (WaterMarkRuleUtil.isFirstCategorySelected(type, subType))
                        {
                            PreferenceHelper.getInstance().putLong("key_buildcustom_select", selectedIndex);
                        }
                        else
                        {
                            PreferenceHelper.getInstance().putLong("KEY_BUILDPROJECT_SELECT", selectedIndex);
                        }

                        // Redraws so the highlight moves before the panel is hidden.
                        adapter.notifyDataChanged();
                        if((getActivity() instanceof MainActivity))
                        {
                            ((MainActivity)getActivity()).setSwitchProjectVisible(false);
                        }
                        else if ((getActivity() instanceof LocalEditActivity))
                        {
                            ((LocalEditActivity)getActivity()).setSwitchProjectVisible(false);
                        }
                }
            }

        }
    }
}
