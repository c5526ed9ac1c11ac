/*
 * Models who holds a session on a device: AuthState pairs a username with LOGGED_IN or LOGGED_OUT
 * and an optional session key, and only its state can change, through logout.
 */
package com.gartaria.android.device.api.device.auth;

import java.util.Objects;

/**
 * Who is logged in on a device.
 */
public class DeviceAuth {

  public interface AuthStateListener {
    void onAuthStateChanged(AuthState authState);
  }

  /**
   * A login refused by the device.
   */
  public static class Error extends Exception {
    public Error(String message) {
      super(message);
    }
  }

  public static class AuthState {
    public enum State { LOGGED_IN, LOGGED_OUT }

    public static final AuthState ANONYMOUS = new AuthState("anonymous", State.LOGGED_OUT);

    public final String username;
    private State state;
    private final byte[] sessionKey;

    /**
     * Shortcut for a fresh login: LOGGED_IN with no session key.
     */
    public AuthState(String username) {
      this(username, State.LOGGED_IN);
    }

    public AuthState(String username, State state) {
      this(username, state, null);
    }

    public AuthState(String username, State state, byte[] sessionKey) {
      this.username = username;
      this.state = state;
      this.sessionKey = sessionKey;
    }

    public boolean isLoggedIn() {
      return state == State.LOGGED_IN;
    }

    /**
     * True only when logged in and the names match exactly, case included.
     */
    public boolean isLoggedIn(String username) {
      return isLoggedIn() && this.username.equals(username);
    }

    /**
     * Username and key stay; since state feeds equals and hashCode, a state held in a hash set or
     * as a map key hashes differently afterwards.
     */
    public void logout() {
      state = State.LOGGED_OUT;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof AuthState)) return false;
      AuthState that = (AuthState) o;
      return Objects.equals(username, that.username) && state == that.state;
    }

    @Override
    public int hashCode() {
      return Objects.hash(username, state);
    }
  }
}
