/*
 * Shows a screen with a header bar and one button. Pressing the button sends a fixed web address
 * to the system as an ACTION_VIEW intent, so whatever app handles that intent opens the page. The
 * header's left icon acts as back.
 */
package com.brivaza.smzj.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.R;

public class BatchActivity extends AppCompatActivity implements View.OnClickListener {

    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch);
        button = (Button) findViewById(R.id.but_xia);
        button.setOnClickListener(this);
        // Header_bar is given the decor view, which holds the inflated layout only after
        // setContentView.
        initview();

    }

    private void initview() {
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        header_bar.text_center.setText("行政审批");
        // INVISIBLE hides the right text but keeps its space in the layout.
        header_bar.text_right.setVisibility(View.INVISIBLE);
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The activity is the listener, and only the download button is registered, so any click
        // here means that button.
        Uri web = Uri.parse("http://www.zjybs.gov.cn/EpointApp/showcase.weichat.appDownload/html/appDownload_downloadPage.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, web);
        startActivity(intent);
    }

}
