/*
 * Checks the settings panel reached from MainActivity and the screens it opens: toggle switches,
 * save path, feedback, sharing and the version check, which in two tests runs against a local
 * update server. Each test builds its own activity. The version-check waits combine real sleeps
 * with looper idling, because the check's answer comes back to the main thread from a request that
 * runs elsewhere. After each test the looper is drained and the server stopped.
 */
package com.android.project.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.project.R;
import com.android.project.ui.feedback.FeedBackActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.workspath.WorkPathActivity;
import com.android.project.util.DeviceUtil;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.file.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity activity;

    @Before
    public void openSettings() {
        // Stored before each test builds MainActivity.
        PreferenceHelper.getInstance().putString("key_appaction", "action");
    }

    @After
    public void stopServer() throws Exception {
        // Runs the tasks still queued on the main looper before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateServer.stop();
    }

    /**
     * Builds the activity, waits out the startup version check, then opens settings with the
     * top-left button.
     */
    private void startMain() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the version check answers on the main thread once its request is through
        Thread.sleep(1000);
        // After the real-time wait, 600 ms of looper time runs the answer posted back to the main
        // thread.
        idle(600);
        click(R.id.item_camera_top_leftSetRel);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each click is followed by 100 ms of looper time so the work its handler posts has run before
     * assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Polls up to 300 times, each time with a 50 ms real sleep and 50 ms of looper time, so about
     * 15 s of each. The final assert turns a timeout into a test failure; exceptions from the
     * condition propagate.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(condition.call());
    }

    /**
     * Returns the resource id the view's background was created from, which tells the on drawable
     * (…_p) from the off drawable (…_n).
     */
    private int background(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchesFlipTheirSettingAndIcon() throws Exception {
        startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_cameraSet).getVisibility());
        // The watermark switch is compared with its prior value because its start state is not
        // fixed here. The other switches are expected off at first, and a second tap turns one off
        // again.
        boolean logo = DeviceUtil.isShowWatermark();
        click(R.id.view_cameraset_showWatermarkSwitch);
        assertEquals(!logo, DeviceUtil.isShowWatermark());
        click(R.id.view_cameraset_saveOriginPictureSwitch);
        assertTrue(DeviceUtil.isSaveOriginPicture());
        assertEquals(R.drawable.item_buildedit_switchbtn_p, background(R.id.view_cameraset_saveOriginPictureSwitch));
        click(R.id.view_cameraset_mirrorImagSwitch);
        assertTrue(DeviceUtil.isMirrorImage());
        click(R.id.view_cameraset_customFileNameSwitch);
        assertTrue(DeviceUtil.isCustomFileName());
        click(R.id.view_cameraset_customFileNameSwitch);
        assertFalse(DeviceUtil.isCustomFileName());
        assertEquals(R.drawable.item_buildedit_switchbtn_n, background(R.id.view_cameraset_customFileNameSwitch));
    }

    @Test
    public void savePathShowsWhereWorksGo() throws Exception {
        startMain();
        click(R.id.view_cameraset_savePathRel);
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is used to build WorkPathActivity directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WorkPathActivity paths = Robolectric.buildActivity(WorkPathActivity.class, intent).setup().get();
        assertEquals(FileUtils.getDirectory(), ((TextView) paths.findViewById(R.id.activity_workpath_pictureText)).getText().toString());
    }

    @Test
    public void feedbackSendsCopiesAndNeedsNetwork() throws Exception {
        startMain();
        click(R.id.view_cameraset_contactUsRel);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        EditText text = feedback.findViewById(R.id.activity_feedback_edit);
        text.setText("拍照很好用");
        feedback.findViewById(R.id.activity_feedback_editBtn).performClick();
        idle(100);
        assertEquals("", text.getText().toString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.activity_feedback_qqBtn).performClick();
        idle(100);
        ClipboardManager clipboard = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        String qq = ((TextView) feedback.findViewById(R.id.activity_feedback_qqNum)).getText().toString();
        assertEquals(qq, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        text.setText("再来一次");
        feedback.findViewById(R.id.activity_feedback_editBtn).performClick();
        idle(100);
        assertEquals("再来一次", text.getText().toString());
        assertEquals("网络连接异常，请检查网络是否连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendSharesTheDownloadLink() throws Exception {
        startMain();
        click(R.id.view_cameraset_recommendationFriendsRel);
        // The chooser is started through the application, so it is read from the application's
        // shadow rather than the activity's; the text of the wrapped send intent carries the
        // download link.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://downloads.example/apk/app.apk"));
    }

    @Test
    public void noNewerVersionSaysLatest() throws Exception {
        startMain();
        click(R.id.view_cameraset_versionRel);
        // No server is started in this test; the version row must answer with the "latest version"
        // toast.
        assertEquals(activity.getString(R.string.version_last), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // With the server serving stubs/server-files, startup shows an offer dialog and a red dot
        // on the settings button. Accepting leads to a VIEW intent with the APK MIME type, whose
        // last path segment names a .apk file under the works directory.
        UpdateServer.start(new File("stubs/server-files"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_camera_top_leftSetRedCircle).getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(FileUtils.getDirectory(), install.getData().getLastPathSegment());
        assertTrue(apk.getName().endsWith(".apk"));
    }

    @Test
    public void answeredOfferIsNotRepeatedButTheVersionRowStillOffersIt() throws Exception {
        // Declining the offer stops it from reappearing on the next start. The version row still
        // shows its red dot and opens the dialog when tapped.
        UpdateServer.start(new File("stubs/server-files"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        // Cleared so getLatestDialog reports only dialogs from the second activity, not the offer
        // that was already declined.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The real wait plus looper time give the second version check time to answer, so an
        // absent dialog is not just a check still pending.
        Thread.sleep(1500);
        idle(600);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_cameraset_versionTRedCircle).getVisibility());
        click(R.id.item_camera_top_leftSetRel);
        click(R.id.view_cameraset_versionRel);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
