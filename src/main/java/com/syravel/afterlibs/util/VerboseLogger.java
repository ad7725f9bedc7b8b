package com.syravel.afterlibs.util;

import org.slf4j.LoggerFactory;

/**
 * Logs through the slf4j logger of the calling class, with slf4j "{}" placeholders.
 * Verbose messages go to the debug level.
 */
public class VerboseLogger {

    public static void info(Class<?> source, String message, Object... args) {
        LoggerFactory.getLogger(source).info(message, args);
    }

    public static void verbose(Class<?> source, String message, Object... args) {
        LoggerFactory.getLogger(source).debug(message, args);
    }

    public static void warn(Class<?> source, String message, Object... args) {
        LoggerFactory.getLogger(source).warn(message, args);
    }

    public static void error(Class<?> source, String message, Object... args) {
        LoggerFactory.getLogger(source).error(message, args);
    }
}
