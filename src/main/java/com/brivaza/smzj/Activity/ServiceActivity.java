/*
 * Two tabs share one container. Both fragments are added once and then hidden or shown by show,
 * which also makes the marker under the active tab visible and the other invisible. The field id
 * follows the active tab and is what the search entry sends, so the search matches the list being
 * viewed.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.Fragment.econd_level.MessageFragment;
import com.brivaza.smzj.Fragment.econd_level.StateFragment;
import com.brivaza.smzj.R;
import com.brivaza.smzj.ui.TwoMessageActivity;

/**河长动态Activity: dynamic_list (MessageFragment) and inform_list (StateFragment) tabs; the search
 * entry passes key 2 or 3, which TwoMessageActivity reads as the list to search.
 */
public class ServiceActivity extends AppCompatActivity implements View.OnClickListener {
    MessageFragment messageFragment = new MessageFragment();
    StateFragment stateFragment = new StateFragment();
    View reyi, reer;
    /**
     * Starts at 2 because the first tab is shown first. onClick keeps it in step with each tab
     * change.
     */
    int id = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are added below, so a recreated screen restores none and they are not doubled.
        super.onCreate(null);
        setContentView(R.layout.activity_service);
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        header_bar.text_right.setVisibility(View.INVISIBLE);
        header_bar.text_center.setText("河长动态");
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBackPressed(); }});
        findViewById(R.id.main_shou_se).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(ServiceActivity.this, TwoMessageActivity.class);
                // Read at the moment of the tap, so it is the current tab's value; for example, it
                // is 3 after the second tab was chosen.
                intent.putExtra("key", id);
                startActivity(intent); }});
        reyi = findViewById(R.id.re_yi_se);
        reer = findViewById(R.id.re_er_se);
        findViewById(R.id.textView_yi_se).setOnClickListener(this);
        findViewById(R.id.textView_er_se).setOnClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_se, messageFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_se, stateFragment).commit();
        // Without this call both fragments would be visible at once.
        show(messageFragment);
    }

    public void show(Fragment fragment) {
        // Both are hidden before the chosen one is shown, so the method works whatever was visible
        // before.
        getSupportFragmentManager().beginTransaction().hide(messageFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(stateFragment).commit();
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
        // INVISIBLE keeps the unused marker's space, so the layout does not shift between tabs.
        reyi.setVisibility(fragment == messageFragment ? View.VISIBLE : View.INVISIBLE);
        reer.setVisibility(fragment == stateFragment ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_yi_se:
                show(messageFragment);
                // Set after show. Any new tab must set its own value here, or the search keeps the
                // previous tab's list.
                id = 2;
                break;
            case R.id.textView_er_se:
                show(stateFragment);
                id = 3;
                break;
        }
    }
}
