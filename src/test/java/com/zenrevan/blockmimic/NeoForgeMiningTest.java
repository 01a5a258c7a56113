package com.zenrevan.blockmimic;

class NeoForgeMiningTest extends MiningCheck {
    @Override
    String loader() {
        return "neoforge";
    }
}
