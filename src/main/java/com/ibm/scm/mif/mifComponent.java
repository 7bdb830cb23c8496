/*
 * Models a component block: the constructor marks it as mifParser.COMPONENT, and parse walks the
 * body lines block by block. It skips to the first line that starts with "start", asks mifParser
 * for the block's type and for its matching end index, and cuts that block out with subset. It
 * then hands the block to addMifContent with this component as the parent and resumes on the line
 * after the end.
 */
package com.ibm.scm.mif;

/**
 * mifComponent models a MIF component statement 
 */
public class mifComponent extends mifContainer{
	private static final String CLASS_NAME = "com.ibm.scm.mif.mifComponent";
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Sample Vendor\n\n"
		+ "5724-F82\n\n"
		+ "Copyright Sample Vendor Inc. 2004 All Rights Reserved\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
		+ "restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n";
	private static final String revision = " @(#)39 1.1 src/hc/com/ibm/scm/mif/mifComponent.java, hc.collectors.any, scmweb, 040803a 7/29/04 15:33:39";
	private static final String meth_mifComponent = "public mifComponent(String,String,String)";
	
	public mifComponent(String name,String className,String id){
		super(name, className, id);
		// Set after super so that mifContainer.toString writes "component" in the start and end
		// lines.
		type = mifParser.COMPONENT;
	}
	/**
	 * A null lines array is allowed: the debug loop guards against it, and the method returns
	 * before any parsing.
	 */
	protected void parse(String[] lines, mifParser mif){
		String nextType = null;
		String nextLine = null;
		boolean found = false;
		int lineNo = 0;
		mifParser.debug("mifComponent::parse");
		for(int i=0; lines != null && i<lines.length; i++){
			mifParser.debug("" + i +" " + lines[i]);
		}
		if(lines == null){
			return;
		}
		// If no line starts with "start", lineNo reaches lines.length, so the loop below never
		// calls getBlockType with the null nextLine.
		while(!found && lineNo < lines.length){
			if (lines[lineNo].toLowerCase().startsWith("start")) {
				found = true;
				nextLine = lines[lineNo].toLowerCase();
			} else{
				lineNo++;
			}
		}
		while(lineNo < lines.length && (nextType = mifParser.getBlockType(nextLine)) != null ){
			// Get the subset from the current line to the matching end block
			mifParser.debug("mifComponent::parse - nextType = " + nextType);
			int endIdx = mifParser.getEnd(nextType, lineNo + 1, lines);
			String[] subset = mif.subset(lineNo, endIdx , lines);
			mif.addMifContent(nextType, 0, subset.length, subset, this);
			lineNo = endIdx + 1;
			if(lineNo < lines.length){
				nextLine = lines[lineNo].toLowerCase();
			}
		}
	}

}
