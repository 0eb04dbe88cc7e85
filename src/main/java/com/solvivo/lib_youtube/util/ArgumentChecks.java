package com.solvivo.lib_youtube.util;

/**
 * Utility for check arguments
 */

public final class ArgumentChecks {
    /**
     * Checks whether our argument is valid, throws {@link IllegalArgumentException} otherwise.
     * If it is invalid, the caller should not proceed further.
     * It is guaranteed in this case that this method won't return.
     */
    public static void checkArgument(boolean isValidArgument, Object errorMessage) {
        if (!isValidArgument) throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
}
