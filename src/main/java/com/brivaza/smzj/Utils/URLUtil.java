/*
 * Builds request URLs for the server API from the host and port in ip, a fixed path and the m
 * action parameter; userNameAndToken gives the same query suffix as AccountManager's.
 */
package com.brivaza.smzj.Utils;

import android.content.Context;
import android.net.Uri;

public class URLUtil {
    public static String ip = "203.0.113.10:8088";

    public static String urlWithNoToken(String m) {
        String url = "http://" + ip + "/smzj_api/index.php?m="+m;
        return url;
    }

    /*
获取token和用户名
 */
    public static String userNameAndToken(Context context){

        return "&login_user_name="+Uri.encode(AccountManager.GetUserLogin(context).get("login_user_name"))+"&token="+AccountManager.getToken(context);
    }


}
