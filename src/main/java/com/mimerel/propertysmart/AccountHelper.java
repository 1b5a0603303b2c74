package com.mimerel.propertysmart;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps an app account with automatic sync switched on, one of the background keep-alive measures
 * HomeMainActivity starts. Both steps only act when the app registers an authenticator for its
 * account type (package name + ".account"); otherwise they do nothing.
 */
public final class AccountHelper {

    private static final long SYNC_PERIOD_SECONDS = 60 * 60;

    private static Account sAccount;
    private static String sAuthority;

    private AccountHelper() {
    }

    /**
     * Adds the app account once (an existing one is reused) and remembers it for autoSyncStart.
     */
    public static void addAccount(Context context) {
        String accountType = context.getPackageName() + ".account";
        AccountManager accountManager = AccountManager.get(context);
        boolean registered = false;
        for (AuthenticatorDescription description : accountManager.getAuthenticatorTypes()) {
            if (accountType.equals(description.type)) {
                registered = true;
                break;
            }
        }
        if (!registered) {
            return;
        }
        try {
            Account[] accounts = accountManager.getAccountsByType(accountType);
            if (accounts.length > 0) {
                sAccount = accounts[0];
            } else {
                Account account = new Account(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), accountType);
                if (accountManager.addAccountExplicitly(account, null, null)) {
                    sAccount = account;
                }
            }
            sAuthority = accountType + ".provider";
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches automatic sync on for the account added by addAccount and asks for a periodic sync.
     */
    public static void autoSyncStart() {
        if (sAccount == null || sAuthority == null) {
            return;
        }
        ContentResolver.setIsSyncable(sAccount, sAuthority, 1);
        ContentResolver.setSyncAutomatically(sAccount, sAuthority, true);
        ContentResolver.addPeriodicSync(sAccount, sAuthority, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
    }
}
