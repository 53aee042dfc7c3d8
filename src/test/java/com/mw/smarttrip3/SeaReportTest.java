/*
 * Exercises the sea report add and detail screen against the test server. It chooses the boat,
 * position, reason, crew and times through the screen's own pickers and sub-screens, and checks
 * the order of validation messages, departure photo upload, deleting, and replies of the wrong
 * shape. The first group of helpers works the screen as a user would and idles the main looper
 * after each click so dialogs and results appear. The second group calls the server over HTTP with
 * the logged-in session cookie, to make or read stored reports apart from the screen. Tests that
 * need an existing report open it with an Intent carrying a SeaReportBean as model, as a list row
 * does.
 */
package com.mw.smarttrip3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mw.smarttrip3.Activity.seaReport.add.SeaReportAddActivity;
import com.mw.smarttrip3.Activity.seaReport.model.ApiRespone;
import com.mw.smarttrip3.Activity.seaReport.model.SallorsBean;
import com.mw.smarttrip3.Activity.seaReport.model.SeaReportBean;
import com.mw.smarttrip3.Activity.seaReport.selectUser.SeaReportSelectUserActivity;
import com.mw.smarttrip3.Activity.seaReport.selectUser.SelectUserBean;
import com.mw.smarttrip3.Utils.Tools;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sea report: its pickers, crew, photos, saving and deleting. */
public class SeaReportTest extends AppTestSupport {

    // ---- the screen, as a user works it

    private static void click(View view) {
        view.performClick();
        // Clicks post dialogs, activity starts and listener work to the main looper; idling
        // applies them before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static View withText(View root, String text) {
        // Depth-first search for the first TextView whose text matches exactly; returns null when
        // nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static NumberPicker wheel(View root) {
        // Depth-first; pick uses the first NumberPicker found in the dialog.
        if (root instanceof NumberPicker) return (NumberPicker) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The list's rows, laid out. */
    private static View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Lays the list out at 480 by 4000 pixels so its children exist; position indexes the
        // laid-out children only.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return view.getChildAt(position);
    }

    /** Opens the option picker of the field and confirms the option. */
    private static void pick(Activity add, int field, String option) {
        click(add.findViewById(field));
        View picker = latestDialog().getWindow().getDecorView();
        NumberPicker wheel = wheel(picker);
        // Uses the option's index in the displayed values as the wheel value, which holds when the
        // wheel's minimum value is zero.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        click(withText(picker, "确定"));
    }

    /** Opens the time picker of the field and confirms the time it shows. */
    private static void pickTime(Activity add, int field) {
        click(add.findViewById(field));
        // Confirms the time unchanged, so the stored time is whatever the picker opened with;
        // ownerReportsABoatGoingToSea compares it with the field text.
        click(withText(latestDialog().getWindow().getDecorView(), "确定"));
    }

    /** Taps the field until the screen it starts gets what the report screen loads for it. */
    private static Intent tapUntil(Activity add, int field, Predicate<Intent> loaded) {
        // A one-element array lets the lambda hand the last started intent back out.
        Intent[] request = new Intent[1];
        waitFor("what " + add.getResources().getResourceEntryName(field) + " needs", () -> {
            // Clearing first makes each round read only this tap's intent. The tap is repeated
            // because an earlier tap may pass an empty list while the screen is still loading.
            shadowOf(add).clearNextStartedActivities();
            click(add.findViewById(field));
            request[0] = shadowOf(add).getNextStartedActivity();
            return loaded.test(request[0]);
        });
        return request[0];
    }

    private static void returnResult(Activity add, Intent request, Activity screen) {
        // Gives the report screen the sub-screen's result code and intent, as its onActivityResult
        // would receive them.
        shadowOf(add).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void chooseShip(Activity add, String carNo) {
        // Ready once the boat list passed in the list extra is not empty.
        Intent request = tapUntil(add, R.id.tv_ship_name, i -> !i.getParcelableArrayListExtra("list").isEmpty());
        Activity ships = open(request);
        ((EditText) ships.findViewById(R.id.et_search)).setText(carNo);
        // Types the boat number, starts the search and takes the first result row.
        click(ships.findViewById(R.id.tv_search));
        click(row(ships, R.id.recyclerView, 0));
        returnResult(add, request, ships);
        assertEquals(carNo, text(add, R.id.tv_ship_name));
    }

    /** Ticks one of the chosen boat's crew. */
    private static void chooseCrew(Activity add, String name) {
        // Ready once the app-wide user list, which the crew screen lists, contains the wanted
        // name.
        Intent request = tapUntil(add, R.id.tv_select_user, i -> MyApp.getInstance().allUserList.stream().anyMatch(u -> name.equals(u.name)));
        Activity crew = open(request);
        // Scans the rows until the name matches; if the name never appears, the scan fails the
        // test once the rows run out.
        for (int i = 0; ; i++) {
            View row = row(crew, R.id.recyclerView, i);
            if (name.equals(text(row, R.id.tv_name))) {
                CheckBox box = row.findViewById(R.id.cb_select);
                // Sets the pressed state before the click, as a real touch would leave it.
                box.setPressed(true);
                click(box);
                break;
            }
        }
        // The toolbar's right button confirms the ticked crew and sets the result that is passed
        // back next.
        click(crew.findViewById(R.id.tb_btn_right));
        returnResult(add, request, crew);
    }

    private static void type(Activity add, int field, String text) {
        ((EditText) add.findViewById(field)).setText(text);
    }

    /** Waits until the toast has been shown in this test, whatever toast came after it. */
    private static void toastShown(String toast) {
        // showedToast looks at every toast shown so far in the test, so a matching earlier toast
        // also ends the wait.
        waitFor("toast " + toast, () -> ShadowToast.showedToast(toast));
    }

    private static void submitFor(Activity add, String toast) {
        click(add.findViewById(R.id.tv_submit));
        toastShown(toast);
    }

    // ---- the server, asked as the app asks it

    private static byte[] call(String path, String json) throws IOException {
        // Sends the session cookie as JSESSIONID so the call acts as the logged-in user.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:6601/" + path).openConnection();
        c.setRequestProperty("Cookie", "JSESSIONID=" + MyApp.cookie);
        if (json != null) {
            // With a body, setDoOutput makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole reply; an error status makes getInputStream throw an IOException.
        return c.getInputStream().readAllBytes();
    }

    /** The stored report of that status with that sea area, or null. */
    private static SeaReportBean stored(String status, String seaArea) throws IOException {
        // Asks for up to 100 rows of page 1 with that status, so the wanted report is expected to
        // be on that one page.
        String reply = new String(call("api/boat/report/queryByPage", "{\"page\":\"1\",\"rows\":\"100\",\"status\":\"" + status + "\"}"),
                StandardCharsets.UTF_8);
        for (SeaReportBean report : new Gson().fromJson(reply, ApiRespone.class).content.data.rows) {
            // Matches by sea area, which each test sets to its own value so it does not pick up
            // another test's report.
            if (seaArea.equals(report.workArea)) return report;
        }
        return null;
    }

    /** Opens a stored report as a row of the list does. */
    private static SeaReportAddActivity openReport(SeaReportBean report) {
        return (SeaReportAddActivity) open(new Intent(RuntimeEnvironment.getApplication(), SeaReportAddActivity.class)
                .putExtra("model", report));
    }

    @Test
    public void ownerReportsABoatGoingToSea() throws IOException {
        login("owner", "owner123");
        SeaReportAddActivity add = open(SeaReportAddActivity.class);
        // The screen fills in the owner's first boat by itself, so the test waits for it before
        // choosing another.
        waitFor("the owner's first boat", () -> !text(add, R.id.tv_ship_name).isEmpty());
        chooseShip(add, "闽厦渔02236");
        // Choosing the boat also fills in its area.
        assertEquals("沙坡尾片区", text(add, R.id.tv_ship_area));
        pick(add, R.id.tv_address, "东屿渔港");
        type(add, R.id.et_sea_area, "厦门湾口东侧");
        pick(add, R.id.tv_remark, "捕捞作业");
        chooseCrew(add, "蔡永春");
        pickTime(add, R.id.tv_start_time);
        pickTime(add, R.id.tv_end_time);
        submitFor(add, "新增成功");
        assertTrue(add.isFinishing());

        // A report saved by the owner is stored with status 1.
        SeaReportBean saved = stored("1", "厦门湾口东侧");
        assertNotNull(saved);
        assertEquals("闽厦渔02236", saved.carNo);
        assertEquals("东屿渔港", saved.reportPositionName);
        assertEquals("捕捞作业", saved.reasonName);
        assertEquals("蔡永春", saved.sallors.get(0).sallorName);
        // The stored start time equals the text the picker left in the field.
        assertEquals(text(add, R.id.tv_start_time), saved.applyLeaveTime);
    }

    @Test
    public void eachMissingFieldIsToldInTurn() {
        login("admin", "admin123");
        SeaReportAddActivity add = open(SeaReportAddActivity.class);
        // Each submit names only the first missing field, so the fields are filled one at a time
        // in the screen's checking order.
        submitFor(add, "请选择船舶");
        chooseShip(add, "闽厦渔03108");
        submitFor(add, "请选择报备位置");
        pick(add, R.id.tv_address, "欧厝渔港");
        submitFor(add, "请填写作业海域");
        type(add, R.id.et_sea_area, "大嶝岛南侧");
        submitFor(add, "请选择事由");
        pick(add, R.id.tv_remark, "其他");
        // Choosing 其他 as the reason shows an extra field for the reason text, which then becomes
        // required.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_remark_other).getVisibility());
        submitFor(add, "请填写其他事由");
        type(add, R.id.et_remark_other, "送修");
        submitFor(add, "请选择随船人员");
        chooseCrew(add, "黄阿水");
        submitFor(add, "请选择出港时间");
        pickTime(add, R.id.tv_start_time);
        submitFor(add, "请选择返港时间");
        pickTime(add, R.id.tv_end_time);
        submitFor(add, "请上传3张出港照片");
        // Without photos, the administrator's report is not saved and the screen stays open.
        assertFalse(add.isFinishing());
    }

    /** As an administrator, a new report of 闽厦渔05566 with every field but the photos. */
    private static SeaReportAddActivity newAdminReport(String seaArea) {
        login("admin", "admin123");
        SeaReportAddActivity add = open(SeaReportAddActivity.class);
        chooseShip(add, "闽厦渔05566");
        pick(add, R.id.tv_address, "欧厝渔港");
        type(add, R.id.et_sea_area, seaArea);
        pick(add, R.id.tv_remark, "养殖作业");
        chooseCrew(add, "张海涛");
        pickTime(add, R.id.tv_start_time);
        pickTime(add, R.id.tv_end_time);
        return add;
    }

    /** Answers the image selector with three new photo files, "photo 1" to "photo 3". */
    private static void selectPhotos(SeaReportAddActivity add, Intent selector, String name) throws IOException {
        ArrayList<String> photos = new ArrayList<>();
        // The files go in the app's external pictures directory, each holding the text "photo i",
        // so the stored copy can be compared byte for byte.
        File dir = add.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 1; i <= 3; i++) {
            File photo = new File(dir, name + i + ".jpg");
            Files.write(photo.toPath(), ("photo " + i).getBytes(StandardCharsets.UTF_8));
            photos.add(photo.getAbsolutePath());
        }
        // The result uses the extra names select_result and is_camera_image, as the image selector
        // returns them.
        shadowOf(add).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", photos).putExtra("is_camera_image", false));
    }

    @Test
    public void administratorsReportSailsWithThreeDeparturePhotos() throws IOException {
        SeaReportAddActivity add = newAdminReport("角屿北侧");
        // The administrator's report asks for three departure photos.
        submitFor(add, "请上传3张出港照片");

        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_start_image).getVisibility());
        // Tapping the first image cell with nothing chosen opens the image selector.
        click(row(add, R.id.recyclerView_start_image, 0).findViewById(R.id.iv_img));
        Intent selector = started(add);
        assertEquals("com.donkingliang.imageselector.ImageSelectorActivity", selector.getComponent().getClassName());
        selectPhotos(add, selector, "leave_");
        submitFor(add, "新增成功");

        // The administrator's report is stored with status 2 and a confirmed leave time.
        SeaReportBean saved = stored("2", "角屿北侧");
        assertNotNull(saved);
        assertNotNull(saved.confirmLeaveTime);
        // imageLeave holds the three file ids joined by commas, in the order chosen; each preview
        // must return the bytes written for it.
        String[] ids = saved.imageLeave.split(",");
        assertEquals(3, ids.length);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(("photo " + (i + 1)).getBytes(StandardCharsets.UTF_8), call("api/boat/file/preview?file_id=" + ids[i], null));
        }

        SeaReportAddActivity opened = openReport(saved);
        assertEquals("待回港", text(opened, R.id.tv_status));
        // Tapping the second photo of a stored report opens the viewer on all three image URLs,
        // with page 1 shown.
        click(row(opened, R.id.recyclerView_start_image, 1).findViewById(R.id.iv_img));
        Intent big = started(opened);
        assertEquals(Arrays.asList(Tools.getImageUrl(ids[0]), Tools.getImageUrl(ids[1]), Tools.getImageUrl(ids[2])),
                big.getStringArrayListExtra("list"));
        ViewPager pages = open(big).findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void deletingAReportAsksFirst() throws IOException {
        login("owner", "owner123");
        // the report to delete is made on the server directly, so that no other test's report goes
        call("api/boat/report/add", "{\"car_id\":\"1\",\"captain_id\":\"2\",\"report_position\":\"1\",\"work_area\":\"待删海域\","
                + "\"reason\":\"1\",\"sallors_id\":\"1\",\"status\":\"1\"}");
        // Read back from the server so the screen gets the stored record, including its record id.
        SeaReportAddActivity report = openReport(stored("1", "待删海域"));
        assertEquals("报备详情", text(report, R.id.tb_tv));
        assertEquals("待出海", text(report, R.id.tv_status));
        // The delete button stays hidden until the toolbar's right button switches the screen to
        // editing.
        assertEquals(View.GONE, report.findViewById(R.id.tv_del).getVisibility());
        click(report.findViewById(R.id.tb_btn_right));
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_del).getVisibility());
        click(report.findViewById(R.id.tv_del));
        // The negative button cancels, and the report is still stored.
        press((AlertDialog) latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(stored("1", "待删海域"));

        click(report.findViewById(R.id.tv_del));
        Dialog confirm = latestDialog();
        assertEquals("确定要删除此条报备记录", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        press((AlertDialog) confirm, DialogInterface.BUTTON_POSITIVE);
        toastShown("删除成功");
        assertTrue(report.isFinishing());
        // After confirming, the report is gone from the server.
        assertNull(stored("1", "待删海域"));
    }

    @Test
    public void crewTicksOutliveARecreatedScreen() {
        // The crew screen lists the app-wide user list, which is filled here directly.
        MyApp.getInstance().allUserList.add(new SelectUserBean("13800000001", "350203198001010011", "蔡永春"));
        MyApp.getInstance().allUserList.add(new SelectUserBean("13800000002", "350203198001010022", "黄阿水"));
        // setup runs the activity up to resumed; recreate below destroys and rebuilds it, as a
        // configuration change does.
        ActivityController<SeaReportSelectUserActivity> screen = Robolectric.buildActivity(SeaReportSelectUserActivity.class).setup();
        CheckBox box = row(screen.get(), R.id.recyclerView, 1).findViewById(R.id.cb_select);
        box.setPressed(true);
        click(box);

        // The tick on the second row must survive recreation, and only that user is returned.
        SeaReportSelectUserActivity crew = screen.recreate().get();
        assertEquals("黄阿水", text(row(crew, R.id.recyclerView, 1), R.id.tv_name));
        click(crew.findViewById(R.id.tb_btn_right));
        ArrayList<SelectUserBean> chosen = shadowOf(crew).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(1, chosen.size());
        assertEquals("黄阿水", chosen.get(0).name);
    }

    @Test
    public void editedPhotosOpenServerImagesInTheViewerAndTheRestInThePicker() {
        login("admin", "admin123");
        SeaReportBean report = new SeaReportBean();
        report.recordId = "1";
        report.carId = "1";
        report.status = "1";
        // A single stored image id, so row 0 shows that image and row 1 is the add cell.
        report.imageLeave = "9";
        SeaReportAddActivity add = openReport(report);
        click(row(add, R.id.recyclerView_start_image, 0).findViewById(R.id.iv_img));
        assertEquals(Collections.singletonList(Tools.getImageUrl("9")), started(add).getStringArrayListExtra("list"));
        click(row(add, R.id.recyclerView_start_image, 1).findViewById(R.id.iv_img));
        // Three photos are required and one is stored, so the picker may select 2.
        assertEquals(2, started(add).getIntExtra("max_select_count", 0));
    }

    // ---- replies of a shape the screen does not expect

    private static final String UNREADABLE = "{\"status\":1,\"content\":[]}";

    /** An owner's report waiting to go to sea, every field filled. */
    private static SeaReportAddActivity openFilledReport() {
        SeaReportBean report = new SeaReportBean();
        report.recordId = "1";
        report.carId = "1";
        report.status = "1";
        report.reportPositionName = "东屿渔港";
        report.workArea = "厦门湾口东侧";
        report.reasonName = "捕捞作业";
        SallorsBean sallor = new SallorsBean();
        sallor.sallorName = "蔡永春";
        report.sallors = Collections.singletonList(sallor);
        report.applyLeaveTime = "2024-05-01 06:00:00";
        report.applyReturnTime = "2024-05-01 18:00:00";
        SeaReportAddActivity add = openReport(report);
        // The right toolbar button switches the stored report to editing. The crew-list request
        // made for this report is the one anUnreadableCrewListIsTold answers.
        click(add.findViewById(R.id.tb_btn_right));
        return add;
    }

    @Test
    public void anUnreadableBoatListIsTold() throws IOException {
        // The boat list is requested as soon as the screen opens.
        answering("/api/boat/query", UNREADABLE, () -> {
            open(SeaReportAddActivity.class);
            toastShown("连接超时，请返回重新进入！");
        });
    }

    @Test
    public void anUnreadableCrewListIsTold() throws IOException {
        answering("/api/boat/driver", UNREADABLE, () -> {
            openFilledReport();
            toastShown("连接超时，请返回重新进入！");
        });
    }

    @Test
    public void anUnreadableSaveReplyIsTold() throws IOException {
        answering("/api/boat/report/update", UNREADABLE, () -> {
            SeaReportAddActivity add = openFilledReport();
            submitFor(add, "连接超时，请返回重新进入！");
            // A failed save keeps the screen open.
            assertFalse(add.isFinishing());
        });
    }

    @Test
    public void anUnreadableDeleteReplyIsTold() throws IOException {
        answering("/api/boat/report/delete", UNREADABLE, () -> {
            SeaReportAddActivity add = openFilledReport();
            click(add.findViewById(R.id.tv_del));
            press((AlertDialog) latestDialog(), DialogInterface.BUTTON_POSITIVE);
            toastShown("连接超时，请返回重新进入！");
            assertFalse(add.isFinishing());
        });
    }

    @Test
    public void aDeletedPhotoIsNotSaved() throws IOException {
        SeaReportAddActivity add = newAdminReport("角屿南侧");
        click(row(add, R.id.recyclerView_start_image, 0).findViewById(R.id.iv_img));
        // started(add) is the selector that the tap just before opened.
        selectPhotos(add, started(add), "kept_");
        // Deleting the third photo leaves two, so the three-photo check fails again.
        click(row(add, R.id.recyclerView_start_image, 2).findViewById(R.id.iv_del));
        submitFor(add, "请上传3张出港照片");
    }
}
