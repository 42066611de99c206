/*
 * Holds one delivery record's values as a mutable bean: paging numbers, several text fields, a
 * priority, a recipient list and an error count. Each value is stored by a setter, and most can be
 * read back through a matching getter. No method validates or derives anything, so each value
 * reads back exactly as last set. Numeric fields read 0 and object fields read null until their
 * setter runs, and callers may fill an instance field by field in any order.
 */
package com.meltavia.calenderModule;

import java.util.ArrayList;

public class DeliveryDetails {
    private  int firstIndex;
    private  int lastIndex;
    /**
     * No range is enforced on pageSize, total or priority: any int, including 0 or a negative
     * number, is stored as given.
     */
    private int pageSize;
    private int total;
    private String title;
    private String subtitle;
    private String body;
    private String footer;
    private String header;
    private String caption;
    private String author;
    private String channel;
    private String category;
    private String code;
    private String note;
    private String extra;
    private String tag;
    private int priority;
    private String type;
    private String url;
    /**
     * The list reference is stored as passed, with no copy. A change made through the list given
     * to setRecipients, or the one returned by getRecipients, therefore shows up in this object
     * too. It stays null until set.
     */
    private ArrayList<String> recipients;
    /**
     * errorCount changes only through setErrorCount, so to count up a caller must read it, add to
     * it and write it back.
     */
    private int errorCount;


    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<String> getRecipients() {
        return this.recipients;
    }

    public void setRecipients(ArrayList<String> recipients) {
        this.recipients = recipients;
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
