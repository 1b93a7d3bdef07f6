/*
 * Robolectric tests that drive the app's service screens the way a user would, by tapping
 * home-grid tiles, typing into fields and clicking buttons, then check what the screens show, the
 * toasts raised and what StandIns.call returns for the same data. Every test runs between
 * StandIns.start and StandIns.stop. Most results arrive asynchronously, so the tests poll with
 * StandIns.waitFor instead of asserting at once. The private helpers share this flow: tile opens
 * MainActivity and clicks a labelled grid cell, item finds a laid-out RecyclerView row by its
 * text, reportForm returns a signed-in report form with text and place filled, and login turns the
 * stored account into query parameters for server calls.
 */
package com.brivaza.smzj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivaza.smzj.Activity.ChatActivity;
import com.brivaza.smzj.Activity.CommonActivity;
import com.brivaza.smzj.Activity.LocationActivity;
import com.brivaza.smzj.Activity.OnlineActivity;
import com.brivaza.smzj.Activity.WorkActivity;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.ui.BatchActivity;
import com.brivaza.smzj.ui.PublicShowActivity;
import com.brivaza.smzj.ui.widget.PublicActivity;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J30-J36: online Q&A, internal work, public participation, administrative approval. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each one starts from a fresh StandIns.start; j31's id of 1000
        // depends on the server holding nothing from an earlier test.
        StandIns.start();
    }

    @After
    public void tearDown() {
        // Undoes setUp after each test, so the next test's start does not meet a running instance.
        StandIns.stop();
    }

    @Test
    public void j30_faqQuestionShowsItsAnswer() throws Exception {
        OnlineActivity online = StandIns.open(tile("在线咨询"), OnlineActivity.class);
        // Wrapped in a Callable so waitFor can poll the lookup and the click can reuse it; it
        // yields null while the list is absent or the FAQ row with this text is not yet laid out.
        Callable<View> question = () -> {
            RecyclerView faq = online.findViewById(R.id.c_recy);
            return faq == null ? null : item(faq, "忘记密码怎么办？");
        };
        StandIns.waitFor(() -> question.call() != null);
        question.call().performClick();
        StandIns.waitFor(() -> StandIns.texts(online).contains("在登录页点击忘记密码，通过手机验证码重新设置。"));
    }

    @Test
    public void j31_askedQuestionGetsStaffAnswerOnNextOpen() throws Exception {
        StandIns.signIn("wangli", "123456");
        OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        // The heading appears once the first load is done, and only then is the question typed.
        StandIns.waitFor(() -> StandIns.texts(online).contains("猜你想问"));
        ((TextView) online.findViewById(R.id.ed_msg)).setText("河道护栏损坏找谁修？");
        online.findViewById(R.id.butsub).performClick();
        ((TextView) online.findViewById(R.id.ed_msg)).setText("另"); // typed on while the question is sent
        StandIns.waitFor(() -> StandIns.texts(online).contains("您的问题已提交，请耐心等待回复"));
        assertTrue(StandIns.texts(online).contains("河道护栏损坏找谁修？"));
        // The question is the first thing the fresh server stores, so it has the first id (1000).
        assertTrue(StandIns.call("admin_answer&id=1000&acontent=请联系所在区水利站。").contains("\"success\":1"));
        // A new OnlineActivity loads the conversation again, which by now holds the staff answer.
        OnlineActivity again = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        RecyclerView chat = again.findViewById(R.id.onli_recy);
        // A one-element array lets the lambda advance a counter. Each poll scrolls to the next row
        // and wraps with the modulo, and Math.max(1, ...) keeps the divisor at least 1 while the
        // adapter is empty. With 3 items the polls visit 0, 1, 2, 0 and so on.
        int[] row = {0};
        StandIns.waitFor(() -> { // the user scrolls through the conversation, a bubble at a time
            chat.scrollToPosition(row[0]++ % Math.max(1, chat.getAdapter().getItemCount()));
            return StandIns.texts(again).containsAll(Arrays.asList("河道护栏损坏找谁修？", "请联系所在区水利站。"));
        });
    }

    @Test
    public void j32_departmentUserReadsWorkNotice() throws Exception {
        // Before any sign-in the internal-office tile is not on the grid, so tile returns null.
        assertNull(tile("内部办公"));
        StandIns.signIn("wangli", "123456");
        WorkActivity work = StandIns.open(tile("内部办公"), WorkActivity.class);
        RecyclerView list = work.findViewById(R.id.tenxun);
        StandIns.waitFor(() -> item(list, "机关会议室使用规定") != null);
        // Only the first notice is meant for this user; the second title must not be listed.
        assertNull(item(list, "工程科现场踏勘安排"));
        item(list, "机关会议室使用规定").performClick();
        // The notice row click starts ChatActivity from WorkActivity, and the test opens that
        // screen.
        ChatActivity chat = StandIns.open(work, ChatActivity.class);
        TextView title = chat.findViewById(R.id.chat_title);
        StandIns.waitFor(() -> title.getText().toString().equals("机关会议室使用规定"));
        assertEquals("发布人:办公室", ((TextView) chat.findViewById(R.id.chat_name)).getText().toString());
        // Back on the list the read notice has no dot; its row, reused for an unread notice, shows the dot again.
        WorkActivity back = Robolectric.buildActivity(WorkActivity.class).setup().get();
        RecyclerView rows = back.findViewById(R.id.tenxun);
        StandIns.waitFor(() -> item(rows, "机关会议室使用规定") != null);
        View read = item(rows, "机关会议室使用规定");
        assertEquals(View.GONE, read.findViewById(R.id.xiaoyuandian).getVisibility());
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Rebinds the read row's holder to the other position (1 if the row sits at 0, else 0),
        // which the comment above takes to be unread. The next assertion requires the bind to make
        // the dot visible again on a holder that last showed it GONE.
        adapter.bindViewHolder(rows.getChildViewHolder(read), rows.getChildAdapterPosition(read) == 0 ? 1 : 0);
        assertEquals(View.VISIBLE, read.findViewById(R.id.xiaoyuandian).getVisibility());
    }

    @Test
    public void j33_reportReachesServer() throws Exception {
        // Returns the form signed in, with the content typed and the place picked.
        CommonActivity common = reportForm();
        ((Spinner) common.findViewById(R.id.spinner)).setSelection(1);
        // The condition always holds, so waitFor makes a single pass before the submit click; the
        // same idiom follows other taps below.
        StandIns.waitFor(() -> true);
        common.findViewById(R.id.text_right_en).performClick();
        // The upload finishes asynchronously, so the success toast is polled for rather than
        // asserted.
        StandIns.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        StandIns.next(common, CommonActivity.class);
        // join_list with the signed-in user's parameters lists this user's reports. The raw JSON
        // is searched for type 14 (what the report carries after spinner position 1) and for the
        // text, address and longitude set in reportForm.
        String mine = StandIns.call("join_list" + login());
        assertTrue(mine, mine.contains("\"type\":\"14\"") && mine.contains("\"content\":\"堤岸有人倾倒垃圾\"")
                && mine.contains("\"address\":\"镇江市水利局\"") && mine.contains("\"lng\":\"119.4446\""));
    }

    /** With two photos: the cell past them opens the picker; refused after a login elsewhere and sent again, each photo goes once. */
    @Test
    public void j33_reportWithPhotosSentAgainAfterALoginElsewhere() throws Exception {
        CommonActivity common = reportForm();
        ((Spinner) common.findViewById(R.id.spinner)).setSelection(1);
        RecyclerView photos = common.findViewById(R.id.recy_enfo);
        ((ViewGroup) photos.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        StandIns.next(common, AlbumActivity.class);
        // Hands two photos straight to the album's static result callback, as if they had been
        // chosen in AlbumActivity.
        AlbumActivity.sResult.onAction(1, new ArrayList<>(Arrays.asList(StandIns.photo("e1.png"), StandIns.photo("e2.png"))));
        // With two photos in place the add cell moves to position 2, so a holder there means the
        // list has rebound.
        StandIns.waitFor(() -> photos.findViewHolderForAdapterPosition(2) != null);
        // Clears recorded starts, so the check after the next click sees only what that click
        // started.
        shadowOf(common).clearNextStartedActivities();
        ((ViewGroup) photos.findViewHolderForAdapterPosition(2).itemView).getChildAt(0).performClick();
        StandIns.next(common, AlbumActivity.class);
        // After the album start nothing else is queued, so tapping the add cell started only the
        // picker.
        assertNull(shadowOf(common).getNextStartedActivity());
        // A second login for the same account, made outside the app; the app's next submit is
        // expected to be refused with the sign-in prompt toast.
        StandIns.call("user_login&login_user_name=wangli&login_user_pass=e10adc3949ba59abbe56e057f20f883e"); // on another phone
        common.findViewById(R.id.text_right_en).performClick();
        StandIns.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Signing in again lets the same form, which still holds its photos, be submitted.
        StandIns.signIn("wangli", "123456");
        common.findViewById(R.id.text_right_en).performClick();
        StandIns.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the file field of the first report in join_list. It must split on commas into
        // exactly 2 paths, so photos sent during the refused attempt are not stored twice.
        String file = new JsonParser().parse(StandIns.call("join_list" + login())).getAsJsonObject().getAsJsonArray("result")
                .get(0).getAsJsonObject().get("file").getAsString();
        assertEquals(file, 2, file.split(",").length);
    }

    @Test
    public void j33_reportWithoutTypeIsRefused() throws Exception {
        CommonActivity common = reportForm();
        // With the spinner never set, submit shows the choose-a-type toast, and the server must
        // not hold the typed text.
        common.findViewById(R.id.text_right_en).performClick();
        StandIns.waitFor(() -> true);
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIns.call("join_list" + login()).contains("堤岸有人倾倒垃圾"));
    }

    @Test
    public void j34_myReportShowsStaffReply() throws Exception {
        StandIns.signIn("wangli", "123456");
        PublicActivity none = Robolectric.buildActivity(PublicActivity.class).setup().get(); // nothing reported yet
        // The empty-list text confirms that this user has no reports before one is added.
        StandIns.waitFor(() -> StandIns.texts(none).contains("暂无消息"));
        // Adds the report directly on the server with categoryid 15; the screens below must show
        // it under the category label checked at the end.
        StandIns.call("join_add&title=无标题&content=河道漂浮物较多&address=大市口&categoryid=15" + login());
        // The first result is the report just added, because this user had none before.
        String id = new JsonParser().parse(StandIns.call("join_list" + login())).getAsJsonObject().getAsJsonArray("result")
                .get(0).getAsJsonObject().get("id").getAsString();
        // admin_reply attaches the reply text and the replying body by report id; both must appear
        // on the detail screen.
        StandIns.call("admin_reply&id=" + id + "&replycontent=已安排人员打捞&rperson=河长办");
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class).setup().get();
        // The public tab in CommonActivity starts PublicActivity, which the test then opens.
        common.findViewById(R.id.tab_public).performClick();
        PublicActivity mine = StandIns.open(common, PublicActivity.class);
        RecyclerView list = mine.findViewById(R.id.publlic_recy);
        StandIns.waitFor(() -> item(list, "河道漂浮物较多") != null);
        assertTrue(StandIns.texts(item(list, "河道漂浮物较多")).contains("执法投诉"));
        item(list, "河道漂浮物较多").performClick();
        PublicShowActivity show = StandIns.open(mine, PublicShowActivity.class);
        StandIns.waitFor(() -> StandIns.texts(show).contains("已安排人员打捞"));
        assertTrue(StandIns.texts(show).containsAll(Arrays.asList("河长办", "大市口", "执法投诉")));
    }

    @Test
    public void j35_participationTabsShowTheirPages() throws Exception {
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class).setup().get();
        // The masses and supervise tabs show the empty-content text and no submit button, while
        // the enforce tab holds the report form and so has no empty text.
        common.findViewById(R.id.tab_masses).performClick();
        StandIns.waitFor(() -> true);
        assertTrue(StandIns.texts(common).contains("暂无内容"));
        assertFalse(StandIns.texts(common).contains("提交"));
        common.findViewById(R.id.tab_supervise).performClick();
        StandIns.waitFor(() -> true);
        assertTrue(StandIns.texts(common).contains("暂无内容"));
        common.findViewById(R.id.tab_enforce).performClick();
        StandIns.waitFor(() -> true);
        assertFalse(StandIns.texts(common).contains("暂无内容"));
    }

    @Test
    public void j36_approvalOpensDownloadPageInBrowser() throws Exception {
        BatchActivity batch = StandIns.open(tile("行政审批"), BatchActivity.class);
        batch.findViewById(R.id.but_xia).performClick();
        // The download button hands off with ACTION_VIEW to whatever handles the URI, and the URI
        // must match exactly.
        Intent web = shadowOf(batch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.zjybs.gov.cn/EpointApp/showcase.weichat.appDownload/html/appDownload_downloadPage.html"), web.getData());
    }

    /** Signed in, the report form opened from the home tile, content typed and a place picked. */
    private static CommonActivity reportForm() throws Exception {
        StandIns.signIn("wangli", "123456");
        // Grants location, phone-state and storage permissions up front, so the form opens without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        CommonActivity common = StandIns.open(tile("公众参与"), CommonActivity.class);
        ((TextView) common.findViewById(R.id.txt_en)).setText("堤岸有人倾倒垃圾");
        common.findViewById(R.id.location).performClick();
        Intent pick = StandIns.next(common, LocationActivity.class);
        // The result carries snippet, lat and lng extras, the same keys LocationActivity's result
        // is checked for in SnapshotJobsTest; receiveResult delivers it as if the user had picked
        // the place.
        Intent place = new Intent().putExtra("snippet", "镇江市水利局").putExtra("lat", 32.2081).putExtra("lng", 119.4446);
        shadowOf(common).receiveResult(pick, Activity.RESULT_OK, place);
        StandIns.waitFor(() -> true);
        return common;
    }

    /** Opens MainActivity and taps the home grid's tile with this label; MainActivity, or null if no such tile. */
    private static MainActivity tile(String label) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recy);
        // The grid fills asynchronously, so the code waits for its first child before searching
        // it.
        StandIns.waitFor(() -> grid.getChildCount() > 0);
        View tile = item(grid, label);
        // Returns null rather than failing, so j32 can assert that a tile is absent.
        if (tile == null) return null;
        tile.performClick();
        return main;
    }

    private static View item(RecyclerView list, String text) {
        // Searches only laid-out children, not every adapter position, so a row scrolled off
        // screen gives null; callers wait or scroll until it is there.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIns.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static String login() {
        StringBuilder q = new StringBuilder();
        // Builds one "&key=value" pair per stored login entry with the value URI-encoded, ready to
        // append to a call string; an empty map gives "".
        for (Map.Entry<String, String> e : AccountManager.GetUserLogin(RuntimeEnvironment.getApplication()).entrySet()) {
            q.append('&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        return q.toString();
    }
}
