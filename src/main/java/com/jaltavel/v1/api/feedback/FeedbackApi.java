/*
 * Builds one feedback submission from the user's text plus device, app and locale details, and
 * posts it under the "feedback" key through the base class's request.
 */
package com.jaltavel.v1.api.feedback;

import android.os.Build;

import com.jaltavel.v1.MyApplication;

import java.util.Locale;

public class FeedbackApi extends BaseFeedbackApi {
    static FeedbackApi instance;

    public static FeedbackApi getInstance() {
        if(instance == null){
            instance = new FeedbackApi();
        }
        return instance;
    }

    public boolean sendFeedback(String feedbackContent, String appVersion){
        // Clearing first also creates this key's list in HttpClient, and addParam needs that list
        // to exist.
        clearParams("feedback");
        addParam("feedback", "content", feedbackContent);
        addParam("feedback", "phoneBrand", Build.BRAND);
        addParam("feedback", "phoneModel", Build.MODEL);
        addParam("feedback", "deviceName", Build.DEVICE);
        addParam("feedback", "osPlatform", "android");
        addParam("feedback", "systemVersion", Build.VERSION.RELEASE);
        addParam("feedback", "appVersion", appVersion);
        addParam("feedback", "systemLanguageCode", Locale.getDefault().getLanguage());
        addParam("feedback", "packageName", MyApplication.getAppContext().getPackageName());
        // Passed as an Integer so buildParams writes it as a bare JSON number, not a quoted
        // string.
        addParam("feedback", "feedSource", 1);
        return request("feedback", "feedback/feedback");
    }
    
}
