/*
 * Contract for screens that show or hide a loading indicator and report an error message.
 */
package com.brivaza.smzj.ui;

public interface BaseView {

    void      showLoading();

    void      dismissLoading();

    void showError(String errorMsg);
}
