/*
 * Enumerates user interactions such as item clicks, edit saving and logins.
 */
package com.sylato.rmt.event

enum class UserAction {
    ClickItem,
    EDIT_SAVE,
    ClickPhoneLogin,
    ClickInfoLogin;
}
