/*
 * Shows a popup for setting up a PDF export: file name, optional password, white margin, quality
 * and orientation. showPdfSettings loads the PdfConfig from the PdfFile, draws the current values
 * and wires every control. Toggles and sub-popups change only the in-memory config; saveSettings,
 * called by both the preview and the convert buttons, copies the name and password into the
 * PdfFile and stores the config. Quality and orientation each open a small PopupWindow whose rows
 * set an index from 0 to 2, which updateQualityText and updateOrientationText use to pick a label.
 */
package com.jaltavel.v1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.PdfConfig;
import com.jaltavel.v1.vo.PdfFile;

import ultranotes.notebook.notepad.notes.R;

public class PdfSettingView extends BasePopupView2 {
    PdfFile pdfFile;
    PdfConfig pdfSetting;
    EditText nameEdit, passwordEdit;
    LinearLayout passwordLayout;
    View passwordLine;
    ImageView passwordEyeIcon;
    TextView qualityText, orientationText;
    /**
     * Checkbox and eye states are read by comparing the ImageView's drawable with these exact
     * instances, so the toggles must set these objects rather than load new ones.
     */
    Drawable checkedDrawable, uncheckedDrawable;
    Drawable eyeOpenDrawable, eyeClosedDrawable;
    /**
     * A new one is built each time a sub-popup opens. The field keeps it so that focus changes and
     * the main popup's dismissal can close whichever is still showing.
     */
    PopupWindow qualityPopup, orientationPopup;

    public PdfSettingView(Context mCtx) {
        super(mCtx);
    }

    /**
     * Assigns pdfFile, pdfSetting and all the view fields the other methods use, so it has to run
     * first. It returns right after showPopup if no content view exists. The callback only ever
     * receives the string "convert", from the convert button.
     */
    public void showPdfSettings(View anchorView, PdfFile pdfFile, IOnClickCallback callback) {
        super.showPopup(anchorView, "#00000000", false);
        if(contentView == null)
            return;
        Analytics.logEvent("PDFSET_DISPLAY");
        this.pdfFile = pdfFile;
        pdfSetting = pdfFile.readPdfConfig();
        checkedDrawable = context.getResources().getDrawable(R.mipmap.ic_checked);
        uncheckedDrawable = context.getResources().getDrawable(R.mipmap.ic_un_checked);
        eyeOpenDrawable = context.getResources().getDrawable(R.mipmap.ic_password_visibile_eye);
        eyeClosedDrawable = context.getResources().getDrawable(R.mipmap.ic_password_invisibile_eye);

        // Lets the popup take the input method for its EditTexts, and lets the layout resize when
        // the soft keyboard opens.
        getPopupWindow().setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        passwordLayout = contentView.findViewById(R.id.ll_pwd_input);
        passwordEdit = contentView.findViewById(R.id.et_pwd);
        passwordEyeIcon = contentView.findViewById(R.id.img_pwd_eye);
        passwordLine = contentView.findViewById(R.id.view_pwd_line);
        nameEdit = contentView.findViewById(R.id.et_name);

        contentView.findViewById(R.id.img_clear).setOnClickListener(v -> nameEdit.setText(""));
        nameEdit.setText(pdfFile.fileName);

        // Runs both on gaining and on losing focus, so the rename event is logged for each. It
        // also closes any sub-popup that is open.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Analytics.logEvent("PDFSET_RENAME_TAP");
                try {
                    if (qualityPopup != null && qualityPopup.isShowing()) {
                        qualityPopup.dismiss();
                    }
                    if (orientationPopup != null && orientationPopup.isShowing()) {
                        orientationPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Analytics.logEvent("PDFSET_IMPUTPASSWORD_TAP");
            }
        });

        // An empty stored password forces the option off even if the saved config had it on. A
        // non-empty one is prefilled, but the field stays hidden unless the config flag is 1.
        if(Utility.isNullOrEmpty(pdfFile.password)){
            pdfSetting.password = 0;
        }else {
            this.passwordEdit.setText(pdfFile.password);
        }

        ImageView pwdCheck = contentView.findViewById(R.id.img_pwd);
        ImageView marginCheck = contentView.findViewById(R.id.img_white_margin);
        if(pdfSetting.password == 1) {
            pwdCheck.setImageDrawable(checkedDrawable);
            showPasswordField();
        }
        if(pdfSetting.margin == 1)
            marginCheck.setImageDrawable(checkedDrawable);

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            Analytics.logEvent("PDFSET_BACK_TAP");
            dismiss();
        });

        contentView.findViewById(R.id.ll_password).setOnClickListener(v -> {
            Analytics.logEvent("PDFSET_PASSWORD_TAP");
            // The state comes from the drawable identity, not from pdfSetting. Turning the option
            // on shows the field, and ShowInputTask is posted 50 ms later, after the field has
            // been made visible, to open the keyboard on it.
            if(pwdCheck.getDrawable() == checkedDrawable) {
                pwdCheck.setImageDrawable(uncheckedDrawable);
                pdfSetting.password = 0;
                hidePasswordField();
            }else {
                pwdCheck.setImageDrawable(checkedDrawable);
                pdfSetting.password = 1;
                showPasswordField();
                new Handler().postDelayed(new ShowInputTask(this), 50);
            }
        });

        // The eye starts closed whatever transformation the layout gives the field. Each tap
        // switches between showing and masking the text.
        passwordEyeIcon.setImageDrawable(eyeClosedDrawable);
        passwordEyeIcon.setOnClickListener(v -> {
            if(passwordEyeIcon.getDrawable() == eyeClosedDrawable) {
                passwordEyeIcon.setImageDrawable(eyeOpenDrawable);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                passwordEyeIcon.setImageDrawable(eyeClosedDrawable);
                PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                passwordEdit.setTransformationMethod(method);
            }
        });

        contentView.findViewById(R.id.ll_white_margin).setOnClickListener(v -> {
            Analytics.logEvent("PDFSET_MARGINS_TAP");
            if(marginCheck.getDrawable() == checkedDrawable) {
                marginCheck.setImageDrawable(uncheckedDrawable);
                pdfSetting.margin = 0;
            }else {
                marginCheck.setImageDrawable(checkedDrawable);
                pdfSetting.margin = 1;
            }
        });

        // The quality and orientation popups anchor to different views, with offsets set in
        // showQualityPopup and showOrientationPopup.
        contentView.findViewById(R.id.ll_quality).setOnClickListener(v -> {
            Analytics.logEvent("PDFSET_PDFQUALITY_TAP");
            showQualityPopup(contentView.findViewById(R.id.tv_pdf_quality));
        });

        contentView.findViewById(R.id.ll_orientation).setOnClickListener(v -> {
            Analytics.logEvent("PDFSET_ORIENTATION_TAP");
            showOrientationPopup(contentView.findViewById(R.id.tv_orientation_0));
        });

        qualityText = contentView.findViewById(R.id.tv_quality);
        orientationText = contentView.findViewById(R.id.tv_orientation);

        // Preview only saves the settings; it neither dismisses the popup nor calls the callback.
        contentView.findViewById(R.id.tv_preview).setOnClickListener(v -> {
            Analytics.logEvent("PDFSET_PREVIEW_TAP");
            saveSettings();
        });
        // Dismisses before saving; saveSettings still reads the EditTexts afterwards.
        contentView.findViewById(R.id.tv_convert_pdf).setOnClickListener(v -> {
            dismiss();
            Analytics.logEvent("PDFSET_CONVERT_TAP");
            saveSettings();
            callback.onClick("convert");
        });

        // On every dismissal, restores the activity window alpha to 1 and closes any sub-popup
        // left open; the cast needs context to be an Activity.
        getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha((Activity)context, 1);
                try {
                    if (qualityPopup != null && qualityPopup.isShowing()) {
                        qualityPopup.dismiss();
                    }
                    if (orientationPopup != null && orientationPopup.isShowing()) {
                        orientationPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Run last, once qualityText and orientationText have been looked up.
        updateQualityText();
        updateOrientationText();
    }

    /**
     * A checked password option with an empty field is switched off before saving. A blank name
     * keeps the old file name, and pdfFile.password changes only while the option is on. Only the
     * config is persisted here, through PdfConfig.savePdfSettingConfig.
     */
    private void saveSettings(){
        if(pdfSetting.password == 1 && Utility.isNullOrEmpty(passwordEdit.getText().toString()))
            pdfSetting.password = 0;
        if(!Utility.isNullOrEmpty(nameEdit.getText().toString()))
            pdfFile.fileName = nameEdit.getText().toString();
        if(pdfSetting.password == 1)
            pdfFile.password = passwordEdit.getText().toString();
        PdfConfig.savePdfSettingConfig(pdfSetting);
    }

    /**
     * direction indexes this array: 0 auto, 1 portrait, 2 landscape. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private void updateOrientationText(){
        String[] orientations = new String[]{context.getResources().getString(R.string.auto), context.getResources().getString(R.string.orientation_portait), context.getResources().getString(R.string.orientation_landscape)};
        orientationText.setText(orientations[pdfSetting.direction]);
    }

    /**
     * quality indexes this array: 0 original at 100%, 1 medium at 70%, 2 low at 50%.
     * showQualityPopup writes the same labels into its rows.
     */
    private void updateQualityText(){
        String[] qualities = new String[]{context.getResources().getString(R.string.quality_original) + ":100%",
                context.getResources().getString(R.string.quality_medium) + ":70%",context.getResources().getString(R.string.quality_low) + ":50%"};
        qualityText.setText(qualities[pdfSetting.quality]);
    }

    /**
     * Hides the keyboard for the name field, then builds a new popup. It is shown only if the
     * activity isn't finishing and the anchor is attached to a window, since showing against a
     * missing window token would throw. The popup sits 130 dp left of and 48 dp above its
     * drop-down position.
     */
    private void showOrientationPopup(View anchorView){
        try {
            Utility.hiddenInput(context, nameEdit);
            orientationPopup = new PopupWindow(context);
            // A background drawable together with setOutsideTouchable lets a tap outside the popup
            // close it.
            orientationPopup.setBackgroundDrawable(new BitmapDrawable());
            View view = LayoutInflater.from(context).inflate(R.layout.popup_pdf_orientation, null);
            if(((Activity)context).isFinishing())
                return;
            if(anchorView.getWindowToken() == null)
                return;
            orientationPopup.setContentView(view);
            orientationPopup.setOutsideTouchable(true);
            orientationPopup.showAsDropDown(anchorView, -Utility.dip2px(context, 130), -Utility.dip2px(context, 48), Gravity.RIGHT);

            // Each row gets its own listener, and the row's tag decides the orientation value.
            view.findViewById(R.id.ll_orientation_auto).setOnClickListener(createOrientationClickListener());
            view.findViewById(R.id.ll_orientation_portrait).setOnClickListener(createOrientationClickListener());
            view.findViewById(R.id.ll_orientation_landscape).setOnClickListener(createOrientationClickListener());
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable ignored){
        }
    }

    /**
     * Same flow as showOrientationPopup, with a 42 dp upward offset. The row labels are set in
     * code to match updateQualityText. Any Throwable is swallowed without logging.
     */
    private void showQualityPopup(View anchorView) {
        try {
            Utility.hiddenInput(context, nameEdit);
            qualityPopup = new PopupWindow(context);
            qualityPopup.setBackgroundDrawable(new BitmapDrawable());
            View view = LayoutInflater.from(context).inflate(R.layout.popup_pdf_quality, null);
            if(((Activity)context).isFinishing())
                return;
            if(anchorView.getWindowToken() == null)
                return;
            qualityPopup.setContentView(view);
            qualityPopup.setOutsideTouchable(true);
            qualityPopup.showAsDropDown(anchorView, -Utility.dip2px(context, 130), -Utility.dip2px(context, 42), Gravity.RIGHT);

            TextView tvOriginal = view.findViewById(R.id.tv_original);
            TextView tvMedium = view.findViewById(R.id.tv_medium);
            TextView tvLow = view.findViewById(R.id.tv_low);
            tvOriginal.setText(context.getResources().getString(R.string.quality_original) + ":100%");
            tvMedium.setText(context.getResources().getString(R.string.quality_medium) + ":70%");
            tvLow.setText(context.getResources().getString(R.string.quality_low) + ":50%");

            view.findViewById(R.id.ll_original).setOnClickListener(createQualityClickListener());
            view.findViewById(R.id.ll_medium).setOnClickListener(createQualityClickListener());
            view.findViewById(R.id.ll_low).setOnClickListener(createQualityClickListener());
        }catch (Throwable throwable){

        }
    }

    /**
     * Supplies the menu layout whose ids showPdfSettings looks up.
     */
    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.popup_convert_menu, null);
    }

    /**
     * The row tag, read by Utility.getSafeInt32, is stored as pdfSetting.quality unchanged, so the
     * layout's tags must be 0 to 2 to index updateQualityText's array. Other values skip the
     * logging but are still stored.
     */
    private View.OnClickListener createQualityClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = Utility.getSafeInt32(v.getTag());
                switch (tag){
                    case 0:
                        Analytics.logEvent("PDFSET_PDFQUALITY_ORIGINAL_TAP");
                        break;
                    case 1:
                        Analytics.logEvent("PDFSET_PDFQUALITY_MEDIUM_TAP");
                        break;
                    case 2:
                        Analytics.logEvent("PDFSET_PDFQUALITY_LOW_TAP");
                        break;
                }
                pdfSetting.quality = tag;
                updateQualityText();
                qualityPopup.dismiss();
            }
        };
    }

    /**
     * Same rule as the quality listener: the tag becomes pdfSetting.direction and must be 0 to 2
     * for updateOrientationText.
     */
    private View.OnClickListener createOrientationClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = Utility.getSafeInt32(v.getTag());
                switch (tag){
                    case 0:
                        Analytics.logEvent("PDFSET_ORIENTATION_AUTO_TAP");
                        break;
                    case 1:
                        Analytics.logEvent("PDFSET_ORIENTATION_PORTRAIT_TAP");
                        break;
                    case 2:
                        Analytics.logEvent("PDFSET_ORIENTATION_LANDSCAPE_TAP");
                        break;
                }
                pdfSetting.direction = tag;
                updateOrientationText();
                orientationPopup.dismiss();
            }
        };
    }

    private void showPasswordField(){
        passwordLayout.setVisibility(View.VISIBLE);
        passwordLine.setVisibility(View.VISIBLE);
    }

    private void hidePasswordField(){
        passwordLayout.setVisibility(View.GONE);
        passwordLine.setVisibility(View.GONE);
    }
}
