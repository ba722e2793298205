/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the chart description
 * component. */
package com.github.mikephil.charting.components;

/**
 * The chart's description. This stand-in carries no description text, so only the enabled flag of
 * {@link ComponentBase} applies and nothing is drawn for it.
 */
public class Description extends ComponentBase {
}
