package com.talbera.logisticsserver;

/**
 * Settlement of collected goods money: the settleable sheets, the settle counter and settling.
 */
class SettleApi {
    static void register(LogisticsServer server) {
    }
}
