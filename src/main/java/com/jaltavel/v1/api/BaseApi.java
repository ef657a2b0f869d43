/*
 * Base for API classes that stage request parameters in CacheStore under a paramType key and turn
 * stored JSON text into typed objects with Gson.
 */
package com.jaltavel.v1.api;

import b.a.a.d_2;

import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.jaltavel.v1.utility.CacheStore;

import java.lang.reflect.Type;

abstract public class BaseApi {	
	protected void addParam(String paramType, String key, Object value){
		CacheStore.put(paramType, key, value);
	}
	
	protected void clearParams(String paramType){
		CacheStore.clear(paramType);
	}
	
	protected <T> T parseResult(String paramType, String relativeUrl, Type t){
        T result = null;
        
		String strResult="";
		try{
            strResult = CacheStore.load(paramType, relativeUrl);
            // With a null type nothing is parsed and null is returned; any exception, including a
            // parse failure, is printed and also yields null, so callers must check the result.
            if (t != null){
                result = GsonUtils.fromJson(strResult, t);
                d_2.a(result);
            }
		}catch(Exception e){
			e.printStackTrace();
		}
        
        return result;
    }
	
	protected <T> T fromCache(String paramType, String sourceFile, String targetPath, Type type){
		T result=null;
		try{
			// CacheStore.get takes targetPath before sourceFile, the reverse of this method's own
			// parameter order.
			result=(T)GsonUtils.fromJson(CacheStore.get(paramType, targetPath, sourceFile), type);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
}
