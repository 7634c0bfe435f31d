// Stand-in for the maker's PDF renderer (com.galbero.pdfviewer), which is not to be had here.
// It renders no page: it keeps the loaded file, opens at the default page and reports it as the
// current one, and shows the file name and page on a day or night background.
package com.galbero.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galbero.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int currentPage;
    private boolean nightMode;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(nightMode ? Color.rgb(33, 33, 33) : Color.WHITE);
        paint.setColor(nightMode ? Color.WHITE : Color.BLACK);
        if (file != null) canvas.drawText(file.getName() + " - page " + (currentPage + 1), 32, 64, paint);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean nightMode;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public void load() {
            PDFView.this.file = file;
            PDFView.this.nightMode = nightMode;
            currentPage = defaultPage;
            invalidate();
        }
    }
}
