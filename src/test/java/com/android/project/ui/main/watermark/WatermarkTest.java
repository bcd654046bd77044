/*
 * Drives MainActivity under Robolectric through the watermark chooser, the info and field editors,
 * project switching, project themes and the baby watermark. After each step it checks what the
 * step left behind: view visibility, stored preferences, DAO rows and the watermark view placed in
 * the camera frame. Every test starts from the activity built in startCameraScreen and acts
 * through click, chooseItem and the layout helpers. Each of these advances the paused main looper,
 * so work posted by a tap has run before the next assertion. A choice stored by one step, such as
 * the watermark or the project, is read back by later steps of the same test.
 */
package com.android.project.ui.main.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.project.Finger.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.database.bean.ImageBean;
import com.android.project.database.dao.ImageDao;
import com.android.project.database.dao.RecordDao;
import com.android.project.database.dao.WatermarkDao;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.project.ProjectThemeActivity;
import com.android.project.ui.main.watermark.dialog.EditInfoView;
import com.android.project.ui.main.watermark.dialog.base.BaseNiceDialog;
import com.android.project.ui.main.watermark.util.BuildingUtil;
import com.android.project.ui.main.watermark.view.WaterMarkWorkView1;
import com.android.project.ui.main.watermark.view.WaterMarkWorkView2;
import com.android.project.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    /**
     * Kept so choiceIsRestoredOnTheNextStart can take the first activity through pause, stop and
     * destroy before it builds a second one; activity is then reassigned to the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startCameraScreen() {
        // Written before the activity is built, so any read of this preference during setup
        // already sees it.
        PreferenceHelper.getInstance().putString("key_appaction", "action");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Advances the main looper's clock by 600 ms, so work the activity posted with a delay of
        // up to that has run before a test starts.
        idle(600);
    }

    @After
    public void letClicksThrough() {
        // Runs only the tasks already due, without moving the clock, so work queued by a test's
        // last click finishes before teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        // idleFor moves the clock forward and runs each task that falls due within the window;
        // tasks due later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        // performClick runs the listener at once, and the 100 ms idle then lets anything it posted
        // run. An id missing from the current layout gives null here and a NullPointerException.
        activity.findViewById(id).performClick();
        idle(100);
    }

    /** Taps the grid item at index in the chooser's visible tab. */
    private void chooseItem(int tab, int index) {
        ViewPager pager = activity.findViewById(R.id.fragment_watermark_viewpage);
        // Passing false switches pages without a smooth scroll, so the page is current as soon as
        // the looper idles.
        pager.setCurrentItem(tab, false);
        idle(100);
        // The cast and getView below need getItem to hand back the fragment whose view the pager
        // already created, not a fresh one.
        WaterMarkItemFragment page = (WaterMarkItemFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView grid = page.getView().findViewById(R.id.fragment_watermark_item_MyRecyclerView);
        // The grid creates its item views only in a layout pass, so one at 720 by 1280 must run
        // before getChildAt; index must fall among the items that fit in that area.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(index).performClick();
        idle(100);
    }

    private View cameraWatermark() {
        FrameLayout frame = activity.findViewById(R.id.fragment_camera_frame0);
        // A hidden frame counts as no watermark even if it still holds a view, so assertNull in
        // the tests covers both the empty case and the hidden case.
        return frame.getChildCount() == 0 || frame.getVisibility() != View.VISIBLE ? null : frame.getChildAt(0);
    }

    @Test
    public void chooserTabsChoiceAndNoWatermark() {
        // Opening the chooser shows its container. The work button moves the pager to page 1 and
        // colors its own label BG5, and moving the pager to page 3 colors the trip label the same
        // way.
        click(R.id.item_camera_bottom_watermark);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        ViewPager pager = activity.findViewById(R.id.fragment_watermark_viewpage);

        click(R.id.fragment_watermark_workBtn);
        assertEquals(1, pager.getCurrentItem());
        TextView work = activity.findViewById(R.id.fragment_watermark_workBtn);
        assertEquals(ContextCompat.getColor(activity, R.color.BG5), work.getCurrentTextColor());
        pager.setCurrentItem(3);
        idle(100);
        TextView trip = activity.findViewById(R.id.fragment_watermark_tripBtn);
        assertEquals(ContextCompat.getColor(activity, R.color.BG5), trip.getCurrentTextColor());

        // Choosing tab 1, item 0 previews WaterMarkWorkView1 in the chooser and stores 1 for both
        // the item type and the position. Closing with emptyImg hides the chooser and leaves that
        // view in the camera frame.
        chooseItem(1, 0);
        FrameLayout chooserFrame = activity.findViewById(R.id.fragment_watermark_frame);
        assertTrue(chooserFrame.getChildAt(0) instanceof WaterMarkWorkView1);
        assertEquals(1, PreferenceHelper.getInstance().getInt("key_watermark_itemtype", -1));
        assertEquals(1, PreferenceHelper.getInstance().getInt("key_watermark_position", -1));
        click(R.id.fragment_watermark_emptyImg);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        assertTrue(cameraWatermark() instanceof WaterMarkWorkView1);

        click(R.id.item_camera_bottom_watermark);
        // emptyBtn chooses no watermark, so after closing, the camera frame is empty or hidden and
        // cameraWatermark gives null.
        click(R.id.fragment_watermark_emptyBtn);
        click(R.id.fragment_watermark_emptyImg);
        assertNull(cameraWatermark());
    }

    @Test
    public void choiceIsRestoredOnTheNextStart() {
        click(R.id.item_camera_bottom_watermark);
        chooseItem(1, 1);
        // Ending the first activity and building a second shows that the choice of tab 1, item 1
        // outlives the activity, since it is drawn again as WaterMarkWorkView2.
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same 600 ms wait as in startCameraScreen, because this activity is built outside it.
        idle(600);
        assertTrue(cameraWatermark() instanceof WaterMarkWorkView2);
    }

    private void chooseAndClose(int tab, int index) {
        // Opens the chooser, picks an item and closes the chooser, which leaves the choice drawn
        // in the camera frame.
        click(R.id.item_camera_bottom_watermark);
        chooseItem(tab, index);
        click(R.id.fragment_watermark_emptyImg);
    }

    private static <T extends View> T layout(T view) {
        // The 6000 height lets long lists lay out all their rows, so getChildAt reaches rows as
        // far down as index 9 of the field editor.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 6000);
        return view;
    }

    @Test
    public void infoEditorStoresTripTitleAndRefusesEmptyBabyName() {
        // Tab 3, item 0 is the trip watermark. Tapping it in the camera frame opens the info
        // editor, and confirming stores the title under key_title and draws it in white.
        chooseAndClose(3, 0);
        click(R.id.fragment_camera_frame0);
        EditInfoView editor = activity.findViewById(R.id.activity_main_editInfoEditView);
        assertEquals(View.VISIBLE, editor.getVisibility());
        EditText title = editor.findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit);
        title.setText("海边");
        click(R.id.dialog_edit_fullinfo_watermark_confirm);
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals("海边", PreferenceHelper.getInstance().getString("key_title"));
        TextView drawn = cameraWatermark().findViewById(R.id.item_watermark_record3_title);
        assertEquals("海边", drawn.getText().toString());
        assertEquals(Color.WHITE, drawn.getCurrentTextColor());

        // Type 2 reopens the same editor for the baby watermark, as the toast below shows. An
        // empty name there shows plz_input_baby_name and keeps the editor visible.
        activity.editWaterMarkByType(2, 0);
        title.setText("");
        click(R.id.dialog_edit_fullinfo_watermark_confirm);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(activity.getString(R.string.plz_input_baby_name), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the field editor's first row and returns the text dialog it opens. */
    private BaseNiceDialog editFirstRow(RecyclerView rows) {
        // Only the first row is tapped, so the rows list must already be laid out.
        rows.getChildAt(0).performClick();
        idle(100);
        BaseNiceDialog dialog = null;
        // Scans every fragment of the activity's manager and keeps the last BaseNiceDialog found.
        // With none found it returns null, and the caller fails on getView.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseNiceDialog) {
                dialog = (BaseNiceDialog) fragment;
            }
        }
        return dialog;
    }

    private void renameFirstRow(String name) {
        // Lays out the field editor's list itself, so this can be called right after the editor
        // opens.
        BaseNiceDialog dialog = editFirstRow(layout((RecyclerView) activity.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView)));
        ((EditText) dialog.getView().findViewById(R.id.dialog_edit_inpute_contentEdit)).setText(name);
        dialog.getView().findViewById(R.id.dialog_edit_inpute_confirm).performClick();
        idle(100);
    }

    @Test
    public void projectFieldEditorSavesRowsAndRedraws() {
        // Tab 1, item 0 gives WaterMarkWorkView1, whose work1 ids are read at the end.
        chooseAndClose(1, 1 - 1);
        click(R.id.fragment_camera_frame0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_buildEditContainer).getVisibility());
        RecyclerView rows = layout((RecyclerView) activity.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView));
        BaseNiceDialog dialog = editFirstRow(rows);
        EditText content = dialog.getView().findViewById(R.id.dialog_edit_inpute_contentEdit);
        content.setText("");
        // Confirming empty content shows noEmpty_content, and the same dialog is then filled and
        // confirmed again.
        dialog.getView().findViewById(R.id.dialog_edit_inpute_confirm).performClick();
        assertEquals(activity.getString(R.string.noEmpty_content), ShadowToast.getTextOfLatestToast());
        content.setText("滨江一期");
        dialog.getView().findViewById(R.id.dialog_edit_inpute_confirm).performClick();
        idle(100);
        // the shot time row takes its format from the list
        layout(rows).getChildAt(5).performClick();
        idle(100);
        View editor = activity.findViewById(R.id.activity_main_buildEditContainer);
        RecyclerView formats = layout((RecyclerView) editor.findViewById(R.id.view_stringlist_recyclerView));
        // The format list opened for row 5 lives in the field editor's container and offers 5
        // formats; the pick at index 2 is expected later as that row's timePosition.
        assertEquals(5, formats.getAdapter().getItemCount());
        formats.getChildAt(2).performClick();
        idle(100);
        // switching on the empty coordinate row asks for its format, for that row
        layout(rows).getChildAt(9).findViewById(R.id.item_buildedit_switchBtn).performClick();
        idle(100);
        layout((RecyclerView) editor.findViewById(R.id.view_stringlist_recyclerView)).getChildAt(1).performClick();
        idle(100);
        // The stored rows are read only after this confirm. Row 5 keeps format 2, row 9 keeps
        // format 1, and the drawn view shows latitude and longitude labels and a time containing
        // the year character.
        click(R.id.fragment_build_edit_confirm);
        assertEquals(2, BuildingUtil.getBuildingItems().get(5).timePosition);
        assertEquals(1, BuildingUtil.getBuildingItems().get(9).locationPosition);
        assertEquals("纬度", ((TextView) cameraWatermark().findViewById(R.id.item_watermark_work1_Lat)).getText().toString());
        // The ideographic spaces (U+3000) are stripped, so padding in the longitude label does not
        // change the result.
        assertEquals("经度", ((TextView) cameraWatermark().findViewById(R.id.item_watermark_work1_Lng)).getText().toString().replace("\u3000", ""));
        TextView time = cameraWatermark().findViewById(R.id.item_watermark_work1_ShotTimeValue);
        assertTrue(time.getText().toString().contains("年"));

        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_buildEditContainer).getVisibility());
        // Row 0's content from the first dialog is stored and drawn as the white title.
        assertEquals("滨江一期", BuildingUtil.getBuildingItems().get(0).content);
        TextView drawn = cameraWatermark().findViewById(R.id.item_watermark_work1_title);
        assertEquals("滨江一期", drawn.getText().toString());
        assertEquals(Color.WHITE, drawn.getCurrentTextColor());
    }

    @Test
    public void createSwitchAndDeleteProjects() {
        // With one project, the switch button opens the field editor instead of a list. Confirming
        // adds a second ImageDao project with 16 watermark rows under tag 1 and the new project's
        // id.
        chooseAndClose(1, 0);
        // one project: the button creates one
        click(R.id.fragment_camera_switchProjectBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_buildEditContainer).getVisibility());
        click(R.id.fragment_build_edit_confirm);
        List<ImageBean> projects = ImageDao.getImages();
        assertEquals(2, projects.size());
        assertEquals(16, WatermarkDao.getWatermarksByTag(1, projects.get(1).id).size());

        // two projects: the button lists them
        click(R.id.fragment_camera_switchProjectBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_switchPeojectContainer).getVisibility());
        // The same RecyclerView is fetched once here and reused after each reopening below.
        RecyclerView list = activity.findViewById(R.id.fragment_switchproject_locationRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(list.getChildAt(0).findViewById(R.id.item_project_rootRel));
        assertEquals(0, PreferenceHelper.getInstance().getLong("KEY_BUILDPROJECT_SELECT", -1));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_switchPeojectContainer).getVisibility());

        // a third project; the middle one chosen, then the first deleted: the choice stays on it
        click(R.id.fragment_camera_switchProjectBtn);
        click(R.id.fragment_switchproject_addProject);
        click(R.id.fragment_build_edit_confirm);
        click(R.id.fragment_camera_switchProjectBtn);
        tap(list.getChildAt(1).findViewById(R.id.item_project_rootRel));
        click(R.id.fragment_camera_switchProjectBtn);
        tap(list.getChildAt(0).findViewById(R.id.item_project_delete));
        assertEquals(2, ImageDao.getImages().size());
        assertTrue(WatermarkDao.getWatermarksByTag(1, projects.get(0).id).isEmpty());
        assertEquals(projects.get(1).id, BuildingUtil.getCurrentBuildingName());
    }

    @Test
    public void projectThemeIsStoredAndDrawn() {
        chooseAndClose(1, 0);
        // The theme screen is a separate activity. Tapping color option 2 and the transparent-all
        // option stores 2 and 1 under the two theme keys.
        ProjectThemeActivity theme = Robolectric.buildActivity(ProjectThemeActivity.class).setup().get();
        tap(theme.findViewById(R.id.activity_projecttheme_colorRel2));
        tap(theme.findViewById(R.id.buildtheme_transparent_allLinear));
        assertEquals(2, PreferenceHelper.getInstance().getInt("key_project_theme_color_position", -1));
        assertEquals(1, PreferenceHelper.getInstance().getInt("key_project_theme_position", -1));

        WaterMarkWorkView1 view = (WaterMarkWorkView1) cameraWatermark();
        // setTheme is called directly, so the camera's view applies the stored theme before its
        // Area text is checked for white.
        view.setTheme();
        TextView area = view.findViewById(R.id.item_watermark_work1_Area);
        assertEquals(ContextCompat.getColor(activity, R.color.white), area.getCurrentTextColor());
    }

    @Test
    public void babyWatermarkAsksForTheNameThenDrawsNameAndAge() {
        click(R.id.item_camera_bottom_watermark);
        // Tab 2, item 0 is the baby watermark, which opens the info editor at once to ask for the
        // name.
        chooseItem(2, 0);
        EditInfoView editor = activity.findViewById(R.id.activity_main_editInfoEditView);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ((EditText) editor.findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit)).setText("小满");
        tap(editor.findViewById(R.id.dialog_edit_fullinfo_watermark_contentLayout));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The birthday is set 9 days before today, and the expected age text reads day 10, so the
        // birth day itself counts as day 1.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DAY_OF_MONTH, -9);
        birthday.getDatePicker().updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(editor.findViewById(R.id.dialog_edit_fullinfo_watermark_confirm));
        // The chooser is still open after the editor confirms, so it is closed here before the
        // camera frame is read.
        click(R.id.fragment_watermark_emptyImg);

        View watermark = cameraWatermark();
        assertEquals("小满", ((TextView) watermark.findViewById(R.id.item_watermark_baby0_name)).getText().toString());
        assertEquals("出生第10天", ((TextView) watermark.findViewById(R.id.item_watermark_baby0_age)).getText().toString());
    }

    @Test
    public void customWatermarkEditsCreatesAndSwitchesItsProjects() {
        // Tab 0, item 0 is the custom watermark. Tapping it opens the field editor under the
        // add_custom_watermark title, and renaming row 0 sets the drawn custom1 title.
        chooseAndClose(0, 0);
        tap(activity.findViewById(R.id.fragment_camera_frame0));
        assertEquals(activity.getString(R.string.add_custom_watermark),
                ((TextView) activity.findViewById(R.id.fragment_build_edit_title)).getText().toString());
        renameFirstRow("晨会");
        click(R.id.fragment_build_edit_confirm);
        TextView title = cameraWatermark().findViewById(R.id.item_watermark_custom1_title);
        assertEquals("晨会", title.getText().toString());

        // one custom project: the button creates a second one from the editor
        click(R.id.fragment_camera_switchProjectBtn);
        renameFirstRow("周报");
        click(R.id.fragment_build_edit_confirm);
        assertEquals(2, RecordDao.getRecords().size());
        assertEquals("周报", ((TextView) cameraWatermark().findViewById(R.id.item_watermark_custom1_title)).getText().toString());

        click(R.id.fragment_camera_switchProjectBtn);
        RecyclerView list = activity.findViewById(R.id.fragment_switchproject_locationRecyclerView);
        // Tapping row 0 of the list stores 0 under key_buildcustom_select, a key separate from the
        // one for building projects, and draws the first title again.
        tap(list.getChildAt(0).findViewById(R.id.item_project_rootRel));
        assertEquals(0, PreferenceHelper.getInstance().getLong("key_buildcustom_select", -1));
        assertEquals("晨会", ((TextView) cameraWatermark().findViewById(R.id.item_watermark_custom1_title)).getText().toString());
    }
}
