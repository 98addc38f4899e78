/*
 * One getMessages entry: its id, as deleteMessage takes it, plus the body, the read time and an
 * action.
 */
package com.evrofen.netlibrary.model;

public class NewCentreData {
    public int id;
    public String body;
    public String read_at;
    private ActionData detail;

    public ActionData getDetail() {
        return detail;
    }
}
