package com.zenrevan.blockmimic;

class FabricMiningTest extends MiningCheck {
    @Override
    String loader() {
        return "fabric";
    }
}
