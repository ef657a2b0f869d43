/*
 * Lists the zip backups in the backup directory, newest first, and offers actions on each one
 * through a popup menu; it also imports a zip the user picks. launch opens the list only when the
 * directory has entries and otherwise sends the user straight to the system document picker. A
 * picked document is copied into the import directory under its bare name and passed to the
 * restore dialog. The list lives in backupFiles, which the adapter reads and which
 * MenuSelectListener and ConfirmDeleteListener change on delete.
 */
package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.jaltavel.binding.BackupHistoryBinding;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;

import ultranotes.notebook.notepad.notes.R;

public class BackupHistoryActivity extends BaseThisActivity {
    /**
     * Tests for any entry at all, not just zip files, so a directory holding only other files
     * opens the list with its empty text shown. The picker branch casts context to Activity, so
     * callers must pass an Activity, and the result reaches that activity's onActivityResult under
     * REQUEST_BACKUP_FILE.
     */
    public static void launch(Context context) {
        //如果备份文件夹是空的，则打开文件选择器，否则显示备份文件列表
        String backupDir = StoragePaths.getBackupDir();
        File backupFolder = new File(backupDir);

        // listFiles gives null when the directory is missing or unreadable, and that case is
        // handled like an empty folder.
        File[] files = backupFolder.listFiles();
        if (files != null && files.length > 0){
            context.startActivity(new Intent(context, BackupHistoryActivity.class));
        }else {
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            i.setType("application/zip"); // 设置 mime 类型
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Specify a URI for the directory that should be opened in the system file picker.
            String uriStr = "content://com.android.externalstorage.documents/document/primary:"
                    + "%2fDocuments%2ftidyNotes_backup";
            i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uriStr));
            ((Activity)context).startActivityForResult(i, AppConstants.REQUEST_BACKUP_FILE);
        }
    }

    BackupHistoryBinding binding;
    ArrayList<File> backupFiles = new ArrayList<>();
    BackupAdapter adapter = null;

    /**
     * Scans and sorts in the progress dialog's background step, then swaps the result into
     * backupFiles in onMainExecute, so the list the adapter reads is changed on the main thread.
     */
    private void loadBackupFiles() {
         progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
             @Override
             public Object doInBackground(String... params) {
                 String backupDir = StoragePaths.getBackupDir();
                 File backupFolder = new File(backupDir);
                 File[] files = backupFolder.listFiles(new FileFilter() {
                     @Override
                     public boolean accept(File pathname) {
                         return pathname.getAbsolutePath().endsWith(".zip");
                     }
                 });
                 ArrayList<File> backupFileList = new ArrayList<>();
                 for (File file:files){
                     backupFileList.add(file);
                 }
                 // 按修改时间倒序排列
                 backupFileList.sort(new Comparator<File>() {
                     @Override
                     public int compare(File o1, File o2) {
                         // Comparing o2 to o1 sorts newest first: for an older file at 1000 and a
                         // newer one at 2000, compare(older, newer) is Long.compare(2000, 1000),
                         // which is positive, so the older file sorts after.
                         return Long.compare(o2.lastModified(), o1.lastModified());
                     }
                 });
                 return backupFileList;
             }

             @Override
             public void onMainExecute(Object obj) {
                 // Clearing and refilling keeps the same list instance that the adapter and the
                 // delete listener hold.
                 backupFiles.clear();
                 backupFiles.addAll((ArrayList<File>)obj);
                 // INVISIBLE rather than GONE keeps the empty text's layout space when there are
                 // files.
                 binding.emptyText.setVisibility(backupFiles.size() == 0? View.VISIBLE:View.INVISIBLE);
                 adapter.notifyDataSetChanged();
             }
         }, false);
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.backup_files);


        adapter = new BackupAdapter(context);
        binding.recyclerView.setAdapter(adapter);

        // Uses the same request code as the picker in launch, so both imports go through the same
        // copy and restore path in onActivityResult.
        binding.importButton.setOnClickListener(v -> {
            Utility.toastMake(context,DialogHelper.getAppString(context,R.string.backup_tips), Toast.LENGTH_SHORT);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/zip"); // 设置 mime 类型
            startActivityForResult(intent, AppConstants.REQUEST_BACKUP_FILE);
        });
        binding.importButton.setVisibility(View.GONE);

    }

    @Override
    public void loadData() {
        loadBackupFiles();
    }

    @Override
    public void initLayout() {
        binding = BackupHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setColor(this, getColor(R.color.main_white_background),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the picked document into the import directory so the restore dialog can work from
        // a file path; any exception, including an invalid name from baseName, ends in the
        // restore_fail toast.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_BACKUP_FILE) {
            try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                // baseName keeps only the last part of the provider's display name, so the copy is
                // written directly in the import directory.
                String zipName = baseName(androidx.documentfile.provider.DocumentFile.fromSingleUri(context,data.getData()).getName());
                File zipFile = new File(StoragePaths.getImportDir() + File.separator + zipName);
                Utility.copyFile(inputStream,zipFile);
                DialogHelper.showExportDialog(context, false, BackupDialog.MODE_RESTORE, zipFile.getAbsolutePath(), new IOnClickCallback() {
                    @Override
                    public void onClick(Object obj) {

                    }
                });

            }catch (Exception e){
                e.printStackTrace();
                Utility.toastMakeError(context, getString(R.string.restore_fail));
            }
        }
    }

    /**
     * Drops any directory parts, for example "a/b/backup.zip" becomes "backup.zip", and rejects
     * names that resolve to empty, "." or "..".
     */
    private static String baseName(String name) {
        String base = new File(String.valueOf(name)).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            throw new IllegalArgumentException("Invalid file name: " + name);
        }
        return base;
    }

    /**
     * Renders each backup file with its name, its last-modified time and a more icon whose tag
     * holds the File, which showMenu reads back.
     */
    class BackupAdapter extends BaseNewAdapter {

        public BackupAdapter(Context mCtx) {
            this.mCtx = mCtx;
        }

        private void showMenu(View v) {
            File file = (File) v.getTag();

            com.lxj.xpopup.XPopup.Builder menu = new com.lxj.xpopup.XPopup.Builder(mCtx);
            menu.isDarkTheme(BaseFragmentActivity.isCustomTheme());
            menu.atView(v);
            menu.hasShadowBg(false);
            // These labels are the strings MenuSelectListener compares against to choose an
            // action, so the text here must match those string resources.
            menu.asAttachList(new String[]{BackupHistoryActivity.this.getString(R.string.recover), BackupHistoryActivity.this.getString(R.string.send),
                            BackupHistoryActivity.this.getString(R.string.information), BackupHistoryActivity.this.getString(R.string.delete)},
                    null,
                    new MenuSelectListener(BackupAdapter.this, BackupHistoryActivity.this, file),
                    0,
                    R.layout.item_menu_popup_item).show();


        }

        @Override
        public int getCount() {
            return backupFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            File file = backupFiles.get(position);
            // 判断是否有空闲视图
            if (convertView == null) {
                // 没有空闲的视图，那么我们就需要将item的xml文件转换成View对象
                convertView = LayoutInflater.from(mCtx).inflate(
                        R.layout.item_adapter_backup, null);
            }

            // Child views are looked up on every bind because no view holder is kept, which
            // matters when convertView is reused for another file.
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            tv_name.setText(file.getName());
            TextView tv_last_update = convertView.findViewById(R.id.tv_last_update);
            tv_last_update.setText(BackupHistoryActivity.this.getString(R.string.last_modified)+":"+ AbDateUtil.getStringByFormat(file.lastModified(),"yyyy-MM-dd HH:mm"));
            ImageView img_more = convertView.findViewById(R.id.img_more);
            img_more.setTag(file);

            // The listener is set on every bind, and showMenu reads the file from the tag of the
            // view that was clicked.
            img_more.setOnClickListener(v -> showMenu(v));
            return convertView;
        }
    }
}
