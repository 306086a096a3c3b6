package com.zalterix.xiaole.nim.contact;

/**
 * 通讯录: the place for the app's address-book customisations of the UI kit. The address book is
 * the app's own (MyBookFragment, opening UserProfileActivity), so init has nothing to register.
 */
public class ContactHelper {

    public static void init() {
    }
}
