/*
 * Stages form parameters in a static map keyed by paramType, serialises one key's entries into a
 * hand-built JSON object and posts it with OkHttp as a single URL-encoded params field. Callers
 * call clearParams for a key, then addParam, then post. The staged entries stay in the shared map
 * until the next clearParams for that key. The base URL comes from CacheStore's root path.
 */
package com.jaltavel.v1.api.feedback;

import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.utility.CacheStore;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Posts form requests to the feedback server.
 */
public class HttpClient {
	public static HashMap<String, ArrayList<Entry>> params = new HashMap<String, ArrayList<Entry>>();

	public static String buildUrl(String relativeUrl){
		String baseUrl=baseUrl();
		return baseUrl+relativeUrl;
	}

	public static void addParam(String paramType, String key, Object value){
		// Throws NullPointerException if clearParams has not yet been called for this paramType,
		// because only clearParams creates the list.
		params.get(paramType).add(new Entry(key, value));
	}

	public static String identity(String content){
		return content;
	}

	private static boolean hasKey(ArrayList<Entry> entries, String key){
		for(Entry entry : entries){
			if(entry.getKey().equals(key))
				return true;
		}
		return false;
	}

	public static String buildParams(String paramType){
		StringBuffer result=new StringBuffer();
		// Works on a copy, so the packageName and langCode defaults added below never land in the
		// shared staged list.
		ArrayList<Entry> entries=new ArrayList<Entry>(params.get(paramType));
		boolean hasUid=hasKey(entries, "uid");

		if(!hasKey(entries, "packageName"))
			entries.add(new Entry("packageName", MyApplication.getAppContext().getPackageName()));
		entries.add(new Entry("langCode", Utility.getNativeLangCode()));

		result.append("{");
		
		// Only Integer, Double, Float and String values are written, and any other type is
		// skipped; e.g. feedSource 1 gives "feedSource":1, and %f writes 1.5 as 1.500000.
		for(Entry entry : entries){
			if(entry.value instanceof Integer){
				result.append(String.format(Locale.ROOT, "\"%s\":%d,", entry.key, entry.value));
			}else if(entry.value instanceof Double || entry.value instanceof Float){
				result.append(String.format(Locale.ROOT, "\"%s\":%f,", entry.key, entry.value));
			}else if(entry.value instanceof String){
				// Backslashes are escaped before quotes so the backslash added for each quote is
				// not doubled; newlines become the literal marker {{#}} rather than \n.
				result.append(String.format("\"%s\":\"%s\",", entry.key, 
						Utility.getSafeString((String)entry.value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "{{#}}")));
			}
		}

		// Nothing was written beyond the opening brace, so an empty string is sent instead of {}.
		if(result.length() == 1)//只有{
			return "";

		result.deleteCharAt(result.length() - 1);
		result.append("}");
		String content = result.toString();
		identity(content);
		return content;
	}

	public static String buildFormBody(String paramType){
		String body="";
		
		try {
			body = "params=" + URLEncoder.encode(buildParams(paramType), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		
		return body;
	}
	
	public static void clearParams(String paramType){
		if(params.containsKey(paramType)){
			params.get(paramType).clear();
		}else{
			params.put(paramType, new ArrayList<Entry>());
		}
	}
	
	public static String post(String paramType, String relativeUrl) throws IOException{
		return post(paramType, relativeUrl, 10000);
	}
	
	/**
	 * A new client is built for each call, with the same limit for connect, read and write.
	 * execute is synchronous and returns the body for any HTTP status, throwing only on an I/O
	 * failure or a timeout.
	 */
	public static String post(String paramType, String relativeUrl, int timeout) throws IOException{
			String result=null;
			
			URL url=new URL(buildUrl(relativeUrl));
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), buildFormBody(paramType));
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestBody);
            result = httpClient.newCall(builder.build()).execute().body().string();
			
			return result;
	}

	public static String baseUrl(){
		return CacheStore.getRootPath();
	}	
	
	static class Entry{
		private String key;
		private Object value;
		
		public Entry(String key, Object value){
			this.key=key;
			this.value=value;
		}
		
		public String getKey(){
			return key;
		}
	}

}
