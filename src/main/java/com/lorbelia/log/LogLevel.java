/*
 * Two levels read by LogSettings, where NONE is the default.
 */
package com.lorbelia.log;

public enum LogLevel {

    FULL,

    NONE

}
