/*
 * Client calls for files and user accounts, each staging its parameters in CacheStore under its
 * own paramType key and reading back a ResultModel parsed by Gson. Every method first clears its
 * key, so parameters from an earlier call with the same key never leak in, then adds its fields
 * and loads the result for a relative path. Login and register store an MD5 hash of the password
 * rather than the plain text. uploadFile reads through fromCache with the local file path instead
 * of parseResult. Results can be null when loading or parsing fails.
 */
package com.jaltavel.v1.api;

import android.os.Build;

import com.google.gson.reflect.TypeToken;

import com.bytsh.bytshlib.xutils.common.util.MD5;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.utility.CacheStore;
import com.jaltavel.v1.vo.AttachmentModel;
import com.jaltavel.v1.vo.ResultModel;
import com.jaltavel.v1.vo.UserModel;

import java.util.List;
import java.util.Locale;

public class ServerApi extends BaseApi {
    /**
     * Gives a separate object on each call, unlike getInstance, which creates one shared object
     * lazily and then reuses it; neither this class nor BaseApi holds instance fields, so the two
     * behave alike.
     */
    public static ServerApi newInstance(){
        return new ServerApi();
    }
    
    static ServerApi instance;
    public static ServerApi getInstance(){
        if(instance == null){
            instance = new ServerApi();
        }
        return instance;
    }
    
    public ResultModel<List<AttachmentModel>> getAllFiles(){
        ResultModel<List<AttachmentModel>> result=null;
        clearParams("allFiles");
        result = parseResult("allFiles", "api/attachment/allFiles", 
                new TypeToken<ResultModel<List<AttachmentModel>>>() {}.getType());
        
        return result;
    }

    
    public boolean removeFile(String filePath, String relativePath){
        // The empty-string key is shared with deleteEmptyFiles, so clearing it here also drops
        // anything staged for that call.
        clearParams("");
        return CacheStore.remove("", filePath, relativePath);
    }

    public ResultModel deleteEmptyFiles(){
        ResultModel result=null;
        clearParams("");
        result = parseResult("", 
                "api/attachment/emptyFile", new TypeToken<ResultModel>() {}.getType());

        return result;
    }
    
    public ResultModel<UserModel> login(String account, String pass){
        ResultModel<UserModel> result=null;        
        clearParams("login");
        addParam("login", "account", account);
        addParam("login", "password", MD5.md5(pass));
        result = parseResult("login", "api/user/login", 
                new TypeToken<ResultModel<UserModel>>() {}.getType());
        
        return result;
    }
    
    public ResultModel<UserModel> register(String account, String pass){
        ResultModel<UserModel> result=null;        
        clearParams("register");
        addParam("register", "account", account);
        addParam("register", "password", MD5.md5(pass));
        // Only the language part of the default locale is sent, e.g. "en" on an English-US device,
        // without the country.
        String langCode=Locale.getDefault().getLanguage();
        addParam("register", "languageCode", langCode);
        
        result = parseResult("register", "api/user/register", 
                new TypeToken<ResultModel<UserModel>>() {}.getType());
        
        return result;
    }
    
    public boolean reportFailUrl(int errorCode, String version, String mUrl){
        clearParams("resolveFailUrl");
        addParam("resolveFailUrl", "phoneBrand", Build.BRAND);
        addParam("resolveFailUrl", "phoneModel", Build.MODEL);
        addParam("resolveFailUrl", "deviceName", Build.DEVICE);
        addParam("resolveFailUrl", "osPlatform", "android");
        addParam("resolveFailUrl", "systemVersion", Build.VERSION.RELEASE);
        addParam("resolveFailUrl", "appVersion", version);
        addParam("resolveFailUrl", "systemLanguageCode", Locale.getDefault().getLanguage());
        addParam("resolveFailUrl", "errType", errorCode);
        addParam("resolveFailUrl", "packageName", MyApplication.getAppContext().getPackageName());

        return false;
    }
    
    public ResultModel<AttachmentModel> uploadFile(String filePath, String mimeType){
        ResultModel<AttachmentModel> result=null;        
        clearParams("uploadFile");
        // Only the MIME type is staged; the file itself reaches CacheStore through the filePath
        // argument to fromCache.
        addParam("uploadFile", "mimeType", mimeType);
        
        result = fromCache("uploadFile", filePath, "api/attachment/uploadFile",
                new TypeToken<ResultModel<AttachmentModel>>() {}.getType());
        
        return result;
    }
}
