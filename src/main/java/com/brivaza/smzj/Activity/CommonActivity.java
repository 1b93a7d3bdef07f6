/*
 * Hosts three tabs over one container. All three fragments are added once in onCreate and
 * afterwards only hidden or shown, so each keeps its state while another tab is up. show hides all
 * three, shows the chosen one and colours its tab label, leaving the other two grey. A fourth
 * control opens PublicActivity instead of switching tabs.
 */
package com.brivaza.smzj.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brivaza.smzj.Fragment.common.EnforceFragment;
import com.brivaza.smzj.Fragment.common.MassesFragment;
import com.brivaza.smzj.Fragment.common.SuperviseFragment;
import com.brivaza.smzj.R;
import com.brivaza.smzj.ui.widget.PublicActivity;

/**
 * 公众参与: EnforceFragment (the report form, with its own title bar), MassesFragment and
 * SuperviseFragment as tabs; "我的参与" opens the user's submissions.
 */
public class CommonActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created with the activity and kept for its whole life. show compares against these exact
     * instances, so they must not be replaced.
     */
    EnforceFragment enforceFragment = new EnforceFragment();
    MassesFragment massesFragment = new MassesFragment();
    SuperviseFragment superviseFragment = new SuperviseFragment();
    TextView tvEnforce, tvMasses, tvSupervise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are added below, so a recreated screen restores none and they are not doubled.
        super.onCreate(null);
        setContentView(R.layout.activity_common);
        tvEnforce = (TextView) findViewById(R.id.tab_enforce);
        tvMasses = (TextView) findViewById(R.id.tab_masses);
        tvSupervise = (TextView) findViewById(R.id.tab_supervise);
        tvEnforce.setOnClickListener(this);
        tvMasses.setOnClickListener(this);
        tvSupervise.setOnClickListener(this);
        findViewById(R.id.tab_public).setOnClickListener(this);
        // All three go into the same container, each later one on top. Which one is visible is
        // settled by the show call below.
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_co, enforceFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_co, massesFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.famelayout_co, superviseFragment).commit();
        // Without this call all three fragments would be visible at once, stacked in the
        // container.
        show(enforceFragment);
    }

    public void show(Fragment fragment) {
        // Every fragment is hidden, the chosen one included, and then the chosen one is shown, so
        // the method works the same whichever tab was up before. Each change is its own commit,
        // and they run in the order committed.
        getSupportFragmentManager().beginTransaction().hide(enforceFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(massesFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(superviseFragment).commit();
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
        // Identity comparison: a label is coloured only when the very instance held by its field
        // is passed. For example, show(massesFragment) colours tvMasses and greys the other two.
        tvEnforce.setTextColor(fragment == enforceFragment ? getResources().getColor(R.color.zhifubao) : Color.GRAY);
        tvMasses.setTextColor(fragment == massesFragment ? getResources().getColor(R.color.zhifubao) : Color.GRAY);
        tvSupervise.setTextColor(fragment == superviseFragment ? getResources().getColor(R.color.zhifubao) : Color.GRAY);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_enforce:
                show(enforceFragment);
                break;
            case R.id.tab_masses:
                show(massesFragment);
                break;
            case R.id.tab_supervise:
                show(superviseFragment);
                break;
            // Opens a separate screen and leaves the current tab as it was.
            case R.id.tab_public:
                startActivity(new Intent(this, PublicActivity.class));
                break;
        }
    }
}
