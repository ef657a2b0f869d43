/*
 * Sends POST requests through HttpClient and turns the masked JSON reply into a success flag, with
 * readable text left in the public message field for the caller. request posts the staged
 * parameters, and parseResponse unmasks the body with decode and then reads its code. message is
 * reset to a default text at the start of each request and replaced by the server's msg or an
 * error text where one exists.
 */
package com.jaltavel.v1.api.feedback;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFeedbackApi {
    public String message;
    public String tag="Setting";
    private JSONObject response;
    
    protected void addParam(String paramType, String key, Object value){
        HttpClient.addParam(paramType, key, value);
    }
    
    protected void clearParams(String paramType){
        HttpClient.clearParams(paramType);
    }
    
    protected boolean request(String paramType, String relativeUrl){
        message="网络似乎有问题";
        boolean result=false;
        try{
            String response=HttpClient.post(paramType, relativeUrl);
            result=parseResponse(response);
        }catch(Exception e){
            e.printStackTrace();
            // Network and timeout errors land here, so message carries the exception text instead
            // of the default.
            message=e.getMessage();
        }
        
        return result;
    }
    
    private boolean parseResponse(String content){
        boolean result=false;
        if(TextUtils.isEmpty(content))
            return false;
        
        String contentAfterDecode=decode(content);
        if(contentAfterDecode != null && contentAfterDecode.length() > 0){
            try{
                response=new JSONObject(contentAfterDecode);
                // codes 0 and -1 carry an error message, any other code counts as success
                if(response.optInt("code") == 0){
                    message=response.optString("msg");
                }else if(response.optInt("code") == -1){
                    message=response.optString("msg");
                }else{
                    result=true;
                }
            }catch(JSONException e){
                e.printStackTrace();
                message=e.getMessage();
            }
        }else{
            message="请求失败";            
        }
        
        return result;
    }
    
    // The response is XOR-masked with 0x0d on top of URL-safe Base64.
    public static String decode(String content) {
        try {
            // The XOR mask is undone byte by byte before Base64 decoding; e.g. a masked 'L' (0x4c)
            // becomes 'A' (0x41).
            byte[] _source=content.getBytes("utf-8");
            for(int i=0; i<_source.length; i++)
                _source[i] ^= 13;
            byte[] _base64 = Base64.decode(_source, Base64.URL_SAFE | Base64.NO_WRAP);
            return new String(_base64);
        } catch (Exception e) {    
            e.printStackTrace();
        }
        
        return "";
    }
}
