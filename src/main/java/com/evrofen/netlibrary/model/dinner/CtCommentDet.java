/*
 * One comment: its text, time, service score and the nested user, whose name is exposed only
 * through a getter.
 */
package com.evrofen.netlibrary.model.dinner;

public class CtCommentDet {
    public String message;
    public String created_at;
    public int service;
    public User user;

    public static class User {
        private String name;

        public String getName() {
            return name;
        }
    }
}
