/*
 * Drives the InvLiteV1 collector through the calls a host makes: its description, its tables, a
 * full scan, and the error messages for another operating system or a scanner that fails. The map
 * comes from the class loader unless a jar named after the collector class sits in the working
 * folder. The two nested subclasses differ from InvLiteV1 only in class name, which picks the
 * scripts folder the scan uses. Tests that write files or change os.name undo that in finally
 * blocks.
 */
package win.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.jac.CollectorV2.CollectorTable;
import com.ibm.jac.Message;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

/**
 * Runs in the host folder, stubs/host, whose scripts/ holds the scanner stand-ins, on "Windows XP".
 */
public class InvLiteV1Test {

    /** Named after it, its scripts folder is missing, and so is the scanner. */
    static class Unscanned extends InvLiteV1 {
    }

    /** Named after it, its scripts folder is written by the test that runs it. */
    static class Noisy extends InvLiteV1 {
    }

    @Test
    public void describesItselfFromItsCatalog() {
        String description = new InvLiteV1().getDescription();
        assertEquals(new InvLiteV1Messages().getString("description"), description);
        // Checking that the text also differs from the constant shows it came from the catalog and
        // not from the constant.
        assertNotEquals(InvLiteV1.DESCRIPTION, description);
    }

    @Test
    public void definesTheTablesOfTheMapFromTheClassLoader() {
        CollectorTable[] tables = new InvLiteV1().getTables();
        assertEquals(2, tables.length);
        assertEquals("INVLITE_HARDWARE", tables[0].getName());
        // The format is CollectorTable.toString: the name, then each column as name, type and size
        // in brackets.
        assertEquals("INVLITE_INSTALLED_SOFTWARE [NAME VARCHAR(128), VERSION VARCHAR(64)]", tables[1].toString());
    }

    @Test
    public void takesTheMapFromTheCollectorJarFirst() throws Exception {
        // The jar is named after the collector class and is deleted in finally, so other tests
        // read the map from the class loader again.
        File jar = new File("win.multi.InvLiteV1.jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("CIT1.1.1/InvLiteMifMap.xml"));
            zip.write(("<mifmap><table name=\"T\" mif=\"t.mif\" group=\"G\">"
                    + "<column name=\"C\" type=\"VARCHAR\" size=\"8\" attribute=\"A\"/></table></mifmap>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try {
            CollectorTable[] tables = new InvLiteV1().getTables();
            assertEquals(1, tables.length);
            assertEquals("T [C VARCHAR(8)]", tables[0].toString());
        } finally {
            jar.delete();
        }
    }

    @Test
    public void scanGivesRowsOfBothTablesAndRemovesTheMifFiles() {
        Set<String> tables = new TreeSet<>();
        for (Message m : new InvLiteV1().executeV2()) {
            // Data rows carry no code, so any message with a code is an error.
            assertNull(m.toString(), m.getCode());
            tables.add(m.getTableName());
        }
        assertEquals(Set.of("INVLITE_HARDWARE", "INVLITE_INSTALLED_SOFTWARE"), tables);
        // The scan must leave no MIF file behind in the working folder.
        assertFalse(new File("tivhscan.mif").exists());
        assertFalse(new File("tivrscan.mif").exists());
    }

    @Test
    public void refusesOtherOperatingSystems() {
        // os.name is shared by the whole JVM, so it is saved and put back in finally; the Windows
        // NT case shows that a Windows name other than the one the host folder runs on is still
        // refused.
        String os = System.getProperty("os.name");
        try {
            for (String other : new String[]{"Linux", "Windows NT"}) {
                System.setProperty("os.name", other);
                Message[] msgs = new InvLiteV1().executeV2();
                assertEquals(1, msgs.length);
                assertEquals("HCVCA0012E", msgs[0].getCode());
                assertTrue(msgs[0].getText().contains(other));
            }
        } finally {
            System.setProperty("os.name", os);
        }
    }

    @Test
    public void reportsAScannerThatCannotRun() {
        Message[] msgs = new Unscanned().executeV2();
        assertEquals(1, msgs.length);
        assertEquals("HCVHC0012E", msgs[0].getCode());
        assertTrue(msgs[0].getText(), msgs[0].getText().endsWith("rc=-1"));
    }

    @Test(timeout = 60000)
    public void readsAScannersOutputPastAFullPipe() throws Exception {
        // The script sleeps, writes 200000 bytes, more than a pipe usually buffers, and exits 3.
        // Unless the collector reads the output while it waits, the script blocks and the timeout
        // fails the test.
        File launcher = new File("scripts/" + Noisy.class.getName() + "/CIT1.1.1/w32-ix86/SetPriority.exe");
        launcher.getParentFile().mkdirs();
        Files.writeString(launcher.toPath(), "#!/bin/sh\nPATH=/usr/bin:/bin\nsleep 1\nhead -c 200000 /dev/zero\nexit 3\n");
        launcher.setExecutable(true);
        try {
            Message[] msgs = new Noisy().executeV2();
            assertTrue(msgs[0].getText(), msgs[0].getText().endsWith("rc=3"));
        } finally {
            // Deletes the script and each folder above it, stopping before scripts itself.
            for (File f = launcher; !f.getName().equals("scripts"); f = f.getParentFile()) {
                f.delete();
            }
        }
    }
}
