package com.lorbelia.log;

/**
 * Only two levels. LogSettings starts at FULL.
 */
public enum LogLevel {

    FULL,

    NONE

}
