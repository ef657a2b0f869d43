package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utilcode.util.ThreadUtils;
import com.bytsh.bytshlib.utilcode.util.ZipUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.api.ServerApi;
import com.jaltavel.v1.service.NoteExporter;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.CacheStore;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.ProgressDialog;
import com.jaltavel.v1.view.table.Table;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Attachment;
import com.jaltavel.v1.vo.AudioItem;
import com.jaltavel.v1.vo.FileItem;
import com.jaltavel.v1.vo.LinkModel;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteBase;
import com.jaltavel.v1.vo.NoteState;
import com.jaltavel.v1.vo.SerializationUtils;
import com.jaltavel.v1.vo.TableModel;
import com.jaltavel.v1.vo.UpcomingItem;
import com.jaltavel.v1.widget.AppWidgetBase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.wxiwei.office.officereader.RenbeTecActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

public class NoteDetailActivity extends BaseActivity_v1 {
    NoteDetailBinding binding;
    Note currentNote;
    long noteId;
    NoteState noteState;
    AREditText contentEditor;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView captionView;
    ImageView actionIconView;

    String highlightColor = "#C09601";
    boolean editable = false;
    ProgressDialog loadingDialog;
    boolean isModified = false;

    final String[] nativeLibraryNames = {"libc++_shared.so", "libmodpng.so", "libmodft2.so", "libmodpdfium.so", "libjniPdfium.so"};

    boolean adsDisabled = false;

    Runnable autoSaveTask = new Runnable() {
        @Override
        public void run() {
            isPendingSave = false;
            Message message = saveHandler.obtainMessage();
            message.what = 1;
            saveHandler.sendMessage(message);
            onAutoSaved();
        }
    };

    public static void openNote(Context c, long noteId, long folderId) {
        startNoteActivity(c, noteId, folderId, 0L, "");
    }
    private boolean isVideoFile(String filePath) {
        return filePath.toLowerCase(Locale.ROOT).endsWith(".mp4")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".mpeg")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".3gp");
    }

    public static void startNoteActivity(Context context, long noteId, long folderId, long createDate, String action) {
        appContext = context;
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("folderId", folderId);
        intent.putExtra("noteId", noteId);
        intent.putExtra("createDate", createDate);
        if(!Utility.isNullOrEmpty(action)){
            intent.putExtra("action", action);
        }
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_NOTE_DETAIL);
    }
    public static void openNoteWithAction(Context c, long noteId, long folderId,String action) {
        startNoteActivity(c, noteId, folderId, 0L, action);
    }

    private void backupNoteContent() {
        if(currentNote == null) return;
        NoteExporter.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final NoteBase nb = NoteExporter.loadNote(noteId);
                    if (!editable && nb != null
                            && !Utility.getSafeString(nb.noteContent).equals(currentNote.noteContent)
                            && !SPUtils.getInstance().getBoolean("noteContentUpload")) {
                        String tmpPath = StoragePaths.getTempPath() + File.separator + "notecompare_" + System.currentTimeMillis() + ".txt";
                        File file1 = new File(tmpPath);
                        FileOutputStream fos = new FileOutputStream(file1);
                        fos.write("*********NoteStart**********\n\n\n".getBytes(StandardCharsets.UTF_8));
                        fos.write(nb.noteContent.getBytes(StandardCharsets.UTF_8));
                        fos.write("\n\n\n*********NoteEnd**********\n\n\n".getBytes(StandardCharsets.UTF_8));
                        fos.write(currentNote.noteContent.getBytes(StandardCharsets.UTF_8));
                        fos.close();
                        ServerApi.getInstance().reportFailUrl(97, Utility.getAppVersion(context), tmpPath);
                        SPUtils.getInstance().put("noteContentUpload", true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    private void importFiles(List<Uri> uris) {
        new ProgressDlg(context).showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                ArrayList<FileItem> fileItems = new ArrayList<>();
                for (Uri uri : uris) {
                    try {
                        String destRootPath = StoragePaths.getDefaultDir();
                        String ext = Utility.getFileExtends(uri.getPath());
                        if (ext.length() >= 4 || !uri.getPath().endsWith(ext)) {
                            ext = "";
                        }
                        FileItem fileItem = new FileItem();
                        DocumentFile documentFile = DocumentFile.a(context, uri);
                        if (Utility.isNullOrEmpty(ext)) {
                            ext = Utility.getFileExtends(documentFile.b(), false);
                        }
                        String mimeType = documentFile.c();
                        if (Utility.isNullOrEmpty(mimeType)) {
                            mimeType = ext;
                        }
                        mimeType = Utility.getSafeString(mimeType).toLowerCase(Locale.ROOT);
                        String dstPath = "" + System.currentTimeMillis();
                        if (mimeType.contains("image") || ext.equals("png") || ext.equals("jpg")
                                || ext.equals("jpeg") || ext.equals("bmp")) {
                            fileItem.fileType = "image";
                        } else if (mimeType.contains("audio") || ext.equals("mp3") || ext.equals("m4a")
                                || ext.equals("wav")) {
                            destRootPath = StoragePaths.getAudioDir();
                            fileItem.fileType = "audio";
                        } else if (mimeType.contains("pdf") || ext.contains("doc")
                                || ext.contains("xls") || ext.contains("ppt")) {
                            destRootPath = StoragePaths.getDocDir();
                            fileItem.fileType = "doc";
                        }
                        dstPath = destRootPath + File.separator + dstPath + "." + ext;
                        InputStream inputStream = getContentResolver().openInputStream(uri);

                        Utility.copyFile(inputStream, new File(dstPath));
                        fileItem.filePath = dstPath.toLowerCase(Locale.ROOT);
                        fileItems.add(fileItem);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return fileItems;
            }

            @Override
            public void onMainExecute(Object objResponse) {
                ArrayList<FileItem> fileItems = (ArrayList<FileItem>) objResponse;
                for (FileItem fileItem : fileItems) {
                    if (fileItem.fileType == null) continue;
                    if (fileItem.fileType.equals("image")) {
                        Analytics.logEvent("EX_ENTRYNOTE_FROM_IMAGE");
                        addImageView(fileItem.filePath, true);
                    } else if (fileItem.fileType.equals("audio")) {
                        AudioItem audioItem = new AudioItem();
                        audioItem.path = fileItem.filePath;
                        addRecordItem(audioItem, -1, true);
                    } else if (fileItem.fileType.equals("doc")) {
                        if (fileItem.filePath.endsWith("pdf")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_PDF");
                        } else if (fileItem.filePath.endsWith("doc") || fileItem.filePath.endsWith("docx")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_WORD");
                        } else if (fileItem.filePath.endsWith("xls") || fileItem.filePath.endsWith("xlsx")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_EXCEL");
                        } else if (fileItem.filePath.endsWith("ppt") || fileItem.filePath.endsWith("pptx")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_PPT");
                        }
                        addPdfItem(fileItem.filePath, true);
                    }
                }
            }
        });

    }
    private String serializeContent(StringBuilder htmlBuilder){
        JSONArray noteArray = new JSONArray();
        JSONArray htmlArray = new JSONArray();
        for(int i=0;i<binding.llContainer.getChildCount();i++){
            View child = binding.llContainer.getChildAt(i);
            JSONObject jsonObjectContent = new JSONObject();
            try{
                jsonObjectContent.put("type", Utility.getSafeString(child.getTag()));
                if ("type_edittext".equals(child.getTag())) {
                    AREditText etContent = child.findViewById(R.id.arEditText);
                    Utility.isNullOrEmpty(etContent.getText().toString());
                    jsonObjectContent.put("content",etContent.getText().toString());
                    jsonObjectContent.put("style", etContent.getStyle());
                    noteArray.put(jsonObjectContent);

                    {
                        JSONObject htmlContent = new JSONObject();
                        htmlContent.put("type", Utility.getSafeString(child.getTag()));
                        String html = etContent.getHtml();
                        html = html.replace("background-color:#000000","background-color:#00000000");
                        htmlContent.put("content", html);
                        htmlArray.put(htmlContent);
                    }
                }
                else if ("type_upcoming".equals(child.getTag())) {
                    RecyclerView rvEdit = (RecyclerView) child.findViewWithTag("recycleView");
                    ChecklistAdapter adapter = (ChecklistAdapter) rvEdit.getAdapter();
                    String jsonString = GsonUtils.toJson(adapter.getItems());
                    JSONArray jsonArray = new JSONArray(jsonString);
                    jsonObjectContent.put("content",jsonArray);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);
                }

                else if ("type_record".equals(child.getTag())) {

                    View viewModel = child.findViewById(R.id.view_model);
                    AudioItem audioItem = (AudioItem)viewModel.getTag();
                    String jsonString = GsonUtils.toJson(audioItem);
                    JSONObject object = new JSONObject(jsonString);
                    jsonObjectContent.put("content", object);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);

                }
                else if ("type_image".equals(child.getTag())) {

                    View viewModel = child.findViewById(R.id.view_model);
                    String pathImage = Utility.getSafeString(viewModel.getTag());
                    jsonObjectContent.put("content", pathImage);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);

                }
                else if ("type_pdf".equals(child.getTag())) {

                    View viewModel = child.findViewById(R.id.ll_container);
                    String path = Utility.getSafeString(viewModel.getTag());
                    jsonObjectContent.put("content", path);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);
                }
                else if ("type_table".equals(child.getTag())) {

                    Table table = child.findViewById(R.id.table);
                    String jsonString = GsonUtils.toJson(table.getTableModels());
                    JSONArray jsonArray = new JSONArray(jsonString);
                    jsonObjectContent.put("content",jsonArray);
                    noteArray.put(jsonObjectContent);

                }
                else if ("type_link".equals(child.getTag())) {
                    View viewModel = child.findViewById(R.id.view_model);
                    LinkModel oLinkModel = (LinkModel)viewModel.getTag();
                    String jsonString = GsonUtils.toJson(oLinkModel);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObjectContent.put("content", jsonObject);
                    noteArray.put(jsonObjectContent);
                }
                else if ("type_divider".equals(child.getTag())) {
                    jsonObjectContent.put("content", "");
                    noteArray.put(jsonObjectContent);
                }
            }catch (JSONException ex){
                ex.printStackTrace();
            }
        }
        htmlBuilder.append(htmlArray.toString());
        return noteArray.toString();
    }
    private void refreshAppWidgets(){
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                String ids = SPUtils.getInstance().getString(AppConstants.NOTE_WIDGET_IDS_PREFIX+currentNote.noteId, "");
                for(String id:ids.split(",")) {
                    SerializationUtils.writeSerializable(currentNote, "APP_WIDGET_ID_" + id);
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                AppWidgetBase.updateAllWidgets(context);
            }
        });
    }

    final void openDocument(String path) {
        if(!path.endsWith("pdf")){
            RenbeTecActivity.navThis(context, path);
            return;
        }
        Analytics.logEvent("NOTE_VIEW_PDF");
        if (SPUtils.getInstance().getBoolean(AppConstants.PDF_LIBS_READY, false)) {
            for (String name : nativeLibraryNames) {
                try {
                    File libPath = new File(getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name);
                    System.load(libPath.getAbsolutePath());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            RenbeTecActivity.navThis(context, path);

        }else{
            Analytics.logEvent("NOTE_VIEW_PDF_START_LOAD");
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.setProgressWithMessage(context.getString(R.string.loading_so), 0.0f);
            String abi="armeabi-v7a";
            String[] abis = Build.SUPPORTED_ABIS;
            if(abis != null && abis.length >0 && abis[0].equals("arm64-v8a")){
                abi = abis[0];
            }
            String downloadPath = StoragePaths.getTempPath()+ File.separator+abi+".zip";
            String url = CacheStore.getRootPath()+"jnilibs/"+abi+".zip";
            String libSavePath = getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
            final BaseDownloadTask task = FileDownloader.d().create(url);
            task.p(abi);
            task.f(downloadPath);
            task.setListener(new FileDownloadListener() {
                @Override
                protected void b(BaseDownloadTask task) {
                    try {
                        ZipUtils.unzipFile(downloadPath, libSavePath, new ZipUtils.IOnZipCallback() {
                            @Override
                            public void onProgress(int percentage) {
                            }
                        });
                        loadingDialog.dismiss();
                        SPUtils.getInstance().put(AppConstants.PDF_LIBS_READY, true);
                        for (String name : nativeLibraryNames) {
                            try {
                                File libPath = new File(libSavePath + File.separator + name);
                                System.load(libPath.getAbsolutePath());
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        }
                        Analytics.logEvent("NOTE_VIEW_PDF_LOAD_OK");
                        Utility.toastMakeSuccess(context,getString(R.string.now_can_view_pdf));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    loadingDialog.dismiss();
                    Utility.toastMakeError(context,getString(R.string.download_err));
                }

                @Override
                protected void k(BaseDownloadTask task) {

                }

                @Override
                protected void h(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    loadingDialog.setProgressWithMessage(context.getString(R.string.loading_so), soFarBytes*1.0f/totalBytes*1.0f);
                }

                @Override
                protected void f(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void g(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }
            });
            task.start();
        }
    }

    public static void navThis(Context context, String historyId){
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("historyId", historyId);
        context.startActivity(intent);
    }

    static Context appContext;
    private void loadImage(String path, ImageView imageView, ImageView overlayView) {
        int tab = UserSettings.getDefaultTab();
        if(tab == AppConstants.IMAGE_SIZE_SMALL){
            Glide.t(context).load(path).j0(true).diskCacheStrategy(DiskCacheStrategy.a)
                    .Y((int) ((float) context.getResources().getDisplayMetrics().widthPixels * 0.5f))
                    .F0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            alignOverlayToImage(imageView, overlayView, resource);
                            return false;
                        }
                    })
                    .into(imageView);
        }else if(tab == AppConstants.IMAGE_SIZE_LARGE){
            Glide.t(context).load(path).j0(true).diskCacheStrategy(DiskCacheStrategy.a)
                    .Y(context.getResources().getDisplayMetrics().widthPixels)
                    .F0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            alignOverlayToImage(imageView, overlayView, resource);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    private void updateStyleButtons(AREditText from) {
        binding.imgBold.setSelected(false);
        binding.imgItalic.setSelected(false);
        binding.imgUnderline.setSelected(false);
        binding.imgThrough.setSelected(false);

        int selectionStart = from.getSelectionStart();
        int selectionEnd = from.getSelectionEnd();
        StyleSpan[] styleSpans = from.getText().getSpans(selectionStart, selectionStart, StyleSpan.class);
        for(StyleSpan span:styleSpans){
            if(span.getStyle()== Typeface.BOLD){
                binding.imgBold.setSelected(true);
            }else if(span.getStyle()== Typeface.ITALIC){
                binding.imgItalic.setSelected(true);
            }
        }
        UnderlineSpan[] underlineSpans = from.getText().getSpans(selectionStart, selectionStart, UnderlineSpan.class);
        if(underlineSpans.length>0){
            binding.imgUnderline.setSelected(true);
        }
        StrikethroughSpan[] throughSpans = from.getText().getSpans(selectionStart, selectionStart, StrikethroughSpan.class);
        if(throughSpans.length>0){
            binding.imgThrough.setSelected(true);
        }
        AbsoluteSizeSpan[] sizeSpans = from.getText().getSpans(selectionStart, selectionStart, AbsoluteSizeSpan.class);
        int fontSize = 18;
        if(sizeSpans.length>0){
            fontSize = sizeSpans[0].getSize();
        }
        binding.etFontSize.setText(fontSize+"");

    }
    private void handleIntentExtras(){
        Uri stream = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        String shareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        List<Uri> streamList = (List<Uri>)getIntent().getSerializableExtra(Intent.EXTRA_STREAM);
        if(stream!=null){
            ArrayList<Uri> uriList = new ArrayList<>();
            uriList.add(stream);
            importFiles(uriList);
        }
        if(!Utility.isNullOrEmpty(shareText)){
            contentEditor.setText(shareText);
        }
        if(streamList!=null){
            importFiles(streamList);
        }
        getIntent().removeExtra(Intent.EXTRA_STREAM);
        getIntent().removeExtra(Intent.EXTRA_TEXT);
    }

    private void restoreContent(String content) {
        try {
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectContent=jsonArray.optJSONObject(i);
                String type = jsonObjectContent.optString("type");
                if ("type_edittext".equals(type)) {
                    addFindReplaceEditText(false, false, -1, jsonObjectContent.optString("content"), jsonObjectContent.optString("style"));
                }
                else if("type_upcoming".equals(type)){
                    JSONArray array = jsonObjectContent.optJSONArray("content");
                    ArrayList<UpcomingItem> items = GsonUtils.fromJson(array.toString()
                            , new TypeToken<ArrayList<UpcomingItem>>() {}.getType());
                    for (UpcomingItem upcomingItem : items) {
                        upcomingItem.checked = false;
                        upcomingItem.selected = false;
                    }
                    addUpcomingBlock(items, false);
                }
                else if ("type_record".equals(type)) {
                    JSONObject object = jsonObjectContent.optJSONObject("content");
                    AudioItem audioItem = GsonUtils.fromJson(object.toString(), AudioItem.class);
                    if (audioItem != null) {
                        audioItem.path = StoragePaths.toLocalPath(audioItem.path);
                        addRecordItem(audioItem, -1, false);
                    }

                }
                else if ("type_image".equals(type)) {
                    addImageView(StoragePaths.toLocalPath(jsonObjectContent.optString("content")), false);
                }
                else if ("type_pdf".equals(type)) {
                    addPdfItem(StoragePaths.toLocalPath(jsonObjectContent.optString("content")), false);
                }
                else if ("type_table".equals(type)) {
                    ArrayList<TableModel> tableModels = GsonUtils.fromJson(jsonObjectContent.optJSONArray("content").toString()
                            , new TypeToken<ArrayList<TableModel>>() {}.getType());
                    addTableItem(tableModels, false);

                }
                else if ("type_link".equals(type)) {
                    JSONObject object = jsonObjectContent.optJSONObject("content");
                    LinkModel linkModel = GsonUtils.fromJson(object.toString(), LinkModel.class);
                    if (linkModel!=null) {
                        addLinkView(linkModel, false);

                    }
                }
                else if ("type_divider".equals(type)) {
                    addDivider(false);
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    ArrayList<Attachment> attachments=new ArrayList<>();
}
