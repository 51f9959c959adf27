package com.service.p24.Model;

/**
 * Notification row for NotificationList; fields are named like the JSON keys so Gson can fill it.
 */
public class NotificationModel {

    /**
     * Gson fills these by matching names; any key the reply lacks leaves its field null rather
     * than empty.
     */
    private String notesTitle,notes,source,noteDateTime;

    public NotificationModel() {
    }

    public String getNotesTitle() {
        return notesTitle;
    }

    public String getNotes() {
        return notes;
    }

    public String getSource() {
        return source;
    }

    public String getNoteDateTime() {
        return noteDateTime;
    }
}
