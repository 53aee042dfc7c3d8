/*
 * Spinner-style progress dialog with no title bar that shows the wait_dialog_title text and
 * ignores touches outside its window.
 */
package com.mw.smarttrip3.Net.nohttp;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.mw.smarttrip3.R;

public class WaitDialog extends ProgressDialog {
    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(STYLE_SPINNER);
        setMessage(context.getText(R.string.wait_dialog_title));
    }

}
