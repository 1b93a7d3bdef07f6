/*
 * Small text helpers for views: one substitutes a dash for missing values, one converts a
 * dimension resource to a density-independent size, and one maps weather condition code strings to
 * icons of the SMZJFont icon font. The weather mapping returns the braced name built by
 * Icon.getFormattedName, such as "{smzj_sunny}", which an icon-aware text view can render as a
 * glyph.
 */
package com.brivaza.smzj.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.brivaza.smzj.Utils.font.SMZJFont;

public class TextViewUtils {
    public static String excludeNull(String value){
        // The literal text "null" is treated like a missing value, so null, "" and "null" all
        // display as "-".
        if(value == null || value.length()==0 || value.equals("null")) return "-";
        else return value;
    }

    /**
     * 计算字体像素
     */
    public static float getTextSize(Context context,int resId) {
        // The context must be an Activity, since its window manager supplies the display metrics;
        // dividing the pixel dimension by density gives dp, so 24 px at density 2.0 yields 12.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float textSize = context.getResources().getDimension(resId) / dm.density;
        return textSize;
    }

    /*
   天气图标匹配
    */
    public static String WeatherImgParse(String code){
        String result =null;
        if(code!=null) {
            // Overcast is the default for any code not matched below, and also for a null code;
            // for example "306" ends as "{smzj_moderate_rain}", while an unlisted "313" stays
            // "{smzj_overcast}".
            result = SMZJFont.Icon.smzj_overcast.getFormattedName();
            if (code.equals("100")) {
                result = SMZJFont.Icon.smzj_sunny.getFormattedName();
            }
            else if (code.equals("101")||code.equals("102")||code.equals("103")) {
                result = SMZJFont.Icon.smzj_cloudy.getFormattedName();//多云
            }
            else if (code.equals("104")) {
                result = SMZJFont.Icon.smzj_overcast.getFormattedName();//阴天
            }
            else if (code.equals("200")||code.equals("201")||code.equals("202")||code.equals("203")||code.equals("204")||code.equals("205")||code.equals("206")||code.equals("207")||code.equals("208")||code.equals("209")||code.equals("210")||code.equals("211")||code.equals("212")||code.equals("213")) {
                result = SMZJFont.Icon.smzj_wind.getFormattedName();//风
            }
            else if (code.equals("300")||code.equals("301")||code.equals("302")||code.equals("303")) {
                result = SMZJFont.Icon.smzj_thunder_shower.getFormattedName();//雷阵雨
            }
            else if (code.equals("304")) {
                result = SMZJFont.Icon.smzj_hail.getFormattedName();//雷阵雨并伴有冰雹
            }
            else if (code.equals("305")||code.equals("309")) {
                result = SMZJFont.Icon.smzj_light_rain.getFormattedName();//小雨
            }
            else if (code.equals("306")) {
                result = SMZJFont.Icon.smzj_moderate_rain.getFormattedName();//中雨
            }
            else if (code.equals("307")||code.equals("308")) {
                result = SMZJFont.Icon.smzj_heavy_rain.getFormattedName();//大雨
            }
            else if (code.equals("310")||code.equals("311")||code.equals("312")) {
                result = SMZJFont.Icon.smzj_rainstorm.getFormattedName();//暴雨
            }
            else if (code.equals("400")) {
                result = SMZJFont.Icon.smzj_light_snow.getFormattedName();//小雪
            }
            else if (code.equals("401")||code.equals("402")) {
                result = SMZJFont.Icon.smzj_heavy_snow.getFormattedName();//大雪
            }
            else if (code.equals("403")) {
                result = SMZJFont.Icon.smzj_blizzard.getFormattedName();//暴雪
            }
            else if (code.equals("404")||code.equals("405")||code.equals("406")) {
                result = SMZJFont.Icon.smzj_sleet.getFormattedName();//雨夹雪
            }
            else if (code.equals("407")) {
                result = SMZJFont.Icon.smzj_thunder_snow.getFormattedName();//阵雪
            }
            else if (code.equals("500")||code.equals("501")) {
                result = SMZJFont.Icon.smzj_fog.getFormattedName();//雾
            }
            else if (code.equals("502")) {
                result = SMZJFont.Icon.smzj_smog.getFormattedName();//霾
            }
            else if (code.equals("503")||code.equals("504")) {
                result = SMZJFont.Icon.smzj_sand_dust.getFormattedName();//扬沙或浮尘
            }
            else if (code.equals("507")||code.equals("508")) {
                result = SMZJFont.Icon.smzj_sand_storm.getFormattedName();//沙尘暴
            }
        }else {
            result=SMZJFont.Icon.smzj_overcast.getFormattedName();
        }
        return result;
    }

}
