/*
 * Opens a video preview of the path in the "key" extra and starts it at once in normal window mode
 * with an empty title. A back press goes to the player first, and leaving the foreground releases
 * all videos.
 */
package com.brivaza.smzj.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brivaza.smzj.Base.Header_bar;
import com.brivaza.smzj.R;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Plays the chosen local video whose path is in extra "key".
 */
public class PopvideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popvideo);
        Header_bar header_bar = new Header_bar(getWindow().getDecorView());
        header_bar.text_center.setText("视频预览");
        // INVISIBLE rather than GONE, so the empty right-hand text keeps its space in the bar.
        header_bar.text_right.setVisibility(View.INVISIBLE);
        header_bar.imgleft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onBackPressed(); }});
        JZVideoPlayerStandard videoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.videoplayer_pop);
        // The extra is passed on as it is, null included.
        videoPlayerStandard.setUp(getIntent().getStringExtra("key"), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        videoPlayerStandard.startVideo();
    }

    @Override
    public void onBackPressed() {
        // True when the player used the press itself, for example to leave full screen; the screen
        // then stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player whenever the screen is paused, so playback does not go on behind
        // another screen.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
