/*
 * Callback pair for a scroll tab view as it gains or loses selection.
 */
package com.belsavex.weifeng.Interface;

public interface IScrollTabView {
    void onSelected();

    void onMissSelected();
}
