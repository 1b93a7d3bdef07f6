/*
 * Full-screen image viewer that pages through the comma-separated file names in the "key2" extra,
 * starting at the index in "key". initView builds one indicator dot per image, and dot keeps the
 * dots in step with the selected page. MyAdapter loads each page's image from the server upload
 * path with Glide. ZoomOutPageTransformer scales and shifts pages as they scroll, and touches on
 * the outer layout are forwarded to the pager. Tapping any image closes the screen.
 */
package com.brivaza.smzj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brivaza.smzj.R;
import com.brivaza.smzj.Utils.URLUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowImgActivity extends AppCompatActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.point_group)
    LinearLayout llContainer;
    /**
     * One dot per image, in page order; left empty when there is only one image.
     */
    List<ImageView>  mDots;
    String[] file;
    /**
     * Start page index; it must be below the number of file names, because it indexes both the
     * pages and mDots.
     */
    int postion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window is full screen from the first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_img);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        String imgs=intent.getStringExtra("key2");
        postion=intent.getIntExtra("key",0);
        // E.g. "a.jpg,b.jpg,c.jpg" gives three pages; a string with no comma gives one page.
        file=imgs.split(",");
        // initView must run after file is split and before the adapter is set, since it sizes the
        // dots from file and marks postion.
        initView();
        dot();
        viewPager.setAdapter(new MyAdapter());
        // With the limit equal to the page count, every page stays instantiated, so images are not
        // reloaded while swiping.
        viewPager.setOffscreenPageLimit(file.length);
        viewPager.setPageMargin(10);
        // Set after setAdapter, since the pager can only move to a page its adapter reports.
        viewPager.setCurrentItem(postion);
        viewPager.setPageTransformer(true,new ZoomOutPageTransformer());
        // Touches anywhere on the outer layout go to the pager, so swipes outside its bounds still
        // turn pages.
        findViewById(R.id.ll_gallery_outer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

    }

    private void initView() {
        mDots = new ArrayList<>();
        // A single image gets no dots, and onPageSelected makes the same check so it never indexes
        // the empty mDots.
        if (file.length!=1){
            for (int i = 0; i <file.length ; i++) {
                ImageView point = new ImageView(this);
                // Each dot is 50x50 pixels with 5 pixels of padding on every side.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(50,50);
                point.setLayoutParams(params);
                point.setPadding(5,5,5,5);
                point.setImageResource(R.drawable.xiaoyuandian);
                mDots.add(point);
                llContainer.addView(point);
            }
            //默认选中当前位置的点
            mDots.get(postion).setImageResource(R.drawable.heidian);
        }

    }

    private void dot() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (file.length!=1){
                    // All dots are reset first and then the new one is marked, so exactly one dot
                    // is dark; e.g. moving from page 0 to 2 clears dot 0 and marks dot 2.
                    for (int i = 0; i <file.length ; i++) {
                        mDots.get(i).setImageResource(R.drawable.xiaoyuandian);
                    }
                    mDots.get(position).setImageResource(R.drawable.heidian);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    class  MyAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return file.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view=LayoutInflater.from(ShowImgActivity.this).inflate(R.layout.layout_showimg,container,false);
            ImageView imageView=view.findViewById(R.id.img_item_img);
            // Each page URL is built from URLUtil.ip, the upload folder and the file name at that
            // position.
            final String photo="http://"+ URLUtil.ip+"/smzj/public/upload/"+file[position];
            Glide.with(ShowImgActivity.this).load(photo).into(imageView);
            // CENTER_CROP fills the view and trims whatever overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The page view is both added and returned as the key object, so isViewFromObject can
            // compare by identity and destroyItem can remove it directly.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * 根据position改变scale和平移来实现缩放动画效果.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MAX_SCALE = 1.0f;
        /**
         * @param view     the page that should be transformed
         * @param position the position of the page relative to the current front-and-center
         *                 position of the pager. 0 is front and center.
         */
        @Override
        public void transformPage(View view, float position) {
            if (position <= MAX_SCALE) {
                // Scale falls linearly with distance from center: position 0 gives 1.0, 0.5 or
                // -0.5 gives 0.925, and 1 gives 0.85. Any negative position also passes the check,
                // so -2 gives 0.70.
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                // Pages right of center shift left and pages left of center shift right, by twice
                // the scale factor in pixels; e.g. 0.5 gives -1.85. At exactly 0 no translation is
                // set.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
            } else {
                // Pages more than one width to the right stay at the minimum scale.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
