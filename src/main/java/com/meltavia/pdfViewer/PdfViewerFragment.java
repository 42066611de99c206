/*
 * Returns a ScrollView holding a vertical list with one ImageView per page of the PDF named by the
 * filePath argument. Missing arguments or a missing path give an empty view. Otherwise each page
 * is rendered at screen width onto white, and an I/O or runtime failure appends one error text
 * after any pages already shown.
 */
package com.meltavia.pdfViewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the pages of a downloaded PDF (argument "filePath") one under the other; "purpose" tells
 * who shows it (a test paper or its solutions).
 */
public class PdfViewerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout pages = new LinearLayout(getActivity());
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(pages);

        // getArguments is null when the fragment was created without a Bundle, so it is checked
        // before filePath is read.
        String path = getArguments() != null ? getArguments().getString("filePath") : null;
        if (path == null)
            return scrollView;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Pages are opened and closed one at a time, since a renderer allows only one open
                // page.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height follows the page ratio: a page 595 wide and 842 high on a 720 px
                    // screen gives 720*842/595 = 1018 px.
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // Painted white first because a new bitmap is transparent and page areas
                    // without fill would show through.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(getActivity());
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pages.addView(pageView);
                }
            }
        } catch (IOException | RuntimeException e) {
            TextView message = new TextView(getActivity());
            message.setText(R.string.v_file_not_properly_downloaded);
            pages.addView(message);
        }
        return scrollView;
    }
}
