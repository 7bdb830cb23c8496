/*
 * Stand-in for the host agent's message, which can't be had here: what a collector's executeV2
 * hands the host, either an error (its code and text) or a data row (a table's name and its values
 * in column order).
 */
package com.ibm.jac;

import java.util.Arrays;

public class Message {
    private final String code;
    private final String text;
    private final String tableName;
    private final Object[] row;

    public Message(String code, String text) {
        this.code = code;
        this.text = text;
        this.tableName = null;
        this.row = null;
    }

    public Message(String tableName, Object[] row) {
        this.code = null;
        this.text = null;
        this.tableName = tableName;
        this.row = row;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getTableName() {
        return tableName;
    }

    public Object[] getRow() {
        return row;
    }

    public String toString() {
        return code != null ? code + " " + text : tableName + " " + Arrays.toString(row);
    }
}
