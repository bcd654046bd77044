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

/**
 * Lists the existing projects by name, taken from records or images depending on the category. It
 * highlights the stored selection and lets the user switch to a project or delete one.
 */
public class SwitchProjectFragment extends BaseFragment {

    @BindView(R.id.fragment_switchproject_locationRecyclerView)
    MyRecyclerView myRecyclerView;

    private List<ImageBean> projects;

    private List<RecordBean> customProjects;

    private int selectedIndex;
    private int type = 0;
    private int subType = 2;

    private SwitchProjectFragment.ProjectAdapter adapter;
    private List<String> names;
    @BindView(R.id.fragment_switchproject_close)
    ImageView deleteImg;

    @Override
    protected void initView() {

        onFirstInvisible();
    }

    /**
     * Creates the adapter. loadProjects must not run before this.
     */
    private void onFirstInvisible() {
        adapter = new SwitchProjectFragment.ProjectAdapter();
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setFooterEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
    }

    // restores the stored selection and clamps it to the current list
    private void lazyLoad() {
        if (WaterMarkRuleUtil.isFirstCategorySelected(this.type, this.subType)) {
            // These are the same keys that BuildEditFragment writes when it creates a project.
            selectedIndex = (int) PreferenceHelper.getInstance().getLong("key_buildcustom_select", 0L);
            // With an empty list this sets selectedIndex to -1 and stores it, so no row is
            // highlighted. Negative stored values are left as they are.
            if (selectedIndex >= names.size()) {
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
     * Call this only after initView, because it uses the adapter. names is built in list order, so
     * a row position is also an index into customProjects or projects.
     */
    public void loadProjects(int type, int subType) {
        this.type = type;
        this.subType = subType;
        names = new ArrayList<>();
        if (WaterMarkRuleUtil.isFirstCategorySelected(type, subType)) {
            customProjects = RecordDao.getRecords();
            if (customProjects != null) {
                for (int i = 0; i < customProjects.size(); i++) {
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

        lazyLoad();
        // The delete icon shows only when there is more than one project, so the last project
        // cannot be deleted here.
        if (names.size() > 1) {
            adapter.setShowDelete(true);
        }else {
            adapter.setShowDelete(false);
        }
        updateList(names);

    }

    private void updateList(List<String> paramList) {

        adapter.clearData();
        adapter.addData(paramList);
        adapter.notifyDataChanged();
    }

    /**
     * paramInt is a row position and must still match the list loaded by the last loadProjects.
     */
    public void deleteProject(int paramInt) {

        if (WaterMarkRuleUtil.isFirstCategorySelected(this.type, this.subType))
        {
            RecordBean record = (RecordBean)customProjects.get(paramInt);
            RecordDao.deleteRecord(record);
            WaterMarkDataHelper.setCurrentCustomName(record.key);
            // A row above the chosen one moves the chosen one up by one.
            if (paramInt < selectedIndex)
                PreferenceHelper.getInstance().putLong("key_buildcustom_select", selectedIndex - 1);
        }
        else {
            ImageBean image = (ImageBean)projects.get(paramInt);
            ImageDao.deleteImage(image);
            BuildingUtil.saveBuildingName(image.id);
            if (paramInt < selectedIndex)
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
    public void onClick(View paramView) {
        switch (paramView.getId()) {

            case R.id.fragment_switchproject_addProject:
                // Only MainActivity and LocalEditActivity react; with any other host the click
                // does nothing.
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


        public BaseViewHolder createItemHolder(ViewGroup paramViewGroup)
        {
            return new SwitchProjectFragment.ProjectAdapter.ProjectHolder(paramViewGroup);
        }


        public BaseViewHolder createEmptyHolder(ViewGroup paramViewGroup)
        {
            return null;
        }

        public void bindItem(BaseViewHolder paramBaseViewHolder, int paramInt)
        {
            ((SwitchProjectFragment.ProjectAdapter.ProjectHolder)paramBaseViewHolder).bind((String)getItem(paramInt), paramInt, showDelete);
        }


        public void setShowDelete(boolean paramBoolean)
        {
            showDelete = paramBoolean;
        }

        public class ProjectHolder extends BaseViewHolder implements View.OnClickListener {
            private RelativeLayout rootLayout;
            private TextView nameText;
            private ImageView deleteImage;
            private int position;

            public ProjectHolder( ViewGroup paramViewGroup) {
                this(paramViewGroup.getContext(), LayoutInflater.from(paramViewGroup.getContext())
                        .inflate(R.layout.item_projectlist, paramViewGroup, false));


            }

            public ProjectHolder(Context paramContext, View paramView) {
                super(paramView);
                this.rootLayout = ((RelativeLayout)paramView.findViewById(R.id.item_project_rootRel));
                this.rootLayout.setOnClickListener(this);
                this.deleteImage = ((ImageView)paramView.findViewById(R.id.item_project_delete));
                this.deleteImage.setOnClickListener(this);
                this.nameText = ((TextView)paramView.findViewById(R.id.item_project_projectName));
            }

            public void bind(String paramString, int paramInt, boolean paramBoolean) {
                // The position is saved for the click handler and refreshed on every bind, because
                // holders are recycled.
                this.position = paramInt;
                this.nameText.setText(paramString);
                if (SwitchProjectFragment.this.selectedIndex == paramInt)
                    this.rootLayout.setBackgroundColor(SwitchProjectFragment.this.getResources().getColor(R.color.color_23000000));
                else {
                    this.rootLayout.setBackgroundColor(SwitchProjectFragment.this.getResources().getColor(R.color.white));
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                if (paramBoolean)
                    this.deleteImage.setVisibility(0);
                else
                    this.deleteImage.setVisibility(8);
            }

            @Override
            public void onClick(View paramView) {
                switch (paramView.getId()) {

                    case R.id.item_project_delete:
                        // Reloading after a delete brings the names, the delete icon and the
                        // clamped selection back in line with the database.
                        SwitchProjectFragment.this.deleteProject(this.position);
                        SwitchProjectFragment.this.loadProjects(SwitchProjectFragment.this.type, SwitchProjectFragment.this.subType);
                        return;
                    case R.id.item_project_rootRel:
                        // The selection is stored under the key for the current category, then the
                        // panel is hidden.
                        SwitchProjectFragment.this.selectedIndex = this.position;
                        if (WaterMarkRuleUtil.isFirstCategorySelected(SwitchProjectFragment.this.type, SwitchProjectFragment.this.subType))
                        {
                            PreferenceHelper.getInstance().putLong("key_buildcustom_select", SwitchProjectFragment.this.selectedIndex);
                        }
                        else
                        {
                            PreferenceHelper.getInstance().putLong("KEY_BUILDPROJECT_SELECT", SwitchProjectFragment.this.selectedIndex);
                        }

                        SwitchProjectFragment.this.adapter.notifyDataChanged();
                        if((SwitchProjectFragment.this.getActivity() instanceof MainActivity))
                        {
                            ((MainActivity)SwitchProjectFragment.this.getActivity()).setSwitchProjectVisible(false);
                        }
                        else if ((SwitchProjectFragment.this.getActivity() instanceof LocalEditActivity))
                        {
                            ((LocalEditActivity)SwitchProjectFragment.this.getActivity()).setSwitchProjectVisible(false);
                        }
                }
            }

        }
    }
}
