/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.galmetec.teacher.android.view;

public class MaterialPopupWindow {
}
