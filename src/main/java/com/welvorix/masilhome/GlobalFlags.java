/*
 * Holds one process-wide mutable switch, off until some code sets it.
 */
package com.welvorix.masilhome;

public class GlobalFlags {

    public static boolean enabled = false;

}
