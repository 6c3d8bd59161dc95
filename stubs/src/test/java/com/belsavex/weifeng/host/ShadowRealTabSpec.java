// Host shim for Robolectric (not app code): the real TabHost.TabSpec, see ShadowRealTabHost.
package com.belsavex.weifeng.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
