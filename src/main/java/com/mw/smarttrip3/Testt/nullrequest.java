/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.mw.smarttrip3.Testt;

public class nullrequest {

}
