package com.zalterix.xiaole;

import com.zalterix.xiaole.bean.Company;
import com.zalterix.xiaole.bean.User;

/**
 * The logged-in session of the app: kept by LoginPresenter on a successful login.
 */
public class Common {
    public static User userInfo;
    public static Company company;
    /** The user's id as text; names the per-user database folder. */
    public static String USERID = "";
    /** Set once the standard flavour's login (with IM) is done. */
    public static boolean isOnlineLogin;
}
