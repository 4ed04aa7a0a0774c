/*
 * Ticket-use callback: success delivers one result string, and failure comes through the inherited
 * onFail.
 */
package com.cyvenor.auto.vod.data.userinfo;

public interface IUseTicketCallBack extends IOnFailInterface{
    void onGetTicketsSuc(String result);
}
