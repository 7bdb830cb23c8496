/*
 * Parses a small MIF text holding a group with an inline enum attribute, a nested group and a
 * table, then reads values back through the component, group and attribute accessors. It then
 * writes and reparses the text to check that the nested group survives and that a second write
 * matches the first. Two smaller tests drive addMifContent on line arrays: one for an enum with no
 * parent, one for a table whose range stops before a second table.
 */
package com.ibm.scm.mif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mifParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Cache closes with its own end group before the Speeds table starts, so the table belongs to
     * Processor; the closing empty string makes the joined text end in a newline.
     */
    private static final String MIF = String.join("\n",
            "start component", "name = \"Test\"",
            "start group", "name = \"Processor\"", "id = 1",
            "start attribute", "name = \"State\"", "id = 1", "type = start enum",
            "name = \"Status\"", "1 = \"Up\"", "2 = \"Down\"", "end enum", "value = 2", "end attribute",
            "start group", "name = \"Cache\"", "id = 2",
            "start attribute", "name = \"Size\"", "id = 1", "type = integer", "value = 512", "end attribute",
            "end group",
            "start table", "name = \"Speeds\"", "id = 3", "{1,\"fast\"}", "{2,\"slow\"}", "end table",
            "end group", "end component", "");

    @Test
    public void nestedGroupKeepsItsAttributesThroughParseAndWrite() throws Exception {
        File original = dir.newFile("original.mif");
        Files.writeString(original.toPath(), MIF);
        mifParser parser = new mifParser(original.getPath());
        parser.parse();
        mifGroup processor = parser.getComponents()[0].getGroup("Processor");

        mifAttribute state = processor.getAttribute("State");
        // The stored value 2 is the key, and the enum maps it to Down.
        assertEquals("Down", state.getEnum().getValueForKey(state.getValue()));
        assertEquals("512", processor.getGroup("Cache").getAttribute("Size").getValue());
        // Each table row comes back as the text between its braces.
        assertArrayEquals(new Object[]{"1,\"fast\"", "2,\"slow\""}, processor.getTable("Speeds").getContents());

        File written = dir.newFile("written.mif");
        File again = dir.newFile("again.mif");
        parser.write(written.getPath());
        mifParser reparsed = new mifParser(written.getPath());
        reparsed.parse();
        assertEquals("512", reparsed.getComponents()[0].getGroup("Processor").getGroup("Cache").getAttribute("Size").getValue());
        reparsed.write(again.getPath());
        // Comparing two writes, rather than a write against the input text, checks that writing is
        // stable after one round trip, whatever layout the input had.
        assertEquals(Files.readString(written.toPath()), Files.readString(again.toPath()));
    }

    @Test
    public void writesAnEnumHeldAtTopLevel() throws Exception {
        String[] lines = {"start enum", "name = Status", "1 = \"Up\"", "end enum"};
        mifParser parser = new mifParser(null);
        // A null parent puts the enum at the top level of the parser.
        parser.addMifContent("enum", 0, lines.length, lines, null);
        File written = dir.newFile("enum.mif");
        parser.write(written.getPath());
        assertEquals(new mifEnum(lines).toString(), Files.readString(written.toPath()));
    }

    @Test
    public void aTableTakesNoRowsPastItsEndLine() {
        String[] lines = {"start table", "name = A", "{1}", "end table", "start table", "name = B", "{2}", "end table"};
        mifComponent component = new mifComponent("C", null, null);
        // Index 4 is where table B starts, so only table A's row should be taken.
        new mifParser(null).addMifContent("table", 0, 4, lines, component);
        assertArrayEquals(new Object[]{"1"}, component.getTable("A").getContents());
    }
}
