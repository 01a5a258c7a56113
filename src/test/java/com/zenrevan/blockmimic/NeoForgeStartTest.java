/*
 * Runs the inherited loader start checks on NeoForge.
 */
package com.zenrevan.blockmimic;

class NeoForgeStartTest extends LoaderStartCheck {
    @Override
    String loader() {
        return "neoforge";
    }
}
