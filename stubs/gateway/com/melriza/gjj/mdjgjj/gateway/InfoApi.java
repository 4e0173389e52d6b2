package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: news, policies, business guide, rates, outlets, housing projects.
 */
class InfoApi {
    static void register(Gateway g) {
    }
}
