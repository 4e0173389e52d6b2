package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: early repayment and repayment registrations.
 */
class RepaymentApi {
    static void register(Gateway g) {
    }
}
