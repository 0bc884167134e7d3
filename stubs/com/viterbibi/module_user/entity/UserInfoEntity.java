/*
 * Stand-in for the signed-in user of the outside sign-in service (module_user), which is not
 * rebuilt here.
 */
package com.viterbibi.module_user.entity;

public class UserInfoEntity {

    private final String token;

    public UserInfoEntity(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
