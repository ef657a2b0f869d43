package com.jaltavel.v1.service.createpdf.interfaces;

/**
 * Told when CreatePdf starts and when the PDF file is written (or failed).
 */
public interface OnPDFCreatedInterface {
    void onPDFCreationStarted();

    void onPDFCreated(boolean success, String path);
}
