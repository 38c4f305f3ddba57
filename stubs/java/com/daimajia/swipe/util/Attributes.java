/* Stand-in for the swipe library (not served): how many rows may stay open. */
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
