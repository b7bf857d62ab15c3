/*
 * Every call answers at once on the caller's thread and shows no screen, whereas the real SDK's
 * sign-in, payment and exit go through its own UI before calling the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game center SDK (sign-in and billing service). Sign-in succeeds with an
 * account it makes up once, billing answers unpaid and the exit dialog answers 10001, unless a
 * test sets another code. It keeps and prints what it was asked.
 */
public class MiCommplatform {
    private static MiCommplatform instance;

    /** Codes the next calls answer with; only tests change them. */
    public int loginCode = 0;
    public int payCode = -18003;
    public int exitCode = 10001;

    public boolean userAgreed;
    public MiAccountInfo account;
    public MiBuyInfo lastBuyInfo;
    public MiReportOrder lastReportOrder;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        System.out.println("[Xiaomi stand-in] onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginCode == 0 && account == null) {
            account = new MiAccountInfo(String.valueOf(100000000 + new Random().nextInt(900000000)), UUID.randomUUID().toString());
        }
        System.out.println("[Xiaomi stand-in] miLogin -> " + loginCode + (loginCode == 0 ? " uid=" + account.getUid() : ""));
        listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        System.out.println("[Xiaomi stand-in] miUniPay order=" + buyInfo.getCpOrderId() + " user=" + buyInfo.getCpUserInfo()
                + " amount=" + buyInfo.getAmount() + " -> " + payCode);
        listener.finishPayProcess(payCode);
    }

    public void miReportOrder(MiReportOrder reportOrder) {
        lastReportOrder = reportOrder;
        System.out.println("[Xiaomi stand-in] miReportOrder order=" + reportOrder.getCpOrderId() + " delivery=" + reportOrder.isDelivery());
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        System.out.println("[Xiaomi stand-in] miAppExit -> " + exitCode);
        listener.onExit(exitCode);
    }
}
