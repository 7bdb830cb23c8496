package com.ibm.scm.wscanner;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.CollectorV2.CollectorTable;
import com.ibm.jac.Message;
import com.ibm.scm.mif.mifAttribute;
import com.ibm.scm.mif.mifComponent;
import com.ibm.scm.mif.mifGroup;
import com.ibm.scm.mif.mifParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the inventory scanner's table map: each table names the MIF file it reads, the MIF group
 * whose instances give its rows, and its columns with the group attribute each is read from.
 */
public class tableColumnParser
{
	private CollectorTable[] tables;
	private String[] mifFiles;
	private String[] groups;
	private String[][] attributes;

	public tableColumnParser(String mapFileName, CollectorV2 collector) throws Exception
	{
		this(new BufferedReader(new FileReader(mapFileName)), collector);
	}

	/**
	 * Reads the whole map and closes the reader.
	 */
	public tableColumnParser(BufferedReader reader, CollectorV2 collector) throws Exception
	{
		NodeList tableNodes;
		try {
			tableNodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(reader)).getElementsByTagName("table");
		}
		finally {
			reader.close();
		}

		int count = tableNodes.getLength();
		tables = new CollectorTable[count];
		mifFiles = new String[count];
		groups = new String[count];
		attributes = new String[count][];

		for (int i = 0; i < count; i++) {
			Element table = (Element) tableNodes.item(i);
			tables[i] = new CollectorTable(table.getAttribute("name"));
			mifFiles[i] = table.getAttribute("mif");
			groups[i] = table.getAttribute("group");

			NodeList columns = table.getElementsByTagName("column");
			attributes[i] = new String[columns.getLength()];
			for (int j = 0; j < columns.getLength(); j++) {
				Element column = (Element) columns.item(j);
				tables[i].addColumn(column.getAttribute("name"), column.getAttribute("type"),
					Integer.parseInt(column.getAttribute("size")));
				attributes[i][j] = column.getAttribute("attribute");
			}
		}
	}

	public CollectorTable[] getCollectorTables()
	{
		return tables;
	}

	/**
	 * One data message for each group instance that a table maps, in the order of the files, the
	 * tables, and the groups in the file; its values in column order. An enum attribute gives the
	 * enum's text for its value. A missing MIF file gives no rows.
	 */
	public Message[] getResults(String[] mifFileNames, int inventoryType) throws Exception
	{
		Vector rows = new Vector();

		for (int f = 0; f < mifFileNames.length; f++) {
			mifParser parser = new mifParser(mifFileNames[f]);
			parser.parse();
			mifComponent[] components = parser.getComponents();
			String mifName = new File(mifFileNames[f]).getName();

			for (int t = 0; components != null && t < tables.length; t++) {
				if (!mifFiles[t].equals(mifName))
					continue;
				for (int c = 0; c < components.length; c++) {
					Object[] parts = components[c].getContents();
					for (int p = 0; parts != null && p < parts.length; p++) {
						if (parts[p] instanceof mifGroup && ((mifGroup) parts[p]).getName().equals(groups[t]))
							rows.add(new Message(tables[t].getName(), getRow((mifGroup) parts[p], attributes[t])));
					}
				}
			}
		}

		return (Message[]) rows.toArray(new Message[rows.size()]);
	}

	private Object[] getRow(mifGroup group, String[] columnAttributes)
	{
		Object[] row = new Object[columnAttributes.length];
		for (int i = 0; i < row.length; i++) {
			mifAttribute attribute = group.getAttribute(columnAttributes[i]);
			if (attribute != null)
				row[i] = (attribute.getEnum() != null) ? attribute.getEnum().getValueForKey(attribute.getValue()) : attribute.getValue();
		}
		return row;
	}
}
