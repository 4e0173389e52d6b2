package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: message centre, client QR code, version.
 */
class MineApi {
    static void register(Gateway g) {
    }
}
