/*
 * Holds a table block as a container tagged with the type code mifParser.TABLE, whose rows are
 * plain strings. Rows come from the constructor's array or from later add calls, such as the
 * parser's TABLE case, which adds each braced line with its braces removed.
 */
package com.ibm.scm.mif;

public class mifTable extends mifContainer
{
	private static final String CLASS_NAME = "com.ibm.scm.mif.mifTable";
	public static final String COPYRIGHT =
"Licensed Materials - Property of IBM\n\n" +
"5724-F82\n\n" +
"Copyright IBM Corp. 2004 All Rights Reserved\n\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
"restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	private static final  String revision = " @(#)45 1.1 src/hc/com/ibm/scm/mif/mifTable.java, hc.collectors.any, scmweb, 040803a 7/29/04 15:33:44";


	private static final String meth_mifTable = "public mifTable(String,String,String,String[])";  // method current


	/**
	 * A null entries array gives a table with no rows; otherwise each entry is added in array
	 * order.
	 */
	public mifTable(String name, String clazz, String id, String[] entries)
	{
		super(name, clazz, id);
		this.type = mifParser.TABLE;
		if (entries != null)
		{
			for(int i=0; i <  entries.length; i++)
			{
				this.add(entries[i]);
			}
		}
	}
}
