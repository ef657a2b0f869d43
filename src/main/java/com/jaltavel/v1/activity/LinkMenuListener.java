/*
 * Acts on the popup menu for a link block in a note. It picks the action by comparing the selected
 * label with the localized open, edit and delete strings. Open shows the link in WebActivity. Edit
 * updates the shared LinkModel in place and restyles the visible link text. Delete removes the
 * block from the note's container after the user confirms. A label that matches none of the three
 * strings does nothing.
 */
package com.jaltavel.v1.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.LinkModel;
import com.lxj.xpopup.interfaces.OnSelectListener;

import ultranotes.notebook.notepad.notes.R;

class LinkMenuListener implements OnSelectListener {
    final NoteDetailActivity activity;
    final LinkModel link;
    final TextView linkView;
    final View containerView;
    final View tagView;

            LinkMenuListener(NoteDetailActivity activity,
                  LinkModel link,
                  TextView linkView,
                  View containerView,
                  View tagView
            ) {
                  this.activity = activity;
                  this.link = link;
                  this.linkView = linkView;
                  this.containerView = containerView;
                  this.tagView = tagView;
            }

            @Override
            public void onSelect(int position, String text) {
                  // Matching is by label text rather than position, so the menu order does not
                  // matter, but each label must equal its resource string exactly.
                  if (MyApplication.getAppContext().getString(R.string.open_link).equals(text)) {
                        WebActivity.startWithUrl(activity.context, link.content, link.url);
                  } else if (MyApplication.getAppContext().getString(R.string.edit).equals(text)) {
                        DialogHelper.showLinkDialog(activity.context, link, new IOnClickCallback() {
                              @Override
                              public void onClick(Object data) {
                                    // The edited values are copied into the existing link object
                                    // as well, so any other holder of that reference sees the new
                                    // url and content.
                                    LinkModel linkTemp = (LinkModel) data;
                                    link.url = linkTemp.url;
                                    link.content = linkTemp.content;

                                    // Both spans run from 0 to the full content length. For
                                    // example, the text "Docs" is underlined and colored over
                                    // characters 0 to 4. EXCLUSIVE_EXCLUSIVE stops the styling
                                    // from spreading to text inserted at either edge.
                                    SpannableString linkString = new SpannableString(linkTemp.content);
                                    linkString.setSpan(
                                            new UnderlineSpan(), 0, linkTemp.content.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                    linkString.setSpan(
                                            new ForegroundColorSpan(
                                                    activity.getColor(R.color.link_text_color)),
                                            0, linkTemp.content.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                    linkView.setText(linkString);
                                    // The text view and its container are both re-tagged with the
                                    // new object, so later reads of either tag get the edited
                                    // link.
                                    linkView.setTag(linkTemp);
                                    containerView.setTag(linkTemp);
                              }
                        });
                  } else if (MyApplication.getAppContext().getString(R.string.delete).equals(text)) {
                        DialogHelper.createConfirmDialog(activity.context, activity.getString(R.string.confirm_delete_link), new IOnClickCallback() {
                              @Override
                              public void onClick(Object o) {
                                    // tagView's tag holds the link block inside llContainer. Its
                                    // index is taken before removeView, while it is still a child,
                                    // and passed to removeEmptyNextEditText.
                                    View linkItemToDel = (View) tagView.getTag();
                                    int currentEdit = activity.binding.llContainer.indexOfChild(linkItemToDel);
                                    activity.removeEmptyNextEditText(currentEdit);
                                    activity.binding.llContainer.removeView(linkItemToDel);

                              }
                        });
                  }
            }
      }
