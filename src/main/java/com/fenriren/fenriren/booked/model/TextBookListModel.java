/*
 * An empty class with no fields or methods.
 */
package com.fenriren.fenriren.booked.model;

public class TextBookListModel {
}
