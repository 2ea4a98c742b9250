/*
 * Stand-in for Facebook's login result (com.facebook.login, not used here): the login stand-in
 * signs nobody in, so none is ever made.
 */
package com.facebook.login;

public class LoginResult {
}
