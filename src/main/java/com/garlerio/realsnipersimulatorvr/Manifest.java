/*
 * Holds this package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.garlerio.realsnipersimulatorvr;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.garlerio.realsnipersimulatorvr.permission.C2D_MESSAGE";
    }
}
