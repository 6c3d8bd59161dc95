// Host shim for Robolectric (not app code): Robolectric's ShadowTabHost keeps tabs in a list without views;
// this shadow (and ShadowRealTabSpec) lets the real TabHost and TabWidget run, as on a phone.
package com.belsavex.weifeng.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
