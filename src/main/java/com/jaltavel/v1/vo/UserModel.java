package com.jaltavel.v1.vo;

/** The signed-in account of the backup server. */
public class UserModel {
    public String account;
    public String userId;
}
