/*
 * Login code 4 comes with the token and code 5 with null. onReportResult gets the server's code,
 * or -1 when the request fails. Purchase results use UnionChannelSDK's 6 and 7.
 */
package com.dalrevex.platform.platform;

import com.dalrevex.platform.verify.UnionToken;

/**
 * Results of the union platform for the game: init 1/2, login 4/5, purchase, report, logout, exit
 * and dynamic functions.
 */
public interface UnionGameCallback {
    void onInitResult(int code, String message);

    void onLoginResult(int code, UnionToken unionToken);

    void onSwitchAccount(UnionToken unionToken);

    void onPurchaseResult(int code, String message);

    void onAdRewardVerify();

    void onLogout();

    void onReportResult(int code);

    void onExit();

    void onGameFunction(int code, String message);
}
