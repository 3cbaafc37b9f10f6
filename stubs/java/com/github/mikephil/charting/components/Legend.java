// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's legend (line colours and labels).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
