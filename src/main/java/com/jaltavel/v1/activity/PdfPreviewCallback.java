/*
 * On click, builds a PDF in the background from the activity's pdfFile and the static page list.
 * When the PDF is done, it broadcasts ACTION_FILE_CONVERTED with the original and new file paths,
 * opens the new file in RenbeTecActivity, and closes the page list screen.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.utility.PdfUtils;
import com.jaltavel.v1.vo.AppConstants;
import com.wxiwei.office.officereader.RenbeTecActivity;

class PdfPreviewCallback implements IOnClickCallback {
      final PageListActivity activity;

      PdfPreviewCallback(PageListActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onClick(Object o) {
            // pageItems is a static field of PageListActivity, so the PDF is built from whatever
            // that shared list holds at click time.
            PdfUtils.createDefault(activity.context, activity.pdfFile, PageListActivity.pageItems).createPdfInBackground(false, true,
                    new PdfUtils.PdfCallback() {
                          @Override
                          public void onComplete(String filePath) {
                                Intent intent = new Intent();
                                intent.putExtra("originFilePath", activity.pdfFile.filePath);
                                intent.putExtra("filePath", filePath);
                                intent.setAction(AppConstants.ACTION_FILE_CONVERTED);
                                // The broadcast is sent before navigating and finishing, so
                                // receivers get both paths while the screen is closing.
                                activity.sendBroadcast(intent);

                                RenbeTecActivity.navThis(activity.context, filePath);
                                activity.finish();
                          }
                    }
            );
      }
}
