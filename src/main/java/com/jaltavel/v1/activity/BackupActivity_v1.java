/*
 * Backs up every folder and its notes to one JSON file on external storage, shares that file, and
 * restores notes from a file the user picks. Three buttons drive it. Backup checks write
 * permission and calls exportBackup. Send wraps the latest file in a content uri for a share
 * chooser. Load checks read permission and opens a file picker. Permission results return through
 * onRequestPermissionsResult under codes 100 and 101, and the picked file through onActivityResult
 * under 200, which parses it into pendingBackup; restoreBackup runs only after the user confirms
 * the dialog, so pendingBackup carries the parsed data between those steps.
 */
package com.jaltavel.v1.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.util.FilePathUtil;
import com.jaltavel.v1.util.StringUtils2;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

public class BackupActivity_v1 extends BaseActivity_v1 {
    @ViewInject(R.id.backupBtn)
    private Button backupButton;
    @ViewInject(R.id.sendBtn)
    private Button sendButton;
    @ViewInject(R.id.loadBtn)
    private Button loadButton;

    @ViewInject(R.id.lastUpdateTimeTextView)
    private TextView lastUpdateTimeTextView;

    @ViewInject(R.id.backupView)
    private LinearLayout backupView;

    /**
     * Exports at once when write permission is already held; otherwise asks for both storage
     * permissions under code 100, and onRequestPermissionsResult resumes the export when the first
     * of them, write, is granted.
     */
    private View.OnClickListener backupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ContextCompat.checkSelfPermission(BackupActivity_v1.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //已经授权
                exportBackup();
            } else {
                ActivityCompat.requestPermissions(BackupActivity_v1.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        }
    };

    private View.OnClickListener sendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Must match the directory and file name that exportBackup writes, because only that
            // one latest backup is ever shared from this screen; when it is missing a toast shows
            // instead of the chooser.
            String backupFilePath = Environment.getExternalStorageDirectory().getPath() + "/JaltaVel/backup/latest_backup.bk";
            File file = new File(backupFilePath);
            if (!file.exists()) {
                Toast.makeText(BackupActivity_v1.this, R.string.toast31, Toast.LENGTH_SHORT).show();
            } else {
                // A file:// uri in an intent throws on Android 7 and later: share a content uri
                Uri imageUri = FileProvider.getUriForFile(BackupActivity_v1.this, getPackageName() + ".fileprovider", file);
                Intent shareIntent = new Intent();
                // Lets the receiving app read the content uri without holding storage permission
                // itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/txt");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);//添加分享内容
                // Wrapping in a chooser makes the system show the list of target apps under this
                // title every time instead of reusing a default.
                shareIntent = Intent.createChooser(shareIntent, "Send backup");
                startActivity(shareIntent);
            }

        }
    };

    /**
     * Checks only read permission but requests both storage permissions under code 101; once
     * granted, onRequestPermissionsResult opens the picker.
     */
    private View.OnClickListener loadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ContextCompat.checkSelfPermission(BackupActivity_v1.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //已经授权
                pickBackupFile();
            } else {
                ActivityCompat.requestPermissions(BackupActivity_v1.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }

        }
    };

    /**
     * Builds a JSON array with one object per folder in orderNum order, each holding the folder's
     * fields plus a noteList array of its notes, then overwrites latest_backup.bk as UTF-8. For
     * example, two folders with three and zero notes give two objects whose noteList arrays hold
     * three and zero entries. With no folders nothing is written and toast28 shows; a JSON or file
     * error shows toast27 and leaves the saved backupTime as it was.
     */
    private void exportBackup() {
        // 从数据库读取全部文件夹信息
        JSONArray backupArray = new JSONArray();
        List<Folder> folders = (List<Folder>) NoteDatabase.getInstance().findAllOrdered(Folder.class, "orderNum", true);
        if (folders != null && folders.size() > 0) {
            try {
                for (Folder folder : folders) {
                    JSONObject folderObj = new JSONObject();
                    folderObj.put("folderId", folder.folderId);
                    folderObj.put("folderName", folder.folderName);
                    folderObj.put("folderDate", folder.folderDate);
                    folderObj.put("isDefault", folder.isDefault);
                    folderObj.put("locked", folder.locked);
                    folderObj.put("orderNum", folder.orderNum);
                    List<Note> notes = NoteDatabase.getInstance().queryNotesInFolder(folder.folderId, null, "", 0);

                    // An empty or null note result still gives the folder an empty noteList array,
                    // so parseBackupFile always finds that key when reading the file back.
                    JSONArray noteArray = new JSONArray();
                    if (notes != null && notes.size() > 0) {
                        for (Note note : notes) {
                            JSONObject noteObj = new JSONObject();
                            noteObj.put("noteId", note.noteId);
                            noteObj.put("folderId", note.folderId);
                            noteObj.put("noteName", note.noteName);
                            noteObj.put("noteContent", note.noteContent);
                            noteObj.put("noteDate", note.noteDate);
                            noteObj.put("noteModifyDate", note.noteModifyDate);
                            noteObj.put("locked", note.locked);
                            noteObj.put("orderNum", note.orderNum);
                            noteArray.put(noteObj);
                        }
                    }
                    folderObj.put("noteList", noteArray);
                    backupArray.put(folderObj);
                }

                String backupContent = backupArray.toString();
                try {
                    // 创建备份目录
                    String notesPath = Environment.getExternalStorageDirectory().getPath() + "/JaltaVel/backup/";

                    File dir = new File(notesPath);
                    if (!dir.exists()) {
                        // mkdirs also creates missing parent directories; its result is not
                        // checked, so a failure here shows up when the output stream opens and is
                        // reported by the catch below.
                        dir.mkdirs();
                    }
                    File backupFile = new File(dir.getAbsoluteFile() + "/latest_backup.bk");
                    OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(backupFile), "UTF-8");
                    // Closing in finally releases the file even when append throws, and the outer
                    // catch then shows the failure toast.
                    try {
                        writer.append(backupContent);
                    } finally {
                        writer.close();
                    }

                    // 保存最近一次备份时间
                    saveString("backupTime", "" + System.currentTimeMillis());
                    // Reloads the time just saved so the label updates and backupView becomes
                    // visible after a first backup.
                    loadData();
                    System.out.println("backup over");
                    Toast.makeText(this, R.string.toast26, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BackupActivity_v1.this, R.string.toast27, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(BackupActivity_v1.this, R.string.toast27, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, R.string.toast28, Toast.LENGTH_SHORT).show();
        }


    }

    // 选择文件
    private void pickBackupFile() {
        // Any file type is offered; the chosen document comes back in onActivityResult under
        // request code 200.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");//设置类型
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, 200);

    }

    // 读取并解析备份文件
    private void parseBackupFile(String filePath) {
        // Reads the whole file as UTF-8 and joins its lines without the line breaks; JSON escapes
        // line breaks inside strings, so dropping those between lines leaves the data unchanged.
        File file = new File(filePath);
        InputStreamReader read;
        StringBuffer buffer = new StringBuffer();
        try {
            read = new InputStreamReader(
                    new FileInputStream(file), "UTF-8");
            try {
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    buffer.append(lineTxt);
                }
            } finally {
                // Closing the reader also closes the FileInputStream it wraps.
                read.close();
            }
            // An empty file, an empty array, an unreadable file or any missing or mistyped key all
            // end in the same toast29 without the restore dialog; a failure part way through the
            // loop leaves pendingBackup holding only the folders parsed so far.
            if (buffer.length() > 0) {
                JSONArray backupArray = new JSONArray(buffer.toString());
                int folderNum = backupArray.length();
                if (folderNum > 0) {
                    // 将数据暂时存入全局变量
                    pendingBackup = new ArrayList<Folder>();
                    for (int i = 0; i < folderNum; i++) {
                        JSONObject folderObj = backupArray.getJSONObject(i);
                        Folder folder = new Folder();
                        folder.folderId = folderObj.getInt("folderId");
                        folder.folderName = folderObj.getString("folderName");
                        folder.folderDate = folderObj.getLong("folderDate");
                        folder.isDefault = folderObj.getInt("isDefault");
                        folder.locked = folderObj.getInt("locked");
                        folder.orderNum = folderObj.getInt("orderNum");
                        // 解析笔记信息
                        JSONArray noteArray = folderObj.getJSONArray("noteList");
                        int noteNum = noteArray.length();
                        // When a folder's noteList array is empty, noteList is not assigned here;
                        // restoreBackup treats a null or empty list as having no notes.
                        if (noteNum > 0) {
                            List<Note> notes = new ArrayList<Note>();
                            for (int j = 0; j < noteNum; j++) {
                                JSONObject noteObj = noteArray.getJSONObject(j);
                                Note note = new Note();
                                note.noteId = noteObj.getInt("noteId");
                                note.folderId = noteObj.getInt("folderId");
                                note.noteName = noteObj.getString("noteName");
                                note.noteContent = noteObj.getString("noteContent");
                                note.noteDate = noteObj.getLong("noteDate");
                                note.noteModifyDate = noteObj.getLong("noteModifyDate");
                                note.locked = noteObj.getInt("locked");
                                note.orderNum = noteObj.getInt("orderNum");
                                notes.add(note);
                            }
                            folder.noteList = notes;
                        }
                        pendingBackup.add(folder);
                    }
                    // Nothing is written to the database yet; the dialog decides whether
                    // restoreBackup runs.
                    showRestoreDialog();
                } else {
                    Toast.makeText(this, R.string.toast29, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.toast29, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.toast29, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.toast29, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.toast29, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a snapshot of the current folders first, inserts every pending folder and its notes as
     * new rows, and only then deletes the snapshot folders and their notes, so the backup replaces
     * the existing data rather than merging with it. Ids are reset to 0 before saving, and each
     * note gets the folderId read from its folder right after that folder's saveEntity call
     * instead of the id stored in the file; for example, backup folder 7 saved under a new id 12
     * has all its notes saved with folderId 12.
     */
    private void restoreBackup() {
        List<Folder> folders = (List<Folder>) NoteDatabase.getInstance().findAllOrdered(Folder.class, "orderNum", true);

        if (pendingBackup != null && pendingBackup.size() > 0) {
            for (Folder folder : pendingBackup) {
                folder.folderId = 0;
                NoteDatabase.getInstance().saveEntity(folder);
                long folderId = folder.folderId;
                List<Note> noteList = folder.noteList;
                if (noteList != null && noteList.size() > 0) {
                    for (Note note : folder.noteList) {
                        note.noteId = 0;
                        note.folderId = folderId;
                        NoteDatabase.getInstance().saveEntity(note);
                    }
                }
            }
            // 删除原来的数据
            for (Folder folder : folders) {
                // Deletes only the ids captured before the inserts, so the folders just restored
                // are not in this list.
                NoteDatabase.getInstance().deleteById(Folder.class, folder.folderId);
                NoteDatabase.getInstance().deleteNotesInFolder(folder.folderId);
            }
            Toast.makeText(this, R.string.toast30, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.toast29, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the positive button calls restoreBackup; cancel leaves both pendingBackup and the
     * database unchanged.
     */
    private void showRestoreDialog() {
        AlertDialog dialog = new AlertDialog.Builder(BackupActivity_v1.this, com.bytsh.bytshlib.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(R.string.content2)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                restoreBackup();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();
        dialog.show();
        // The buttons are recolored after show(), because getButton only returns them once the
        // dialog has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#1ECBDF"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * Folders parsed from the picked file, held between parseBackupFile and the user's answer in
     * the restore dialog; null until a file has been parsed.
     */
    private List<Folder> pendingBackup;

    @Override
    public void injectViews() {
        super.injectViews();
        backupButton.setOnClickListener(backupClickListener);
        sendButton.setOnClickListener(sendClickListener);
        loadButton.setOnClickListener(loadClickListener);

    }

    @Override
    public void loadData() {
        // backupTime holds epoch milliseconds as text, written by exportBackup; when it is absent
        // the whole backupView is hidden.
        String backupTime = loadString("backupTime");

        if (backupTime != null) {
            String backupTimeString = StringUtils2.format("MMM dd,yyyy HH:mm", Long.parseLong(backupTime));
            lastUpdateTimeTextView.setText(backupTimeString);
            backupView.setVisibility(View.VISIBLE);
        } else {
            backupView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.v1_activity_backup);
        super.initLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; the uri is turned into a path because
        // parseBackupFile reads through File.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            //通过getPath()方法可以直接拿到文件路径
            String path = FilePathUtil.getPath(this, uri);
            Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
            System.out.println("file path:" + path);
            // 读取并解析备份文件
            parseBackupFile(path);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code resumes the action that asked for it; only the first result is
        // checked, which is write permission in both requests because it is listed first, and an
        // empty array means the request was cancelled.
        if (requestCode == 100) {
            // 如果请求被取消，那么result数组就会空
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限
                exportBackup();
            }
        } else if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickBackupFile();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the last backup time each time the screen returns to the foreground.
        loadData();
    }
}
