/*
 * Answers two questions from a watermark's (type, position) pair: whether it carries a project,
 * and whether there are enough projects to switch. Both public checks reuse
 * isFirstCategorySelected, so changing its pair changes both.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.database.dao.ImageDao;
import com.android.project.database.dao.RecordDao;

import java.util.List;

/**
 * 哪些水印带项目：(0,1) 自定义项目，(1,1) 工程项目
 */
public class WaterMarkRuleUtil {

    /**
     * @return 水印带项目，显示切换项目按钮
     */
    public static boolean isCategoryDeletable(int type, int position) {
        return isFirstCategorySelected(type, position) || (type == 1 && position == 1);
    }

    /**
     * @return 已有多于一个项目可切换；否则先创建项目
     */
    public static boolean canDeleteCategory(int type, int position) {
        // The (0,1) pair counts RecordDao records; every other pair, (1,1) included, counts
        // ImageDao images.
        List<?> projects = isFirstCategorySelected(type, position) ? RecordDao.getRecords() : ImageDao.getImages();
        // A null list counts as none, and a single project gives false, so at least two are
        // needed: size 2 gives true.
        return projects != null && projects.size() > 1;
    }

    /**
     * @return 是自定义项目的水印
     */
    public static boolean isFirstCategorySelected(int type, int position) {
        return type == 0 && position == 1;
    }
}
