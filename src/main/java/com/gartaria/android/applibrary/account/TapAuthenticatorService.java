/*
 * Hands the system the binder of an account authenticator, which lets the account type it serves
 * hold the accounts AccountHelper adds directly. onCreate builds one Authenticator for the life of
 * the service, and onBind gives out that authenticator's binder. Each of the seven account
 * operations the Authenticator overrides answers by throwing UnsupportedOperationException.
 */
package com.gartaria.android.applibrary.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Declares the TAP account type to Android, so that AccountHelper may store accounts of it. The
 * accounts are added by the app itself (addAccountExplicitly): the authenticator offers no other
 * operation.
 */
public class TapAuthenticatorService extends Service {

    /**
     * Set in onCreate, which Android runs before any onBind, so onBind does not see it null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The intent is not inspected: every bind receives the binder of the one authenticator
        // built in onCreate.
        return authenticator.getIBinder();
    }

    /**
     * Static, so it holds no implicit reference to the outer service; the service reaches it only
     * as the context given to the base constructor.
     */
    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // An account added from the system's account settings would arrive here and fail.
            // AccountManager.addAccountExplicitly, which AccountHelper uses, stores the account
            // without calling this method.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            // No auth tokens exist for this account type, so a token request gets this exception
            // instead of a result bundle.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            // Feature queries throw as well, so a caller that filters accounts by features gets an
            // error, not an empty answer.
            throw new UnsupportedOperationException();
        }
    }
}
