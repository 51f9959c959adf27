/*
 * Passes a PDF file at path to the Android print framework unchanged. onLayout reports one
 * document, named after the file, with an unknown page count. onWrite then copies the file's bytes
 * into the destination descriptor the print system supplies. Both steps check the cancellation
 * signal first or during the work, and report their outcome only through the given callbacks.
 */
package com.service.p24.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands an existing PDF file to the print framework unchanged.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {

    Context context;
    String path;

    public PdfDocumentAdapter(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout must be reported through onLayoutCancelled rather than by simply
        // returning, or the print framework keeps waiting.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(path).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // Passing true when the print attributes changed tells the framework the layout changed,
        // so it asks for a fresh write.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            // The file is streamed in 16 KB chunks rather than loaded whole.
            byte[] buf = new byte[16384];
            int size;
            // The loop stops when read returns -1 at end of file, or as soon as cancellation is
            // seen. In the cancelled case the output holds only part of the file.
            while ((size = in.read(buf)) >= 0 && !cancellationSignal.isCanceled()) {
                out.write(buf, 0, size);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // Reports all pages as written, whatever range was asked for, because the whole
                // file is copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Any failure, such as no file at path, is reported with the exception's message. Both
            // streams are still closed by try-with-resources.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
