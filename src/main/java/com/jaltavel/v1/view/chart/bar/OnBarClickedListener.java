/*
 * Callback type that the bar chart stores for bar clicks; it declares no methods.
 */
package com.jaltavel.v1.view.chart.bar;

public interface OnBarClickedListener {
}
