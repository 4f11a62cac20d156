package com.fentavex.app;

public final class Manifest {
    /**
     * Custom permission names kept as string constants, each under the com.fentavex prefix.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.fentavex.permission.C2D_MESSAGE";
        public static final String LAYER_PUSH="com.fentavex.permission.LAYER_PUSH";
    }
}
