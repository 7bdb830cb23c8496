/*
 * Runs tableColumnParser against the map resource and a hardware MIF file. It checks that only
 * groups the map names become rows, that rows follow file order, and that values follow column
 * order with enum keys turned into their text.
 */
package com.ibm.scm.wscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.jac.Message;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class tableColumnParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Each group has a string Computer Name and an enum Processor Architecture whose keys 9 and 12
     * read x64 and ARM64.
     */
    private static String group(String name, String computer, int architecture) {
        return "start group\nname = \"" + name + "\"\nid = 1\n"
                + "start attribute\nname = \"Computer Name\"\nid = 1\ntype = string(64)\nvalue = \"" + computer + "\"\nend attribute\n"
                + "start attribute\nname = \"Processor Architecture\"\nid = 5\ntype = start enum\nname = \"Architecture\"\n"
                + "9 = \"x64\"\n12 = \"ARM64\"\nend enum\nvalue = " + architecture + "\nend attribute\n"
                + "end group\n";
    }

    @Test
    public void eachMappedGroupGivesARowInColumnOrder() throws Exception {
        File hardware = dir.newFile("tivhscan.mif");
        Files.writeString(hardware.toPath(), "start component\nname = \"Hardware\"\n"
                + group("Computer System", "a", 9) + group("Other", "c", 9) + group("Computer System", "b", 12)
                + "end component\n");
        // This path is never created, so the call below mixes a missing file with one that exists.
        String missing = new File(dir.getRoot(), "tivrscan.mif").getPath();
        tableColumnParser parser = new tableColumnParser(new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/CIT1.1.1/InvLiteMifMap.xml"))), null);

        Message[] rows = parser.getResults(new String[]{hardware.getPath(), missing}, -1);

        // The Other group isn't the group the map names, so only the two Computer System groups
        // give rows.
        assertEquals(2, rows.length);
        assertEquals("INVLITE_HARDWARE", rows[0].getTableName());
        // Only the first and fifth columns match attributes in the group, and getRow leaves the
        // rest null; key 9 becomes x64.
        assertArrayEquals(new Object[]{"a", null, null, null, "x64", null}, rows[0].getRow());
        assertArrayEquals(new Object[]{"b", null, null, null, "ARM64", null}, rows[1].getRow());
        assertEquals(0, parser.getResults(new String[]{missing}, -1).length);
    }
}
