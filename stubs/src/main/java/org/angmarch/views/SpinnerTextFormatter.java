// Stand-in for NiceSpinner (org.angmarch.views.SpinnerTextFormatter): turns a list item into its text.
package org.angmarch.views;

import android.text.Spannable;

public interface SpinnerTextFormatter<T> {

    Spannable format(T item);
}
