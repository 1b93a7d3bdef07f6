/*
 * A second shape of the weather reply, built on BaseBean rather than AppBean so that
 * ResultCallback can parse it. Its fields are private and have no @SerializedName, so Gson sets
 * them by reflection and matches the JSON keys by their exact field names; the getters and setters
 * are for other code.
 */
package com.brivaza.smzj.bean;

import java.util.List;

public class WeatherInfo_me extends BaseBean {

    /**
     * Stays null when the JSON has no result key, because Gson does not put an empty list here.
     */
    private List<ResultBean> result;


    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String TMPMAX;
        private String ID;
        private String TIME;
        /**
         * DATE is typed Object, so Gson keeps whatever JSON value arrives: a string stays a
         * String, a number becomes a Double and an object becomes a map, so callers must check its
         * type before use.
         */
        private Object DATE;
        private String TMPMIN;
        private String CONDCODED;
        private String CONDTXTD;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTMPMAX() {
            return TMPMAX;
        }

        public void setTMPMAX(String TMPMAX) {
            this.TMPMAX = TMPMAX;
        }

        public String getTMPMIN() {
            return TMPMIN;
        }

        public void setTMPMIN(String TMPMIN) {
            this.TMPMIN = TMPMIN;
        }

        public String getCONDTXTD() {
            return CONDTXTD;
        }

        public void setCONDTXTD(String CONDTXTD) {
            this.CONDTXTD = CONDTXTD;
        }

        public String getCONDCODED() {
            return CONDCODED;
        }

        public void setCONDCODED(String CONDCODED) {
            this.CONDCODED = CONDCODED;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public Object getDATE() {
            return DATE;
        }

        public void setDATE(Object DATE) {
            this.DATE = DATE;
        }
    }
}
