/*
 * Runs a keyword search over all notes and shows the matches in a note list fragment hosted in
 * this screen. bindListeners creates one Folder holding an empty list and hands it to a
 * NoteListFragment. A search is started only when the keyboard's search action fires. searchNotes
 * then filters notes off the UI callback and, in onMainExecute, swaps the result into that same
 * Folder's noteList before asking the fragment to reload. Either the list container or the
 * empty-state layout is shown, depending on whether anything matched.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.jaltavel.binding.SearchBinding;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.TableModel;
import com.jaltavel.v1.vo.UpcomingItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

public class SearchActivity extends BaseThisActivity {
    NoteListFragment noteListFragment;
    /**
     * Shared with noteListFragment: searchNotes replaces its noteList, and loadNotes then redraws
     * from it.
     */
    Folder folder = new Folder();
    SearchBinding binding;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * Reads the trimmed search text once, before the background work starts, so later typing does
     * not change a search that is already running.
     */
    private void searchNotes() {
        final String keyword = binding.etSearch.getText().toString().trim();
        progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                // The database query is handed the keyword, but every note it returns is checked
                // again below against its title and its content blocks.
                List<Note> notes = NoteDatabase.getInstance().queryNotes(0, keyword,
                        "", 0, -1, -1, -1);
                List<Note> matchNotes = new ArrayList<>();
                for (Note note : notes) {
                    // String.contains is case-sensitive, so "Shop" does not match "shopping". An
                    // empty keyword matches every title, because any string contains "".
                    if (note.noteName.contains(keyword)) {
                        matchNotes.add(note);
                        continue;
                    }
                    // noteContent is read as a JSON array of blocks, each with a "type" and a
                    // "content". If the content does not parse, or a block lacks an expected
                    // field, the exception is swallowed and the note is left out.
                    try {
                        JSONArray jsonArray = new JSONArray(note.noteContent);
                        boolean contains = false;
                        // Only three block types are searched: plain text, upcoming (checklist)
                        // items and table cells. Any other type is skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            String type = object.optString("type");
                            if ("type_edittext".equals(type)) {
                                String content = object.optString("content");
                                if (content.contains(keyword)) {
                                    contains = true;
                                    break;
                                }
                            } else if ("type_upcoming".equals(type)) {
                                JSONArray contentArray = object.optJSONArray("content");
                                // The "content" of an upcoming block is an array that Gson turns
                                // into UpcomingItem objects. The note matches if any one item's
                                // text contains the keyword.
                                ArrayList<UpcomingItem> list = GsonUtils.fromJson(contentArray.toString(), new TypeToken<ArrayList<UpcomingItem>>() {
                                }.getType());
                                for (UpcomingItem item : list) {
                                    if (item.content.contains(keyword)) {
                                        contains = true;
                                        break;
                                    }
                                }
                                // The inner break only leaves the item loop, so this second break
                                // is what stops the scan of further blocks once a match is found.
                                if (contains) {
                                    break;
                                }
                            } else if ("type_table".equals(type)) {
                                JSONArray contentArray = object.optJSONArray("content");
                                // A table block holds a list of TableModel rows. Every cell of
                                // every row is checked until one contains the keyword.
                                ArrayList<TableModel> tableModes = GsonUtils.fromJson(contentArray.toString(), new TypeToken<ArrayList<TableModel>>() {
                                }.getType());
                                for (TableModel tableModel : tableModes) {
                                    for (TableModel.Cell cell : tableModel.arrayCells) {
                                        if (cell.content.contains(keyword)) {
                                            contains = true;
                                            break;
                                        }
                                    }
                                    // Leaves the row loop after a cell has matched. The check at
                                    // the end of the block loop then ends the scan.
                                    if (contains) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (contains) {
                            matchNotes.add(note);
                        }
                    } catch (Exception e) {
                    }
                }
                return matchNotes;
            }

            @Override
            public void onMainExecute(Object result) {
                // The result is always the matchNotes list built above, so the cast holds.
                folder.noteList = (List<Note>) result;
                noteListFragment.loadNotes();
                // An empty result hides the fragment and shows the empty-state layout. With any
                // match, the empty layout is made INVISIBLE rather than GONE, so it still takes up
                // its space.
                if (folder.noteList.size() == 0) {
                    binding.flContainer.setVisibility(View.GONE);
                    binding.llEmpty.setVisibility(View.VISIBLE);
                } else {
                    binding.flContainer.setVisibility(View.VISIBLE);
                    binding.llEmpty.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void bindListeners() {
        // folderId -1 and an empty list make the fragment start blank until the first search fills
        // the list.
        folder.folderId = -1;
        folder.noteList = new ArrayList<>();
        noteListFragment = NoteListFragment.newInstance(folder);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_container, noteListFragment);
        ft.commit();
        binding.ivBack.setOnClickListener((v) -> {
            finish();
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Searching happens only on the IME search action, not on every keystroke.
                // Returning false lets the editor go on with its default handling of the action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchNotes();
                }
                return false;
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text. It hides again
                // after ivClear empties the field, because that also triggers this watcher.
                binding.ivClear.setVisibility(binding.etSearch.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.ivClear.setOnClickListener((v) -> {
            binding.etSearch.setText("");
        });
    }

    @Override
    public void initLayout() {
        binding = SearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Three status-bar styles are used: a custom theme only tints the search icon; a theme
        // colour sets the bar colour (and, in dark theme, the light-bar flag and an accent tint on
        // the back button); otherwise the bar is set to the white background colour.
        if (BaseFragmentActivity.isCustomTheme()) {
            binding.ivSearch.setImageTintList(DialogHelper.translucentWhiteTint());
        } else if (DeviceUtils.hasThemeColor()) {
            StatusBarUtil.setColor(this, BaseFragmentActivity.getStatusBarColor(context), 1);
            if (BaseFragmentActivity.isDarkTheme()) {
                toggleLightStatusBarFlag();
                ImageButton imageButton = findViewById(com.bytsh.bytshlib.R.id.btn_back);
                imageButton.setImageTintList(DialogHelper.lightAccentTint());
            }
        } else {
            StatusBarUtil.setColor(this, getColor(R.color.main_white_background), 1);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the list fragment keeps its refresh and load-more disabled,
        // since this list is filled only by searchNotes.
        noteListFragment.disableRefreshLoad();
    }
}
