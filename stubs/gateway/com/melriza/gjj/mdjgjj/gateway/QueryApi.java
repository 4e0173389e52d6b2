package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: fund account and loan queries.
 */
class QueryApi {
    static void register(Gateway g) {
    }
}
