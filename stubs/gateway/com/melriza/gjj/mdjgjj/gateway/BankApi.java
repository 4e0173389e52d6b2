package com.melriza.gjj.mdjgjj.gateway;

/**
 * Part of the gateway stand-in: bank repayment account change and loan-repayment withdrawal.
 */
class BankApi {
    static void register(Gateway g) {
    }
}
