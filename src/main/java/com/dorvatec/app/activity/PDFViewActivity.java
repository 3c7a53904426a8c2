/*
 * Downloads a PDF with OkHttp on a background thread, writes it to one cache file, then renders
 * every page on the UI thread with PdfRenderer into stacked images. An unsuccessful HTTP status, a
 * network or write error, or a file that PdfRenderer cannot open all end in the same toast.
 */
package com.dorvatec.app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatec.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the PDF at the "url" extra under the "title" extra: the file is fetched into the cache
 * and each page is drawn into an image, one below the other.
 */
public class PDFViewActivity extends AppCompatActivity {

    LinearLayout ll_pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ll_pages = findViewById(R.id.ll_pages);
        // The name is fixed, so each opening overwrites the file of the one before.
        File file = new File(getCacheDir(), "document.pdf");
        new OkHttpClient().newCall(new Request.Builder().url(getIntent().getStringExtra("url")).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Non-success statuses such as 404 are routed to onFailure, so every error
                    // path shows the same toast.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory and then written to the file in one step.
                    out.write(response.body().bytes());
                }
                // OkHttp callbacks run off the UI thread, and views may only change on it.
                runOnUiThread(() -> showPages(file));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> failed());
            }
        });
    }

    private void failed() {
        Toast.makeText(this, "Could not open this PDF", Toast.LENGTH_LONG).show();
    }

    /**
     * Each page is drawn at twice its size in points, on white, so that it stays sharp when the
     * image is stretched to the screen's width.
     */
    private void showPages(File file) {
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Each page is closed by try-with-resources before the next opens, as PdfRenderer
                // allows only one open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // An A4 page of 595 by 842 points gives a 1190 by 1684 bitmap, about 8 MB at
                    // four bytes per pixel.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so pages that draw no background would
                    // otherwise show the layout behind them.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    // Keeps the page's aspect ratio, so the image's height follows its width.
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    ll_pages.addView(image);
                }
            }
        } catch (IOException e) {
            failed();
        }
    }
}
