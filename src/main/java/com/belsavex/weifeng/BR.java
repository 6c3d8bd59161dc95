/*
 * Fixed data-binding variable ids: _all is 0, the named variables 1 to 4.
 */
package com.belsavex.weifeng;

public class BR {
    public static final int _all = 0;
    public static final int presenter = 1;
    public static final int viewModel = 2;
    public static final int model = 3;
    public static final int bean = 4;
}
