/*
 * Checks that the ad screen's layout begins with a text view reading the app's name.
 */
package com.mw.smarttrip3;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mw.smarttrip3.Activity.AdActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The ad screen shows its layout, the app's name. */
public class AdTest extends AppTestSupport {

    @Test
    public void adScreenShowsTheAppName() {
        AdActivity ad = open(AdActivity.class);
        // android.R.id.content is the frame that holds the set content view, so its child 0 is the
        // screen's root layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("智程", ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
