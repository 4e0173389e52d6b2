package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: online messages.
 */
class MessageApi {
    static void register(Gateway g) {
    }
}
