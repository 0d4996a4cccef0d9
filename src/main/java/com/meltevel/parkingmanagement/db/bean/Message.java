/*
 * Holds one received push message for the MESSAGE table, stored by MessageDao. id is the row key
 * and stays null until insert; content may be null, while time is always written.
 */
package com.meltevel.parkingmanagement.db.bean;

/**
 * 推送消息
 */
public class Message {
    private Long id; // Db 主键
    private String content; // 消息内容
    /**
     * Stored in a NOT NULL column, so a value that was never set is saved as 0.
     */
    private long time; // 接收时间

    public Message(Long id, String content, long time) {
        this.id = id;
        this.content = content;
        this.time = time;
    }

    public Message() {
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
