package com.jaltavel.v1.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytsh.bytshlib.callback.IOnClickCallback;

/**
 * Base of the app's centred dialogs. A subclass returns its view from createView (or
 * createContentView); any of the show methods builds the dialog around that view and shows it.
 * contentView (also rootView) stays null when no view was built, e.g. when the activity is
 * finishing, and subclasses return early then. The show methods differ only in name: each keeps
 * the callback, when given, in callback.
 */
public class BaseDialog {

    protected Context context;
    protected Context mContext;
    protected View contentView;
    protected View rootView;
    protected Dialog dialog;
    protected IOnClickCallback callback;
    protected IOnClickCallback clickCallback;

    public BaseDialog(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public View createView() {
        return createContentView();
    }

    public View createContentView() {
        return null;
    }

    /**
     * Builds and shows the dialog once; later calls do nothing.
     */
    private void build(IOnClickCallback callback) {
        if (callback != null) {
            this.callback = callback;
            this.clickCallback = callback;
        }
        if (dialog != null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View view = createView();
        if (view == null) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        contentView = view;
        rootView = view;
        dialog.show();
    }

    public void setupDialog() {
        build(null);
    }

    public <T> void setupDialog(IOnClickCallback<T> callback) {
        build(callback);
    }

    public <T> void bindCallbacks(IOnClickCallback<T> callback) {
        build(callback);
    }

    public <T> void setCallback(IOnClickCallback<T> callback) {
        build(callback);
    }

    public <T> void bindContent(IOnClickCallback<T> callback) {
        build(callback);
    }

    public <T> void showPalette(IOnClickCallback<T> callback) {
        build(callback);
    }

    public <T> void show(IOnClickCallback<T> callback) {
        build(callback);
    }

    /**
     * Goes through setupDialog, so a subclass that sets itself up there (RateUsDialog,
     * ProgressDialog) is set up when shown this way.
     */
    public void show() {
        setupDialog();
    }

    public void showDialog() {
        setupDialog();
    }

    public void initDialog() {
        build(null);
    }

    public void prepareView() {
        build(null);
    }

    public void loadData() {
        build(null);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissProgress() {
        dismiss();
    }

    /**
     * Centres the window at 85 % of the screen width.
     */
    public void setupWindow() {
        setWidthScale(0.85f);
    }

    public void setupViews() {
        setupWindow();
    }

    public void initView() {
        setupWindow();
    }

    public void initLayout() {
        setupWindow();
    }

    public void bindViews() {
        setupWindow();
    }

    public void applyDialogStyle() {
        setupWindow();
    }

    /**
     * Shows the dialog as a full-width sheet at the bottom of the screen.
     */
    public void refreshLayout() {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setWidthRatio(float ratio) {
        setWidthScale(ratio);
    }

    public void applyDefaultWidth() {
        setupWindow();
    }

    public void setDefaultWidth() {
        setupWindow();
    }

    public void setWidthScale(float scale) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * scale);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void setHeight(int height) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = height;
        window.setAttributes(lp);
    }

    public void setDimAmount(float amount) {
        if (dialog != null) {
            dialog.getWindow().setDimAmount(amount);
        }
    }
}
