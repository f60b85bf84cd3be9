package com.quavafen.stepaward.business.net.bean.account;

/** The logged-in user's profile, held by {@code UserPrefs}. */
public class UserInfo {
}
