package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: online consultation chat.
 */
class ChatApi {
    static void register(Gateway g) {
    }
}
