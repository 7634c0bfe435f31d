package com.galbero.oav.fab;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {
    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
