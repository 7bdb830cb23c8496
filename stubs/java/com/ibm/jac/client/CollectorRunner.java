/*
 * Stand-in for the host agent, which can't be had here: run in the host's folder (collectors/ and
 * scripts/), it loads the collector named on its command line from collectors/<name>.jar, starts
 * it, prints what it says of itself and its tables, runs its scan and prints every message.
 */
package com.ibm.jac.client;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

import java.io.File;

public class CollectorRunner {

    public static void main(String[] args) throws Exception {
        String name = args[0];
        File jar = new File("collectors", name + ".jar");
        CollectorClassLoader loader = new CollectorClassLoader(jar.toURI().toURL(), name, CollectorRunner.class.getClassLoader());
        CollectorV2 collector = (CollectorV2) loader.loadClass(name).getDeclaredConstructor().newInstance();

        collector.start();
        System.out.println(collector.getDescription());
        System.out.println("Release: " + collector.getReleaseNumber());
        System.out.println("Compatible OS: " + String.join(", ", collector.getCompatibleOS()));
        CollectorV2.CollectorTable[] tables = collector.getTables();
        for (int i = 0; tables != null && i < tables.length; i++)
            System.out.println("Table: " + tables[i]);

        Message[] msgs = collector.executeV2();
        for (int i = 0; msgs != null && i < msgs.length; i++)
            System.out.println(msgs[i]);
    }
}
