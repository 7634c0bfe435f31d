// Stand-in for the maker's PDF renderer (com.galbero.pdfviewer), which is not to be had here.
package com.galbero.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
