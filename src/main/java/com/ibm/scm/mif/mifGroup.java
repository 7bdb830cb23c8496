/*
 * Models a group block that also carries a key. getKey reports an unset key as empty, so
 * mifContainer.toString can leave out the key line. parse skips to the first line that starts with
 * "start", then asks mifParser for each block's type and its matching end. It passes the enclosed
 * lines to addMifContent with this group as the parent and resumes after the end line.
 */
package com.ibm.scm.mif;

/**
 * A MIF group that can contain subgroups, tables, and attributes 
 */
public class mifGroup extends mifContainer {
	private static final String CLASS_NAME = "com.ibm.scm.mif.mifGroup";

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Sample Vendor\n\n"
		+ "5724-F82\n\n"
		+ "Copyright Sample Vendor Inc. 2004 All Rights Reserved\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
		+ "restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n";
	
	private static final String revision = " @(#)42 1.1 src/hc/com/ibm/scm/mif/mifGroup.java, hc.collectors.any, scmweb, 040803a 7/29/04 15:33:42";

	private static final String meth_mifGroup = "public mifGroup(String,String,String,String)";

	protected String key;

	public String getKey() {
		// empty string instead of null
		return (key != null ? key : "");
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * key may be null. It is stored as given, and getKey hides the null.
	 */
	public mifGroup(String name, String className, String id, String key) {
		super(name, className, id);
		setKey(key);
		type = mifParser.GROUP;
	}

	/**
	 * Unlike the component version, lines must not be null here: the debug loop guards against
	 * null, but the scan below reads lines.length.
	 */
	public void parse(String[] lines, mifParser mifp) {
		String nextType = null;
		mifParser.debug(">>>mifGroup::parse");
		for (int i=0; lines != null && i < lines.length; i++) {
			mifParser.debug(">>> " + i + ":" + lines[i]);
		}
		int lineNo = 0;
		while (lineNo < lines.length && lines[lineNo].toLowerCase().startsWith("start") == false) {
			lineNo++;
		}
		// Parsing stops at the first line for which getBlockType returns null, so any later lines
		// are ignored.
		while (lineNo < lines.length && (nextType = mifParser.getBlockType(lines[lineNo].toLowerCase())) != null) {
			int endIdx = mifParser.getEnd(nextType, lineNo + 1, lines);
			if (endIdx != -1) {
				String[] subset = mifp.subset(lineNo, endIdx, lines);
				// subset already leaves out the end line, so all of it is the block.
				mifp.addMifContent(nextType, 0, subset.length, subset, this);
				lineNo = endIdx + 1;
			} else {
				// no matching end block, stop parsing
				lineNo = lines.length;
			}
		}

	}
}
