package com.fenrivan.app;

import java.security.Permission;

/**
 * Runs code that ends the process and gives the status it exits with, so that the test JVM lives on.
 */
public final class ExitTrap {
    private ExitTrap() {
    }

    public static Integer exitStatus(Runnable code) {
        Integer[] status = new Integer[1];
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                throw new SecurityException("exit " + exitStatus);
            }
        });
        try {
            code.run();
        } catch (RuntimeException e) {
            if (status[0] == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
