/*
 * Shows a list fragment built for category 11 under a fixed title bar, with a search entry that
 * opens TwoRuleActivity. The right-hand header text is hidden because the screen has nothing to
 * save or confirm.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Fragment.econd_level.NoticeFragment;
import com.brivaza.smzj.R;
import com.brivaza.smzj.ui.TwoRuleActivity;

/**水利法规Activity: the category-11 list, and the search entry.
 */
public class RuleActivity extends AppCompatActivity {
    /**
     * Created with the activity and added once in onCreate; the number is passed to the fragment's
     * constructor.
     */
    NoticeFragment noticeFragment = new NoticeFragment(11);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are added below, so a recreated screen restores none and they are not doubled.
        super.onCreate(null);
        setContentView(R.layout.activity_rule);
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        // INVISIBLE keeps the text's space in the bar while hiding it.
        header_bar.text_right.setVisibility(View.INVISIBLE);
        header_bar.text_center.setText("水利法规");
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBackPressed(); }});
        // The search screen is started with no extras.
        findViewById(R.id.main_shou_ru).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(RuleActivity.this, TwoRuleActivity.class)); }});
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_ru, noticeFragment).commit();
    }
}
