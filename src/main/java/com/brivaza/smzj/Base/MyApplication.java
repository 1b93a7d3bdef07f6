package com.brivaza.smzj.Base;

import android.app.Application;

import com.brivaza.smzj.Utils.font.SMZJFont;
import com.mikepenz.iconics.Iconics;

import org.litepal.LitePal;

/**
 * The app's Application: starts Iconics with the app's icon font, and LitePal.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Iconics.init(this);
        Iconics.registerFont(new SMZJFont());
        LitePal.initialize(this);
    }
}
