/*
 * Base state shared by all MIF items: a name, a class name, an id and a type code. The constructor
 * stores the three strings through their setters and leaves type at 0 until a subclass sets it.
 * The getters return an empty string in place of null, which mifContainer.toString relies on when
 * it skips id and class lines by comparing them to "".
 */
package com.ibm.scm.mif;

public class mifItem {
	private static final String CLASS_NAME = "com.ibm.scm.mif.mifItem";
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Sample Vendor\n\n"
			+ "5724-F82\n\n"
			+ "Copyright Sample Vendor Inc. 2004 All Rights Reserved\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n";


	private static final String revision = " @(#)43 1.1 src/hc/com/ibm/scm/mif/mifItem.java, hc.collectors.any, scmweb, 040803a 7/29/04 15:33:43";

	private static final String meth_mifItem = "public mifItem(String,String,String)";

	/**
	 * mifParser.COMPONENT, GROUP, TABLE or ATTRIBUTE, as the subclass constructors set it.
	 */
	protected int type;

	/**
	 * May hold null. getName returns an empty string instead, and containers match child lookups
	 * against that value.
	 */
	protected String name;

	protected String className;

	protected String id;

	/* Getters/Setters */

	public String getName() {
		return (name != null ? name : "");
	}

	public String getClassName() {
		return (className != null ? className : "");
	}

	public String getId() {
		return (id != null ? id : "");
	}

	public int getType() {
		return type;
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setId(String newId) {
		id = newId;
	}

	public void setClass(String clsName) {
		className = clsName;
	}

	public void setType(int newType) {
		type = newType;
	}

	/* Constructor */
	protected mifItem(String name, String className, String id) {
		setName(name);
		setClass(className);
		setId(id);
	}

}
