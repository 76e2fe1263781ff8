package com.selnonia.generic.myaccountcommonui.ui;

/**
 * Told when the user presses back while a CustomProgressView is showing.
 */
public interface CustomProgressViewListener {
    void OnCustomProgressViewBackPressed();
}
