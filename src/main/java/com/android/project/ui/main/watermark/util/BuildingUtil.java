/*
 * Manages construction-project watermarks. Each project is an ImageBean record from ImageDao, and
 * its watermark rows are BuildingItem entries kept through WatermarkDao under type 1, tagged with
 * the project's id. getCurrentBuildingName picks the project chosen by a stored index, creating a
 * default project when none exist, and getBuildingItems loads that project's rows ordered by
 * position. createDefaultItems builds the sixteen starting rows for a new project id, and the
 * positions it assigns are the ones WatermarkEditorMain switches on.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.BuildingItem;
import com.android.project.database.bean.ImageBean;
import com.android.project.database.dao.ImageDao;
import com.android.project.database.dao.WatermarkDao;
import com.android.project.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuildingUtil {

    /**
     * Passes the same type code 1 that createDefaultItems stamps on every row.
     */
    public static void ensureDefaultBuilding() {
        WatermarkDao.ensureDefault(1);
    }

    /**
     * Removes the type-1 rows whose tag equals the given value.
     */
    public static void deleteBuildingItems(String name) {
        WatermarkDao.deleteByTypeAndTag(1, name);
    }

    /**
     * The tag comes from getCurrentBuildingName, which saves a new project first if none are
     * stored.
     */
    public static List<BuildingItem> getBuildingItems() {
        List<BuildingItem> items = WatermarkDao.getWatermarksByTag(1, getCurrentBuildingName());

        // Sorts ascending by position, restoring the order createDefaultItems laid down (0 for the
        // project name up to 15); subtraction is fine for values this small.
        Collections.sort(items, new Comparator<BuildingItem>() {
            public int compare(BuildingItem o1, BuildingItem o2) {
                return o1.position - o2.position;
            }
        });

        return items;
    }

    /**
     * Returns the id of the selected project record, which getBuildingItems uses as its tag.
     */
    public static String getCurrentBuildingName() {
        List<ImageBean> buildingNames = ImageDao.getImages();
        if (buildingNames == null || buildingNames.size() == 0) {
            // With no projects stored, a new one named by the building_name resource is saved and
            // its id returned, skipping the index and analytics steps.
            return createBuilding(BaseApplication.getResString(R.string.building_name));
        }

        // 选中位置超出列表范围时改为最后一项
        int selectedPosition = (int) PreferenceHelper.getInstance().getLong("KEY_BUILDPROJECT_SELECT", 0);
        // Clamp example: a stored index of 3 with two projects becomes 1, and that value is
        // written back so later reads agree.
        if (selectedPosition >= buildingNames.size()) {
            selectedPosition = buildingNames.size() - 1;
            PreferenceHelper.getInstance().putLong("KEY_BUILDPROJECT_SELECT", selectedPosition);
        }
        // Reports the project count to analytics on every call that finds stored projects.
        MobclickAgent.onEvent(BaseApplication.getContext(), "watermark_work1_size", "" + buildingNames.size());
        return buildingNames.get(selectedPosition).id;
    }

    public static String createBuilding(String name) {
        ImageBean bean = new ImageBean();
        // The id is the current time in milliseconds as text, and the time field reuses the same
        // value.
        bean.id = System.currentTimeMillis() + "";
        bean.name = name;
        bean.time = bean.id;
        ImageDao.saveImage(bean);
        return bean.id;
    }

    /**
     * Builds the default rows for the project with the given id; nothing is saved here.
     */
    public static List<BuildingItem> createDefaultItems(String id) {
        List<BuildingItem> items = new ArrayList<>();

        BuildingItem projectName = new BuildingItem();
        projectName.isEditable = true;
        projectName.isSelected = true;
        projectName.title = BaseApplication.getResString(R.string.building_name);
        // Every row takes its title from resources; all rows except this first one start with the
        // content_hidden placeholder, which the edit dialogs show as an empty field.
        projectName.content = BaseApplication.getResString(R.string.building_name);

        BuildingItem projectAreaItem = new BuildingItem();
        projectAreaItem.isEditable = true;
        projectAreaItem.isSelected = false;
        projectAreaItem.title = BaseApplication.getResString(R.string.project_area);
        projectAreaItem.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem projectContentItem = new BuildingItem();
        projectContentItem.isEditable = true;
        projectContentItem.isSelected = false;
        projectContentItem.title = BaseApplication.getResString(R.string.project_content);
        projectContentItem.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem projectPrincipal = new BuildingItem();
        projectPrincipal.isEditable = true;
        projectPrincipal.isSelected = false;
        projectPrincipal.title = BaseApplication.getResString(R.string.project_in_charge);
        projectPrincipal.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem supervisionPrincipal = new BuildingItem();
        supervisionPrincipal.isEditable = true;
        supervisionPrincipal.isSelected = false;
        supervisionPrincipal.title = BaseApplication.getResString(R.string.project_monitor);
        supervisionPrincipal.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem time = new BuildingItem();
        time.isEditable = true;
        time.isSelected = true;
        time.title = BaseApplication.getResString(R.string.shot_time);
        time.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem weather = new BuildingItem();
        weather.isEditable = false;
        weather.isSelected = true;
        weather.title = BaseApplication.getResString(R.string.weather);
        weather.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem projectAddress = new BuildingItem();
        projectAddress.isEditable = true;
        projectAddress.isSelected = true;
        projectAddress.title = BaseApplication.getResString(R.string.location);
        projectAddress.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem height = new BuildingItem();
        height.isEditable = false;
        height.isSelected = false;
        height.title = BaseApplication.getResString(R.string.altitude);
        height.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem coordinate = new BuildingItem();
        coordinate.isEditable = true;
        coordinate.isSelected = false;
        coordinate.title = BaseApplication.getResString(R.string.project_lat_lng);
        coordinate.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem remark = new BuildingItem();
        remark.isEditable = true;
        remark.isSelected = false;
        remark.title = BaseApplication.getResString(R.string.remark);
        remark.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem buildinggUnit = new BuildingItem();
        buildinggUnit.isEditable = true;
        buildinggUnit.isSelected = false;
        buildinggUnit.title = BaseApplication.getResString(R.string.project_company);
        buildinggUnit.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem buildingCompany = new BuildingItem();
        buildingCompany.isEditable = true;
        buildingCompany.isSelected = false;
        buildingCompany.title = BaseApplication.getResString(R.string.monitor_company);
        buildingCompany.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem constructUnit = new BuildingItem();
        constructUnit.isEditable = true;
        constructUnit.isSelected = false;
        constructUnit.title = BaseApplication.getResString(R.string.construction_company);
        constructUnit.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem constructCompany = new BuildingItem();
        constructCompany.isEditable = true;
        constructCompany.isSelected = false;
        constructCompany.title = BaseApplication.getResString(R.string.design_company);
        constructCompany.content = BaseApplication.getResString(R.string.content_hidden);

        BuildingItem designUnit = new BuildingItem();
        designUnit.isEditable = true;
        designUnit.isSelected = false;
        designUnit.title = BaseApplication.getResString(R.string.survey_company);
        designUnit.content = BaseApplication.getResString(R.string.content_hidden);

        // The order of adding here becomes positions 0 to 15. Four rows start selected (project
        // name, time, weather, address), and two start not editable (weather, altitude).
        items.add(projectName);
        items.add(projectAreaItem);
        items.add(projectContentItem);
        items.add(projectPrincipal);
        items.add(supervisionPrincipal);
        items.add(time);
        items.add(weather);
        items.add(projectAddress);
        items.add(height);
        items.add(coordinate);
        items.add(remark);
        items.add(buildinggUnit);
        items.add(buildingCompany);
        items.add(constructUnit);
        items.add(constructCompany);
        items.add(designUnit);

        // Stamps the shared fields. Each id is the millisecond time followed by the index, so the
        // eleventh row's id ends in "10".
        for (int j = 0; j < items.size(); j++) {
            BuildingItem item = items.get(j);
            item.id = System.currentTimeMillis() + "" + j;
            item.type = 1;
            item.position = j;
            item.buildingId = id;
        }
        return items;
    }

}
