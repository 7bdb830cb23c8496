/*
 * Stand-in for the host agent's collector base class, which can't be had here: only the members
 * that the collector and its table parser call, and those that the host calls on a collector.
 */
package com.ibm.jac;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class CollectorV2 {

    /**
     * A table that the collector defines: its name and its columns (name, type, size).
     */
    public static class CollectorTable {
        private final String name;
        private final Vector columns = new Vector();

        public CollectorTable(String name) {
            this.name = name;
        }

        public void addColumn(String columnName, String type, int size) {
            columns.add(columnName + " " + type + "(" + size + ")");
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name + " " + columns;
        }
    }

    public abstract int getReleaseNumber();

    public abstract String getDescription();

    public abstract String[] getCompatibleOS();

    public abstract Vector getParameters();

    public abstract CollectorTable[] getTables();

    public abstract Message[] executeV2();

    public abstract void start();

    public void entry(Object caller, String method) {
    }

    public void exit(Object caller, String method) {
    }

    public void stackTrace(Exception e, Object caller, String method) {
        System.err.println(caller.getClass().getName() + "." + method + ":");
        e.printStackTrace();
    }

    public void logMessage(String code, String catalog, String text, Object[] args) {
        System.err.println(code + " " + format(code, catalog, text, args));
    }

    public Message errorMessage(String code, String catalog, String text, Object[] args) {
        return new Message(code, format(code, catalog, text, args));
    }

    /**
     * The text under code in the catalog, found with the collector's own class loader, else the
     * text given; {0}.. filled from args.
     */
    private String format(String code, String catalog, String text, Object[] args) {
        String pattern = text;
        try {
            pattern = ResourceBundle.getBundle(catalog, Locale.getDefault(), getClass().getClassLoader()).getString(code);
        } catch (MissingResourceException e) {
        }
        return MessageFormat.format(pattern, args);
    }
}
