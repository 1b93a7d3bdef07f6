/*
 * Reads the signed-in user's details from UtilPreferences and turns them into display names and
 * request parameters. GetUserLogin picks the login name and token, and userNameAndToken encodes
 * them into a query suffix that starts with an ampersand, ready to append to a URL built
 * elsewhere. The display name helpers fall back to a fixed guest label when no token is stored.
 */
package com.brivaza.smzj.Utils;

import android.content.Context;
import android.net.Uri;

import com.brivaza.smzj.R;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {


    public static Map<String, String> GetUserLogin(Context context) {
        Map<String, String > map = new HashMap<String, String>();

        // An absent or empty user_login falls back to the stored mobile number, and to the string
        // "1" when that is also absent.
        if ((UtilPreferences.getString(context,"user_login") == null || UtilPreferences.getString(context,"user_login").equals("")) ){
            map.put("login_user_name",UtilPreferences.getString(context,"mobile")!=null?UtilPreferences.getString(context,"mobile"):"1");
        }else {
            map.put("login_user_name",UtilPreferences.getString(context,"user_login"));
        }

        map.put("token",UtilPreferences.getString(context,"token")!=null?UtilPreferences.getString(context,"token"):"");
        return map;
    }


    /*
      获取token和用户名
       */
    public static String userNameAndToken(Context context){

        // Only the login name is URI-encoded, so a name "a b" becomes "a%20b"; the token is
        // appended as stored, or as an empty string if missing.
        return "&login_user_name="+Uri.encode(GetUserLogin(context).get("login_user_name"))+"&token="+getToken(context);
    }


    public static String getUserName(Context mActivity) {
        String username;
        // A stored token marks a signed-in user; the nickname is used unless it is empty, in which
        // case the mobile number is shown.
        if (UtilPreferences.getString(mActivity, "token") != null) {
            if (!UtilPreferences.getString(mActivity,"user_nickname").equals("")) {
                username=UtilPreferences.getString(mActivity, "user_nickname");
            } else {
                username=UtilPreferences.getString(mActivity, "mobile");
            }
        } else {
            username = "游客";
        }
        return username;
    }

    public static String getReset_upass(Context mActivity) {
        String username;
        if (UtilPreferences.getString(mActivity, "token") != null) {
            username = UtilPreferences.getString(mActivity, "user_nickname");
        } else {
            username = "游客";
        }
        return username;
    }

    /**
     * Unlike GetUserLogin, these look up their keys through string resources and default to an
     * empty string.
     */
    public static String getPassword(Context context){
        return UtilPreferences.getString(context,context.getString(R.string.password),"");
    }
    public static String getToken(Context context){
        return UtilPreferences.getString(context,context.getString(R.string.token),"");
    }

    public static String gethead(Context context)
    {
      return   UtilPreferences.getString(context,"avatar","");
    }
}
