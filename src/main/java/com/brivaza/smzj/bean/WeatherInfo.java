/*
 * A weather reply: the status fields from AppBean plus a result list that Gson fills from JSON,
 * one Result per array entry. The JSON keys are upper case and are matched by @SerializedName, and
 * all values, temperatures included, are kept as Strings.
 */
package com.brivaza.smzj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WeatherInfo extends AppBean implements Serializable {

    @SerializedName("result")
    public List<Result> result;

    public static class Result implements Serializable {
        @SerializedName("DATE")
        public String DATE;
        @SerializedName("ID")
        public String ID;
        @SerializedName("TIME")
        public String TIME;
        @SerializedName("TMPMAX")
        public String TMPMAX;
        @SerializedName("TMPMIN")
        public String TMPMIN;
        @SerializedName("CONDTXTD")
        public String CONDTXTD;
        @SerializedName("CONDCODED")
        public String CONDCODED;
    }

}
