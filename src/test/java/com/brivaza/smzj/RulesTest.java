package com.brivaza.smzj;

import android.app.Application;

import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.Md5Utils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.bean.MyData;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.bean.Zidong;
import com.brivaza.smzj.callback.LoadMoreCallback;
import com.brivaza.smzj.callback.UpdateCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.*;

/** The rules of the app's own utility classes that the jobs rest on (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        // The expected value is 32 lowercase hex digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.generateCode("123456"));
    }

    @Test
    public void timeRangeIsRelativeToNowAndToleratesOddInput() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis(), minute = 60000;
        // The labels are relative to now: 20 s ago is 刚刚, 5 min 20 s is 5分钟前, 185 min is 3小时前 and
        // 49 h is 2天前. An old timestamp gives only its date, even with extra spaces around it.
        // Empty input stays empty, text that is not a timestamp comes back unchanged, and null
        // gives null.
        assertEquals("刚刚", FormatCurrentData.getTimeRange(f.format(new Date(now - 20000))));
        assertEquals("5分钟前", FormatCurrentData.getTimeRange(f.format(new Date(now - 5 * minute - 20000))));
        assertEquals("3小时前", FormatCurrentData.getTimeRange(f.format(new Date(now - 185 * minute))));
        assertEquals("2天前", FormatCurrentData.getTimeRange(f.format(new Date(now - 49 * 60 * minute))));
        assertEquals("2024-05-16", FormatCurrentData.getTimeRange("2024-05-16 09:00:00"));
        assertEquals("2024-05-16", FormatCurrentData.getTimeRange(" 2024-05-16   09:00:00 "));
        assertEquals("", FormatCurrentData.getTimeRange(""));
        assertEquals("昨天 9:00", FormatCurrentData.getTimeRange("昨天 9:00"));
        assertNull(FormatCurrentData.getTimeRange(null));
    }

    @Test
    public void loadMoreCallbackGivesNextPageOrEndsOrFails() throws Exception {
        StandIns.start();
        try {
            // The stand-in holds 4 FAQ rows; one per page.
            assertEquals("page 2 随手拍发布后在哪里查看？", loadMore(URLUtil.urlWithNoToken("online_ask&page_size=1&page=2"), 1));
            // Page 4 is the last of four rows, so onSuccess runs and loadMoreEnd follows. Page 5
            // is past the end and only ends.
            assertEquals("page 4 举报多久会有回复？ end", loadMore(URLUtil.urlWithNoToken("online_ask&page_size=1&page=4"), 3));
            assertEquals(" end", loadMore(URLUtil.urlWithNoToken("online_ask&page_size=1&page=5"), 4));
            // An answer with success 0 ends paging rather than failing it, while an HTTP error
            // calls loadMoreFail.
            assertEquals(" end", loadMore(URLUtil.urlWithNoToken("join_list"), 1)); // success 0: not signed in
            assertEquals(" fail", loadMore("http://" + URLUtil.ip + "/smzj/public/upload/none.png", 1)); // HTTP 404
        } finally {
            StandIns.stop();
        }
    }

    /** A refusal (success 0) ends the update that onUpdating began, as a failure. */
    @Test
    public void updateCallbackEndsARefusedUpdate() {
        StringBuilder seen = new StringBuilder();
        Update refused = new Update();
        refused.msg = "原密码错误";
        new UpdateCallback<Update>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onUpdating() {
            }

            @Override
            public void onSuccess(Update callback) {
                seen.append("success");
            }

            @Override
            public void onUpdateFailed() {
                seen.append("failed");
            }
        }.onResponse(refused, 0);
        // A success-0 answer must call only onUpdateFailed, never onSuccess.
        assertEquals("failed", seen.toString());
    }

    @Test
    public void preferencesAnswerNullForMissingKey() {
        Application app = RuntimeEnvironment.getApplication();
        // A key never stored, or removed, reads as null rather than an empty string.
        assertNull(UtilPreferences.getString(app, "token"));
        UtilPreferences.putString(app, "token", "abc");
        assertEquals("abc", UtilPreferences.getString(app, "token"));
        UtilPreferences.removeKey(app, "token");
        assertNull(UtilPreferences.getString(app, "token"));
    }

    /** What a LoadMoreCallback does with the answer at url: "page N <first problem>" for onSuccess, " end", " fail". */
    private static String loadMore(String url, int currentPage) throws Exception {
        final StringBuilder log = new StringBuilder();
        // The adapter has layout id 0 and no data; it exists only so its two paging hooks can log.
        BaseQuickAdapter<Object, BaseViewHolder> adapter = new BaseQuickAdapter<Object, BaseViewHolder>(0, null) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
            }

            @Override
            public void loadMoreEnd() {
                log.append(" end");
            }

            @Override
            public void loadMoreFail() {
                log.append(" fail");
            }
        };
        OkHttpUtils.post().url(url).build().execute(new LoadMoreCallback<MyData<Zidong>>(RuntimeEnvironment.getApplication(), currentPage, adapter) {
            @Override
            public void onSuccess(MyData<Zidong> response, int curPage) {
                log.append("page ").append(curPage).append(' ').append(response.result.get(0).problem);
            }
        });
        // Returns once any hook has written to the log.
        StandIns.waitFor(() -> log.length() > 0);
        return log.toString();
    }
}
