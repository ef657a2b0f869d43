/*
 * Reads and writes per-user preferences: names and serialized note data keyed by folder id, the
 * date format, default tab and column count, a recent color list, the user type and a prompt flag.
 * Most values go through SPUtils, while the color list uses the default SharedPreferences and note
 * data goes through SerializationUtils. The per-folder getters fall back to folder 1's value. The
 * setters raise the saved flag only when folder 1 is written, so the fallback is offered only
 * after folder 1 has a value.
 */
package com.jaltavel.v1.utility;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.SerializationUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSettings {

    /**
     * Returns the folder's own name when it is non-empty. Otherwise it returns folder 1's name if
     * one was ever saved, else the empty stored value.
     */
    public static String getUserName(long folderId) {
        String userName = SPUtils.getInstance().getString(AppConstants.KEY_USER_NAME+folderId, "");
        if(Utility.isNullOrEmpty(userName)){
            // fall back to the value stored for id 1
            if(hasUserInfo()){
                return SPUtils.getInstance().getString(AppConstants.KEY_USER_NAME+"1");
            }
        }
        return userName;
    }

    /**
     * Same fallback as getUserName: a null read for the folder is replaced by folder 1's data once
     * that has been saved.
     */
    public static NoteItem getUserData(long folderId) {
        NoteItem noteItem = (NoteItem) SerializationUtils.readSerializable(AppConstants.KEY_USER_DATA+folderId);
        if(noteItem==null){
            if(hasUserData()){
                return (NoteItem) SerializationUtils.readSerializable(AppConstants.KEY_USER_DATA+"1");
            }
        }
        return noteItem;
    }

    public static String getDateFormat() {
        return SPUtils.getInstance().getString(AppConstants.KEY_DATE_FORMAT, "yyyy-MM-dd");
    }

    static SharedPreferences getDefaultPrefs(){
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
    }

    public static int getDefaultTab() {
        return SPUtils.getInstance().getInt(AppConstants.KEY_DEFAULT_TAB, AppConstants.DEFAULT_TAB);
    }

    /**
     * Splits the comma-joined string and keeps only entries starting with "#". An empty preference
     * yields one empty piece, which is filtered out, giving an empty list.
     */
    public static ArrayList<String> getUserColors(){
        ArrayList<String> colorList = new ArrayList<>();
        String strColors = getDefaultPrefs().getString("KEY_USER_COLOR", "");
        String[] colors = strColors.split("[,]");
        for (int i = 0; i < colors.length; i++) {
            if(colors[i].startsWith("#")){
                colorList.add(colors[i]);
            }
        }
        return colorList;
    }

    public static int getDefaultColumns() {
        return SPUtils.getInstance().getInt(AppConstants.KEY_DEFAULT_COLUMNS, 3);
    }

    public static boolean isNoPromptShown() {
        return SPUtils.getInstance().getBoolean("KEY_VVVV_NO", false);
    }

    public static boolean hasUserInfo() {
        return SPUtils.getInstance().getBoolean(AppConstants.KEY_USER_NAME_SAVED, false);
    }

    public static boolean hasUserData() {
        return SPUtils.getInstance().getBoolean(AppConstants.KEY_USER_DATA_SAVED, false);
    }

    public static boolean isVipUser(){
        return SPUtils.getInstance().getInt("KEY_USER_TYPE", -1) == 1;
    }

    public static void setUserName(long folderId, String userName) {
        if(folderId==1){
            SPUtils.getInstance().put(AppConstants.KEY_USER_NAME_SAVED, true);
        }
        SPUtils.getInstance().put(AppConstants.KEY_USER_NAME+folderId, userName);
    }

    public static void setUserData(long folderId, NoteItem noteItem) {
        if(folderId==1){
            SPUtils.getInstance().put(AppConstants.KEY_USER_DATA_SAVED, true);
        }
        SerializationUtils.writeSerializable(noteItem, AppConstants.KEY_USER_DATA+folderId);
    }

    /**
     * Appends the color and keeps only the last three. For example, stored "#111,#222,#333" plus
     * "#444" becomes "#222,#333,#444" and returns 3; with nothing stored, it saves just the new
     * color and returns 1.
     */
    public static int addUserColor(String color){
        ArrayList<String> colorList = getUserColors();
        colorList.add(color);
        // keep only the most recent colors
        int max = 3;
        List<String> finalColorList;
        if(colorList.size()>max){
            finalColorList = colorList.subList(colorList.size()-max, colorList.size());
        }else{
            finalColorList = colorList;
        }
        String finalColors = "";
        for (String str : finalColorList) {
            finalColors += str;
            finalColors+=",";
        }
        if(finalColors.length()>0){
            finalColors = finalColors.substring(0, finalColors.length()-1);
        }
        getDefaultPrefs().edit().putString("KEY_USER_COLOR", finalColors).commit();

        return finalColorList.size();
    }

    /**
     * Writes the type only while it is still unset (-1), so the first call decides and later calls
     * leave it alone; isVipUser is true only for the stored value 1.
     */
    public static void initUserType(boolean vip){
        if(SPUtils.getInstance().getInt("KEY_USER_TYPE", -1) == -1){
            SPUtils.getInstance().put("KEY_USER_TYPE", vip ? 1 : 0);
        }
    }

    public static void setNoPromptShown(boolean noMorePrompt) {
        SPUtils.getInstance().put("KEY_VVVV_NO", noMorePrompt);
    }
}
