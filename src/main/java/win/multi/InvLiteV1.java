/*
 * Runs an inventory scan on supported Windows hosts and turns the scanner's result files into
 * collector messages. getTables builds a table-column parser from a map XML file and caches it.
 * The map is looked for first on disk or inside a collector jar, then through the class loader's
 * resources. The same parser describes the output tables and later reads the scan results.
 * executeV2 checks the platform, resolves the scripts directory, launches the scanner through a
 * priority wrapper via exec, parses the two result files on exit code 0 and then deletes them.
 */
package win.multi;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;
import com.ibm.jac.client.CollectorClassLoader;
import com.ibm.scm.wscanner.tableColumnParser;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipFile;

public class InvLiteV1 extends CollectorV2{

    public static final int RELEASE = 3;
    public static final String DESCRIPTION = "Description: Retrieves inventory information using the Common Inventory Scan tool.";

    /**
     * Runtime class name, so a subclass gets its own name here and in the message catalog and jar
     * names built from it.
     */
    private final String COLLECTOR_NAME = getClass().getName();
    public static final String[] COMPATIBLE_OS = {"Windows 2000", "Windows 2000 (unknown)", "Windows XP", "Windows Server 2003"};
    public static final String[] PARAMETERS = {};

    /**
     * Filled from tcParser by getTables; stays null while no map could be loaded, so each later
     * call retries the loading.
     */
    private CollectorTable[] tables = null;
    /**
     * Static, so one bundle reference is shared by all instances; getDescription overwrites it on
     * each call.
     */
    private static ResourceBundle resourceBundle = null;

    // Name of the resource bundle holding message text for the collector.
    private final String COLLECTOR_MESSAGE_CATALOG = COLLECTOR_NAME + "Messages";

    /**
     * Directory searched first for InvLiteMifMap.xml by ReadMIFMAPfromFile; this class never
     * assigns it.
     */
    protected String scriptsDir = "";

    protected final String WSCANNER = "wscanner.exe";

    protected final String HARDWARE_RESULTS_FILE = "tivhscan.mif";
    protected final String INSTALL_REGISTRY_RESULTS_FILE = "tivrscan.mif";
    /**
     * Result file names handed to the parser and then deleted; they are named without a directory,
     * so they resolve against the working directory.
     */
    protected java.lang.String[] resultingMifFiles = null;

    /**
     * Parses the map XML, supplies the table definitions and later turns scanner output files into
     * messages; null until one of the two ReadMIFMAP methods succeeds.
     */
    protected tableColumnParser tcParser = null;

    public int getReleaseNumber() {
        return RELEASE;
    }

    public String getDescription() {
        // See if we have anything in our message bundle.  If so, send it back
        // instead of hard coding a return value, if we throw an exception as
        // well, send back the default description.

        String description = null;

        // getBundle throws when no bundle is found and getString throws MissingResourceException
        // when the key is absent; both land in the catch, so DESCRIPTION is the fallback in every
        // failure case.
        try {
            resourceBundle = ResourceBundle.getBundle(COLLECTOR_MESSAGE_CATALOG, Locale.getDefault());

            if (resourceBundle != null) {

                description = resourceBundle.getString("description");

                if (description == null || description.equals("")) {
                    description = DESCRIPTION;
                }

            }
        }

        catch (Exception e) {
            description = DESCRIPTION;
        }

        return description;

    }

    public String[] getCompatibleOS() {
        return COMPATIBLE_OS;
    }

    public CollectorTable[] getTables() {

        // The on-disk lookup runs first, and the class-loader resource is tried only if tcParser
        // is still null; nothing is cached on failure, so the next call repeats both attempts.
        if (tables == null){

			if (tcParser == null)
            	ReadMIFMAPfromFile();

			if (tcParser == null)
            	ReadMIFMAPfromJar();

            if (tcParser != null){
                tables = tcParser.getCollectorTables();
            }

        }

        return tables;

    }

    public Vector getParameters() {
        return new Vector();
    }

    public Message[] executeV2() {

        entry(this, "executeV2()");

        Message[] msgs = null;

		int inventoryType = -1;
		String scratchDir;

        // Lowercased once so the prefix and substring checks below ignore case, e.g. "Windows XP"
        // becomes "windows xp" and passes both checks.
        String osName = System.getProperty("os.name").toLowerCase();

        if ( (! osName.startsWith("win")) ) {

			msgs = new Message[1];
			msgs[0] = errorMessage("HCVCA0012E",
									"com.ibm.jac.msg.ClientMessages",
									"The {0} collector does not run on the {1} operating system platform.",
									new java.lang.Object[]{COLLECTOR_NAME, System.getProperty("os.name")});
			exit(this, "executeV2()");
			return msgs;

        }

        // Rejects names starting with "windows nt" and any name containing 95 or 98; "windows 98"
        // passes the first check but stops here.
        if ((osName.startsWith("windows nt")) || (-1 != osName.indexOf("95")) || (-1 !=	osName.indexOf("98"))) {

			msgs = new Message[1];
			msgs[0] = errorMessage("HCVCA0012E",
									"com.ibm.jac.msg.ClientMessages",
									"The {0} collector does not run on the {1} operating system platform.",
									new java.lang.Object[]{COLLECTOR_NAME, System.getProperty("os.name")});
			exit(this, "executeV2()");
			return msgs;

		}
		// A collector loaded through CollectorClassLoader reports the class name the loader holds,
		// and that name picks the scripts subdirectory; otherwise this class's own name is used.
		ClassLoader cl = this.getClass().getClassLoader();
            String collectorName = null;
            if (cl instanceof CollectorClassLoader) {
                collectorName = ((CollectorClassLoader)cl).getCollectorClassName();
            }
            else {
                collectorName = this.getClass().getName();
            }

			// With a backslash separator and the name win.multi.InvLiteV1 this gives
			// .\scripts\win.multi.InvLiteV1\CIT1.1.1\, relative to the working directory.
			scratchDir = "." + File.separator + "scripts" + File.separator + collectorName + File.separator + "CIT1.1.1" + File.separator;
            // Fall back to the shared inventory scripts directory when the
            // collector-specific one does not exist.

            if (!(new File(scratchDir)).exists()) {
                scratchDir = "." + File.separator + "scripts" + File.separator + "nac.win.multi.inventory" + File.separator + "CIT1.1.1" + File.separator;
            }

		// Loads the parser before the scan. If it is still null, the getResults call after a
		// successful scan throws, and the catch below reports it.
		if (tcParser == null)
			getTables();

        ///////////////////////////////////////////
		// Actually invoke wscanner
		///////////////////////////////////////////
		try{

			int rc = -1;

			// The executables sit in the w32-ix86 subfolder of the scratch directory.
			String cmd = scratchDir + "w32-ix86" + File.separator;

            String[] cmdArray1 = new String[5];
            cmdArray1[0] = cmd + File.separator  + "SetPriority.exe";
            cmdArray1[1] = "-normal";
            cmdArray1[2] = cmd + File.separator  +  WSCANNER;
            cmdArray1[3] = "-i";
            cmdArray1[4] = scratchDir + File.separator  + "InvLiteScan.cfg";
            // Runtime.exec with an environment array replaces the whole environment, so the child
            // sees only this PATH, listing the tool folder and the current directory.
            String[] envp1 = new String[1];
            envp1[0] = "PATH="+cmd+";.";
            // Runs SetPriority.exe with -normal and the scanner command line with its -i config
            // file; rc is that process's exit code, or -1 if exec failed.
            rc = exec(cmdArray1, envp1);

		if(rc == 0)
		{


			// Defaults to the hardware and registry MIF files the first time; a value set earlier
			// is kept.
			if (resultingMifFiles == null)
			{
				resultingMifFiles = new String[2];
				resultingMifFiles[0] = HARDWARE_RESULTS_FILE;
				resultingMifFiles[1] = INSTALL_REGISTRY_RESULTS_FILE;
			}


			// The parser turns both files into the returned messages; the files are removed only
			// after parsing, so an exception from getResults leaves them in place.
			msgs = tcParser.getResults(resultingMifFiles, inventoryType);
			deleteWscannerOutputFiles();
		}
		else
			{
				// Any non-zero exit code lands here, including the -1 that exec returns on
				// failure; the message shows the launcher path and the code.
				msgs = new Message[1];
				msgs[0] = errorMessage("HCVHC0012E",
							"com.ibm.jac.msg.CollectorMessages",
							"An error occurred attempting to run the following executable: {0}",
							new java.lang.Object[]{cmdArray1[0] + " rc=" + rc});
			}
		}

		catch(Exception e)
			{
				stackTrace(e, this, "executeV2()");
				msgs = new Message[1];
				msgs[0] = errorMessage("HCVHC0000E",
							"com.ibm.jac.msg.CollectorMessages",
							"The {0} collector encountered an exception in the {1} method.  The exception that was not handled: {2}",
							new java.lang.Object[]{this.getClass().getName(), "executeV2()", e.getClass().getName()});
			}

    	exit(this, "executeV2()");

    	return msgs;
    }

	/**
	 * Starts the command with the given environment and returns its exit code, pulling stdout and
	 * stderr one character at a time while it runs. A failure to start or wait is logged and
	 * turned into -1, which the caller cannot tell apart from a child that exited with -1 itself.
	 */
	private int exec(java.lang.String[] cmd, java.lang.String[] env)
	{

    	entry(this, "exec(String[] cmd, String[] env)");

		int rc = 0;

		try
		{
			java.lang.Process p = Runtime.getRuntime().exec(cmd, env);
			java.io.BufferedReader stdOut = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
            java.io.BufferedReader stdErr = new java.io.BufferedReader(new java.io.InputStreamReader(p.getErrorStream()));
            String errData = "";
            String outData = "";

            try {
                // The loop runs until the child has exited and both streams are empty, so the child
                // never blocks on a full pipe. Characters with value 0 are dropped.
                while(stdOut.ready() || stdErr.ready() || !p.waitFor(10, java.util.concurrent.TimeUnit.MILLISECONDS)) {

                    if(stdOut.ready()) {
                        int tmp = stdOut.read();
                        if(tmp > 0) {
                            outData += (char) tmp;
                        }
                    }
                    if(stdErr.ready()) {
                        int tmp2 = stdErr.read();
                        if(tmp2 > 0) {
                            errData += (char) tmp2;
                        }
                    }
                }

            }catch (Exception e) {
                // A read failure is only logged: the method still waits for the child and returns
                // its exit code.
                logMessage("HCVHC0007E", "com.ibm.jac.msg.CollectorMessages", "An error occurred while " +"reading the output from the {0} command.",
                           new Object[]{cmd});
                stackTrace(e, this, "exec(String[] cmd, String[] env, String dir)");
            }

    		// Blocks until the child exits, since exitValue throws for a process that is still
    		// running.
    		p.waitFor();
			rc = p.exitValue();

            // Drain any output still available after the process has exited
            while( (stdErr.ready() || stdOut.ready() )) {

                if(stdErr.ready()) {
                    int tmp = stdErr.read();
                    if(tmp > 0) {
                        errData += (char) tmp;
                    }
                }

                if(stdOut.ready()) {
                    int tmp = stdOut.read();
                    if(tmp > 0) {
                        outData += (char) tmp;
                    }
                }
            }
            stdOut.close();
            stdErr.close();
            p.getOutputStream().close();

		}
		catch (Exception e)
		{
            logMessage("HCVHC0006E", "com.ibm.jac.msg.CollectorMessages", "An error occurred running the {0} command.", new Object[]{cmd});
            stackTrace(e, this, "exec(String[] cmd, String[] env, String dir)");
            rc = -1;
		}

	    exit(this, "exec(String[] cmd, String[] env)");

		return rc;
	}

	/**
	 * Removes a file if it exists; a missing file is not an error and failures are only logged, so
	 * cleanup never replaces the scan result.
	 */
	private void deleteFile(String in)
	{
		entry(this, "deleteFile(String fileName)");
		try
		{
			java.io.File f = new java.io.File(in);
			if (f.exists())
			{
				f.delete();
			}
			f = null;
		}
		catch (Exception e) {
            logMessage("HCVWM0060E", COLLECTOR_MESSAGE_CATALOG, "An error occured deleting a file. The file name was: {0}.", new java.lang.Object[]{in});
            stackTrace(e, this, "deleteFile(String)");
		}
		exit(this, "deleteFile(String fileName)");
	}

    private void deleteWscannerOutputFiles()
	{
		entry(this, "deleteWscannerOutputFiles()");

		// The null check lets this run before any scan has set the result names.
		for(int i = 0; (resultingMifFiles != null) && (i < resultingMifFiles.length); ++i)
			deleteFile(resultingMifFiles[i]);

		// Two fixed log file names in the working directory are removed as well.
		deleteFile("libInvHW.log");
		deleteFile("libInvReg.log");

		exit(this, "deleteWscannerOutputFiles()");
    }

	/**
	 * Returns false both when the file is absent and when the check itself throws, so callers
	 * treat errors as missing files.
	 */
	private boolean fileExists (String fileName)
	{
		entry(this, "fileExists(String fileName)");
	    boolean returnstatus = false;
		try
        {
 			java.io.File f = new java.io.File(fileName);

			returnstatus = f.exists();

			f = null;
        }
        catch (Exception e) {
            logMessage("HCVWM0061E", COLLECTOR_MESSAGE_CATALOG, "An error checking the existence of a file. The file name was: {0}.", new java.lang.Object[]{fileName});
            stackTrace(e, this, "fileExists(String fileName)");
        }
	    exit(this, "fileExists(String fileName)");

		return returnstatus;
    }

	/**
	 * Second source for the map: reads CIT1.1.1/InvLiteMifMap.xml through this class's loader and
	 * leaves tcParser null when the resource is not found.
	 */
	private void ReadMIFMAPfromJar()
	{
		entry(this, "ReadMIFMAPfromJar()");

		if (tcParser == null)
			try{

				Class clazz = this.getClass();
				ClassLoader jarLoader = null;
         		if (clazz != null)
         			jarLoader = clazz.getClassLoader();

                Field[] f = jarLoader.getClass().getDeclaredFields();
                Field bitField = null;
                for (int i=0; (bitField == null) &&  i < f.length; i++)
                	if (f[i].getName().indexOf("bytes") >= 0)
                		bitField = f[i];

				// getResourceAsStream returns null for a missing resource, and the chained null
				// checks then skip building the parser instead of throwing.
				InputStream is = (jarLoader != null) ? jarLoader.getResourceAsStream("CIT1.1.1/InvLiteMifMap.xml") : null;
				InputStreamReader reader = (is != null) ? new InputStreamReader(is) : null;
				BufferedReader bufReader = (reader != null) ? new BufferedReader(reader) : null;

				if (bufReader != null)
					tcParser =  new tableColumnParser(bufReader, this);

			}
			catch (Exception e) {
            logMessage("HCVWM0062E", COLLECTOR_MESSAGE_CATALOG, "An error occured loading the inventory scanner table map.", new java.lang.Object[]{});
            stackTrace(e, this, "private void ReadMIFMAPfromJAR()");
        }

		exit(this, "ReadMIFMAPfromJar()");
	}

	/**
	 * Tries InvLiteMifMap.xml under scriptsDir first, then the map entry in the collector jar. A
	 * jar entry is copied byte by byte to a temp file so the parser can read it by path, and that
	 * copy is deleted once the parser is built.
	 */
	private void ReadMIFMAPfromFile()
	{
		entry(this, "ReadMIFMAPfromFile()");

		if (tcParser == null)
			try{
				String filename = scriptsDir + File.separator + "InvLiteMifMap.xml";

				File f = null;
				if (! fileExists(filename)){
					try{
						ZipFile zf = null;

						// For win.multi.InvLiteV1 this is win.multi.InvLiteV1.jar in the working
						// directory, then collectors\win.multi.InvLiteV1.jar.
						filename = COLLECTOR_NAME + ".jar";
						if (! fileExists(filename)) {
				    		filename = "collectors" + File.separator + COLLECTOR_NAME + ".jar";
				    	}
				    	if (fileExists(filename)) {
							zf = new ZipFile(filename);
							InputStream is = zf.getInputStream(zf.getEntry("CIT1.1.1/InvLiteMifMap.xml"));
							f = File.createTempFile("MifMap", ".xml");

							BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
							int i = 0;
							while ((i = is.read()) != -1){
								os.write(i);
            				}
                  			os.close();
                  			zf.close();
				    		// From here on filename points at the extracted copy, so the parser
				    		// below reads it.
				    		filename = f.getAbsolutePath();
				    	}
					}
   					catch (Exception e) {
            			logMessage("HCVWM0062E", COLLECTOR_MESSAGE_CATALOG, "An error occured loading the inventory scanner table map.", new java.lang.Object[]{});
            			stackTrace(e, this, "private void ReadMIFMAPfromFile()");
        			}
				}
				try {
					if (fileExists(filename))
						tcParser =  new tableColumnParser(filename, this);
				}
				catch (Exception e) {
            		logMessage("HCVHC0003E", "com.ibm.jac.msg.CollectorMessages", "File {0} does not exist.", new java.lang.Object[]{filename});
            		stackTrace(e, this, "private void ReadMIFMAPfromFile()");
				}
				if (f != null)
					f.delete();

			}
			catch (Exception e) {
            			logMessage("HCVWM0062E", COLLECTOR_MESSAGE_CATALOG, "An error occured loading the inventory scanner table map.", new java.lang.Object[]{});
            			stackTrace(e, this, "private void ReadMIFMAPfromFile()");
        			}

        exit(this, "ReadMIFMAPfromFile()");

	}

    /**
     * Loads the map and table definitions ahead of time, so executeV2 finds tcParser already set.
     */
    public void start() {

        getTables();

    }

}
