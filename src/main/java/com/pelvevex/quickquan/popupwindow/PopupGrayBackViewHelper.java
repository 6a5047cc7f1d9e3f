/*
 * Declares an empty helper class with no fields or methods.
 */
package com.pelvevex.quickquan.popupwindow;

public class PopupGrayBackViewHelper {

}
