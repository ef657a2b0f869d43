/*
 * Lists saved versions of a note and opens one in NoteDetailActivity when tapped. showNote runs
 * the base setup and shows the note's name. When the list would be taller than two thirds of the
 * screen, it caps the container at that height. It then appends the given versions to historyList
 * and attaches HistoryAdapter. Each row shows the backup time in the user's date format plus hours
 * and minutes, and the word count of that version's content.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.jaltavel.binding.NoteHistoryBinding;
import com.jaltavel.v1.activity.NoteDetailActivity;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteHistory;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class NoteHistoryDialog extends BaseDialog {

    NoteHistoryBinding binding;

    /**
     * showNote appends to this list and never clears it, so calling showNote twice on one dialog
     * lists the versions twice.
     */
    ArrayList<NoteHistory> historyList = new ArrayList<>();
    HistoryAdapter adapter;

    public NoteHistoryDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = NoteHistoryBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    Note note;

    public <T> void showNote(Note _note, ArrayList<NoteHistory> _已刪除TextList, IOnClickCallback<T> callback) {
        super.setupDialog(callback);
        if (contentView == null)
            return;

        note = _note;

        // Dims the backdrop strongly and lets a back press or an outside tap close the dialog.
        setDimAmount(0.85F);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        binding.tvNoteName.setText(_note.noteName);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.llContainer.getLayoutParams();
        int 最大高度 = (int) ((context.getResources().getDisplayMetrics().heightPixels * 2) / 3f);
        // 最小高度 is a 44dp header plus 92dp per version. For example, a 1920-pixel screen gives 最大高度
        // = 1280. At density 3 with five versions, 最小高度 = 132 + 5 × 276 = 1512, so the height is
        // capped at 1280. Otherwise lp.height stays as the layout sets it.
        int 最小高度 = Utility.dip2px(context, 44) + _已刪除TextList.size() * Utility.dip2px(context, 92);
        if (最小高度 > 最大高度) {
            lp.height = 最大高度;
        }

        historyList.addAll(_已刪除TextList);

        adapter = new HistoryAdapter(context);
        binding.rvHistory.setAdapter(adapter);

    }

    class HistoryAdapter extends BaseNewAdapter {

        public HistoryAdapter(Context context) {
            setInflater(context);
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            NoteHistory item = historyList.get(i);
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_history_note, null);
            }
            View contentView = convertView.findViewById(R.id.sl_container);
            // The row's NoteHistory is kept in the tag, so a tap reads the item currently bound to
            // the row even after the view is reused for another position.
            contentView.setTag(item);
            contentView.setOnClickListener(v -> {
                dismiss();
                NoteHistory noteHistory = (NoteHistory) v.getTag();
                // Closes the dialog, then opens the saved version by its historyId.
                NoteDetailActivity.navThis(mCtx, noteHistory.historyId);
            });

            TextView tvDate = convertView.findViewById(R.id.tv_date);
            // Adds 24-hour time to the user's date pattern, for example MM/dd/yyyy HH:mm.
            String format = String.format(UserSettings.getDateFormat() + " HH:mm");
            tvDate.setText(AbDateUtil.getStringByFormat(item.backupTime, format));

            TextView tvWords = convertView.findViewById(R.id.tv_words);
            // Counts the words of this saved version, not of the current note.
            Note version = new Note();
            // A throwaway Note holds the version's content so getNoteText can produce the text
            // that is counted.
            version.noteContent = item.noteContent;
            int wordCount = Utility.getWordCount(version.getNoteText());
            tvWords.setText(String.format("%d %s", wordCount, mCtx.getString(R.string.word)));
            return convertView;
        }
    }
}
