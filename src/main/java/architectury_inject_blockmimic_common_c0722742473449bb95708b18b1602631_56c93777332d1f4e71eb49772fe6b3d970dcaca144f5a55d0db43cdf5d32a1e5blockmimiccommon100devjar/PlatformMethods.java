/*
 * Returns the fixed platform target string "neoforge"; it takes no input and keeps no state.
 */
package architectury_inject_blockmimic_common_c0722742473449bb95708b18b1602631_56c93777332d1f4e71eb49772fe6b3d970dcaca144f5a55d0db43cdf5d32a1e5blockmimiccommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
