package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: loan calculator.
 */
class CalculatorApi {
    static void register(Gateway g) {
    }
}
