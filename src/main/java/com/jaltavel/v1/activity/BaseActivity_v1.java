/*
 * Minimal base activity with empty hooks, whose layout step is injectViews, plus helpers to share
 * plain text and to keep strings in the private "note" preferences file.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.xutils.x;

import ultranotes.notebook.notepad.notes.R;

public class BaseActivity_v1 extends BaseThisActivity {
    @Override
    public void bindListeners() {

    }

    @Override
    public void beforeCreate() {
        super.beforeCreate();

    }

    @Override
    public void loadData() {
    }

    @Override
    public void initLayout() {
        injectViews();
    }

    protected void injectViews() {
        x.view().inject(this);
    }


    /**
     * If no app handles the text/plain send intent, startActivity throws and the share error toast
     * is shown.
     */
    protected void shareText(String shareText) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            i.setType("text/plain");

            startActivity(i);
        } catch (Exception e) {
            Utility.toastMakeError(context,
                    getResources().getString(R.string.share_err));
        }
    }


    public void saveString(String key, String value) {
        SharedPreferences settings = getSharedPreferences("note",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = settings.edit();
        localEditor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        localEditor.commit();
    }

    public String loadString(String key) {
        SharedPreferences settings = getSharedPreferences("note",
                Context.MODE_PRIVATE);
        // Returns null when the key was never saved.
        return settings.getString(key, null);
    }
}
