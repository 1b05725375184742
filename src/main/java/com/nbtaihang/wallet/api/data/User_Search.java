package com.nbtaihang.wallet.api.data;

import com.sl.sellmachine.model.User;

/**
 * showUserInfo 返回的当前登录用户
 */
public class User_Search extends User {
}
