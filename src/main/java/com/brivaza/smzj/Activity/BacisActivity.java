/*
 * Shows the logged-in user's profile from stored preferences and lets the nickname be edited and
 * saved. onCreate fills the fields from UtilPreferences and AccountManager and wires the title
 * bar, whose right-hand text calls save. save posts the stored login parameters plus the trimmed
 * nickname to user_edit. Only the success callback writes the new nickname back to the
 * preferences, so the local copy changes only after the server has accepted it.
 */
package com.brivaza.smzj.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.brivaza.smzj.bean.Update;
import com.brivaza.smzj.callback.UpdateCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

/**
 * 基本信息: the stored profile of the logged-in user; the nickname is saved through user_edit.
 */
public class BacisActivity extends AppCompatActivity {
    /**
     * Read again by save at the moment of the tap, so edits made after onCreate are the ones sent.
     */
    EditText nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bacis);
        nickname = (EditText) findViewById(R.id.nickname_ba);
        ImageView img = (ImageView) findViewById(R.id.avatar_ba);
        nickname.setText(UtilPreferences.getString(this, "user_nickname"));
        ((TextView) findViewById(R.id.mobile_ba)).setText(UtilPreferences.getString(this, "mobile"));
        ((TextView) findViewById(R.id.email_ba)).setText(UtilPreferences.getString(this, "email"));
        ((TextView) findViewById(R.id.depart_ba)).setText(UtilPreferences.getString(this, "bm_id"));
        // The avatar is a file name under the server's upload folder. An empty or null value shows
        // the placeholder directly, and a failed load falls back to the same placeholder through
        // error().
        String avatar = AccountManager.gethead(this);
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load("http://" + URLUtil.ip + "/smzj/public/upload/" + avatar).error(R.mipmap.kong).into(img);
        } else {
            Glide.with(this).load(R.mipmap.kong).into(img);
        }
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        header_bar.text_center.setText("基本信息");
        header_bar.text_right.setText("保存");
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBackPressed(); }});
        header_bar.text_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { save(); }});
    }

    private void save() {
        // Final because the callback reads it after the request finishes. Spaces at both ends are
        // trimmed, so an entry of only spaces is sent as an empty name.
        final String name = nickname.getText().toString().trim();
        // The stored login parameters identify the user to user_edit. The nickname is added to
        // that map under the same key the preferences use.
        Map<String, String> params = AccountManager.GetUserLogin(this);
        params.put("user_nickname", name);
        OkHttpUtils.post().url(URLUtil.urlWithNoToken("user_edit")).params(params).build().execute(new UpdateCallback<Update>(this) {
            @Override
            public void onSuccess(Update response) {
                // Written only here, so a request that does not succeed leaves the stored nickname
                // unchanged while the edited text stays on screen.
                UtilPreferences.putString(BacisActivity.this, "user_nickname", name);
                ToastUtils.show(BacisActivity.this, response.msg);
            }

            @Override
            public void onUpdating() {
            }

            @Override
            public void onUpdateFailed() {
            }
        });
    }
}
