/*
 * Stand-in for the host agent's collector class loader, which can't be had here: it loads a
 * collector from its jar, the jar's own classes first, and the host's framework from the host.
 */
package com.ibm.jac.client;

import java.net.URL;
import java.net.URLClassLoader;

public class CollectorClassLoader extends URLClassLoader {
    private final String collectorClassName;

    public CollectorClassLoader(URL collectorJar, String collectorClassName, ClassLoader host) {
        super(new URL[]{collectorJar}, host);
        this.collectorClassName = collectorClassName;
    }

    public String getCollectorClassName() {
        return collectorClassName;
    }

    protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = findLoadedClass(name);
        if (c == null) {
            try {
                c = findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
        if (resolve)
            resolveClass(c);
        return c;
    }
}
