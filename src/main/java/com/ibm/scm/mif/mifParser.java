/*
 * Reads a text file of nested start/end blocks into a list of component objects and writes them
 * back out. parse loads the non-empty lines, trimmed, into a Vector. It then pairs each top-level
 * component start line with its nesting-aware end line and passes the lines strictly between them,
 * together with this parser, to a new component. addMifContent takes one block's lines and builds
 * a component, group, table, attribute or enum, adding it either to the given container or to the
 * parser's own contents list. Lookups lowercase each line, match keywords by prefix or suffix, and
 * return -1 when nothing is found.
 */
package com.ibm.scm.mif;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.Vector;

public class mifParser
{
	private static final String CLASS_NAME = "com.ibm.scm.mif.mifParser";
	public static final String COPYRIGHT =
"Licensed Materials - Property of IBM\n\n" +
"5724-F82\n\n" +
"Copyright IBM Corp. 2004 All Rights Reserved\n\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
"restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	private static final  String revision = " @(#)44 1.2 src/hc/com/ibm/scm/mif/mifParser.java, hc.collectors.any, scmweb, 040907a 8/31/04 14:17:01";

	// define constants
	public static final int COMPONENT = 0;
	public static final int GROUP = 1;
	public static final int TABLE = 2;
	public static final int ATTRIBUTE = 3;
	public static final int ENUM = 4;

	/**
	 * These keywords are lowercase because every matcher lowercases the line before comparing, so
	 * keywords in the file match in any case.
	 */
	public static final String StartText = "start";
	public static final String ComponentText = "component";
	public static final String GroupText = "group";
	public static final String KeyText = "key";
	public static final String AttributeText = "attribute";
	public static final String EnumText = "enum";
	public static final String IdText = "id";
	public static final String NameText = "name";
	public static final String ClassText = "class";
	public static final String ValueText = "value";
	public static final String QuoteText = "\"";
	public static final String SpaceText = " ";
	public static final String TypeText = "type";
	public static final String IntegerText = "integer";
	public static final String FloatText = "float";
	public static final String RealText = "real";
	public static final String CharText = "char";
	public static final String StringText = "string";
	public static final String OpenParenText = "(";
	public static final String CloseParenText = ")";
	public static final String EndText = "end";
	public static final String OpenBraceText = "{";
	public static final String CloseBraceText = "}";
	public static final String EqualsText = "=";
	public static final String NewLineText = "\r\n";
	public static final String CommaText = ",";
	public static final String NullStringText = "";
	public static final String TableText = "table";
	public static final String TrueText = "true",
							   YesText  = "yes",
							   FalseText = "false",
							   NoText = "no",
							   ZeroText = "0",
							   OneText = "1";
	public static final String LanguageText = "language";
	public static final String PragmaText = "pragma";
	public static final String PathText = "path";

	private static final String meth_mifParser = "public mifParser(String)";  // method current

	/**
	 * fileParsed makes parse a one-time step until setFileName resets it. contents holds top-level
	 * components and enums in the order they were added, and it is what getComponents and write
	 * read.
	 */
	protected String fileName;
	protected boolean fileParsed;
	protected LinkedList contents;

// Debug
private static final boolean Debug = false;

/**
 * Discards its message, so the debug calls in this class produce no output.
 */
public static void debug(String s)
{
}

	/**
	 * Resets fileParsed so the next parse reads the new file. contents is not cleared, so a second
	 * parse appends to the entries already held.
	 */
	public void setFileName( String name )
	{
		fileName = name;
		fileParsed = false;
	}



	/**
	 * Maps a lowercase block keyword to its code using a case-sensitive comparison. Any other word
	 * gives -1, which matches no case in addMifContent, so nothing is added for it.
	 */
	protected static int getIntBlockType( String blockType )
	{
		if( blockType.equals( ComponentText ))
			return COMPONENT;
		else if( blockType.equals( GroupText ))
			return GROUP;
		else if( blockType.equals( TableText ))
			return TABLE;
		else if( blockType.equals( AttributeText ))
			return ATTRIBUTE;
		else if( blockType.equals( EnumText ))
			return ENUM;

		return -1;
	}

	/**
	 * Picks the keyword the lowercased line ends with, testing component, group, attribute, then
	 * table. Enum is never detected, and null comes back when none matches.
	 */
	protected static String getBlockType( String line )
	{
		String blockType = null, lineCopy = line.toLowerCase();

		if( lineCopy.endsWith( ComponentText ))
			blockType = ComponentText;
		else if( lineCopy.endsWith( GroupText ))
			blockType = GroupText;
		else if( lineCopy.endsWith( AttributeText ))
			blockType = AttributeText;
		else if( lineCopy.endsWith( TableText ))
			blockType = TableText;

		return blockType;
	}

	/**
	 * Returns the index of the first line at or after lineBeg that starts with start and ends with
	 * blockType, or -1. blockType must be lowercase to match.
	 */
	protected static int getStart(String blockType, int lineBeg, String[] lines)
	{
		int result= -1, i=lineBeg;
		String line;

		while ((result==-1) && (i<lines.length))
		{
			line = lines[i];
			line = line.toLowerCase();
			if (line.startsWith(StartText) && line.endsWith(blockType))
			{
				result = i;
			}
			i++;
		}
		return result;
	}

	/**
	 * Finds the end line that closes a block whose start lies before lineBeg, counting nested
	 * starts of the same type. For example, given a nested start group, its end group and then the
	 * outer end group: startCount becomes 1, the first end raises endCount to 1, and the second
	 * end matches and is returned. Returns -1 if the ends run out.
	 */
	protected static int getEnd(String blockType, int lineBeg, String[] lines)
	{
		int endCount=0, startCount=0, result= -1, i=lineBeg;
		String line;

		while ((result==-1) && (i<lines.length))
		{
			line = lines[i];
			line = line.toLowerCase();
			if (line.startsWith(StartText) && line.endsWith(blockType))
			{
				startCount++;
			}
			if (line.startsWith(EndText) && (line.endsWith(blockType)))
			{
				if (endCount==startCount)
				{
					result = i;
				} else {
					endCount++;
				}
			}
			i++;
		}
		return result;
	}


	/**
	 * Returns the first line at or after lineBeg that begins with text. This is a prefix match
	 * only, so any longer word that shares those letters also matches.
	 */
	protected static int getIndex(String text, int lineBeg, String[] lines)
	{
		int result= -1, i=lineBeg;
		String line;

		while ((result==-1) && (i<lines.length))
		{
			line = lines[i];
			line = line.toLowerCase();
			if (line.startsWith(text))
			{
				result = i;
			}
			i++;
		}
		return result;
	}


	private int numberComponents() {
		int cnt = 0;
		int size = contents.size();
		for (int i = 0; i < size; i++) {
			if (contents.get(i) instanceof mifComponent) {
				cnt++;
			}
		}
		return cnt;
	}
	/**
	 * Returns the components in list order, skipping enums and any other entries, or null rather
	 * than an empty array when there are none. The first pass only sizes the array.
	 */
	public mifComponent[] getComponents() {
		int count = numberComponents();
		if (count == 0) return null;
		mifComponent[] rc = new mifComponent[count];
		int idx = 0;
		for (int i = 0; i < contents.size(); i++) {
			Object obj = contents.get(i);
			if (obj instanceof mifComponent) {
				rc[idx++] = (mifComponent) obj;
			}
		}
		return rc;
	}

	/**
	 * Only records the file name; nothing is read until parse is called.
	 */
	public mifParser(String mifFileName)
	{
		fileName = mifFileName;
		fileParsed = false;
		contents = new LinkedList();
	}

		/**
		 * Vector counterpart of getStart, used by parse on the lines it read.
		 */
		protected int getStartBlockIndex( String blockType, int lineBeg,
										  Vector v )
	{
		int i = lineBeg, result = -1, numLines = v.size();
		String line;

		while (( result == -1) && ( i < numLines ))
		{
			line = (String)v.elementAt( i );
			line = line.toLowerCase();
			if( line.startsWith( StartText ) && line.endsWith( blockType ))
				result = i;
			i++;
		}
		return result;
	}

	protected int getStartComponentIndex( int lineBeg, Vector vector )
	{
		return getStartBlockIndex( "component", lineBeg, vector );
	}

	protected int getStartGroupIndex( int lineBeg, Vector vector )
	{
		return getStartBlockIndex( "group", lineBeg, vector );
	}

	protected int getStartTableIndex( int lineBeg, Vector vector )
	{
		return getStartBlockIndex( "table", lineBeg, vector );
	}

	protected int getStartAttribute( int lineBeg, Vector vector )
	{
		return getStartBlockIndex( "attribute", lineBeg, vector );
	}

	/**
	 * Vector counterpart of getEnd with the same nesting count. lineBeg must be past the block's
	 * own start line, or that line would be counted as a nested start.
	 */
	protected int getEndBlockIndex( String blockType, int lineBeg,
										 Vector v )
	{
		int startCount = 0, endCount = 0, i = lineBeg, result = -1,
			numLines = v.size();
		String line;

		while (( result == -1 ) && ( i < numLines ))
		{
			line = (String)v.elementAt( i );
			line = line.toLowerCase();
			if( line.startsWith( StartText) && line.endsWith( blockType ))
			{
				startCount++;
debug( "found nested " + blockType + " neededCount is " + startCount );
			}
			if(( line.startsWith( EndText )) && ( line.endsWith( blockType )))
			{
				if( endCount == startCount )
					result = i;
				else
					endCount++;
			}
			i++;
		}
		return result;
	}

	protected int getEndComponentIndex( int lineBeg, Vector v )
	{
		return getEndBlockIndex( "component", lineBeg, v );
	}

	protected int getEndGroupIndex( int lineBeg, Vector v )
	{
		return getEndBlockIndex( "group", lineBeg, v );
	}

	protected int getEndTableIndex( int lineBeg, Vector v )
	{
		return getEndBlockIndex( "table", lineBeg, v );
	}

	protected int getEndAttributeIndex( int lineBeg, Vector v )
	{
		return getEndBlockIndex( "attribute", lineBeg, v );
	}

	/**
	 * Vector counterpart of getIndex, with the same prefix match.
	 */
	protected int getIndexOf( String str, int lineBeg, Vector v )
	{
		int i = lineBeg, result = -1, numLines = v.size();
		String line;

		while (( result == -1 ) && ( i < numLines ))
		{
			line = (String)v.elementAt( i );
			line = line.toLowerCase();
			if( line.startsWith( str ))
				result = i;
			i++;
		}
		return result;
	}

	protected int getNameIndex( int lineBeg, Vector vector )
	{
		return getIndexOf( "name", lineBeg, vector );
	}

	protected int getIdIndex( int lineBeg, Vector vector )
	{
		return getIndexOf( "id", lineBeg, vector );
	}

	protected int getClassIndex( int lineBeg, Vector vector )
	{
		return getIndexOf( "class", lineBeg, vector );
	}

	/**
	 * Returns the trimmed text after the first equals sign, removing one pair of surrounding
	 * quotes and trimming again. For example, name = "Disk Info" gives Disk Info. A line with no
	 * equals sign, or one that starts with it, gives the empty string.
	 */
	protected static String getSetting( String line )
	{
		int sub = line.indexOf( EqualsText );
		if( sub <= 0 )
return NullStringText;

		String setting = line.substring( sub + 1 ).trim();
		if( setting.startsWith( QuoteText ) && setting.endsWith( QuoteText ))
			setting = setting.substring( 1, setting.length() - 1 ).trim();

		return setting;
	}


	protected static String getSetting( int lineNum, Vector v )
	{
		String line = (String)v.elementAt( lineNum );
		return getSetting( line );
	}

	/**
	 * Returns the index of the next line that begins with start at or after lineBeg, whatever its
	 * block type, or -1.
	 */
	protected int getNextStart( int lineBeg, String[] lines )
	{
		int i = lineBeg, result = -1;
		String line;

		while( i < lines.length )
		{
			line = lines[i];
			line = line.toLowerCase();
			if( line.startsWith( StartText ))
				return i;
			i++;
		}

		return result;
	}

	/**
	 * Copies lines from lineBeg up to but not including lineEnd. For example, subset(2, 5, lines)
	 * gives three lines, and an empty or backward range gives null.
	 */
	protected String[] subset( int lineBeg, int lineEnd, String[] lines )
	{
		int numLines = lineEnd - lineBeg, i;
		String[] result = null;

debug( "subset -- start = " + lineBeg + " end = " + lineEnd + " orig size = " +
		lines.length + " size = " + numLines );
		if( numLines <= 0 )
return null;
		result = new String[numLines];

debug( "subset result +++" );
		for( i = 0; i < numLines; i++ )
		{
			result[i] = lines[lineBeg + i];
debug( "+++ " + result[i] );
		}

		return result;
	}

	/**
	 * Builds the object for one block whose start line is startLine and whose contents end before
	 * endLine. name, id and class come from the first matching lines after the start line, and
	 * these searches run to the end of lines, not just to endLine. Components go to this parser's
	 * contents, and so do enums when container is null; other kinds go to container.
	 */
	protected void addMifContent( String blkType, int startLine, int endLine,
								  String[] lines, mifContainer container )
	{
		int blkTyp = getIntBlockType( blkType );

		int nameIndex = getIndex( NameText, startLine + 1, lines );
		int idIndex = getIndex( IdText, startLine + 1, lines );
		int classIndex = getIndex( ClassText, startLine + 1, lines );

		String name=null;
		String id=null;
		String clazz=null;

		Object newObj;
		String value=null;
		int typeIndex, valIndex;
		String typStr = null;

		int contentsIndex = startLine + 1;

		int keyStartIndex ;

		if( nameIndex != -1 )
			name = getSetting( lines[nameIndex] );
		if( idIndex != -1 )
			id = getSetting( lines[idIndex] );
		if( classIndex != -1 )
			clazz = getSetting( lines[classIndex] );

		switch( blkTyp )
		{
			case COMPONENT:
			{
				newObj = new mifComponent( name, clazz, id );
				// Nested content begins at the first start line after the block's own start; the
				// lines before it hold the settings read above.
				contentsIndex = getNextStart( contentsIndex, lines );
				if( contentsIndex != -1 )
					((mifComponent)newObj).parse( subset( contentsIndex,
						endLine, lines ), this );
				contents.add( newObj );
			}
			break;

			case GROUP:
				newObj = new mifGroup( name, clazz, id, null );
				// The group's key is the setting of the first key line after the start line.
				keyStartIndex = getIndex(KeyText,startLine+1, lines);
				if( keyStartIndex  != -1 )
					((mifGroup)newObj).setKey(getSetting(lines[keyStartIndex]));
				contentsIndex = getNextStart( contentsIndex, lines );
				if( contentsIndex != -1 )
					((mifGroup)newObj).parse( subset( contentsIndex, endLine,
                        lines ), this );
				container.add((mifGroup)newObj);
			break;

			case TABLE:
				newObj = new mifTable( name, clazz, id, null );
				// Every line from the block start to endLine that has the form "{...}" becomes a
				// row with its braces removed. For example, "{1,"a"}" adds 1,"a".
				for( int i = contentsIndex; i < endLine; i++ ) {
					String line = lines[i];
					if( line.startsWith( OpenBraceText ) && line.endsWith( CloseBraceText ))
						((mifTable)newObj).add( line.substring( 1, line.length() - 1 ));
				}
                container.add((mifTable)newObj);
			break;

			case ATTRIBUTE:
				// Type and value come from the first type and value lines after the start line;
				// missing ones stay null.
				typeIndex = getIndex( TypeText, contentsIndex, lines );
				valIndex = getIndex( ValueText, contentsIndex, lines );

				if( typeIndex != -1 )
					typStr = getSetting( lines[typeIndex] );
				if( valIndex != -1 )
					value = getSetting( lines[valIndex] );

debug( "Adding attribute "+name  );

				newObj = new mifAttribute( name, id, typStr, value, lines );
				container.add((mifAttribute)newObj);
			break;

			case ENUM:
				// An enum receives every line passed in, not a subset.
				newObj = new mifEnum( lines );
				if( container != null ) {
					container.add((mifEnum)newObj);
				} else {
					contents.add(newObj);
				}
			break;
		}
	}

	/**
	 * Reads and splits the file only once. A missing file leaves fileParsed false and contents
	 * unchanged, so a later call tries again.
	 */
	public void parse() throws Exception
	{
		if ( fileParsed )
			return;

		try
		{
			File file = new File(fileName);
			Vector vector = new Vector(1024);
			int numLines = 0;
			int startCompLine=0;
			int endCompLine=0;
			int startLine=0;
			String line;

			if (file.exists())
			{
				try (BufferedReader reader = new BufferedReader(new FileReader(file)))
				{
					while ((line = reader.readLine()) != null)
					{
						// Only truly empty lines are skipped; a line of spaces is kept and stored
						// as an empty string after trimming.
						if ( !line.equals(""))
						{
							vector.add(line.trim());
							numLines++;
						}
					}
				}
debug( "numLines read is " + numLines );


				{
					mifComponent mifComp = null;

					// Each pass resumes after the previous component's end line, so components are
					// taken in file order and never overlap.
					while(( startCompLine = getStartComponentIndex(  startLine,
							vector )) != -1 )
					{
debug( "startCompLine = " + startCompLine + " line is " + vector.elementAt( startCompLine ));
						// The name lookup starts at the start line, which cannot itself match, so
						// it finds the first name line after it.
						int nameIndex = getNameIndex( startCompLine, vector );
						String value = ( nameIndex != -1 ) ? getSetting( nameIndex, vector ) : null;

						endCompLine = getEndComponentIndex( startCompLine + 1,
															vector );
						// An unclosed component stops the loop by moving startLine past the last
						// line, and any components found before it are kept.
						if( endCompLine > 0 )
						{
debug( "endCompLine = " + endCompLine + " line is " + vector.elementAt( endCompLine ));
							mifComp = new mifComponent( value, null, null );

							String[] lines = new String[ endCompLine -
													   startCompLine - 1];

							for( int i = 0; i < lines.length; i++ )
								lines[i] = (String)vector.elementAt( i + 1 +
																	startCompLine );

							mifComp.parse( lines, this );
							contents.add( mifComp );
							startLine = endCompLine + 1;
						}
						else
							startLine = vector.size();
					}
				}

				fileParsed = true;
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Appends without checking for duplicates; getComponents and write will include the component.
	 */
	public void addComponent( mifComponent mifComp ) {
		contents.add( mifComp );
	}

	/**
	 * Writes each entry's toString in list order. Any failure is printed and rethrown.
	 */
	public void write(String fileName) throws Exception
	{
		try (FileWriter fw = new FileWriter(new File(fileName)))
		{
			for ( int i = 0; i < contents.size(); i++ )
				fw.write(contents.get(i).toString());
			fw.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Writes back to the file that parse read, replacing its contents.
	 */
	public void write() throws Exception
	{
		this.write( fileName );
	}
}
