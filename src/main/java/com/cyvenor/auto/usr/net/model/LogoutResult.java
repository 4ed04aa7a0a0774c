package com.cyvenor.auto.usr.net.model;

/**
 * Data of the Logout reply; the callers only check the envelope's code.
 */
public class LogoutResult {
}
