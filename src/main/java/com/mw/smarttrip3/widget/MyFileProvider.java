/*
 * Adds nothing to the support-library FileProvider it extends.
 */
package com.mw.smarttrip3.widget;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
