/*
 * Runs the inherited `LoaderStartCheck` tests with the fabric loader.
 */
package com.zenrevan.blockmimic;

class FabricStartTest extends LoaderStartCheck {
    @Override
    String loader() {
        return "fabric";
    }
}
