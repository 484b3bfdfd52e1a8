package com.ixletor.vstb.eventlogger.exposed.client.events.model;

/**
 * The client application's state for client events: the page shown, the search term, and how a
 * login or logout came about and ended.
 */
public class ClientAppStateParam {

    /** What triggered a login or logout; the names are the values sent. */
    public enum UserActionType {
        userInitiated, automatic
    }

    /** How a login ended; the names are the values sent. */
    public enum UserActionStatus {
        success, failure
    }

    private String page;
    private String searchTerm;
    private UserActionType loginLogoutTrigger;
    private UserActionStatus loginResult;

    public void setPage(String page) {
        this.page = page;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setLoginLogoutTrigger(UserActionType loginLogoutTrigger) {
        this.loginLogoutTrigger = loginLogoutTrigger;
    }

    public void setLoginResult(UserActionStatus loginResult) {
        this.loginResult = loginResult;
    }
}
