package com.jaltavel.v1.view;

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
 * Base of the app's dialogs. A subclass supplies its view from createView() (or
 * createContentView()); the first of the show methods builds the dialog around that view and shows
 * it, and the others then do nothing more. contentView and rootView are the same view, null when
 * the subclass gives none (then nothing is shown). The window helpers size the shown dialog.
 */
public abstract class BaseDialog {
    /** Width of a centred dialog as a share of the screen width. */
    static final float DEFAULT_WIDTH_RATIO = 0.85f;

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
        return null;
    }

    public View createContentView() {
        return null;
    }

    /** Asks the subclass for its view once. */
    public void prepareView() {
        if (contentView == null) {
            contentView = createView();
            if (contentView == null) {
                contentView = createContentView();
            }
            rootView = contentView;
        }
    }

    /** Puts the view in a dialog and shows it, once. */
    public void bindViews() {
        prepareView();
        if (contentView == null || dialog != null) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // The layouts draw their own rounded backgrounds.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    private <T> void keep(IOnClickCallback<T> callback) {
        this.callback = callback;
        this.clickCallback = callback;
    }

    public void setupDialog() {
        bindViews();
    }

    public <T> void setupDialog(IOnClickCallback<T> callback) {
        keep(callback);
        bindViews();
    }

    /** Goes through setupDialog(), so a subclass that finds its views there has them. */
    public void show() {
        setupDialog();
    }

    public <T> void show(IOnClickCallback<T> callback) {
        keep(callback);
        bindViews();
    }

    public void showDialog() {
        bindViews();
    }

    public <T> void setCallback(IOnClickCallback<T> callback) {
        keep(callback);
        bindViews();
    }

    public <T> void bindCallbacks(IOnClickCallback<T> callback) {
        keep(callback);
        bindViews();
    }

    public <T> void bindContent(IOnClickCallback<T> callback) {
        keep(callback);
        bindViews();
    }

    public <T> void showPalette(IOnClickCallback<T> callback) {
        keep(callback);
        bindViews();
    }

    public void loadData() {
        bindViews();
    }

    public void initDialog() {
        bindViews();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissProgress() {
        dismiss();
    }

    public void setWidthRatio(float ratio) {
        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
            dialog.getWindow().setAttributes(params);
        }
    }

    public void setWidthScale(float ratio) {
        setWidthRatio(ratio);
    }

    public void setDefaultWidth() {
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    public void applyDefaultWidth() {
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    public void applyDialogStyle() {
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    public void setupWindow() {
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    public void initView() {
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    public void setupViews() {
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    public void initLayout() {
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    /** Docks the dialog at the bottom of the screen, full width. */
    public void refreshLayout() {
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            setWidthRatio(1f);
        }
    }

    public void setHeight(int height) {
        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = height;
            dialog.getWindow().setAttributes(params);
        }
    }

    public void setDimAmount(float amount) {
        if (dialog != null) {
            dialog.getWindow().setDimAmount(amount);
        }
    }
}
