package com.ibm.scm.mif;

import java.util.LinkedList;

/**
 * Base for component, group and table. type (mifParser.COMPONENT, GROUP or TABLE) picks the start
 * and end keyword and how parts are printed.
 */
public class mifContainer extends mifItem {

	private static final String CLASS_NAME = "com.ibm.scm.mif.mifContainer";
	
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Sample Vendor\n\n"
			+ "5724-F82\n\n"
			+ "Copyright Sample Vendor Inc. 2004 All Rights Reserved\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n";

	private static final String revision = " @(#)40 1.1 src/hc/com/ibm/scm/mif/mifContainer.java, hc.collectors.any, scmweb, 040803a 7/29/04 15:33:40";

	private static final String meth_mifContainer = "protected mifContainer()";

	// Contents are held in order of creation.
	protected LinkedList parts = null;

	/**
	 * Returns null rather than an empty array when there are no parts, so callers must check for
	 * null. The array is new, but it holds the same part objects.
	 */
	public Object[] getContents() {
		int size = parts.size();
		if (size == 0) {
			return null;
		}
		Object[] contents = new Object[size];
		for (int i = 0; i < size; i++) {
			contents[i] = parts.get(i);
		}
		return contents;
	}

	protected mifContainer(String name, String className, String id) {
		super(name, className, id);
		// Contents are held in order of creation.
		parts = new LinkedList();
	}

	public void add(mifGroup g) {
		parts.add(g);
	}

	public void add(mifTable t) {
		parts.add(t);
	}

	public void add(mifAttribute a) {
		parts.add(a);
	}

	public void add(mifEnum m) {
		parts.add(m);
	}

	public void add(String s) {
		parts.add(s);
	}

	/**
	 * Only groups, tables and attributes carry a name, so strings and enums never match.
	 */
	private boolean isMatch(String name, Object p) {
		String qname = null;
		if (p instanceof mifGroup) {
			qname =((mifGroup) p).getName(); 
		} 
		if (p instanceof mifTable) {
			qname = ((mifTable) p).getName();
		}
		if (p instanceof mifAttribute) {
			qname = ((mifAttribute) p).getName();
		}
		if (qname != null && qname.equals(name)) {
			return true;
		}
		return false;
	}

	/**
	 * If two parts share a name, the first one added wins.
	 */
	public Object get(String name) {
		for (int i = 0; i < parts.size(); i++) {
			Object obj = parts.get(i);
			if (isMatch(name, obj)) {
				return obj;
			}
		}
		return null;
	}

	/**
	 * A part with this name but of another kind raises ClassCastException, which is swallowed. So
	 * null means either absent or of the wrong kind. getTable and getAttribute behave the same
	 * way.
	 */
	public mifGroup getGroup(String name) {
		mifGroup retVal = null;
      try {
		retVal = (mifGroup) get(name);
      }
      catch(Exception e) {
      }
		return retVal;
	}

	public mifTable getTable(String name) {
		mifTable retVal = null;
      try {
		retVal = (mifTable) get(name);
      }
      catch(Exception e) {
      }
		return retVal;
	}

	public mifAttribute getAttribute(String name) {
		mifAttribute retVal = null;
      try {
		retVal = (mifAttribute) get(name);
      }
      catch(Exception e) {
      }
		return retVal;
	}

	/**
	 * Every part of a table must be a String; any other part throws ClassCastException. Each
	 * string is printed inside braces on its own line.
	 */
	private void appendTableParts(StringBuffer sb) {
		for (int i = 0; i < parts.size(); i++) {
			String line = (String) parts.get(i);
			sb.append("{");
			sb.append(line);
			sb.append("}");
			sb.append("\r\n");
		}
	}

	/**
	 * If a group or table fails to print, its exception is thrown on to the caller.
	 * Plain strings are appended as they are, with no line end added.
	 */
	private void appendParts(StringBuffer sb) {
		for (int i = 0; i < parts.size(); i++) {
			Object p = parts.get(i);
			if (p instanceof mifGroup) {
				try {
				sb.append( ((mifGroup) p).toString() );
				} catch (Exception e) { 
					throw e;
				}
			} else if (p instanceof mifTable) {
				try {
				sb.append( ((mifTable) p).toString() );
				} catch (Exception e) { 
					throw e;
				}
			} else if (p instanceof mifAttribute) {
				sb.append( ((mifAttribute) p).toString() );
			} else if (p instanceof mifTable) {
				sb.append( ((mifTable) p).toString() );
			} else { // normal line wit no special treatment
				sb.append( p.toString() );
			}
		}

	}

	/**
	 * Adds double quotes only if the value holds a tab, LF, CR, '|' or a space. For example, My
	 * Group becomes "My Group" and Disk stays Disk. A null value throws.
	 */
	protected String quoteIfNeeded(String value) {
		char[] chars = value.toCharArray();
		boolean quote = false;
		for (int i=0; !quote && i < chars.length; i++) {
			switch(chars[i]) {
			  case '\t': // fall thru   HT
			  case '\n': // fall thru   LF
			  case '\r': // fall thru   CR
			  case '|':  // vertical bar
			  case ' ': // space
				quote = true;
				break;
			  default:
			}
		}
		if (quote == false) {
			return value;
		}
		return "\"" + value + "\"";
	}

	/**
	 * Order: start line, name, then id and class only if non-empty, then the parts, the group key,
	 * and the end line. An unknown type leaves the keyword blank.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// mifContainer start
		sb.append("start");
		sb.append(" ");
		switch (this.type) {
		  case mifParser.COMPONENT:
			sb.append("component");
			break;
		  case mifParser.GROUP:
			sb.append("group");
			break;
		  case mifParser.TABLE:
			sb.append("table");
			break;
		  default:
		}

		sb.append("\r\n");

		// mifContainer name
		sb.append(" ");
		sb.append("name");
		sb.append("=");
		sb.append(quoteIfNeeded(this.getName()));
		sb.append("\r\n");

		if (!"".equals(this.getId())) {
			// mifContainer id
			sb.append(" ");
			sb.append("id");
			sb.append("=");
			sb.append(quoteIfNeeded(this.getId()));
			sb.append("\r\n");
		}
		if (!"".equals(this.getClassName())) {
			// mifContainer class
			sb.append(" ");
			sb.append("class");
			sb.append("=");
			sb.append(quoteIfNeeded( this.getClassName() ));
			sb.append("\r\n");
		}
		switch (this.getType()) {
		  case mifParser.TABLE:
			appendTableParts(sb);
			break;
		  default:
			appendParts(sb);
			break;
		}
		// The key goes after the parts, just before the end line. The cast relies on the GROUP type
		// meaning a mifGroup, as the mifGroup constructor sets it.
		if (this.getType() == mifParser.GROUP) {
			if (!"".equals(((mifGroup) this).getKey())) {
				sb.append(" ");
				sb.append("key");
				sb.append("=");
				sb.append( quoteIfNeeded (((mifGroup) this).getKey()));
				sb.append("\r\n");
			}
		}
		// mifContainer end
		sb.append("end");
		sb.append(" ");
		switch (this.getType()) {
		  case mifParser.COMPONENT:
			sb.append("component");
			break;
		  case mifParser.GROUP:
			sb.append("group");
			break;
		  case mifParser.TABLE:
			sb.append("table");
			break;
		  default:
		}
		sb.append("\r\n");
		return sb.toString();
	}

}
