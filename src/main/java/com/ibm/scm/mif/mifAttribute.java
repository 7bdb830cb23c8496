package com.ibm.scm.mif;

public class mifAttribute extends mifItem {
	private static final String CLASS_NAME = "com.ibm.scm.mif.mifAttribute";

	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Sample Vendor\n\n"
			+ "5724-F82\n\n"
			+ "Copyright Sample Vendor Inc. 2004 All Rights Reserved\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n";

	private static final String revision = "@(#)38 1.1 src/hc/com/ibm/scm/mif/mifAttribute.java, hc.collectors.any, scmweb, 040803a 7/29/04 15:33:38";

	private static final String meth_mifAttribute = "public mifAttribute(String,String,String,String)";
	
	protected String aType;
	protected String value;
	protected mifEnum enum_;
	
	
	public String getAttributeType() {
		return (aType != null ? aType : "");
	}
	public String getValue() {
		return value;
	}
	
	public void setAttributeType(String aType) {
		this.aType = aType;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public mifEnum getEnum() {
		return enum_;
	}
	
	public void setEnum(mifEnum enum_) {
		this.enum_ = enum_;
	}
	
	/**
	 * Sets type mifParser.ATTRIBUTE, which marks an attribute for containers. aType must not be
	 * null because it is lowercased at once. lines are read only when the type starts with "start"
	 * and ends with "enum"; otherwise they are ignored and enum_ stays null.
	 */
	public mifAttribute(String name, String id, String aType, String value, String[] lines) {
		super(name, null, id);
		this.aType = aType;
		this.value = value;
		type = mifParser.ATTRIBUTE;
		enum_ = null;
		String lowerType = this.aType.toLowerCase();
		if (lowerType.startsWith("start") && lowerType.endsWith("enum")) {
			// we might have an enum
			enum_ =  new mifEnum(lines);
		}
	}
	
	/**
	 * Writes one "start attribute" block with CRLF line ends. Any enum block sits between the type
	 * line and the value line, so it nests inside the attribute. A null name, id or type prints as
	 * empty through the getters, and a null value gives "value=".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		// attribute start
		sb.append("start");
		sb.append(" ");
		sb.append("attribute");
		sb.append("\r\n");
		
		// attribute name
		sb.append(" ");
		sb.append("name");
		sb.append("=");
		sb.append(this.getName());
		sb.append("\r\n");
		
		// attribute id
		sb.append(" ");
		sb.append("id");
		sb.append("=");
		sb.append(this.getId());
		sb.append("\r\n");
		
		// attribute type
		sb.append(" ");
		sb.append("type");
		sb.append("=");
		sb.append(this.getAttributeType());
		sb.append("\r\n");

		// attribute enum if it exists
		if (enum_ != null) {
			sb.append(enum_.toString());
		}
		
		// attribute value
		sb.append(" ");
		sb.append("value");
		sb.append("=");
		if (value != null) {
			sb.append(value);
		}
		sb.append("\r\n");
		
		// attribute end
		sb.append("end");
		sb.append(" ");
		sb.append("attribute");
		sb.append("\r\n");
		
		return sb.toString();
	}

}
