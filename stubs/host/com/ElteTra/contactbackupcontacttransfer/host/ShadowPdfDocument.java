/*
 * Robolectric host stand-in for android.graphics.pdf.PdfDocument, whose native document does not
 * run under Robolectric. It is no PDF writer: each page's canvas records the text drawn on it, and
 * writeTo writes that text, a line a drawText call. On a device the real PdfDocument writes the PDF.
 * Registered under shadows= in robolectric.properties.
 */
package com.ElteTra.contactbackupcontacttransfer.host;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final StringBuilder drawn = new StringBuilder();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('\n');
            }
        };
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        out.write(drawn.toString().getBytes("UTF-8"));
    }
}
