/*
 * Runnable that PdfSettingView posts 50 ms after the password option is turned on, to open the
 * soft keyboard on its password field.
 */
package com.jaltavel.v1.view;

import com.bytsh.bytshlib.utility.Utility;

class ShowInputTask implements Runnable{
    final PdfSettingView pdfView;

    ShowInputTask(PdfSettingView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public void run() {
        Utility.showInput(pdfView.context, pdfView.passwordEdit);
    }
}
