/*
 * Robolectric tests for the snapshot screens: the feed with its banner and paging, likes, the
 * ranking, nearby and own-post lists, the detail page with photos and comments, publishing with
 * photos and a place, deletion, the map place picker and a permission denial. Each test runs
 * between StandIns.start and StandIns.stop. feed() is the usual entry and waits until the feed
 * grid shows 4 cells; cells 1, 0 and 2 of shui_recycler lead to the ranking, nearby and own-post
 * screens. Where possible a result is checked twice, on screen and through StandIns.call or the
 * HTTP status of an uploaded file. The publish helpers build on each other: publishForm opens the
 * fragment from the FAB, filledForm fills it and feeds the album's static callback, and newestPost
 * reads the first result back.
 */
package com.brivaza.smzj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.brivaza.smzj.Activity.FamiliarActivity;
import com.brivaza.smzj.Activity.FriendsActivity;
import com.brivaza.smzj.Activity.LocationActivity;
import com.brivaza.smzj.Activity.MyActivity;
import com.brivaza.smzj.Activity.NearbyActivity;
import com.brivaza.smzj.Activity.ParticularsActivity;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.ui.ShowImgActivity;
import com.google.gson.JsonArray;
import com.youth.banner.Banner;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 水手拍 jobs J20-J29 (jobs.md §C), against the stand-in server, and issue 10's permission denial. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotJobsTest {
    /**
     * The order counts: the denial test compares this list element by element with the permissions
     * the activity requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void j20FeedShowsBannerAndLoadsTheNextPage() throws Exception {
        // Adds 13 posts by uploader 2 before the feed opens; waiting for 17 items below means a
        // second page was appended to the first.
        for (int i = 0; i < 13; i++) StandIns.call("ssp_add&title=t" + i + "&address=a" + i + "&uploader=2&file=ssp/seed/2a.png");
        FriendsActivity a = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.yu_recycler);
        StandIns.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 17);
        StandIns.waitFor(() -> StandIns.texts(grid).contains("京口区正东路运河桥")); // the 17th, from page 2
        Banner banner = a.findViewById(R.id.phpo);
        // The banner is expected to hold exactly two child views, and a click on it opens the
        // detail of post "1".
        assertEquals(2, banner.getChildCount());
        banner.performClick();
        assertEquals("1", StandIns.next(a, ParticularsActivity.class).getStringExtra("key"));
    }

    @Test
    public void j21LikeAndUnlikeChangeTheServerCount() throws Exception {
        RecyclerView grid = feed().findViewById(R.id.yu_recycler);
        TextView like = cell(grid, 1).findViewById(R.id.text_like); // id 3, 9 likes
        like.performClick();
        // The count goes from 9 to 10 on screen, and then the server detail must also show 10.
        StandIns.waitFor(() -> like.getText().toString().equals("10"));
        assertTrue(StandIns.call("ssp_detail&id=3").contains("\"dzcount\":10"));
        // A freshly loaded feed must draw this cell with like_red, so the liked state comes from
        // the server and not from the old view.
        TextView again = cell(feed().findViewById(R.id.yu_recycler), 1).findViewById(R.id.text_like); // loaded anew
        assertEquals(R.drawable.like_red, shadowOf(again.getCompoundDrawables()[0]).getCreatedFromResId());
        // A second click on the same view unlikes: the toast appears, and the count returns to 9
        // on screen and on the server.
        like.performClick();
        StandIns.waitFor(() -> "取消赞".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("9", like.getText().toString());
        assertTrue(StandIns.call("ssp_detail&id=3").contains("\"dzcount\":9"));
    }

    @Test
    public void j22RankingListsTheMostLikedFirst() throws Exception {
        FriendsActivity a = feed();
        // Cell 1 of shui_recycler opens the ranking screen.
        cell(a.findViewById(R.id.shui_recycler), 1).performClick();
        FamiliarActivity r = StandIns.open(a, FamiliarActivity.class);
        StandIns.waitFor(() -> StandIns.texts(r).contains("排污口疑似偷排"));
        List<String> texts = StandIns.texts(r);
        assertTrue(texts.contains("排行榜单"));
        // The order of the titles in the flattened text list stands for their order on screen,
        // most liked first.
        assertTrue(texts.indexOf("清澈的小河") < texts.indexOf("河面漂浮物"));
        assertTrue(texts.indexOf("河面漂浮物") < texts.indexOf("护栏损坏"));
    }

    @Test
    public void j23NearbyListsTheClosestFirst() throws Exception {
        grant();
        // Post 1 is liked on the server before the screen opens; the nearest cell, checked as
        // selected, is expected to be that post.
        StandIns.call("add_like&id=1&type=S&iscount=1");
        FriendsActivity a = feed();
        cell(a.findViewById(R.id.shui_recycler), 0).performClick();
        NearbyActivity n = StandIns.open(a, NearbyActivity.class);
        RecyclerView grid = n.findViewById(R.id.my_recy);
        StandIns.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        assertTrue(cell(grid, 0).findViewById(R.id.text_like).isSelected()); // liked before
        assertFalse(cell(grid, 1).findViewById(R.id.text_like).isSelected());
        assertTrue(text(n, R.id.current).contains("正东路41号"));
        assertEquals("京口区正东路运河桥", text(cell(grid, 0), R.id.text_site));
        // The distance is shown as a decimal number between the two fixed words, for example
        // 距离12.5米.
        assertTrue(text(cell(grid, 0), R.id.text_time).matches("距离[0-9.]+米"));
    }

    /** Issue 10: the 身边此刻 tile asks for its permissions; a denial reaches the fragment, which says so. */
    @Test
    public void nearbyTileDeniedShowsTheToast() throws Exception {
        FriendsActivity a = feed();
        cell(a.findViewById(R.id.shui_recycler), 0).performClick();
        // Robolectric records the request but does not answer it, so the denial is delivered by
        // hand below.
        var asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // One PERMISSION_DENIED for each of the three requested permissions.
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("如果不开启权限此功能将无法使用,请转到设置开启此权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j24DetailShowsTextPhotosLikesAndComments() throws Exception {
        FriendsActivity a = feed();
        // Tapping the image of cell 1 opens that post's detail.
        cell(a.findViewById(R.id.yu_recycler), 1).findViewById(R.id.imageView_yu).performClick();
        ParticularsActivity p = StandIns.open(a, ParticularsActivity.class);
        StandIns.waitFor(() -> StandIns.texts(p).containsAll(Arrays.asList("确实干净多了。", "清澈的小河"))); // both answers
        List<String> texts = StandIns.texts(p);
        assertTrue(texts.containsAll(Arrays.asList("清澈的小河", "整治后的小河水变清了，点赞！", "王立", "9", "“水”手拍")));
        RecyclerView photos = p.findViewById(R.id.heng_recy);
        // Tapping the third of 3 photos must open the viewer at page 2, the tapped photo.
        assertEquals(3, photos.getAdapter().getItemCount());
        cell(photos, 2).performClick();
        ShowImgActivity s = StandIns.open(p, ShowImgActivity.class);
        assertEquals(2, ((ViewPager) s.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void j25CommentIsPostedAndShown() throws Exception {
        StandIns.signIn("wangli", "123456");
        ParticularsActivity p = detail("1");
        // Tapping tex_mes must reveal the comment panel before anything can be typed.
        p.findViewById(R.id.tex_mes).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.ping_lin).getVisibility());
        ((TextView) p.findViewById(R.id.edmsg_pa)).setText("河道已清理干净");
        p.findViewById(R.id.butsub_pa).performClick();
        StandIns.waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandIns.texts(p).contains("河道已清理干净"));
        // comment_list for post 1 in category S must hold the new text under the signed-in user's
        // display name.
        String list = StandIns.call("comment_list&id=1&categoryid=S");
        assertTrue(list, list.contains("\"content\":\"河道已清理干净\"") && list.contains("\"person\":\"王立\""));
    }

    @Test
    public void j26PublishedSnapshotIsOnTheServerWithItsPhotos() throws Exception {
        StandIns.signIn("wangli", "123456");
        grant();
        FriendsActivity a = feed();
        Intent place = new Intent().putExtra("snippet", "梦溪园").putExtra("lat", 32.2032).putExtra("lng", 119.4405);
        View issue = filledForm(a, "河边有垃圾", "请派人清理", place, "p1.png", "p2.png");
        issue.findViewById(R.id.text_right).performClick();
        StandIns.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String row = newestPost();
        assertTrue(row, row.contains("\"title\":\"河边有垃圾\"") && row.contains("\"address\":\"梦溪园\"")
                && row.contains("\"content\":\"请派人清理\"") && row.contains("\"uploader\":\"1\""));
        // The regex keeps only the file field, which is split on commas into one path per picked
        // photo; each path must answer 200 at the upload URL.
        String[] files = row.replaceAll(".*\"file\":\"([^\"]*)\".*", "$1").split(",");
        assertEquals(2, files.length);
        for (String f : files) assertEquals(200, upload(f));
    }

    /** The connection drops after the first photo went up; submitted again, each photo is sent once, and the text as typed. */
    @Test
    public void j26PublishedAgainAfterAFailedUpload() throws Exception {
        StandIns.signIn("wangli", "123456");
        grant();
        FriendsActivity a = feed();
        // The title and text contain & and #, so they arrive intact only if they are encoded when
        // sent.
        View issue = filledForm(a, "垃圾&杂物", "河边#3号口", new Intent().putExtra("snippet", "梦溪园"), "p1.JPG", "p2.jpeg");
        issue.findViewById(R.id.text_right).performClick();
        // The path expected for the first photo is ssp/ plus today's yyyyMMdd plus /1000.jpg, with
        // 1000 being the first id handed out by the server.
        String first = "ssp/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/1000.jpg";
        // Polls for up to 20 seconds; the loop ends once the file answers 200 and the main looper
        // still has work pending.
        long end = System.currentTimeMillis() + 20000;
        while ((upload(first) != 200 || shadowOf(getMainLooper()).isIdle()) && System.currentTimeMillis() < end) {
            Thread.sleep(20); // the first photo is on the server, its answer on the way
        }
        // Stopping StandIns now drops the connection before the rest of the publish goes through.
        StandIns.stop();
        // Once the failure is handled, the progress bar must hide and the window alpha must return
        // to 1.
        StandIns.waitFor(() -> issue.findViewById(R.id.bar_is).getVisibility() == View.GONE);
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
        StandIns.start();
        issue.findViewById(R.id.text_right).performClick();
        StandIns.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String row = newestPost();
        assertTrue(row, row.contains("\"title\":\"垃圾&杂物\"") && row.contains("\"content\":\"河边#3号口\""));
        // Still 2 paths after the retry, so the photo uploaded before the drop is not stored
        // twice.
        assertEquals(2, row.replaceAll(".*\"file\":\"([^\"]*)\".*", "$1").split(",").length);
    }

    @Test
    public void j27MySnapshotsListsOnlyMine() throws Exception {
        // A different account from the other tests; its list must not show another user's post.
        StandIns.signIn("13800000002", "123456");
        MyActivity m = mine();
        assertTrue(StandIns.texts(m).contains("我的"));
        assertFalse(StandIns.texts(m).contains("清澈的小河"));
    }

    /** The user comes back to the screen: a tap during the reload opens the row it hits; a liked post shows it. */
    @Test
    public void j27MySnapshotsOnReturnAndTheLikedOnes() throws Exception {
        StandIns.signIn("13800000002", "123456");
        // Post 2 is liked first, so its cell in the list must use the red like icon.
        StandIns.call("add_like&id=2&type=S&iscount=1");
        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity m = c.get();
        RecyclerView grid = m.findViewById(R.id.my_recy);
        StandIns.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2); // 护栏损坏 (id 2), 河面漂浮物
        TextView like = cell(grid, 0).findViewById(R.id.text_like);
        assertEquals(m.getResources().getDrawable(R.drawable.like_red).getConstantState(),
                like.getCompoundDrawables()[0].getConstantState());
        // The decor view's child count is recorded to show that returning adds no extra layer over
        // the screen.
        int views = ((ViewGroup) m.getWindow().getDecorView()).getChildCount();
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // Pausing and resuming stands for the user coming back, which starts a reload and a new
        // adapter.
        c.pause().resume();
        // The tap comes before the reload finishes, and it must still open post 2, the row it
        // hits.
        cell(grid, 0).findViewById(R.id.imageView_yu).performClick();
        assertEquals("2", StandIns.next(m, ParticularsActivity.class).getStringExtra("key"));
        StandIns.waitFor(() -> grid.getAdapter() != before && grid.getChildCount() == 2);
        assertEquals(views, ((ViewGroup) m.getWindow().getDecorView()).getChildCount());
    }

    @Test
    public void j27MySecondPageShowsItsTimesLikeTheFirst() throws Exception {
        // Fifteen more posts for uploader 2 push that user's older posts onto a second page.
        for (int i = 0; i < 15; i++) StandIns.call("ssp_add&title=t" + i + "&address=a" + i + "&uploader=2&file=ssp/seed/2a.png");
        StandIns.signIn("13800000002", "123456");
        MyActivity m = Robolectric.buildActivity(MyActivity.class).setup().get();
        RecyclerView grid = m.findViewById(R.id.my_recy);
        StandIns.waitFor(() -> { // the user scrolls to the end until the second page's row is there
            // Each poll scrolls to the last item, which makes the list load the next page, until
            // position 16 is bound.
            if (grid.getAdapter() != null) grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.findViewHolderForAdapterPosition(16) != null;
        });
        assertEquals("2024-05-18", text(cell(grid, 16), R.id.text_time)); // 河面漂浮物, 2024-05-18 08:12:00
    }

    /** With no snapshots on the server (no result list in its answers), the lists open empty. */
    @Test
    public void emptyRankingNearbyAndMineOpen() throws Exception {
        // Restarts StandIns with an empty ssp array, so the lists get answers without a result
        // list.
        StandIns.restartWith(data -> data.add("ssp", new JsonArray()));
        StandIns.signIn("wangli", "123456");
        for (Class<? extends Activity> screen : Arrays.asList(FamiliarActivity.class, NearbyActivity.class, MyActivity.class)) {
            Activity s = Robolectric.buildActivity(screen).setup().get();
            RecyclerView grid = s.findViewById(R.id.my_recy);
            StandIns.waitFor(() -> grid.getAdapter() != null);
            assertEquals(screen == MyActivity.class ? 1 : 0, grid.getAdapter().getItemCount()); // mine shows its empty view
        }
    }

    @Test
    public void j28DeleteMySnapshotRemovesItAndItsPhoto() throws Exception {
        StandIns.signIn("13800000002", "123456");
        MyActivity m = mine(); // newest first: 护栏损坏 (id 2, one photo)
        cell(m.findViewById(R.id.my_recy), 0).findViewById(R.id.imageView_yu).performClick();
        ParticularsActivity p = StandIns.open(m, ParticularsActivity.class);
        StandIns.waitFor(() -> StandIns.texts(p).contains("护栏损坏"));
        // header_right on the detail page asks to delete the post, and the dialog's positive
        // button confirms.
        p.findViewById(R.id.header_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(p::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The post is gone from the server list, and its only photo file now answers 404.
        assertFalse(StandIns.call("ssp_list&type=2").contains("护栏损坏"));
        assertEquals(404, upload("ssp/seed/2a.png"));
    }

    @Test
    public void j29TappedPlaceComesBackToThePublishForm() throws Exception {
        grant();
        FriendsActivity a = feed();
        View issue = publishForm(a);
        issue.findViewById(R.id.lin_didi_is).performClick();
        // The place row starts LocationActivity for a result, and the same intent is reused to
        // build that activity.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        LocationActivity l = Robolectric.buildActivity(LocationActivity.class, asked).setup().get();
        MapView map = l.findViewById(R.id.map_loc);
        // Turns the coordinates into screen pixels through the map's projection, so the tap lands
        // where the map draws that point.
        android.graphics.Point at = map.getMap().getProjection().toScreenLocation(new LatLng(32.20810, 119.44460));
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart at the same pixel make a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        StandIns.waitFor(() -> "镇江市水利局".equals(text(l, R.id.address_loc)));
        l.findViewById(R.id.header_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        Intent result = shadowOf(l).getResultIntent();
        // The coordinates must come back within 1e-6 of the tapped point.
        assertEquals(32.20810, result.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(119.44460, result.getDoubleExtra("lng", 0), 1e-6);
        // The result is handed back to FriendsActivity, and the fragment's place text must then
        // show it.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        assertEquals("镇江市水利局", text(issue, R.id.txt_didi_is));
    }

    @Test
    public void checksStopAPublishWithoutTitleAndAnEmptyComment() throws Exception {
        StandIns.signIn("wangli", "123456");
        grant();
        FriendsActivity a = feed();
        View issue = publishForm(a);
        // Sets only the place, so submit stops at the missing-title check.
        a.issueFragment.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("snippet", "梦溪园"));
        issue.findViewById(R.id.text_right).performClick();
        assertEquals("你还未填写标题", ShadowToast.getTextOfLatestToast());
        ParticularsActivity p = detail("1");
        ((TextView) p.findViewById(R.id.edmsg_pa)).setText("   ");
        p.findViewById(R.id.butsub_pa).performClick();
        assertEquals("您还未填写内容", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static FriendsActivity feed() throws Exception {
        FriendsActivity a = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.yu_recycler);
        // The feed is ready once the adapter exists and 4 cells are laid out.
        StandIns.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        return a;
    }

    /** The FAB opens the publish form (storage permission granted). */
    private static View publishForm(FriendsActivity a) throws Exception {
        a.findViewById(R.id.fab).performClick();
        // Waits until the fragment is visible before its view is used.
        StandIns.waitFor(() -> a.issueFragment.isVisible());
        return a.issueFragment.getView();
    }

    /** The publish form with its title, text and place typed and the photos picked through "+ 添加" and the album. */
    private static View filledForm(FriendsActivity a, String title, String content, Intent place, String... photos) throws Exception {
        View issue = publishForm(a);
        ((TextView) issue.findViewById(R.id.title_is)).setText(title);
        ((TextView) issue.findViewById(R.id.txt_is)).setText(content);
        // Delivers the place through the fragment's onActivityResult with request code 0.
        a.issueFragment.onActivityResult(0, Activity.RESULT_OK, place);
        ((ViewGroup) cell(issue.findViewById(R.id.recy_up_is), 0)).getChildAt(0).performClick(); // "+ 添加"
        // The add cell opens a popup, and lin_pai in it leads to the album.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lin_pai).performClick();
        ArrayList<AlbumFile> picked = new ArrayList<>();
        for (String name : photos) picked.add(StandIns.photo(name));
        AlbumActivity.sResult.onAction(1, picked);
        return issue;
    }

    /** The newest post on the server, as its JSON text. */
    private static String newestPost() throws Exception {
        String list = StandIns.call("ssp_list&type=2");
        // Takes the text from the first "{" after "result" up to, but not including, the first "}"
        // after it, which is the first object of the result array; this holds only while that
        // object has no nested braces.
        return list.substring(list.indexOf("{", list.indexOf("\"result\"")), list.indexOf("}", list.indexOf("\"result\"")));
    }

    private static MyActivity mine() throws Exception {
        FriendsActivity a = feed();
        // Cell 2 opens the user's own list and finishes FriendsActivity.
        cell(a.findViewById(R.id.shui_recycler), 2).performClick();
        assertTrue(a.isFinishing());
        MyActivity m = StandIns.open(a, MyActivity.class);
        StandIns.waitFor(() -> StandIns.texts(m).containsAll(Arrays.asList("护栏损坏", "河面漂浮物")));
        return m;
    }

    private static ParticularsActivity detail(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class).putExtra("key", id);
        ParticularsActivity p = Robolectric.buildActivity(ParticularsActivity.class, i).setup().get();
        // The detail is ready once its title text is filled.
        StandIns.waitFor(() -> text(p, R.id.title_txt).length() > 0);
        return p;
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * Accepts a View or an Activity and searches the activity's decor view; anything else throws
     * ClassCastException.
     */
    private static String text(Object root, int id) {
        return ((TextView) (root instanceof View ? (View) root : ((Activity) root).getWindow().getDecorView())
                .findViewById(id)).getText().toString();
    }

    private static View cell(RecyclerView list, int position) {
        // The position must be laid out, or the holder is null and reading itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int upload(String path) throws Exception {
        // Returns the HTTP status of a file under the server's upload folder: 200 when it exists,
        // 404 after it is deleted.
        URL url = new URL("http://" + URLUtil.ip + "/smzj/public/upload/" + path);
        return ((HttpURLConnection) url.openConnection()).getResponseCode();
    }
}
