/*
 * Builds its view in code: a vertical list inside a ScrollView, with one ImageView per PDF page.
 * Without the path extra the screen stays empty. Otherwise each page is rendered at screen width,
 * and an I/O or runtime failure appends one error text after any pages already added.
 */
package com.meltavia.pdfViewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the pages of a downloaded PDF (extra "net.sf.andpdf.extra.PDFFILENAME": the file path)
 * one under the other.
 */
public class PDFActivity extends BaseActivity {
    public static final String EXTRA_PDFFILENAME = "net.sf.andpdf.extra.PDFFILENAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);

        String path = getIntent().getStringExtra(EXTRA_PDFFILENAME);
        if (path == null)
            return;
        File file = new File(path);
        setTitle(file.getName());
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // A renderer allows only one open page at a time, so each page is closed before
                // the next one opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page ratio at screen width: a 612 by 792 page on a 1080 px screen
                    // gives 1080*792/612 = 1397 px; the max calls rule out division by zero and a
                    // zero-height bitmap.
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so it is filled white before the page is
                    // rendered onto it.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(this);
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pages.addView(pageView);
                }
            }
        } catch (IOException | RuntimeException e) {
            TextView message = new TextView(this);
            message.setText(R.string.v_file_not_properly_downloaded);
            pages.addView(message);
        }
    }
}
