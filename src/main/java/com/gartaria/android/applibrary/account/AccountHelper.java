package com.gartaria.android.applibrary.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Keeps TAP credentials as Android accounts of the app's account type (the one its
 * TapAuthenticatorService declares), one per application name and username. An account is named
 * "appName:username"; its password is the TAP password and its user data the options.
 */
public class AccountHelper {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_AUTO_LOGIN = "autoLogin";

    private static String accountType;

    /**
     * Reads the account type from the resources, where the authenticator XML reads it too.
     */
    public static void init(@NonNull Context context) {
        accountType = context.getString(R.string.tap_account_type);
    }

    @NonNull
    public static Account buildAccount(@Nullable String appName, @NonNull String username) {
        return new Account(appName + ":" + username, accountType);
    }

    /**
     * The stored accounts of this application name.
     */
    @NonNull
    public static List<Account> getAccounts(@NonNull AccountManager accountManager, @Nullable String appName) {
        List<Account> accounts = new ArrayList<>();
        for (Account account : accountManager.getAccountsByType(accountType)) {
            if (account.name.startsWith(appName + ":")) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    public static void addAccount(@NonNull AccountManager accountManager, @NonNull Account account,
                                  @NonNull String username, @NonNull String password, @NonNull AccountOptions options) {
        if (!accountManager.addAccountExplicitly(account, password, null)) {
            accountManager.setPassword(account, password);
        }
        accountManager.setUserData(account, KEY_USERNAME, username);
        accountManager.setUserData(account, KEY_AUTO_LOGIN, String.valueOf(options.autoLogin));
    }

    public static void removeAccount(@NonNull AccountManager accountManager, @NonNull Account account) {
        accountManager.removeAccountExplicitly(account);
    }

    /**
     * Logs the TAP in with the first stored account of its application that has auto login set,
     * and waits for the login: call it off the main thread. Nothing happens when there is none.
     */
    public static void autoLogin(@NonNull AccountManager accountManager, @NonNull GartaRiaDevice device)
            throws ExecutionException, InterruptedException {
        for (Account account : getAccounts(accountManager, device.getAppName())) {
            AccountOptions options = AccountOptions.fromAccount(accountManager, account);
            if (options.autoLogin) {
                device.login(options.username, options.password).execute().get();
                return;
            }
        }
    }

    public static class AccountOptions {
        public String username;
        public String password;
        public boolean autoLogin;

        public AccountOptions(String username, String password, boolean autoLogin) {
            this.username = username;
            this.password = password;
            this.autoLogin = autoLogin;
        }

        @NonNull
        public static AccountOptions fromAccount(@NonNull AccountManager accountManager, @NonNull Account account) {
            return new AccountOptions(
                    accountManager.getUserData(account, KEY_USERNAME),
                    accountManager.getPassword(account),
                    Boolean.parseBoolean(accountManager.getUserData(account, KEY_AUTO_LOGIN)));
        }
    }
}
