/*
 * Holds a nullable Long id and a nullable String content.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * Entity mapped to table "SNOTE".
 */
public class SNote {

    private Long id;
    /**
     * Unbounded text; nothing here trims, checks or limits it.
     */
    private String content;

    public SNote() {
    }

    public SNote(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
