/*
 * Declares an empty class with no fields or methods.
 */
package com.ellelor.dems.widget;

public class CellVerticalMerge {

}
