/*
 * Shows a full-screen progress overlay on top of an activity's content view and handles the back
 * key while the overlay is up. The constructor inflates the overlay, hides it and attaches it to
 * the content root straight away. After that, startCustomProgressDialog only makes it visible.
 * stopCustomProgressDialog hides it, detaches it when it can and notifies the cancel listener.
 * What the back key does depends on which constructor built the instance.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnonia.generic.myaccountcommonui.R;

public class CustomProgressView {

    private FrameLayout mProgressParent;
    private ViewGroup rootView;
    /**
     * Set only by the two-argument constructor. The three-argument constructor leaves it false, so
     * with that constructor back presses go to the listener instead.
     */
    private boolean cancelable;
    /**
     * Set only by the three-argument constructor. It has no effect when cancelable is true,
     * because that branch is checked first.
     */
    private boolean navigateToBackSinglePress;
    private CustomProgressViewListener customProgressViewListener;

    public CustomProgressView(Activity activity, boolean cancelable) {
        this.cancelable = cancelable;
        initView(activity);
    }

    public CustomProgressView(Activity activity, boolean navigateToBackSinglePress, CustomProgressViewListener customProgressViewListener) {
        this.navigateToBackSinglePress = navigateToBackSinglePress;
        this.customProgressViewListener = customProgressViewListener;
        initView(activity);
    }

    private void initView(Activity activity) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so that it can be attached below with explicit MATCH_PARENT
        // params.
        View fullScreen = inflater.inflate(R.layout.custom_progress_view,
                null, false);

        mProgressParent = fullScreen.findViewById(R.id.progressParent);
        mProgressParent.setVisibility(View.GONE);

        // The overlay has to hold focus for its key listener to receive the back key, so focus is
        // requested again in startCustomProgressDialog.
        mProgressParent.setFocusableInTouchMode(true);
        mProgressParent.requestFocus();
        mProgressParent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of back is handled. Key-down and every other key return false
                // and pass on to the activity.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelable) {
                        stopCustomProgressDialog();
                        return true;
                    } else if (navigateToBackSinglePress && customProgressViewListener != null) {
                        customProgressViewListener.OnCustomProgressViewBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });

        ViewGroup rootView = activity.findViewById(android.R.id.content);
        this.rootView = rootView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(fullScreen, params);
    }

    public void startCustomProgressDialog() {
        mProgressParent.setVisibility(View.VISIBLE);
        mProgressParent.requestFocus();
    }

    public void stopCustomProgressDialog() {
        try {
            if (mProgressParent != null) {
                // The overlay is hidden and the cancel listener runs only when the overlay's
                // context is an Activity; otherwise the call does nothing.
                if (mProgressParent.getContext() instanceof Activity) {
                    mProgressParent.setVisibility(View.GONE);

                    if (rootView != null) {
                        // The overlay is removed only when it is a direct child of the content
                        // root; otherwise it is just hidden.
                        if (mProgressParent.getParent() == rootView) {
                            rootView.removeView(mProgressParent);
                        }
                    }
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is rethrown as an unchecked exception, so callers see it as a crash
            // rather than a quiet no-op.
            throw new RuntimeException(e);
        }

    }

    public void dismiss() {
        stopCustomProgressDialog();
    }

    public boolean isShowing() {
        // Reports visibility only; it does not check whether the overlay is still attached.
        return mProgressParent.getVisibility() == View.VISIBLE;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private OnCancelListener mOnCancelListener;

    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }
}
