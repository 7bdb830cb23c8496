/*
 * Holds an enumeration as a name and an ordered list of raw, trimmed "key=value" lines. The
 * constructor finds the start line and the name, then collects the value lines up to the end line.
 * getValueForKey searches those lines by key, and toString writes the name, the values and a
 * closing "end enum" line.
 */
package com.ibm.scm.mif;

import java.util.Vector;

public class mifEnum {

	private static final String CLASS_NAME = "com.ibm.scm.mif.mifEnum";
	
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Sample Vendor\n\n"
			+ "5724-F82\n\n"
			+ "Copyright Sample Vendor Inc. 2004 All Rights Reserved\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n";

	private static final String revision = " @(#)41 1.1 src/hc/com/ibm/scm/mif/mifEnum.java, hc.collectors.any, scmweb, 040803a 7/29/04 15:33:41";

	private static final String meth_mifEnum = "public mifEnum(String[])";

	protected String name;
	protected Vector values;

	public Vector getValues() {
		return values;
	}

	public void setValues(Vector newValues) {
		values = newValues;
	}

	public void add(String v) {
		values.add(v);
	}

	public void add(String key, String value) {
		values.add(key + "=" + value);
	}

	public String getValueForKey(String mVKey) {
		String retString = null;
		String val = null;
		String key = null;
		int loc = -1;
		for (int i = 0; retString == null && i < values.size(); i++) {
			val = (String) values.elementAt(i);
			loc = val.indexOf("=");
			if (loc > 0) {
				key = val.substring(0, loc).trim();
				if (key.equalsIgnoreCase(mVKey)) {
					retString = val.substring(loc + 1).trim();
					if (retString.startsWith("\"") && retString.endsWith("\"")) {
						retString = retString.substring(1,
								retString.length() - 1).trim();
					}
				}
			}
		}

		return retString;
	}

	/**
	 * lines must not be null. "start", "enum" and "name" are found anywhere in a lowercased line,
	 * and the name check also runs on the start line itself. If no name line is found, every line
	 * is consumed, name stays null and values stays empty. Without an end line, all remaining
	 * lines become values.
	 */
	public mifEnum(String[] lines) {
		boolean enumParse = false;
		boolean nameParse = true;
		boolean endParse = false;

		int lineNo = 0;

		values = new Vector();

		/* NOTE: lines should be the beginning of the enum */
		// Get name
		while (nameParse && lineNo < lines.length) {
			String currentLine = lines[lineNo].toLowerCase();
			if (enumParse == false && currentLine.indexOf("start") != -1
					&& currentLine.indexOf("enum") != -1) {
				enumParse = true;
			}
			if (enumParse && currentLine.indexOf("name") != -1) {
				name = mifParser.getSetting(lines[lineNo]);
				nameParse = false;
			}
			lineNo++;
		}

		// Get values
		while (endParse == false && lineNo < lines.length) {
			String currentLine = lines[lineNo].toLowerCase();
			if (currentLine.startsWith("end") && currentLine.endsWith("enum")) {
				endParse = true;
			} else {
				values.add(lines[lineNo].trim());
			}
			lineNo++;
		}

	}

	/**
	 * A null name is appended as the text "null". No start line is written here.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// enum name
		sb.append(" ");
		sb.append("name");
		sb.append("=");
		sb.append(name);
		sb.append("\r\n");

		// enum values
		for (int i = 0; i < values.size(); i++) {
			sb.append(values.elementAt(i));
			sb.append("\r\n");
		}

		// enum end
		sb.append("end");
		sb.append(" ");
		sb.append("enum");
		sb.append("\r\n");

		return sb.toString();
	}

}
