/*
 * Common view of a scan polling result: whether login completed, the ticket, and the user.
 */
package com.cyvenor.auto.usr.net.model;

public interface IPollingInfo {

    boolean isLogined();

    String getTicket();

    UserInfo getUserInfo();
}
