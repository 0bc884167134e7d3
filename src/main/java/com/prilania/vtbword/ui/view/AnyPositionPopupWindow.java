package com.prilania.vtbword.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup that shows below whichever view it is given.
 */
public class AnyPositionPopupWindow extends PopupWindow {

    public AnyPositionPopupWindow(Context context) {
        super(context);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
