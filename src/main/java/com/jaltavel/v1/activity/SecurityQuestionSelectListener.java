/*
 * Copies the chosen popup entry's text into the activity's savedAnswer field and shows the same
 * text in tvQuestion. The position argument is ignored.
 */
package com.jaltavel.v1.activity;

import com.lxj.xpopup.interfaces.OnSelectListener;

class SecurityQuestionSelectListener implements OnSelectListener {
      final SecurityQuestionActivity activity;

            SecurityQuestionSelectListener(SecurityQuestionActivity activity) {
                  this.activity = activity;
            }

            @Override
            public void onSelect(int position, String text) {
                  activity.savedAnswer = text;
                  activity.binding.tvQuestion.setText(text);
            }
      }
