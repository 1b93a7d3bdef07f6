/*
 * Runs a chat-style help screen that shows canned questions with their answers and the user's own
 * questions with the replies they have received. On creation it fetches up to 100 canned questions
 * and shows them as one list item; tapping an entry appends that question and its answer as two
 * messages. When a token is stored it also fetches server answers, writes each one into the local
 * LitePal row that has the same question and an empty answer, reports each answered id back, and
 * then rebuilds the history for the stored mobile number from the local table. Sending posts the
 * trimmed text and, on success, appends the question with a fixed reply and saves a local row with
 * an empty answer for a later sync to fill. The popup under the chang icon reloads the canned
 * list, and the shared mWindow field lets loadQuestions close it.
 */
package com.brivaza.smzj.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Class.ChatModel;
import com.brivaza.smzj.Class.ItemModel;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.FormatCurrentData;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.adapter.ChatAdapter;
import com.brivaza.smzj.adapter.OnItemClickListView;
import com.brivaza.smzj.bean.BaseBean;
import com.brivaza.smzj.bean.MyData;
import com.brivaza.smzj.bean.OnliBean;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.bean.Zidong;
import com.brivaza.smzj.callback.ResultCallback;
import com.brivaza.smzj.callback.UpdateCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * All network callbacks here add items to the one shared adapter, so the messages appear in the
 * order the responses arrive.
 */
public class OnlineActivity extends AppCompatActivity {

    @BindView(R.id.ed_msg)
    EditText edMsg;
    @BindView(R.id.butsub)
    Button butsub;
    @BindView(R.id.chang)
    ImageView chang;
    @BindView(R.id.onli_recy)
    RecyclerView onliRecy;
    /**
     * Created in onCreate before any request starts, because every callback below writes to it.
     */
    ChatAdapter adapter;
    /**
     * Holds every row of the local OnliBean table as read in recy(); rows are filtered by mobile
     * number only when they are turned into messages.
     */
    List<OnliBean> list;
    /**
     * Last popup that was shown; it stays null until the chang icon is first tapped, which is why
     * loadQuestions checks it before dismissing.
     */
    TestPopupWindow mWindow;
    /**
     * History items built by recy() and passed to the adapter in one addAll call.
     */
    ArrayList<ItemModel> models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        ButterKnife.bind(this);
        // The adapter is set on the RecyclerView before loadQuestions() and recy() run, since
        // their asynchronous callbacks fill it.
        adapter = new ChatAdapter(this);
        onliRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        onliRecy.setHasFixedSize(true);
        onliRecy.setAdapter(adapter);

        // Both requests run in parallel, so whichever answers first puts its items above the
        // other's.
        loadQuestions();
        recy();

        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        header_bar.text_center.setText("在线咨询");
        header_bar.text_right.setVisibility(View.INVISIBLE);
        // Closes the screen and hides the soft keyboard when the input method is active.
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineActivity.this.finish();
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {//如果开启
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Fetches the canned question list, adds it to the adapter as a single item, and installs the
     * click handler that expands a tapped entry.
     */
    private void loadQuestions() {

        // data carries the one item that wraps the whole list; data2 is reused for each tap.
        final ArrayList<ItemModel> data = new ArrayList<>();
        final ArrayList<ItemModel> data2 = new ArrayList<>();

        // Asks for page 1 with a page size of 100, without a token, so the list loads before login
        // too.
        String urlString = URLUtil.urlWithNoToken("online_ask&page_size=100&page=1");
        OkHttpUtils
                .post()
                .url(urlString)
                .build()
                .execute(new ResultCallback<MyData<Zidong>>() {
                    @Override
                    public void succeed(MyData<Zidong> response, int id) {
                        // Kept final so the click listener below can index the same response by
                        // position.
                        final ArrayList<Zidong> list = response.result;

                        // The whole list is wrapped in one ChatModel and tagged 1003, so the
                        // adapter shows it as a single entry.
                        ChatModel chatModel = new ChatModel(list);
                        ItemModel itemModel = new ItemModel(1003, chatModel);
                        data.add(itemModel);
                        adapter.addAll(data);
                        adapter.notifyDataSetChanged();
                        // The tapped position is used directly as an index into this response's
                        // list; for example, position 2 appends list.get(2).problem followed by
                        // list.get(2).answer.
                        adapter.setOnItemClickListener(new OnItemClickListView() {
                            @Override
                            public void onItemClick(int position) {
                                // Cleared on each tap so the pair handed to the adapter holds only
                                // the tapped question and its answer.
                                data2.clear();
                                String avatar = "http://" + URLUtil.ip + "/smzj/public/upload/" + UtilPreferences.getString(OnlineActivity.this, "avatar");
                                ChatModel chatModel = new ChatModel(avatar, list.get(position).problem);
                                ItemModel itemModel = new ItemModel(1002, chatModel);
                                data2.add(itemModel);
                                // The answer message gets an empty avatar string, unlike the
                                // question, which carries the user's avatar.
                                ChatModel chatModel_To = new ChatModel("", list.get(position).answer);
                                ItemModel itemModel_To = new ItemModel(1001, chatModel_To);
                                data2.add(itemModel_To);
                                adapter.addAll(data2);
                                adapter.notifyDataSetChanged();
                                onliRecy.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        });
                        // Keeps the newest message in view after the list item is added.
                        onliRecy.scrollToPosition(adapter.getItemCount() - 1);
                        // When the reload came from the popup, closing it here shows the user that
                        // the reload has finished.
                        if (mWindow != null) {
                            mWindow.dismiss();
                        }

                    }
                });
    }

    /**
     * Syncs answers only when a token is stored; otherwise the local history is not shown either.
     */
    private void recy() {
        if (UtilPreferences.getString(OnlineActivity.this, "token") != null) {
            String urlString = URLUtil.urlWithNoToken("online_aask");
            OkHttpUtils
                    .post()
                    .url(urlString)
                    .params(AccountManager.GetUserLogin(this))
                    .build()
                    .execute(new ResultCallback<MyData<OnliBean>>() {
                        @Override
                        public void succeed(MyData<OnliBean> response, int id) {
                            // For each question the server has answered, only acontent is set on a
                            // blank bean, and updateAll writes it to the local rows whose question
                            // matches and whose answer is still empty, so rows that already hold
                            // an answer keep it.
                            int length = response.result.size();
                            for (int i = 0; i < length; i++) {
                                OnliBean updateNews = new OnliBean();
                                updateNews.setAcontent(response.result.get(i).getAcontent());
                                updateNews.updateAll("pcontent = ? and acontent = ?",
                                        response.result.get(i).getPcontent(), "");

                                // Each answered id is reported back in its own request through
                                // yidu().
                                int ids = response.result.get(i).getId();
                                yidu(ids);
                            }
                            list = DataSupport.findAll(OnliBean.class);
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Only rows saved under the stored mobile number become
                                    // messages, so another account's history on the same device
                                    // stays hidden.
                                    if (list.get(i).getUser() != null && list.get(i).getUser().equals(UtilPreferences.getString(OnlineActivity.this, "mobile"))) {
                                        // The avatar comes from the row as saved when the question
                                        // was sent, not from the current preference.
                                        String avatar = "http://" + URLUtil.ip + "/smzj/public/upload/" + list.get(i).getAvatar();
                                        models.add(new ItemModel(1002, new ChatModel(avatar, list.get(i).getPcontent())));
                                        // A question that is still unanswered adds only the user's
                                        // message, with no reply after it.
                                        if (!TextUtils.isEmpty(list.get(i).getAcontent())) {
                                            models.add(new ItemModel(1001, new ChatModel("", list.get(i).getAcontent())));
                                        }
                                    }
                                }
                                onliRecy.scrollToPosition(adapter.getItemCount() - 1);
                                adapter.addAll(models);
                            }
                        }
                    });
        }
    }

    /**
     * Posts one answered id together with the login parameters; the response body is ignored.
     */
    private void yidu(int i) {
        String urlString = URLUtil.urlWithNoToken("online_update&ids=" + i);
        OkHttpUtils
                .post()
                .url(urlString)
                .params(AccountManager.GetUserLogin(this))
                .build()
                .execute(new ResultCallback<BaseBean>() {
                    @Override
                    public void succeed(BaseBean response, int id) {
                    }
                });

    }

    //数据添加
    @OnClick({R.id.butsub, R.id.chang})
    public void onViewClicked(View view) {
        // Dispatches clicks from the chang icon (popup) and the send button.
        switch (view.getId()) {
            case R.id.chang:
                showPopupMenu();
                break;
            case R.id.butsub:
                // Sending needs a stored token; without one a toast is shown and nothing is
                // posted.
                if (UtilPreferences.getString(OnlineActivity.this, "token") != null) {
                    // Text that is empty after trimming is rejected with a toast.
                    if (!edMsg.getText().toString().trim().equals("")) {
                        // The question as sent; it is shown and stored below as it was.
                        final String question = edMsg.getText().toString().trim();
                        // The question is URL-encoded into the query string; for example, "a b" is
                        // sent as "a%20b".
                        String urlString = URLUtil.urlWithNoToken("online_askadd&pcontent=" + Uri.encode(question));
                        OkHttpUtils.post()
                                .url(urlString)
                                .params(AccountManager.GetUserLogin(this))
                                .build()
                                .execute(new UpdateCallback<Update>(this) {
                                    @Override
                                    public void onUpdating() {

                                    }

                                    @Override
                                    public void onSuccess(Update response) {
                                        // On success the question is shown with the user's avatar,
                                        // followed by a fixed reply from the tishi string
                                        // resource.
                                        ArrayList<ItemModel> data = new ArrayList<>();

                                        String avatar = "http://" + URLUtil.ip + "/smzj/public/upload/" + UtilPreferences.getString(OnlineActivity.this, "avatar");
                                        ChatModel chatModel = new ChatModel(avatar, question);
                                        ChatModel chatModel_To = new ChatModel("", getResources().getString(R.string.tishi));
                                        ItemModel model = new ItemModel(1002, chatModel);
                                        ItemModel model2 = new ItemModel(1001, chatModel_To);
                                        data.add(model);
                                        data.add(model2);

                                        // The local row is saved with an empty acontent, so that
                                        // recy()'s updateAll can later match it by pcontent and
                                        // fill in the answer.
                                        OnliBean onliBean = new OnliBean();
                                        onliBean.setPcontent(question);
                                        // ptime and atime both get the send time.
                                        onliBean.setPtime(FormatCurrentData.time());
                                        onliBean.setAcontent("");
                                        onliBean.setAtime(FormatCurrentData.time());
                                        onliBean.setAvatar(UtilPreferences.getString(OnlineActivity.this, "avatar"));
                                        // The stored mobile number ties the row to the current
                                        // account for the filter in recy().
                                        onliBean.setUser(UtilPreferences.getString(OnlineActivity.this, "mobile"));
                                        onliBean.save();

                                        if (onliBean.save()) {
                                            Log.d("hello", "存储成功");
                                        } else {
                                            Log.d("hello", "存储失败");
                                        }

                                        adapter.addAll(data);
                                        // The input is cleared only after the server accepts the
                                        // question, so a failed send keeps the text.
                                        edMsg.setText("");
                                        onliRecy.scrollToPosition(adapter.getItemCount() - 1);
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onUpdateFailed() {

                                    }
                                });
                    } else {
                        ToastUtils.show(OnlineActivity.this, "您还未填写内容");
                    }
                } else {
                    ToastUtils.show(OnlineActivity.this, "您还未登录");
                }
                break;
        }
    }

    /**
     * Converts a LayoutParams size into a measure spec: WRAP_CONTENT becomes UNSPECIFIED so the
     * content picks its own size, and any other value becomes EXACTLY that size, for example 300
     * gives EXACTLY 300.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * Measures a popup to find its size, then shows a popup above the chang icon.
     */
    private void showPopupMenu() {
        TestPopupWindow mPopupWindow = new TestPopupWindow(this);
        View contentView = mPopupWindow.getContentView();
        contentView.measure(makeDropDownMeasureSpec(mPopupWindow.getWidth()), makeDropDownMeasureSpec(mPopupWindow.getHeight()));
        // Shifts the popup right by a quarter of the width difference; a popup 200 wide on an icon
        // 40 wide gives 40.
        int offsetX = Math.abs(mPopupWindow.getContentView().getMeasuredWidth() - chang.getWidth()) / 4;
        // A drop-down is placed below the anchor, so moving it up by its own height plus the
        // icon's height puts its bottom at the icon's top; for a popup 120 high and an icon 48
        // high this gives -168, and -188 after the extra 20.
        int offsetY = -(mPopupWindow.getContentView().getMeasuredHeight() + chang.getHeight());
        // The measured window only supplies sizes. A fresh one with the same layout is shown and
        // kept so loadQuestions() can dismiss it.
        mWindow = new TestPopupWindow(this);
        PopupWindowCompat.showAsDropDown(mWindow, chang, offsetX, offsetY - 20, Gravity.START);
    }

    /**
     * An inner class, so its click handler can call the activity's loadQuestions().
     */
    public class TestPopupWindow extends PopupWindow {

        public TestPopupWindow(Context context) {
            super(context);
            // Wraps its content, closes on outside touches, and takes focus while shown.
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(true);
            setFocusable(true);

            // The transparent background means only the inflated layout is visible.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Inflated with no parent, so the layout's root params do not constrain the popup.
            View view = LayoutInflater.from(context).inflate(R.layout.pop_window, null, false);
            LinearLayout text_View = (LinearLayout) view.findViewById(R.id.text_View);
            text_View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the canned question list; loadQuestions() closes this window when
                    // the reload succeeds.
                    loadQuestions();
                }
            });
            setContentView(view);
        }
    }
}
