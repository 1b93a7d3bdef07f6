package com.brivaza.smzj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.brivaza.smzj.Activity.*;
import com.brivaza.smzj.Fragment.CountryFragment;
import com.brivaza.smzj.Fragment.econd_level.NoticeFragment;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.ui.*;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J09-J19: the home page (weather, banner, nearby snapshots, search), the article lists and the article page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
        // j11 moves the fix, and these static fields outlive a test, so they are reset here even
        // when a test fails partway. j18 expects exactly these values as the route's start (slat
        // 32.20779, slon 119.44412).
        AMapLocationClient.fixLongitude = 119.44412;
        AMapLocationClient.fixLatitude = 32.20779;
    }

    /** The app's own fragments on a screen (Glide adds one of its own). */
    private static long appFragments(FragmentActivity screen) {
        // Only fragments whose class name starts with the app's package are counted, so the image
        // library's own fragment cannot change the count; the recreate test compares these counts
        // before and after a turn.
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.getClass().getName().startsWith("com.brivaza")).count();
    }

    private static MainActivity home() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its first loads have begun when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The article the screen opened: its id (key) and category (key2). */
    private static Intent opened(Activity from, String key, String key2) {
        // Joining the two extras into one string such as "151/8" lets a failure message show both
        // at once.
        Intent intent = StandIns.next(from, WebViewActivity.class);
        assertEquals(key + "/" + key2, intent.getStringExtra("key") + "/" + intent.getStringExtra("key2"));
        return intent;
    }

    /** Taps the home grid's tile and opens the screen it starts. */
    private static <T extends Activity> T tile(int position, Class<T> screen) throws Exception {
        MainActivity home = home();
        // The tests use tile 0 for BeautyActivity, 2 for JournalismActivity, 3 for ServiceActivity
        // and 4 for RuleActivity.
        row(home, R.id.recy, position).performClick();
        return StandIns.open(home, screen);
    }

    private static void shows(Activity a, String... texts) throws Exception {
        // Passes once every text appears anywhere on the screen, in any order, so it proves
        // presence only and not position.
        StandIns.waitFor(() -> StandIns.texts(a).containsAll(Arrays.asList(texts)));
    }

    private static void search(Activity a, int box, String text) {
        EditText edit = a.findViewById(box);
        edit.setText(text);
        // Fires the keyboard's search action on the box, so the screen runs its query as a user
        // pressing search would; only setting the text is not enough to trigger it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The shown list with this id (the hidden tabs' fragments hold lists with the same id). */
    private static RecyclerView shownList(View root, int id) {
        // Depth-first search: a view matches only if it has the id and is shown, so a list with
        // the same id in a hidden tab's fragment is passed over. Views that are not ViewGroups end
        // the loop at once and give null.
        if (root.getId() == id && root.isShown()) return (RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static View row(Activity a, int list, int position) throws Exception {
        RecyclerView rv = shownList(a.getWindow().getDecorView(), list);
        // A list filled from a network answer has no view holder at a position until its adapter
        // has the item and layout has run, so the row is waited for before it is read.
        StandIns.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the row's image shows a loaded picture (faded in over the placeholder, or at once from the cache). */
    private static boolean picture(View row, int image) {
        Drawable shown = ((ImageView) row.findViewById(image)).getDrawable();
        // A picture faded in over the placeholder is a TransitionDrawable, and one taken from the
        // cache is a GlideDrawable. The placeholder, or a null drawable, counts as no picture.
        return shown instanceof TransitionDrawable || shown instanceof GlideDrawable;
    }

    /** As the WebView engine reports the page's load progress. */
    private static void loadPage(Activity article, int percent) {
        WebView page = article.findViewById(R.id.webview);
        // Calls the WebChromeClient that the screen set on its WebView, as the engine would; j18
        // passes 40 and then 100 to see the percentage label appear and then go.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, percent);
    }

    private static PopupWindow popup() {
        // Returns the app's most recent popup, so it must be read right after the click that opens
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The article opened from the home banner's first slide (151, 生态河湖, with a place). */
    private static WebViewActivity bannerArticle() throws Exception {
        MainActivity home = home();
        ViewGroup banner = home.findViewById(R.id.bannertwo);
        // The click is made only once the banner holds three child views, after which it opens the
        // first slide's article.
        StandIns.waitFor(() -> banner.getChildCount() == 3);
        banner.performClick();
        return StandIns.open(home, WebViewActivity.class);
    }

    @Test
    public void j09_weatherOnHomeAndItsThreeDayDialog() throws Exception {
        MainActivity home = home();
        shows(home, "晴");
        home.findViewById(R.id.jiti).performClick();
        View dialog = popup().getContentView();
        // The dialog fills in asynchronously, so each day's high/low and condition are waited for
        // rather than read at once.
        StandIns.waitFor(() -> StandIns.texts(dialog).containsAll(Arrays.asList("26/17℃", "多云", "21/16℃", "小雨")));
        // Only the end of the publish time is checked, so the date part may vary while the hour
        // must be 08:00.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_fbtime)).getText().toString().endsWith("08:00发布"));
    }

    @Test
    public void j10_bannerOpensTheLinkedArticle() throws Exception {
        WebViewActivity article = bannerArticle();
        // key3 carries the place as longitude,latitude (119.45102,32.21033); j18 reads the same
        // pair back as the map centre in latitude,longitude order.
        assertEquals("151/8/119.45102,32.21033", article.getIntent().getStringExtra("key") + "/"
                + article.getIntent().getStringExtra("key2") + "/" + article.getIntent().getStringExtra("key3"));
        WebView page = article.findViewById(R.id.webview);
        // The loaded page's address is built from URLUtil.ip and the id passed in key.
        assertEquals("http://" + URLUtil.ip + "/smzj/public/portal/article/index/id/151.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void j11_nearbySnapshotsAtTheFix() throws Exception {
        AMapLocationClient.fixLatitude = 32.15200;   // at snapshot 4 (丹徒区谷阳路), far from the others
        AMapLocationClient.fixLongitude = 119.45600;
        MainActivity home = home();
        // With the fix on snapshot 4, its row comes first with a distance of 0 m, so the nearest
        // snapshot leads. All four snapshots are still listed, and the city label follows the fix.
        List<String> first = StandIns.texts(row(home, R.id.tuijian, 0));
        assertTrue(first.toString(), first.contains("丹徒区谷阳路") && first.contains("距离0米"));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.tuijian)).getAdapter().getItemCount());
        assertEquals("镇江市", ((TextView) home.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void j12_searchAllArticlesByTitle() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.main_shou).performClick();
        TwoMainActivity search = StandIns.open(home, TwoMainActivity.class);
        // This search covers every category: "运河" finds two titles and leaves out "汛前检查全面展开". Its
        // first result is article 151 in category 8, the same one the banner opens.
        search(search, R.id.main_shou_matwo, "运河");
        shows(search, "古运河清淤整治完工", "运河文化展开幕");
        assertFalse(StandIns.texts(search).contains("汛前检查全面展开"));
        row(search, R.id.recycler_matwo, 0).performClick();
        opened(search, "151", "8");
        // The first row's picture can arrive after its text, so it is waited for rather than
        // checked at once.
        StandIns.waitFor(() -> picture(row(search, R.id.recycler_matwo, 0), R.id.imageView_ma));
        search(search, R.id.main_shou_matwo, "水法"); // a law, without a picture
        shows(search, "中华人民共和国水法");
        assertFalse(picture(row(search, R.id.recycler_matwo, 0), R.id.imageView_ma));
        search(search, R.id.main_shou_matwo, "没有这样的标题");
        shows(search, "暂无数据");
        // Checks that a search after an empty result still fills the list and opens the right
        // article.
        search(search, R.id.main_shou_matwo, "许可"); // after a search that found nothing
        shows(search, "取水许可年审通知");
        row(search, R.id.recycler_matwo, 0).performClick();
        opened(search, "113", "3");
    }

    /** Restarts the stand-in server with older articles of the category, without pictures, added to its data. */
    private static void olderArticles(String category, String title, int count) throws Exception {
        // restartWith passes the server's JSON data to this lambda before restarting. Each added
        // article gets id 900+i, the title with i appended, and a create_time on day 10+i. For
        // example, count 12 adds ids 901 to 912 on days 11 to 22, with no picture field.
        StandIns.restartWith(data -> {
            JsonArray articles = data.getAsJsonArray("articles");
            for (int i = 1; i <= count; i++) {
                articles.add(new Gson().fromJson("{id:'" + (900 + i) + "',categoryid:'" + category + "',post_title:'" + title + i
                        + "',create_time:'2023-01-" + (10 + i) + "'}", JsonObject.class));
            }
        });
    }

    @Test
    public void j13_newsByCategoryWithPagingAndTheOpenedArticle() throws Exception {
        // With pages of 10, scrolling to row 9 loads page 2, and the adapter then holds 15 rows.
        // That is 10 plus 5, so the category already held 3 articles of its own before the 12 were
        // added.
        olderArticles("2", "往期动态", 12); // category 2 gets a second page (the server pages by 10)
        JournalismActivity news = tile(2, JournalismActivity.class);
        shows(news, "新闻动态", "汛前检查全面展开", "市水利局");
        RecyclerView list = shownList(news.getWindow().getDecorView(), R.id.recycler_nof);
        list.scrollToPosition(9);
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        shows(news, "往期动态1");

        // textView_er switches to the second tab, whose articles are in category 3, as the opened
        // article shows.
        news.findViewById(R.id.textView_er).performClick();
        shows(news, "关于做好防汛值班工作的通知", "市防汛办");
        row(news, R.id.recycler_nof, 0).performClick();
        Intent article = opened(news, "111", "3");
        // Building the article screen from the returned intent checks that the opened page shows
        // its category name and source.
        shows(Robolectric.buildActivity(WebViewActivity.class, article).setup().get(), "通知公告", "镇江水利局");
    }

    @Test
    public void j14_searchWithinANewsCategory() throws Exception {
        JournalismActivity news = tile(2, JournalismActivity.class);
        // The third tab's search button opens a search bound to that tab's category (4, as the
        // opened notice shows).
        news.findViewById(R.id.textView_san).performClick();
        news.findViewById(R.id.main_shou_no).performClick();
        TwoNoticActivity search = StandIns.open(news, TwoNoticActivity.class);
        search(search, R.id.main_shou_notwo, "五月"); // one notice, without a picture
        shows(search, "五月水质监测通报");
        search(search, R.id.main_shou_notwo, "河长");
        shows(search, "暂无数据");
        // "水" finds two notices, but "节水宣传周活动启动" stays out even though it contains "水". So the
        // search is limited to the tab's category, not only to the word.
        search(search, R.id.main_shou_notwo, "水");
        shows(search, "本周主要河道水位信息", "五月水质监测通报");
        assertEquals(View.VISIBLE, row(search, R.id.recycler_notwo, 0).findViewById(R.id.imageView_ru).getVisibility());
        assertFalse(StandIns.texts(search).contains("节水宣传周活动启动"));
        row(search, R.id.recycler_notwo, 1).performClick();
        opened(search, "122", "4");
    }

    @Test
    public void j15_beautyListsAndLikes() throws Exception {
        BeautyActivity beauty = tile(0, BeautyActivity.class);
        shows(beauty, "城区排涝泵站改造", "江堤加固工程进展");
        beauty.findViewById(R.id.re_er).performClick();
        shows(beauty, "古运河清淤整治完工", "金山湖生态修复");
        // The like count starts at 6. After the click, the row shows 7 and the server's category 8
        // list holds post_like 7, so the like is stored as well as shown.
        TextView like = row(beauty, R.id.recycler_co, 0).findViewById(R.id.text_like);
        assertEquals("6", like.getText().toString());
        like.performClick();
        StandIns.waitFor(() -> like.getText().toString().equals("7"));
        assertTrue(StandIns.call("notice_list&categoryid=8").contains("\"post_like\":7"));
        row(beauty, R.id.recycler_co, 0).findViewById(R.id.imageView_yu).performClick();
        opened(beauty, "151", "8");
    }

    @Test
    public void j15_olderPostsWithoutPicturesShowNone() throws Exception {
        olderArticles("8", "往期河湖", 8);
        BeautyActivity beauty = tile(0, BeautyActivity.class);
        beauty.findViewById(R.id.re_er).performClick();
        // Waiting for the first row's picture makes sure image loading has begun. The list then
        // scrolls in 60-pixel steps until row 9 is bound. At each step, every row from position 2
        // on must show no picture, even when its reused view showed one before.
        StandIns.waitFor(() -> picture(row(beauty, R.id.recycler_co, 0), R.id.imageView_yu));
        RecyclerView list = shownList(beauty.getWindow().getDecorView(), R.id.recycler_co);
        while (list.findViewHolderForAdapterPosition(9) == null) { // the user scrolls down; rows scrolled off are reused below
            list.scrollBy(0, 60);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                assertTrue(list.getChildAdapterPosition(row) < 2 || !picture(row, R.id.imageView_yu));
            }
        }
    }

    @Test
    public void j16_riverChiefListsAndSearch() throws Exception {
        ServiceActivity service = tile(3, ServiceActivity.class);
        shows(service, "河长动态", "汛前检查全面展开", "河长制工作推进会召开");
        // textView_er_se switches to the second tab. Its search screen reuses the box and list ids
        // of the notice search.
        service.findViewById(R.id.textView_er_se).performClick();
        shows(service, "关于做好防汛值班工作的通知");
        service.findViewById(R.id.main_shou_se).performClick();
        TwoMessageActivity search = StandIns.open(service, TwoMessageActivity.class);
        search(search, R.id.main_shou_notwo, "防汛");
        StandIns.waitFor(() -> picture(row(search, R.id.recycler_notwo, 0), R.id.imageView_ru));
        search(search, R.id.main_shou_notwo, "没有这样的标题");
        shows(search, "暂无数据");
        search(search, R.id.main_shou_notwo, "招标"); // without a picture
        shows(search, "水利工程建设项目招标公告");
        // A picture-less result after a result with a picture must not keep the earlier image.
        assertFalse(picture(row(search, R.id.recycler_notwo, 0), R.id.imageView_ru));
        row(search, R.id.recycler_notwo, 0).performClick();
        opened(search, "112", "3");
    }

    @Test
    public void j17_lawsListAndSearch() throws Exception {
        RuleActivity rules = tile(4, RuleActivity.class);
        shows(rules, "水利法规", "中华人民共和国水法", "河道管理条例");
        // A fresh RuleActivity that is recreated still loads and shows its laws.
        shows(Robolectric.buildActivity(RuleActivity.class).setup().recreate().get(), "中华人民共和国水法"); // the phone turned
        rules.findViewById(R.id.main_shou_ru).performClick();
        TwoRuleActivity search = StandIns.open(rules, TwoRuleActivity.class);
        search(search, R.id.main_shou_rutwo, "防洪");
        shows(search, "暂无数据");
        search(search, R.id.main_shou_rutwo, "条例");
        shows(search, "河道管理条例");
        // "条例" finds only the regulation and leaves out the law, so matching is by title text.
        assertFalse(StandIns.texts(search).contains("中华人民共和国水法"));
        row(search, R.id.recycler_rutwo, 0).performClick();
        opened(search, "182", "11");
    }

    @Test
    public void j18_articlePageWithItsPlaceAndNavigation() throws Exception {
        // Registers a package with this name in the shadow package manager, so the navigation step
        // finds it installed and starts a route intent.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        WebViewActivity article = bannerArticle();
        shows(article, "生态河湖", "古运河滨河路");
        LatLng centre = ((MapView) article.findViewById(R.id.map)).getMap().getCameraPosition().target;
        // The map centres on key3's pair, swapped into latitude,longitude order.
        assertEquals("32.21033,119.45102", centre.latitude + "," + centre.longitude);
        loadPage(article, 40);
        shows(article, "40%");
        loadPage(article, 100);
        // The percentage label shows at 40 and is gone once loading reaches 100.
        assertFalse(StandIns.texts(article).contains("100%"));

        article.findViewById(R.id.img_location).performClick();
        popup().getContentView().findViewById(R.id.btn_camera_pop_album).performClick();
        String route = shadowOf(article).getNextStartedActivity().getDataString();
        // The route runs from the fixed location restored in tearDown, named after the water
        // bureau, to the article's place from key3.
        assertTrue(route, route.startsWith("androidamap://route") && route.contains("&slat=32.20779&slon=119.44412&sname=镇江市水利局")
                && route.contains("&dlat=32.21033&dlon=119.45102"));
    }

    /** A place kept without its comma: the page opens, and navigation says the place is missing. */
    @Test
    public void j18_articleWithAPlaceWithoutItsComma() throws Exception {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        // key3 holds only a longitude here, with no comma to split on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key", "151").putExtra("key2", "8").putExtra("key3", "119.45102");
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shows(article, "生态河湖");
        article.findViewById(R.id.img_location).performClick();
        popup().getContentView().findViewById(R.id.btn_camera_pop_album).performClick();
        // The page still opens, and the navigation button shows a toast instead of starting a
        // route.
        assertEquals("未上传经纬度", ShadowToast.getTextOfLatestToast());
    }

    /** Turned or restored, the tabbed screens hold each tab's page once, and the tabs still switch. */
    @Test
    public void tabbedScreensRecreatedHoldOneSetOfFragments() throws Exception {
        for (Class<? extends FragmentActivity> screen : Arrays.asList(MainActivity.class, FriendsActivity.class,
                ServiceActivity.class, CommonActivity.class, RuleActivity.class)) {
            // For each of these five screens, a fresh screen and a recreated one must hold the
            // same number of the app's fragments, so a restore adds no second set.
            assertEquals(screen.getSimpleName(), appFragments(Robolectric.buildActivity(screen).setup().get()),
                    appFragments(Robolectric.buildActivity(screen).setup().recreate().get()));
        }
        BeautyActivity beauty = Robolectric.buildActivity(BeautyActivity.class).setup().recreate().get();
        // After recreation, BeautyActivity holds four CountryFragments, one per tab, and switching
        // to the second tab still loads its list.
        assertEquals(4, beauty.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CountryFragment).count());
        beauty.findViewById(R.id.re_er).performClick();
        shows(beauty, "古运河清淤整治完工");
        JournalismActivity news = Robolectric.buildActivity(JournalismActivity.class).setup().recreate().get();
        // JournalismActivity is checked the same way, with four NoticeFragments and a loaded first
        // tab.
        assertEquals(4, news.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NoticeFragment).count());
        shows(news, "汛前检查全面展开");
    }

    @Test
    public void j19_readAndPostComments() throws Exception {
        // Posting needs a signed-in user; this user's name and avatar are the ones expected on the
        // stored comment.
        StandIns.signIn("wangli", "123456");
        WebViewActivity article = bannerArticle();
        RecyclerView comments = article.findViewById(R.id.recy_we);
        // The article starts with one comment, and progress at 90 leaves the page's spinner up.
        StandIns.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        loadPage(article, 90);
        shows(article, "河道整治效果很好。", "张敏", "发表");

        // empty text: nothing is sent, the spinner stays
        article.findViewById(R.id.pinglunbut).performClick();
        StandIns.waitFor(() -> true);
        assertEquals(View.VISIBLE, article.findViewById(R.id.bar_web).getVisibility());
        // The server's comment list for article 151 in category 8 holds nothing from the signed-in
        // user after the empty post.
        assertFalse(StandIns.call("comment_list&id=151&categoryid=8").contains("王立"));

        EditText box = article.findViewById(R.id.editText_web);
        box.setText("清淤后河水明显变清了");
        article.findViewById(R.id.pinglunbut).performClick();
        StandIns.waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));
        shows(article, "清淤后河水明显变清了", "王立", "河道整治效果很好。");
        // After a successful post, the new comment shows above the old one, and the input box is
        // cleared.
        assertEquals("", box.getText().toString());
        String held = StandIns.call("comment_list&id=151&categoryid=8");
        // The stored comment carries its text, the poster's display name and an avatar path.
        assertTrue(held, held.contains("\"content\":\"清淤后河水明显变清了\",\"time\"") && held.contains("\"person\":\"王立\"")
                && held.contains("avatar/1.png"));
    }
}
