package com.wxiwei.office.officereader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the office/PDF reader screen (com.wxiwei.office, not served by the registry): no
 * document renderer is rebuilt here; the screen shows the name and path of the file it was given.
 */
public class RenbeTecActivity extends Activity {
    public static final String EXTRA_FILE_PATH = "filePath";

    /** Opens the screen for the file at path. */
    public static void navThis(Context context, String path) {
        Intent intent = new Intent(context, RenbeTecActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        setTitle(path == null ? "" : new File(path).getName());
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(path == null ? "" : new File(path).getName() + "\n\n" + path);
        setContentView(text);
    }
}
